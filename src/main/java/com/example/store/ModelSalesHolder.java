/*
 * Binds a list of ModelSales records to RecyclerView rows inflated from sales_row. Each row also
 * shows a product name, price and image, read from tbl_product by the record's product id while
 * the row is bound. The adapter displays whichever list it currently holds, and filterList swaps
 * that list for another and redraws. The edit button confirms in a dialog and then starts
 * EditSalesActivity with the record's fields as string extras. The delete button confirms, calls
 * DatabaseHelper.deleteSales and removes the record from the held list.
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

public class ModelSalesHolder extends RecyclerView.Adapter<ModelSalesHolder.Holder>{
    private Context context;
    /**
     * The list on screen; filterList replaces it, and the delete confirmation removes from it in
     * place, so getItemCount always reads this same object.
     */
    private ArrayList<ModelSales>arrayList;
    /**
     * Reassigned on every bind, so the delete confirmation uses whichever instance the latest bind
     * created.
     */
    private DatabaseHelper databaseHelper;
    /**
     * Scratch values shared by all rows: each onBindViewHolder resets and refills them, so they
     * only hold the product of the row bound most recently.
     */
    private String product_name, product_price;
    private byte[] product_image;
    private Bitmap bitmap_image;

    public ModelSalesHolder(Context context, ArrayList<ModelSales> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        databaseHelper = new DatabaseHelper(context);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filterList(ArrayList<ModelSales> filteredList){
        arrayList = filteredList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent so its layout params apply, but not attached, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.sales_row,parent,false);

        return new Holder(view);
    }

    /**
     * Copies the record's fields into finals that the click listeners capture, looks up the
     * product to fill name, price and image, picks status icons and background, then installs the
     * row, edit and delete handlers.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder,@SuppressLint("RecyclerView") int position) {
        ModelSales modelSales = arrayList.get(position);
        final String sales_id = modelSales.getSales_id();
        final String order_id = modelSales.getOrder_id();
        final String product_id = modelSales.getProduct_id();
        final String item_quantity = modelSales.getItem_quantity();
        final String sales_total = modelSales.getSales_total();
        final String sales_operator = modelSales.getSales_operator();
        final String sales_created_on = modelSales.getSales_created_on();
        final String sales_last_updated = modelSales.getSales_last_updated();
        final String sales_sync_status = modelSales.getSales_sync_status();
        final String sales_update_status = modelSales.getSales_update_status();
        // These repeat sales_sync_status and sales_update_status; the equals calls below throw if
        // either is null.
        String sync_status = arrayList.get(position).getSales_sync_status();
        String update_status = arrayList.get(position).getSales_update_status();

        // A writable handle opened just for this lookup and closed right after the try block,
        // whether or not the lookup succeeded.
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        databaseHelper = new DatabaseHelper(context);
        // Reset before the lookup so that a product that is not found shows empty text and no
        // image, rather than the previous row's values.
        product_name = "";
        product_price = "";
        bitmap_image = null;
        // product_id is passed as a bound argument, not spliced into the SQL; try-with-resources
        // closes the cursor even when a read throws.
        try (Cursor cursor = db.rawQuery("select * from tbl_product where product_id =?", new String[]{product_id})) {
            // Moves from before the first row to the first match; only that one row is read even
            // if several products share the id.
            cursor.moveToNext();
            @SuppressLint("Range") int nameIndex = cursor.getColumnIndex("product_name");
            @SuppressLint("Range") int imageIndex = cursor.getColumnIndex("product_image");
            @SuppressLint("Range") int priceIndex = cursor.getColumnIndex("product_price");
            product_name = cursor.getString(nameIndex);
            product_price = cursor.getString(priceIndex);
            product_image = cursor.getBlob(imageIndex);
            // If any step of the lookup throws, the stack trace is printed and binding goes on
            // with what was read, the rest left empty.
            bitmap_image = BitmapFactory.decodeByteArray(product_image, 0, product_image.length);
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();

        // Setting a null bitmap clears the view, which matters because holders are reused and
        // would otherwise keep another row's picture.
        holder.productImage.setImageBitmap(bitmap_image);
        // With quantity "3" and product "Soap" this reads "3 Soap"; the two price lines append " $
        // HT", giving for example "12.50 $ HT".
        holder.sales_description.setText(item_quantity + " " + product_name);
        holder.sales_total.setText(sales_total + " $"+" HT");
        holder.sales_price.setText(product_price + " $"+" HT");

        // Sync status "0" shows the check icon; any other value, "1" included, shows the sync
        // icon.
        if (sync_status.equals(String.valueOf(0))){
            holder.Sync_Status.setImageResource(R.drawable.ic_check);
        } else {
            holder.Sync_Status.setImageResource(R.drawable.ic_sync);
        }

        // Only "0" and "1" set an icon; any other value sets none, so a reused holder keeps the
        // icon it last showed.
        if (update_status.equals(String.valueOf(0))){
            holder.editButton.setImageResource(R.drawable.ic_edits);
        } else if (update_status.equals(String.valueOf(1))){
            holder.editButton.setImageResource(R.drawable.ic_update);

        }

        // Rows without an operator are highlighted
        if(sales_operator.equals("") || sales_operator.isEmpty() ){
            // Both branches set a colour so that a reused row never carries over the orange from
            // an earlier record.
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.orange));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // An empty listener still makes the whole row clickable, but a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Concatenating with "" turns each value into a String, and a null field becomes the text
        // "null", e.g. a null operator arrives as "null".
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog(""+position,
                        ""+sales_id,
                        ""+order_id,
                        ""+product_id,
                        ""+item_quantity,
                        ""+sales_total,
                        ""+sales_operator,
                        ""+sales_created_on,
                        ""+sales_last_updated,
                        ""+sales_sync_status,
                        ""+sales_update_status);

            }
        });


        // Neither the back button nor a tap outside can dismiss this dialog, because
        // setCancelable(false) leaves only Yes or No.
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
                        // The database delete runs first; then the entry at the position captured
                        // when this row was bound is removed and every row is redrawn.
                        databaseHelper.deleteSales(sales_id);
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
     * Asks for confirmation before leaving the list; Yes packs the record into an intent for
     * EditSalesActivity and No only cancels the dialog.
     */
    private void editDialog(String position,
                            String sales_id,
                            String order_id,
                            String product_id,
                            String item_quantity,
                            String sales_total,
                            String sales_operator,
                            String sales_created_on,
                            String sales_last_updated,
                            String sales_sync_status,
                            String sales_update_status) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.update);
        builder.setMessage(R.string.are_you_sure_you_want_to_update);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_edit);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            // Here id is the clicked button's int, not a sales value.
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(context, EditSalesActivity.class);
                intent.putExtra("SALES_ID", sales_id);
                intent.putExtra("ORDER_ID", order_id);
                intent.putExtra("PRODUCT_ID", product_id);
                intent.putExtra("ITEM_QUANTITY", item_quantity);
                intent.putExtra("SALES_TOTAL", sales_total);
                intent.putExtra("SALES_OPERATOR", sales_operator);
                intent.putExtra("SALES_CREATED_ON", sales_created_on);
                intent.putExtra("SALES_LAST_UPDATED", sales_last_updated);
                intent.putExtra("SALES_SYNC_STATUS", sales_sync_status);
                intent.putExtra("SALES_UPDATE_STATUS", sales_update_status);
                // The only boolean extra; every other value travels as a String under the
                // upper-case key beside it.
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
     * Reads the size of whichever list is current, so the count follows filterList and deletes.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }



    /**
     * Looks up the row's views once per inflated row so binding does not search again;
     * deleteButton is the view with id editDel.
     */
    class Holder extends RecyclerView.ViewHolder{
        ImageButton editButton,deleteButton;
        ImageView productImage;
        TextView sales_description, sales_total, sales_price;
        ImageView Sync_Status;


        public Holder(View itemView) {
            super(itemView);
            Sync_Status = itemView.findViewById(R.id.imgSync);
            productImage = itemView.findViewById(R.id.profileIv);
            sales_description = itemView.findViewById(R.id.sales_description);
            sales_total = itemView.findViewById(R.id.sales_total);
            sales_price = itemView.findViewById(R.id.sales_price);
            editButton = itemView.findViewById(R.id.editBtn);
            deleteButton = itemView.findViewById(R.id.editDel);
        }
    }
}
