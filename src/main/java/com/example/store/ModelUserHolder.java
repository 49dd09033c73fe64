/*
 * Lists ModelUser records in RecyclerView rows inflated from user_row, showing each user's full
 * name, group and status icons. Only the user whose email matches DatabaseHelper.userEmail can
 * open the edit flow. A tap on any other row shows the update_permission_required toast. A tap on
 * the matching row confirms in a dialog, then starts UpdateUser with the user's fields as extras,
 * including the password and the signature bytes. filterList swaps the displayed list and redraws
 * it.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ModelUserHolder extends RecyclerView.Adapter<ModelUserHolder.Holder>{
    private Context context;
    private ArrayList<ModelUser>arrayList;

    /**
     * Made once in the constructor and asked for the current email on every bind and again on
     * every row tap.
     */
    DatabaseHelper databaseHelper;

    public ModelUserHolder(Context context, ArrayList<ModelUser> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Takes the new list by reference and redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void filterList(ArrayList<ModelUser> filteredList){
        arrayList = filteredList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_row,parent,false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        ModelUser modelUser = arrayList.get(position);
        final String email =modelUser.getEmail();
        final String fullname =modelUser.getFullname();
        final String group_user = arrayList.get(position).getGroup_user();
        final String password = arrayList.get(position).getPassword();
        final byte[] register_signature = arrayList.get(position).getRegister_signature();
        final String created_on = arrayList.get(position).getCreated_on();
        final String sync_status = arrayList.get(position).getSync_status();
        final String update_status = arrayList.get(position).getUpdate_status();
        arrayList.get(position).getIsCurrentUser();

        holder.name.setText(fullname);
        holder.user_group.setText(group_user);

        // "0" shows the check icon; any other sync value shows the sync icon.
        if (sync_status.equals(String.valueOf(0))){
            holder.Sync_Status.setImageResource(R.drawable.ic_check);
        } else {
            holder.Sync_Status.setImageResource(R.drawable.ic_sync);
        }

        // Only "0" and "1" change the edit icon; other values leave whatever icon a reused holder
        // already had.
        if (update_status.equals(String.valueOf(0))){
            holder.editButton.setImageResource(R.drawable.ic_edits);
        } else if (update_status.equals(String.valueOf(1))){
            holder.editButton.setImageResource(R.drawable.ic_update);

        }

        // Users other than the logged-in one are greyed out
         if (!email.equals(databaseHelper.userEmail())){
             // Both branches set both text colours so that a recycled row never keeps another
             // user's shade.
             holder.name.setTextColor(context.getResources().getColor(R.color.gray));
             holder.user_group.setTextColor(context.getResources().getColor(R.color.gray));

        } else {
             holder.name.setTextColor(context.getResources().getColor(R.color.black));
             holder.user_group.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current email is read again at tap time rather than at bind time, so it
                // reflects whoever is logged in when the row is tapped.
                if (email.equals(databaseHelper.userEmail())){
                    editDialog(email,
                            fullname,
                            group_user,
                            password,
                            register_signature,
                            created_on,
                            sync_status);
                } else {
                    // Non-matching users get only this short toast, and no dialog opens.
                    Toast.makeText(context, R.string.update_permission_required, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    /**
     * On Yes, starts UpdateUser with the user's strings, the signature as a byte array extra and
     * editMode true; No just cancels.
     */
    private void editDialog(String email, String fullname, String group_user, String password, byte[] register_signature, String created_on, String sync_status) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.update);
        builder.setMessage(R.string.are_you_sure_you_want_to_update);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_edit);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(context, UpdateUser.class);
                intent.putExtra("EMAIL", email);
                intent.putExtra("FULLNAME", fullname);
                intent.putExtra("GROUP_USER", group_user);
                intent.putExtra("PASSWORD", password);
                intent.putExtra("REGISTER_SIGNATURE", register_signature);
                intent.putExtra("CREATED_ON", created_on);
                intent.putExtra("SYNC_STATUS", sync_status);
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
     * Size of the list currently held.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * The edit icon is a plain ImageView with no listener of its own; the whole row is the tap
     * target.
     */
    class Holder extends RecyclerView.ViewHolder{
        ImageView editButton;
        TextView name, user_group;

        ImageView Sync_Status;

        public Holder(View itemView) {
            super(itemView);
            Sync_Status = itemView.findViewById(R.id.imgSync);
            name = itemView.findViewById(R.id.user_name);
            user_group = itemView.findViewById(R.id.user_group);
            editButton = itemView.findViewById(R.id.editBtn);
        }
    }
}
