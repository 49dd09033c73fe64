/*
 * Shows a list of ModelStore records in RecyclerView rows inflated from store_row, each with the
 * store's name and coordinates and icons taken from its sync and update status. The adapter works
 * on the list it holds by reference. filterList swaps that list, the delete confirmation removes
 * from it after DatabaseHelper.deleteStore, and getItemCount reads its size. The edit button
 * confirms in a dialog and then starts EditStoreActivity with every field of the record as a
 * string extra.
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

public class ModelStoreHolder extends RecyclerView.Adapter<ModelStoreHolder.Holder>{
    private Context context;
    /**
     * The list on screen, shared with whoever passed it in; deletes remove from it directly.
     */
    private ArrayList<ModelStore>arrayList;
    /**
     * Replaced on each bind; the delete dialog calls deleteStore on whichever instance exists when
     * Yes is pressed.
     */
    private DatabaseHelper databaseHelper;

    public ModelStoreHolder(Context context, ArrayList<ModelStore> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        databaseHelper = new DatabaseHelper(context);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filterList(ArrayList<ModelStore> filteredList){
        arrayList = filteredList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with its parent for layout params but left unattached, as RecyclerView
        // requires.
        View view = LayoutInflater.from(context).inflate(R.layout.store_row,parent,false);

        return new Holder(view);
    }

    /**
     * Reads the record into finals captured by the listeners, fills the three text views, picks
     * icons, then installs the row, edit and delete handlers.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        ModelStore modelStore = arrayList.get(position);
        final String store_id = modelStore.getStore_id();
        final String store_name = modelStore.getStore_name();
        final String store_latitude= modelStore.getStore_latitude();
        final String store_longitude = modelStore.getStore_longitude();
        final String store_operator = modelStore.getStore_operator();
        final String store_created_on = modelStore.getStore_created_on();
        final String store_last_updated = modelStore.getStore_last_updated();
        final String store_sync_status = modelStore.getStore_sync_status();
        final String store_update_status = modelStore.getStore_update_status();
        String sync_status = arrayList.get(position).getStore_sync_status();
        String update_status = arrayList.get(position).getStore_update_status();

        // Opens a writable database and closes it at once; nothing is read from it here.
        new DatabaseHelper(context).getWritableDatabase().close();
        databaseHelper = new DatabaseHelper(context);

        holder.storeDescription.setText(store_name);
        holder.storeLatitude.setText(store_latitude);
        holder.storeLongitude.setText(store_longitude);

        // "0" shows the check icon and every other sync value shows the sync icon; the call throws
        // if the status is null.
        if (sync_status.equals(String.valueOf(0))){
            holder.Sync_Status.setImageResource(R.drawable.ic_check);
        } else {
            holder.Sync_Status.setImageResource(R.drawable.ic_sync);
        }
        // Values other than "0" and "1" leave the edit icon unchanged, so a recycled holder can
        // show the previous store's icon.
        if (update_status.equals(String.valueOf(0))){
            holder.editButton.setImageResource(R.drawable.ic_edits);
        } else if (update_status.equals(String.valueOf(1))){
            holder.editButton.setImageResource(R.drawable.ic_update);

        }

        // An empty listener that only makes the row clickable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
          public void onClick(View view) {

         }
       });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each value is turned into a String by concatenation, so a null coordinate or
                // status arrives in the dialog as "null".
                editDialog(""+position,
                        ""+store_id,
                        ""+store_name,
                        ""+store_latitude,
                        ""+store_longitude,
                        ""+store_operator,
                        ""+store_created_on,
                        ""+store_last_updated,
                        ""+store_sync_status,
                        ""+store_update_status);

            }
        });

        // The confirmation dialog can only be closed with Yes or No.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.delete);
                builder.setMessage(R.string.are_you_sure_you_want_to_delete);
                builder.setCancelable(false);
                builder.setIcon(R.drawable.ic_del);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletes by store id in the database, then removes the list entry at the
                        // position captured at bind time and redraws the whole list.
                        databaseHelper.deleteStore(store_id);
                        arrayList.remove(position);
                        notifyDataSetChanged();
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
        });
    }
    /**
     * On Yes, builds an intent for EditStoreActivity carrying the store fields under upper-case
     * keys plus editMode true; No just cancels.
     */
    private void editDialog(String position, String store_id, String store_name, String store_latitude, String store_longitude, String store_operator, String store_created_on, String store_last_updated, String store_sync_status, String store_update_status) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.update);
        builder.setMessage(R.string.are_you_sure_you_want_to_update);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_edit);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(context, EditStoreActivity.class);
                intent.putExtra("STORE_ID", store_id);
                intent.putExtra("STORE_NAME", store_name);
                intent.putExtra("STORE_LATITUDE", store_latitude);
                intent.putExtra("STORE_LONGITUDE", store_longitude);
                intent.putExtra("STORE_OPERATOR", store_operator);
                intent.putExtra("STORE_CREATED_ON", store_created_on);
                intent.putExtra("STORE_LAST_UPDATED", store_last_updated);
                intent.putExtra("STORE_SYNC_STATUS", store_sync_status);
                intent.putExtra("STORE_UPDATE_STATUS", store_update_status);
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

    /**
     * Size of the list currently held, so it changes with filterList and deletes.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }



    /**
     * Holds the row's views, found once when the row is inflated; the delete button is the view
     * with id editDel.
     */
    class Holder extends RecyclerView.ViewHolder{
        ImageButton editButton,deleteButton;

        TextView storeDescription, storeLatitude,storeLongitude;
        ImageView Sync_Status;

        public Holder(View itemView) {
            super(itemView);
            Sync_Status = itemView.findViewById(R.id.imgSync);
            storeDescription = itemView.findViewById(R.id.storeDescription);
            storeLatitude = itemView.findViewById(R.id.storeLatitude);
            storeLongitude = itemView.findViewById(R.id.storeLongitude);
            editButton = itemView.findViewById(R.id.editBtn);
            deleteButton = itemView.findViewById(R.id.editDel);
        }
    }
}
