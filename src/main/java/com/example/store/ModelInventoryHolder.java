/*
 * Fills each inventory row of a RecyclerView from a list of ModelInventory objects, looking up the
 * product's name and image and the store's name in the local SQLite tables each time a row is
 * bound. onCreateViewHolder inflates a row and Holder caches its views, and onBindViewHolder then
 * reads the model, queries the database, sets text, icons and background colour, and attaches the
 * listeners. The edit button confirms in editDialog and opens EditInventoryActivity with the row's
 * values as extras. The delete button confirms, deletes the record through DatabaseHelper and
 * drops it from the list. filterList swaps the shown list for a search result.
 */
package com.example.store;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ModelInventoryHolder extends RecyclerView.Adapter<ModelInventoryHolder.Holder>
{
    //Data
    private DatabaseHelper databaseHelper;
    /**
     * The list being shown. filterList replaces this reference, so after a search, getItemCount,
     * binding and deletion all work on the filtered list, not the one given to the constructor.
     */
    private ArrayList<ModelInventory> arrayList;
    private Context context;
    /**
     * product_image, bitmap_image, productName and storeName are scratch fields that every
     * onBindViewHolder call overwrites; they only carry a lookup's result to the views within one
     * bind.
     */
    private byte[] product_image;
    private Bitmap bitmap_image;
    private String productName;
    private String storeName;

    public ModelInventoryHolder(Context context, ArrayList<ModelInventory> arrayList)
    {
        this.context = context;
        this.arrayList = arrayList;
        this.databaseHelper = new DatabaseHelper(context);
    }

    //SearchView Filter
    public void filterList(ArrayList<ModelInventory>filteredList)
    {
        // The new list is kept by reference, not copied, and notifyDataSetChanged redraws every
        // row because no per-item change is worked out.
        arrayList = filteredList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        //Inflate the layout inventory_row.xml
        View view = LayoutInflater.from(context).inflate(R.layout.inventory_row,parent,false);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ModelInventoryHolder.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position)
    {
        // Get data...
        ModelInventory model_inventory = arrayList.get(position);
        // The values are copied into final locals so the click listeners created below can capture
        // them; each listener keeps the values of the bind that made it.
        final String inventory_id = model_inventory.getInventory_id();
        final String store_id = model_inventory.getStore_id();
        final String product_id = model_inventory.getProduct_id();
        final String product_quantity = model_inventory.getProduct_quantity();
        final String inv_operator = model_inventory.getInv_operator();
        final String inv_created_on = model_inventory.getInv_created_on();
        final String inv_last_updated = model_inventory.getInv_last_updated();
        final String inv_sync_status = model_inventory.getInv_sync_status();
        final String inv_update_status = model_inventory.getInv_update_status();

        // These read the same two fields as inv_sync_status and inv_update_status above, from the
        // same list element.
        String sync_status = arrayList.get(position).getInv_sync_status();
        String update_status = arrayList.get(position).getInv_update_status();

        // Read records from table...
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // The databaseHelper field is replaced on every bind, and the delete listener uses
        // whatever helper the field holds when Yes is tapped.
        databaseHelper = new DatabaseHelper(context);

        //Retrieve Product Table Records for Product Name and Product Image
        productName = "";
        // Resetting before the query keeps a failed lookup from showing the previous row's name or
        // picture in a recycled holder.
        bitmap_image = null;
        try (Cursor rs = db.rawQuery("select * from tbl_product where product_id =?",new String[]{product_id}))
        {
            // If no product has this id, moveToNext returns false and getString throws; the catch
            // then leaves productName as "" and bitmap_image as null, so the row shows no name and
            // no picture.
            rs.moveToNext();
            int product_name = rs.getColumnIndex("product_name");
            int image = rs.getColumnIndex("product_image");
            productName = rs.getString(product_name);
            product_image = rs.getBlob(image);
            // A null blob makes product_image.length throw after productName is already set, so
            // the name shows but bitmap_image stays null. decodeByteArray itself returns null for
            // bytes it cannot decode.
            bitmap_image = BitmapFactory.decodeByteArray(product_image, 0, product_image.length);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        //Retrieve Store Table Records for Store Name
        storeName = "";
        // The store lookup follows the same pattern: a missing store row leaves storeName empty,
        // and the row is still filled in.
        try (Cursor rs = db.rawQuery("select * from tbl_store where store_id =?",new String[]{store_id}))
        {
            rs.moveToNext();
            int store_name = rs.getColumnIndex("store_name");
            storeName = rs.getString(store_name);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The connection is closed only after both lookups, because both cursors come from it. The
        // try-with-resources blocks have already closed each cursor.
        db.close();

        // set data...
        holder.productImage.setImageBitmap(bitmap_image);
        holder.product_name.setText(productName);
        holder.product_quantity.setText(product_quantity);
        holder.store_name.setText(storeName);

        //Set the Icon for SQL Database Sync Status
        if(sync_status.equals(String.valueOf(0)))
        {
            // Only the exact text "0" gets the check icon; any other value, such as "1" or "",
            // gets the sync icon.
            holder.Sync_Status.setImageResource(R.drawable.ic_check);
        }
        else
        {
            holder.Sync_Status.setImageResource(R.drawable.ic_sync);
        }

        //Set the Icon for SQL Database Update Status
        if(update_status.equals(String.valueOf(0)))
        {
            // An update status of "0" picks ic_edits and "1" picks ic_update. Any other value sets
            // no icon, so the button keeps whatever icon it already had.
            holder.editButton.setImageResource(R.drawable.ic_edits);
        }
        else if(update_status.equals(String.valueOf(1)))
        {
            holder.editButton.setImageResource(R.drawable.ic_update);
        }

        //Set the Color to Orange if the Operator is Empty
        if(inv_operator.equals("") || inv_operator.isEmpty())
        {
            // Only an operator of zero length turns the row orange. An operator made of spaces
            // counts as filled and gets white.
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.orange));
        }
        else
        {
            // Other rows get the card's white back, also when the holder was orange before.
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // handle item click
        holder.itemView.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Item Clicked
                    }
                });

        //Set Button Listener to the Holder and Dialog to Show Edit and Delete Options
        holder.editButton.setOnClickListener(
                new View.OnClickListener()
                {
                    // Each argument is turned into a String with ""+, so a null field reaches the
                    // dialog as the text "null".
                    @Override
                    public void onClick(View view)
                    {
                        //Show Dialog
                        editDialog(""+position, ""+inventory_id, ""+store_id, ""+product_id, ""+product_quantity, ""+inv_operator, ""+inv_created_on, ""+inv_last_updated, ""+inv_sync_status, ""+inv_update_status);
                    }
                });

        // A new confirmation dialog is built on every tap of the delete button.
        holder.deleteButton.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.delete);
                        builder.setMessage(R.string.are_you_sure_you_want_to_delete);
                        // With cancelable false, only Yes or No can close the dialog, not Back or
                        // a tap outside it.
                        builder.setCancelable(false);
                        builder.setIcon(R.drawable.ic_del);

                        builder.setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener()
                                {
                                    // On Yes, the database row is deleted first, then the list
                                    // entry at the position captured at bind time is removed, and
                                    // notifyDataSetChanged rebinds every row so positions line up
                                    // again.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        //Delete Records with this Inventory ID
                                        databaseHelper.deleteInventory(inventory_id);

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
                                        // Cancelling closes the dialog without touching the
                                        // database or the list.
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                });
    }

    /**
     * Shows a Yes/No confirmation. On Yes, it starts EditInventoryActivity with nine inventory
     * values as string extras plus editMode true; No only closes the dialog.
     */
    private void editDialog(String position, String inventory_id, String store_id, String product_id, String product_quantity, String inv_operator, String inv_created_on, String inv_last_updated, String inv_sync_status, String inv_update_status)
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
                        //Edit Inventory

                        //Switch to Edit Inventory Page
                        Intent intent = new Intent(context, EditInventoryActivity.class);
                        intent.putExtra("INVENTORY_ID",inventory_id);
                        intent.putExtra("STORE_ID",store_id);
                        intent.putExtra("PRODUCT_ID",product_id);
                        intent.putExtra("PRODUCT_QUANTITY",product_quantity);
                        intent.putExtra("INV_OPERATOR",inv_operator);
                        intent.putExtra("INV_CREATED_ON",inv_created_on);
                        intent.putExtra("INV_LAST_UPDATED",inv_last_updated);
                        intent.putExtra("INV_SYNC_STATUS",inv_sync_status);
                        intent.putExtra("INV_UPDATE_STATUS",inv_update_status);
                        intent.putExtra("editMode",true);
                        // Nothing in this adapter refreshes the list after the activity starts, so
                        // rows change only when the adapter is bound again.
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

    @Override
    public int getItemCount()
    {
        // Counts the current list, which after filterList is the filtered one.
        return arrayList.size(); // return record size
    }

    //View Holder class where we Initialize UI views of the inventory_row.xml
    class Holder extends RecyclerView.ViewHolder
    {
        //UI Views of inventory_row.xml
        ImageView productImage, Sync_Status;
        TextView product_name, product_quantity, store_name;
        ImageButton editButton, deleteButton;

        public Holder(@NonNull View itemView)
        {
            // Each view is looked up once when a row is inflated, and onBindViewHolder reuses it
            // every time the holder is recycled.
            super(itemView);

            // Initialize UI views...
            Sync_Status = itemView.findViewById(R.id.imgSync);
            productImage = itemView.findViewById(R.id.profileIv);
            product_name = itemView.findViewById(R.id.product_name);
            product_quantity = itemView.findViewById(R.id.product_quantity);
            store_name = itemView.findViewById(R.id.store_name);
            editButton = itemView.findViewById(R.id.editBtn);
            // The ids here must match inventory_row; the delete button is found by editDel and the
            // edit button by editBtn.
            deleteButton = itemView.findViewById(R.id.editDel);
        }
    }
}
