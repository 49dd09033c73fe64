/*
 * Shows one card per SectionGroup. Each card holds the sale's header text, a signature and a logo
 * decoded from Base64, the totals, and a nested list of line items drawn by GroupItemAdapter.
 * Tapping the invoice starts SelectGroupActivity and then tells the optional click listener.
 * Tapping the logo hands the logo and contact fields to the optional image-picker callback.
 * swapList replaces the whole backing list and redraws every card.
 */
package com.example.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    private Context context;
    private List<SectionGroup> groupList;
    /**
     * Both callbacks are optional, and clicks check them for null before calling.
     */
    private OnItemsClickListener listener;
    private ImagePickerCallback imagePickerCallback;
    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.imagePickerCallback = callback;
    }
    public GroupAdapter(List<SectionGroup> groupList, Context context) {
        this.groupList = groupList;
        this.context = context;

    }
    public void setWhenClickListener(OnItemsClickListener listener) {
        this.listener = listener;
    }
    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group, parent, false);
        return new GroupViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        // position comes from RecyclerView and is below getItemCount, so it indexes groupList
        // directly.
        SectionGroup group = groupList.get(position);
        String strDate = group.getSalesDate();
        String strInvoice = group.getSalesInvoice();
        String strCustomer = group.getSalesCustomer();
        String strCustomerId = group.getSalesCustomerId();
        String strPerson = group.getSalesPerson();
        String strScore = group.getSalesScore();
        String strRole = group.getSalesRole();
        // Base64.DEFAULT accepts line breaks in the text. decodeByteArray returns null when the
        // bytes are not a decodable image, and that leaves the ImageView empty.
        byte[] byte_image = Base64.decode(group.getSalesSignature(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(byte_image, 0, byte_image.length);
        double sumTotal = group.getSalesSumTotal();
        double discount = group.getSalesDiscount();
        String strTotal = group.getSalesTotal();
        int countItem = group.getSalesCount();
        List<SectionGroupItem> groupItemList  = group.getSectionGroupItems();
        byte[] byte_logo = Base64.decode(group.getSalesLogo(), Base64.DEFAULT);
        Bitmap logoBitmap = BitmapFactory.decodeByteArray(byte_logo, 0, byte_logo.length);
        String strName = group.getSalesName();
        String strAddress = group.getSalesAddress();
        String strPhone1 = group.getSalesPhone1();
        String strPhone2 = group.getSalesPhone2();

        holder.tvDateSales.setText(strDate);
        holder.tvInvoice.setText(strInvoice);
        holder.tvCustomer.setText(strCustomer);
        holder.tvCustomerId.setText(strCustomerId);
        holder.tvSalesPerson.setText(strPerson);
        holder.tvSalesScore.setText(strScore);
        holder.tvSalesPersonRole.setText(strRole);
        holder.tvSalesSignature.setImageBitmap(bitmap);
        // The doubles print in Java's default form, for example a discount of 15 shows as "15.0".
        holder.tvSumTotal.setText(String.valueOf(sumTotal));
        holder.tvDiscount.setText(String.valueOf(discount));
        holder.tvTotal.setText(strTotal);
        // The text always starts at 1: a count of 3 gives "1 of 3 item(s)".
        holder.tvCountItem.setText("1 of "+countItem+" item(s)");
        //GroupItemAdapter
        GroupItemAdapter groupItemAdapter = new GroupItemAdapter(groupItemList);
        holder.rvGroupItem.setAdapter(groupItemAdapter);
        holder.editImage.setImageBitmap(logoBitmap);
        holder.tvName.setText(strName);
        holder.tvAddress.setText(strAddress);
        holder.tvPhone1.setText(strPhone1);
        holder.tvPhone2.setText(strPhone2);

        //SETONCLICKLISTENER
        holder.tvInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logic to launch the new activity
                Intent intent = new Intent(view.getContext(), SelectGroupActivity.class);
                String passInvoice = holder.tvInvoice.getText().toString().trim();
                // At most the first 8 characters are passed on as the "INVOICE" extra; a shorter
                // invoice text is passed whole.
                String passingInvoice = passInvoice.substring(0, Math.min(8, passInvoice.length()));
                intent.putExtra("INVOICE", passingInvoice );
                view.getContext().startActivity(intent);
                // Invoke callback if needed
                if (GroupAdapter.this.listener != null) {
                    // The listener runs after the new activity has been started.
                    GroupAdapter.this.listener.onItemClick(group);
                }
            }
        });
        holder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( imagePickerCallback != null){
                    // The dialog gets the logo decoded at bind time, and promptImageSelection runs
                    // right after, on the same tap.
                    imagePickerCallback.showImageDialog(logoBitmap, strName, strAddress, strPhone1, strPhone2);
                    imagePickerCallback.promptImageSelection();
                }


            }
        });


    }
    @Override
    public int getItemCount() {
        return groupList.size();
    }
    /**
     * Looks up each child view once per inflated card, so binding only sets values.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView  tvDateSales, tvInvoice, tvCustomer, tvCustomerId, tvSalesPerson,
        tvSalesScore, tvSalesPersonRole, tvSumTotal, tvDiscount, tvTotal, tvCountItem, tvName,
        tvAddress, tvPhone1, tvPhone2;
        private ImageView tvSalesSignature, editImage;
        private RecyclerView rvGroupItem;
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
            tvCountItem = itemView.findViewById(R.id.tvCountItem);
            tvName = itemView.findViewById(R.id.tvName);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvPhone1 = itemView.findViewById(R.id.tvPhone1);
            tvPhone2 = itemView.findViewById(R.id.tvPhone2);

        }
    }
    public interface OnItemsClickListener{
        void onItemClick(SectionGroup item);
    }
    @SuppressLint("NotifyDataSetChanged")
    public void swapList(List<SectionGroup> list) {
        // The caller's list is kept as given, so changes made to it later show only after another
        // notify.
        groupList = list;
        notifyDataSetChanged();
    }
    public interface ImagePickerCallback {
        void showImageDialog(Bitmap bitmap, String strName, String strAddress, String strPhone1, String strPhone2);
        void promptImageSelection();
    }
}
