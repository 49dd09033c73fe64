/*
 * Shows a group's line items, one row per SectionGroupItem with its quantity, item, price and
 * subtotal as text. A null list counts as empty.
 */
package com.example.store;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GroupItemAdapter extends RecyclerView.Adapter<GroupItemAdapter.GroupItemViewHolder> {

    List<SectionGroupItem> groupItemList = new ArrayList<>();
    public GroupItemAdapter(List<SectionGroupItem> groupItemList){
        // The argument replaces the initial empty list and may be null. Both callbacks below guard
        // against null.
        this.groupItemList = groupItemList;
    }
    @NonNull
    @Override
    public GroupItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_item, parent, false);
        return new GroupItemViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull GroupItemViewHolder holder, int position) {
        // Rows outside the list, or a null list, keep whatever text the recycled row already had.
        if (groupItemList != null && position < groupItemList.size()) {
            SectionGroupItem groupItem = groupItemList.get(position);
            holder.tvQuantity.setText(groupItem.getQuantity());
            holder.tvItem.setText(groupItem.getItem());
            holder.tvPrice.setText(groupItem.getPrice());
            holder.tvSubtotal.setText(groupItem.getSubtotal());
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null, so RecyclerView never asks this adapter to bind.
        return groupItemList == null ? 0 : groupItemList.size();
    }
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
