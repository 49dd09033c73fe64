/*
 * Adapts a list of ModelCategory items to category_row views. Each bind captures that row's values
 * for its two buttons. Delete asks for confirmation, removes the category through DatabaseHelper
 * and drops it from the shown list. Edit asks for confirmation and opens EditCategoryActivity with
 * the row's values as extras. The list reference is shared with the caller, both from the
 * constructor and from filterList, so removals here show up in that list too.
 */
package com.example.store;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter for category rows. Each row shows the name and the created and last-updated times as
 * stored text, plus sync and update icons.
 */
public class ModelCategoryHolder extends RecyclerView.Adapter<ModelCategoryHolder.Holder>{
    private Context context;
    private ArrayList<ModelCategory>arrayList;
    private DatabaseHelper databaseHelper;

    public ModelCategoryHolder(Context context, ArrayList<ModelCategory> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // One helper per adapter, used only for row deletion.
        databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Stores the given list itself rather than a copy, so later row removals change the caller's
     * filtered list.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void filterList(ArrayList<ModelCategory> filteredList){
        arrayList = filteredList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets the RecyclerView attach the row itself while the parent still
        // supplies the layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.category_row,parent,false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        // position indexes the list currently held, which after filterList is the filtered one.
        ModelCategory modelCategory = arrayList.get(position);
        final String category_id = modelCategory.getCategory_id();
        final String category_name = modelCategory.getCategory_name();
        final String categ_operator = modelCategory.getCateg_operator();
        final String categ_created_on = modelCategory.getCateg_created_on();
        final String categ_last_updated = modelCategory.getCateg_last_updated();
        final String categ_sync_status = modelCategory.getCateg_sync_status();
        final String categ_update_status = modelCategory.getCateg_update_status();

        holder.categoryName.setText(category_name);
        holder.categoryAdded.setText(categ_created_on);
        holder.categoryEdited.setText(categ_last_updated);

        // Only "0" shows the check icon; any other status shows the sync icon.
        if (categ_sync_status.equals(String.valueOf(0))){
            holder.Sync_Status.setImageResource(R.drawable.ic_check);
        } else {
            holder.Sync_Status.setImageResource(R.drawable.ic_sync);
        }
        // Only "0" and "1" choose an icon; any other value leaves the image the recycled holder
        // already had.
        if (categ_update_status.equals(String.valueOf(0))){
            holder.editButton.setImageResource(R.drawable.ic_edits);
        } else if (categ_update_status.equals(String.valueOf(1))){
            holder.editButton.setImageResource(R.drawable.ic_update);
        }

        // The listener captures this bind's values, so a recycled holder edits whichever category
        // was bound to it last.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ""+ turns a null field into the text "null", so EditCategoryActivity always
                // receives a string extra.
                editDialog(""+category_id,
                        ""+category_name,
                        ""+categ_operator,
                        ""+categ_created_on,
                        ""+categ_last_updated,
                        ""+categ_sync_status,
                        ""+categ_update_status);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.delete);
                builder.setMessage(R.string.are_you_sure_you_want_to_delete);
                // Only Yes or No closes the dialog; back press and outside taps do not.
                builder.setCancelable(false);
                builder.setIcon(R.drawable.ic_del);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The database row is deleted before the list item is removed. The
                        // position captured at bind time stays current because
                        // notifyDataSetChanged rebinds every row. For example, with three rows and
                        // row 0 deleted, the former rows 1 and 2 are rebound at positions 0 and 1.
                        databaseHelper.deleteCategory(category_id);
                        // The item leaves the displayed list and every row is redrawn, since later
                        // positions shift by one.
                        arrayList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes the dialog without touching the database or the list.
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Asks for confirmation, then opens EditCategoryActivity with each category field as a string
     * extra and editMode set to true.
     */
    private void editDialog(String category_id, String category_name, String categ_operator, String categ_created_on, String categ_last_updated, String categ_sync_status, String categ_update_status) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.update);
        builder.setMessage(R.string.are_you_sure_you_want_to_update);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_edit);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The receiving screen checks the editMode flag before it reads these extras.
                Intent intent = new Intent(context, EditCategoryActivity.class);
                intent.putExtra("CATEGORY_ID", category_id);
                intent.putExtra("CATEGORY_NAME", category_name);
                intent.putExtra("CATEG_OPERATOR", categ_operator);
                intent.putExtra("CATEG_CREATED_ON", categ_created_on);
                intent.putExtra("CATEG_LAST_UPDATED", categ_last_updated);
                intent.putExtra("CATEG_SYNC_STATUS", categ_sync_status);
                intent.putExtra("CATEG_UPDATE_STATUS", categ_update_status);
                intent.putExtra("editMode",true);
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        // Counts the list currently shown, which after filterList is the filtered one.
        return arrayList.size();
    }

    /**
     * Views of one category_row. The delete button is looked up as R.id.editDel.
     */
    class Holder extends RecyclerView.ViewHolder{
        /**
         * deleteButton is the view with the id editDel, as found in the constructor below.
         */
        ImageButton editButton,deleteButton;

        TextView categoryName, categoryAdded, categoryEdited;
        ImageView Sync_Status;

        public Holder(View itemView) {
            super(itemView);
            Sync_Status = itemView.findViewById(R.id.imgSync);
            categoryName = itemView.findViewById(R.id.category_name);
            categoryAdded = itemView.findViewById(R.id.category_added);
            categoryEdited = itemView.findViewById(R.id.category_edited);
            editButton = itemView.findViewById(R.id.editBtn);
            deleteButton = itemView.findViewById(R.id.editDel);
        }
    }
}
