/*
 * Fills each order row of a RecyclerView from a list of ModelOrder objects, reading the customer's
 * full name from tbl_customer each time a row is bound. onCreateViewHolder inflates order_row and
 * Holder caches its views, and onBindViewHolder sets the short order id, customer name, creation
 * date and status icons, then wires three listeners. Tapping the row opens EditOrderActivity
 * through showGUI with editMode false. The edit button opens the same activity after a
 * confirmation in editDialog, with editMode true. The delete button confirms, deletes through
 * DatabaseHelper.deleteOrder and removes the list entry, while filterList swaps in a search
 * result.
 */
package com.example.store;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

//MVC Pattern ModelOrderHolder(MOH): The model object holder retrieves information from the model object and shows it in the view...

public class ModelOrderHolder extends RecyclerView.Adapter<ModelOrderHolder.Holder>
{
    //Variables
    private DatabaseHelper databaseHelper;
    /**
     * The list being shown. filterList replaces this reference, so counting, binding and deletion
     * after a search all use the filtered list.
     */
    private ArrayList<ModelOrder> arrayList;
    private Context context;
    /**
     * A scratch field overwritten on every bind; it only carries the looked-up name to the row
     * being bound.
     */
    private String customer_name;

    //Constructor
    public ModelOrderHolder(Context context, ArrayList<ModelOrder> arrayList)
    {
        this.context = context;
        this.arrayList = arrayList;
        this.databaseHelper = new DatabaseHelper(context);
    }

    //SearchView Filter
    public void filterList(ArrayList<ModelOrder>filteredList)
    {
        arrayList = filteredList;
        // The filtered list is kept by reference, not copied, and every row is redrawn because no
        // per-item change is worked out.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        //Inflate the layout order_row.xml
        View view = LayoutInflater.from(context).inflate(R.layout.order_row,parent,false);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ModelOrderHolder.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position)
    {
        // Get data...
        ModelOrder model_order = arrayList.get(position);
        // The values are copied into final locals so the row, edit and delete listeners can
        // capture the values of this bind.
        final String order_id = model_order.getOrder_id();
        final String customer_id = model_order.getCustomer_id();
        final String order_operator = model_order.getOrder_operator();
        final String order_created_on = model_order.getOrder_created_on();
        final String order_last_updated = model_order.getOrder_last_updated();
        final String order_sync_status = model_order.getOrder_sync_status();
        final String order_update_status = model_order.getOrder_update_status();

        // These read the same two fields as order_sync_status and order_update_status above, from
        // the same list element.
        String sync_status = arrayList.get(position).getOrder_sync_status();
        String update_status = arrayList.get(position).getOrder_update_status();

        // Read records from table...
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // The databaseHelper field is replaced on each bind, and the delete listener uses
        // whichever helper the field holds when Yes is tapped.
        databaseHelper = new DatabaseHelper(context);

        //Retrieve Customer Table Records for Customer Name
        customer_name = "";
        // Setting the name to "" first keeps a recycled holder from showing the previous row's
        // customer when the lookup fails.
        try (Cursor rs = db.rawQuery("select * from tbl_customer where customer_id =?",new String[]{customer_id}))
        {
            // If no customer has this id, moveToNext returns false and getString throws, which
            // sends control to the catch below.
            rs.moveToNext();
            int full_name = rs.getColumnIndex("full_name");
            customer_name = rs.getString(full_name);
        }
        catch (Exception e)
        {
            // A failed lookup is only logged and the row is still filled in, with an empty name.
            e.printStackTrace();
        }
        // The connection is closed before the views are filled. The order id shown next is cut to
        // its first eight characters, so an id of at least eight is expected: "abcdefghij" shows
        // as "abcdefgh".
        db.close();

        // Set data...
        holder.order_id.setText(order_id.substring(0, 8));
        holder.customer_name.setText(customer_name);
        holder.order_created_on.setText(order_created_on);

        //Set the Icon for SQL Database Sync Status
        if(sync_status.equals(String.valueOf(0)))
        {
            // Only the exact text "0" gets the check icon; any other value gets the sync icon.
            holder.Sync_Status.setImageResource(R.drawable.ic_check);
        }
        else
        {
            holder.Sync_Status.setImageResource(R.drawable.ic_sync);
        }

        //Set the Icon for SQL Database Update Status
        if(update_status.equals(String.valueOf(0)))
        {
            // An update status of "0" picks ic_edits and "1" picks ic_update. Any other value
            // leaves the button's current icon in place.
            holder.editButton.setImageResource(R.drawable.ic_edits);
        }
        else if(update_status.equals(String.valueOf(1)))
        {
            holder.editButton.setImageResource(R.drawable.ic_update);
        }

        //Set Handle Item Click
        holder.itemView.setOnClickListener(
                new View.OnClickListener()
                {
                    // A plain tap opens the order without asking first, because showGUI sends
                    // editMode false.
                    @Override
                    public void onClick(View view)
                    {
                        //Show Order details in the Edit Order page in view mode
                        showGUI(""+order_id, ""+customer_id, ""+order_operator, ""+order_created_on, ""+order_last_updated, ""+order_sync_status, ""+order_update_status);
                    }
                });

        //Set Button Listener to the Holder and Dialog to Show Edit and Delete Options
        holder.editButton.setOnClickListener(
                new View.OnClickListener()
                {
                    // The ""+ concatenation turns a null field into the text "null" before it
                    // reaches the dialog.
                    @Override
                    public void onClick(View view)
                    {
                        //Show Dialog
                        editDialog(""+order_id, ""+customer_id, ""+order_operator, ""+order_created_on, ""+order_last_updated, ""+order_sync_status, ""+order_update_status);
                    }
                });

        // A new confirmation dialog is built on each tap. Its cancelable flag is false, so only
        // Yes or No closes it.
        holder.deleteButton.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.delete);
                        builder.setMessage(R.string.are_you_sure_you_want_to_delete);
                        builder.setCancelable(false);
                        builder.setIcon(R.drawable.ic_del);

                        builder.setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener()
                                {
                                    // On Yes, the order is deleted through DatabaseHelper, then
                                    // the list entry at the position captured at bind time is
                                    // removed, and every row is rebound.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        //Delete Records with this Order ID
                                        databaseHelper.deleteOrder(order_id);

                                        //Remove Records from the List
                                        arrayList.remove(position);
                                        notifyDataSetChanged();
                                    }
                                });

                        builder.setNegativeButton(R.string.no,
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // Cancelling leaves both the database and the list
                                        // unchanged.
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                });
    }

    /**
     * On Yes, it starts EditOrderActivity with the seven order values as string extras and
     * editMode true; No only closes the dialog.
     */
    private void editDialog(String order_id, String customer_id, String order_operator, String order_created_on, String order_last_updated, String order_sync_status, String order_update_status)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.update);
        builder.setMessage(R.string.are_you_sure_you_want_to_update);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_edit);

        builder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        //Edit Order

                        //Switch to Edit order Page
                        Intent intent = new Intent(context, EditOrderActivity.class);
                        intent.putExtra("ORDER_ID",order_id);
                        intent.putExtra("CUSTOMER_ID",customer_id);
                        intent.putExtra("ORDER_OPERATOR",order_operator);
                        intent.putExtra("ORDER_CREATED_ON",order_created_on);
                        intent.putExtra("ORDER_LAST_UPDATED",order_last_updated);
                        intent.putExtra("ORDER_SYNC_STATUS",order_sync_status);
                        intent.putExtra("ORDER_UPDATE_STATUS",order_update_status);
                        intent.putExtra("editMode",true);
                        // Nothing here refreshes the list afterwards, so the row changes only when
                        // the adapter is bound again.
                        context.startActivity(intent);
                    }
                });

        builder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends the same seven extras under the same keys as editDialog, but with no confirmation.
     * Only the editMode value, false here, sets this call apart from the edit path.
     */
    private void showGUI(String order_id, String customer_id, String order_operator, String order_created_on, String order_last_updated, String order_sync_status, String order_update_status)
    {
        //Switch to Edit order Page in view mode
        Intent intent = new Intent(context, EditOrderActivity.class);
        intent.putExtra("ORDER_ID",order_id);
        intent.putExtra("CUSTOMER_ID",customer_id);
        intent.putExtra("ORDER_OPERATOR",order_operator);
        intent.putExtra("ORDER_CREATED_ON",order_created_on);
        intent.putExtra("ORDER_LAST_UPDATED",order_last_updated);
        intent.putExtra("ORDER_SYNC_STATUS",order_sync_status);
        intent.putExtra("ORDER_UPDATE_STATUS",order_update_status);
        intent.putExtra("editMode",false);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount()
    {
        // Counts the current list, which after filterList is the filtered one.
        return arrayList.size(); // return record size
    }

    //View Holder class where we Initialize UI views of the order_row.xml
    class Holder extends RecyclerView.ViewHolder
    {
        //UI Views of order_row.xml
        TextView customer_name, order_id, order_created_on;
        ImageButton editButton, deleteButton;
        ImageView Sync_Status;

        public Holder(@NonNull View itemView)
        {
            // Each view is looked up once per inflated row and reused each time the holder is
            // recycled.
            super(itemView);

            // initialize UI views...
            Sync_Status = itemView.findViewById(R.id.imgSync);
            customer_name = itemView.findViewById(R.id.customer_name);
            order_id = itemView.findViewById(R.id.order_id);
            order_created_on = itemView.findViewById(R.id.order_created_on);
            editButton = itemView.findViewById(R.id.editBtn);
            // The ids must match order_row; the delete button is found by editDel and the edit
            // button by editBtn.
            deleteButton = itemView.findViewById(R.id.editDel);
        }
    }
}
