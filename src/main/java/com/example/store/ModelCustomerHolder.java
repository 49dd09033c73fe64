/*
 * Fills a RecyclerView with customer rows and handles edit and delete for each row. The adapter
 * keeps a single list reference that getItemCount and onBindViewHolder read. filterList swaps in
 * another list, and a confirmed delete removes the customer from the database through
 * DatabaseHelper and then from that list. A confirmed edit passes all eight values to
 * EditCustomerActivity as extras. Both confirmations are dialogs built on the adapter's Context.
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
 * Adapter for customer rows. Each row shows the full name, the customer id and the score as
 * stored text, plus sync and update icons.
 */
public class ModelCustomerHolder extends RecyclerView.Adapter<ModelCustomerHolder.Holder>{
    /**
     * Used to inflate rows, build both dialogs and start EditCustomerActivity, so it must be a
     * Context that can show dialogs.
     */
    private Context context;
    /**
     * The list shown right now. It is the object the caller passed in, not a copy, so a delete
     * here also removes the item from the caller's list.
     */
    private ArrayList<ModelCustomer>arrayList;
    /**
     * Created once per adapter and used only to delete a customer by id.
     */
    private DatabaseHelper databaseHelper;

    public ModelCustomerHolder(Context context, ArrayList<ModelCustomer> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Stores the given list itself rather than a copy, so later row removals change the caller's
     * filtered list.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void filterList(ArrayList<ModelCustomer> filteredList){
        arrayList = filteredList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout parameters are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.customer_row,parent,false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        // position indexes the current list. The delete listener below captures this position, and
        // the edit listener captures the values read here, both at bind time.
        ModelCustomer modelCustomer = arrayList.get(position);
        final String customer_id = modelCustomer.getCustomer_id();
        final String full_name = modelCustomer.getFull_name();
        final String cus_score = modelCustomer.getCus_score();
        final String cus_operator = modelCustomer.getCus_operator();
        final String cus_created_on = modelCustomer.getCus_created_on();
        final String cus_last_updated = modelCustomer.getCus_last_updated();
        final String cus_sync_status = modelCustomer.getCus_sync_status();
        final String cus_update_status = modelCustomer.getCus_update_status();

        holder.fullName.setText(full_name);
        holder.identification.setText(customer_id);
        // The score is shown exactly as stored, with no number formatting.
        holder.score.setText(cus_score);

        // Only "0" shows the check icon; any other status shows the sync icon.
        if (cus_sync_status.equals(String.valueOf(0))){
            holder.Sync_Status.setImageResource(R.drawable.ic_check);
        } else {
            holder.Sync_Status.setImageResource(R.drawable.ic_sync);
        }
        // Only "0" and "1" choose an icon; any other value leaves the image the recycled holder
        // already had.
        if (cus_update_status.equals(String.valueOf(0))){
            holder.editButton.setImageResource(R.drawable.ic_edits);
        } else if (cus_update_status.equals(String.valueOf(1))){
            holder.editButton.setImageResource(R.drawable.ic_update);
        }

        // A new listener replaces the previous one on every bind, so a recycled holder never acts
        // on the item it showed before.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ""+ turns a null field into the text "null", so EditCustomerActivity always
                // receives a string extra.
                editDialog(""+customer_id,
                        ""+full_name,
                        ""+cus_score,
                        ""+cus_operator,
                        ""+cus_created_on,
                        ""+cus_last_updated,
                        ""+cus_sync_status,
                        ""+cus_update_status);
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
                        // The database row is removed first, by customer id, and only then the
                        // in-memory item.
                        databaseHelper.deleteCustomer(customer_id);
                        // The item leaves the displayed list and every row is redrawn, since later
                        // positions shift by one.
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
     * Asks for confirmation, then opens EditCustomerActivity with each customer field as a string
     * extra and editMode set to true.
     */
    private void editDialog(String customer_id, String full_name, String cus_score, String cus_operator, String cus_created_on, String cus_last_updated, String cus_sync_status, String cus_update_status) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.update);
        builder.setMessage(R.string.are_you_sure_you_want_to_update);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_edit);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Every extra is a String except editMode, which is a boolean.
                Intent intent = new Intent(context, EditCustomerActivity.class);
                intent.putExtra("CUSTOMER_ID", customer_id);
                intent.putExtra("FULL_NAME", full_name);
                intent.putExtra("CUS_SCORE", cus_score);
                intent.putExtra("CUS_OPERATOR", cus_operator);
                intent.putExtra("CUS_CREATED_ON", cus_created_on);
                intent.putExtra("CUS_LAST_UPDATED", cus_last_updated);
                intent.putExtra("CUS_SYNC_STATUS", cus_sync_status);
                intent.putExtra("CUS_UPDATE_STATUS", cus_update_status);
                intent.putExtra("editMode",true);
                // The activity starts only after Yes; No just closes the dialog.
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
     * Views of one customer_row. The delete button is looked up as R.id.editDel.
     */
    class Holder extends RecyclerView.ViewHolder{
        /**
         * Package-private so onBindViewHolder can set the views directly.
         */
        ImageButton editButton,deleteButton;

        TextView fullName, identification, score;
        ImageView Sync_Status;

        /**
         * Views are looked up once per holder and reused for every item the holder is later bound
         * to.
         */
        public Holder(View itemView) {
            super(itemView);
            Sync_Status = itemView.findViewById(R.id.imgSync);
            fullName = itemView.findViewById(R.id.fullName);
            identification = itemView.findViewById(R.id.identification);
            score = itemView.findViewById(R.id.score);
            editButton = itemView.findViewById(R.id.editBtn);
            deleteButton = itemView.findViewById(R.id.editDel);
        }
    }
}
