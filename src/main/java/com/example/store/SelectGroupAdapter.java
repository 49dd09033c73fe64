/*
 * Binds each SectionGroup, an invoice header with its items, to a card inflated from
 * layout_select_group. Each card gets text fields for date, customer, seller and totals,
 * Base64-decoded signature and logo images, and a nested RecyclerView filled with the group's
 * SectionGroupItem list through a GroupSelectItemAdapter. GroupViewHolder looks up the card's
 * views once per inflated card, and onBindViewHolder fills them for each position. swapList
 * replaces the backing list, so the activity can reload rows without recreating the adapter.
 */
package com.example.store;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SelectGroupAdapter extends RecyclerView.Adapter <SelectGroupAdapter.GroupViewHolder>{
    /**
     * Assigned by reference in the constructor and in swapList; getItemCount reads its size, so an
     * empty list shows no cards.
     */
    private List<SectionGroup> groupList;

    public SelectGroupAdapter(List<SectionGroup> sectionGroups) {
        this.groupList = sectionGroups;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_group,parent,false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {

        // Binding runs for each visible position and again on every rebind, so both images are
        // decoded from Base64 each time a card comes into view.
        SectionGroup sectionGroup= groupList.get(position);

        String strDate = sectionGroup.getSalesDate();
        String strInvoice = sectionGroup.getSalesInvoice();
        String strCustomer = sectionGroup.getSalesCustomer();
        String strCustomerId = sectionGroup.getSalesCustomerId();
        String strPerson = sectionGroup.getSalesPerson();
        String strScore = sectionGroup.getSalesScore();
        String strRole = sectionGroup.getSalesRole();
        String imageSignature = sectionGroup.getSalesSignature();
        // Text that is not valid Base64 throws IllegalArgumentException,
        // and bytes that are not an image make decodeByteArray return null, which leaves the
        // ImageView empty.
        byte[] byte_image = Base64.decode(imageSignature, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(byte_image,0,byte_image.length);
        // The two amounts are doubles shown through String.valueOf, so 12.5 displays as "12.5" and
        // 10 as "10.0". The total is shown exactly as its stored string.
        double sumTotal = sectionGroup.getSalesSumTotal();
        double discount = sectionGroup.getSalesDiscount();
        String strTotal = sectionGroup.getSalesTotal();

        List<SectionGroupItem> groupItemList = sectionGroup.getSectionGroupItems();

        String image = sectionGroup.getSalesLogo();
        // The logo goes through the same decode path as the signature; a logo string whose bytes
        // are not an image leaves editImage empty.
        byte[] byte_logo = Base64.decode(image, Base64.DEFAULT);
        Bitmap logoBitmap = BitmapFactory.decodeByteArray(byte_logo,0,byte_logo.length);

        String strName = sectionGroup.getSalesName();
        String strAddress = sectionGroup.getSalesAddress();
        String strPhone1 = sectionGroup.getSalesPhone1();
        String strPhone2 = sectionGroup.getSalesPhone2();

        holder.tvDateSales.setText(strDate);
        holder.tvInvoice.setText(strInvoice);
        holder.tvCustomer.setText(strCustomer);
        holder.tvCustomerId.setText(strCustomerId);
        holder.tvSalesPerson.setText(strPerson);
        holder.tvSalesScore.setText(strScore);
        holder.tvSalesPersonRole.setText(strRole);
        holder.tvSalesSignature.setImageBitmap(bitmap);
        holder.tvSumTotal.setText(String.valueOf(sumTotal));
        holder.tvDiscount.setText(String.valueOf(discount));
        holder.tvTotal.setText(strTotal);

        // A new item adapter is built on every bind, so a recycled card always shows the items of
        // the group now at its position.
        GroupSelectItemAdapter groupItemAdapter = new GroupSelectItemAdapter(groupItemList);
        holder.rvGroupItem.setAdapter(groupItemAdapter);

        holder.editImage.setImageBitmap(logoBitmap);

        holder.tvName.setText(strName);
        holder.tvAddress.setText(strAddress);
        holder.tvPhone1.setText(strPhone1);
        holder.tvPhone2.setText(strPhone2);

    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    /**
     * Keeps references to the card's views so binding does not search the view tree each time;
     * tvSalesSignature is an ImageView that receives the decoded signature.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder{

        private ImageView editImage;
        private RecyclerView rvGroupItem;
        private TextView tvDateSales, tvInvoice, tvCustomer, tvCustomerId,tvSalesPerson,tvSalesScore,tvSalesPersonRole;
        private ImageView tvSalesSignature;
        private TextView tvSumTotal,tvDiscount,tvTotal;
        private TextView tvName, tvAddress, tvPhone1, tvPhone2;
        public GroupViewHolder(@NonNull View itemView) {

            super(itemView);
            editImage = itemView.findViewById(R.id.editImage);
            rvGroupItem = itemView.findViewById(R.id.rvGroupItem);
            tvDateSales = itemView.findViewById(R.id.tvDateSales);
            tvInvoice = itemView.findViewById(R.id.tvInvoice);
            tvCustomer = itemView.findViewById(R.id.tvCustomer);
            tvCustomerId = itemView.findViewById(R.id.tvCustomerId);
            tvSalesPerson = itemView.findViewById(R.id.tvSalesPerson);
            tvSalesScore = itemView.findViewById(R.id.tvSalesScore);
            tvSalesPersonRole = itemView.findViewById(R.id.tvSalesPersonRole);
            tvSalesSignature = itemView.findViewById(R.id.tvSignature);
            tvSumTotal = itemView.findViewById(R.id.tvSumTotal);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            tvTotal = itemView.findViewById(R.id.tvTotal);
            tvName = itemView.findViewById(R.id.tvName);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvPhone1 = itemView.findViewById(R.id.tvPhone1);
            tvPhone2 = itemView.findViewById(R.id.tvPhone2);
        }
    }

    /**
     * notifyDataSetChanged redraws every card, since no per-row difference between the old and new
     * list is computed.
     */
    public void swapList(List<SectionGroup> list){

        groupList = list;

        notifyDataSetChanged();
    }
}
