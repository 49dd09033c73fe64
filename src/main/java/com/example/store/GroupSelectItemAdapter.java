/*
 * RecyclerView adapter that shows a list of SectionGroupItem rows, putting each row's quantity,
 * item, price and subtotal into its own TextView in layout_select_group_item. A null list counts
 * as empty.
 */
package com.example.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class GroupSelectItemAdapter extends RecyclerView.Adapter<GroupSelectItemAdapter.GroupItemViewHolder> {

    List<SectionGroupItem> groupItemList = new ArrayList<>();

    /**
     * The caller's list is kept by reference, not copied; null is allowed and yields zero rows.
     */
    public GroupSelectItemAdapter(List<SectionGroupItem> groupItemList) {
        this.groupItemList = groupItemList;
    }

    @NonNull
    @Override
    public GroupItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_group_item, parent, false);
        return new GroupItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupItemViewHolder holder, int position) {
        // The size check guards against a position beyond the list, which leaves the recycled row
        // showing its previous text.
        if (groupItemList != null && position < groupItemList.size()) {
            SectionGroupItem listData = groupItemList.get(position);
            holder.tvQuantity.setText(listData.getQuantity());
            holder.tvItem.setText(listData.getItem());
            holder.tvPrice.setText(listData.getPrice());
            holder.tvSubtotal.setText(listData.getSubtotal());
        }
    }

    @Override
    public int getItemCount()
    {
        return groupItemList == null ? 0 : groupItemList.size();
    }

    /**
     * Looks up the four TextViews once per inflated row so binding does no view searches.
     */
    public class GroupItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvQuantity, tvItem, tvPrice, tvSubtotal;

        public GroupItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvItem = itemView.findViewById(R.id.tvItem);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvSubtotal = itemView.findViewById(R.id.tvSubtotal);
        }
    }
}
