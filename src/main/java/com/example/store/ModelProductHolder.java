/*
 * Shows product rows in a RecyclerView with image, name, description, price, a sync icon and an
 * update icon, and tints rows whose operator is empty. Each row offers delete and edit, each
 * behind a confirmation dialog. Tapping a row opens a stock dialog only when the adapter is hosted
 * by ListNonStockActivity. That dialog collects a quantity and a store, posts an inventory record
 * to the server when a network is present, and stores the record locally with a sync status that
 * records whether the server accepted it. Delete and stock save both remove the row from the
 * adapter's list, which filterList can replace at any time.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelProductHolder extends RecyclerView.Adapter<ModelProductHolder.Holder> {

    /**
     * Used for inflating views, building dialogs, reading resources and starting activities; its
     * application context is cast to MyApplication to get the request queue, and the row click
     * tests its type.
     */
    private Context context;
    /**
     * Backing list. Delete and stock save remove items from this instance directly, so the list
     * handed to the constructor or to filterList is changed in place.
     */
    private ArrayList<ModelProduct> arrayList;
     /**
      * Replaced by a new helper on every bind, so click handlers use whichever instance the field
      * holds when they run.
      */
     DatabaseHelper databaseHelper;


    public ModelProductHolder(Context context, ArrayList<ModelProduct> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        databaseHelper = new DatabaseHelper(context);

    }
    /**
     * Keeps the given list itself rather than a copy, then redraws every row because the old and
     * new contents are not compared.
     */
    public void filterList(ArrayList<ModelProduct> filteredList) {
        arrayList = filteredList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
           /*Inflate layout product_row.xml*/
        View view = LayoutInflater.from(context).inflate(R.layout.product_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {

       // The listeners below capture this position and the values read here at bind time; the
       // delete and stock handlers use that position to remove the row.
       ModelProduct modelProduct = arrayList.get(position);
        String product_id = modelProduct.getProduct_id();
        String category_id = modelProduct.getCategory_id() ;
        byte[] product_image= modelProduct.getProduct_image();
        // Decodes the stored image bytes on every bind, so product_image must not be null.
        Bitmap bitmap = BitmapFactory.decodeByteArray(product_image,0,product_image.length);
        String product_name = modelProduct.getProduct_name();
        String product_descr = modelProduct.getProduct_descr();
        String product_price = modelProduct.getProduct_price();
        String prod_operator  = modelProduct.getProd_operator();
        String prod_created_on  = modelProduct.getProd_created_on();
        String prod_last_updated  = modelProduct.getProd_last_updated();
        String prod_sync_status  = modelProduct.getProd_sync_status();
        String prod_update_status  = modelProduct.getProd_update_status();
        String sync_status = arrayList.get(position).getProd_sync_status();
        String update_status = arrayList.get(position).getProd_update_status();

        /*Init DB Helper class*/
        databaseHelper = new DatabaseHelper(context);



        //set data
        holder.profileIv.setImageBitmap(bitmap);
        holder.name.setText(product_name);
        holder.category.setText(product_descr);
        holder.price.setText(product_price+" $ HT");

        // Only "0" counts as synchronized and shows the check icon; any other value, "1" included,
        // shows the sync icon. A null status throws here.
        if (sync_status.equals(String.valueOf(0))) {
            //product synchronized
            holder.Sync_Status.setImageResource(R.drawable.ic_check);
        } else  {
             //product not synchronized
            holder.Sync_Status.setImageResource(R.drawable.ic_sync);

        }


        // Only "0" and "1" set an icon in this method; other values leave the button's image as it
        // is.
        if (update_status.equals(String.valueOf(0))) {
            //product is up to date
            holder.editButton.setImageResource(R.drawable.ic_edits);

        } else if (update_status.equals(String.valueOf(1))) {
            //product is not up to date
            holder.editButton.setImageResource(R.drawable.ic_update);
        }


        // Views are recycled, so the white branch is needed to clear an orange tint left by an
        // earlier row bound to this view.
        if(prod_operator.equals("") || prod_operator.isEmpty()) {
            int orangeColorId = context.getResources().getColor(R.color.orange);
            holder.itemView.setBackgroundColor(orangeColorId);
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inventory dialog opens only on the non-stock list.
                if (context instanceof ListNonStockActivity) {
                    // Passes the bind-time values, so the inventory record copies this product's
                    // operator and timestamps.
                    stockDialog(position, product_id, product_name, prod_operator, prod_created_on, prod_last_updated, sync_status, update_status );
                }
            }
        });


        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards every field so the edit screen can be filled without another database
                // read.
                editDialog(product_id,category_id,product_image,product_name ,product_descr ,product_price,prod_operator ,prod_created_on ,prod_last_updated ,prod_sync_status ,prod_update_status );

            }


        });


        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.delete);
                builder.setMessage(R.string.are_you_sure_you_want_to_delete);
                // Not cancelable, so the user must answer yes or no.
                builder.setCancelable(false);
                builder.setIcon(R.drawable.ic_del);

                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Deletes from the database by id first, then drops the item at the
                        // captured position and redraws all rows.
                        databaseHelper.deleteProduct(product_id);
                        arrayList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.cancel();
                    }
                });
                builder.create().show();

            }
        });

    }

    /**
     * Builds and shows the inventory dialog, then replaces the save button's handler so invalid
     * input keeps the dialog open. On a valid save it either posts the record or stores it locally
     * at once. Every outcome inserts the same inventory row locally, differing only in status,
     * then dismisses the dialog and removes the product from the list.
     */
    private void stockDialog(int position, String product_id, String product_name, String prod_operator, String prod_created_on, String prod_last_updated, String sync_status, String update_status) {

        // Generated once per dialog, so the server request and the local row share the same
        // inventory id.
        final  String inventory_id = UUID.randomUUID().toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View InputView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);

        EditText QuantityET = InputView.findViewById(R.id.quantity_input);
        EditText StoreIdET =  InputView.findViewById(R.id.store_id);

        AutoCompleteTextView StoreNameET =  InputView.findViewById(R.id.store_name);
        ProgressBar progressBar = InputView.findViewById(R.id.progressBar);

        // The listener below keeps this database for the lifetime of the dialog.
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();

        /*autocompletion */
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // récupérer les noms stores de la base de données
        try {
            // Every store name becomes a suggestion, duplicates included; an empty table gives no
            // suggestions, and any exception is printed and leaves the adapter as filled so far.
            Cursor cursor = db.rawQuery("select store_name from tbl_store",null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    adapter.add(cursor.getString(cursor.getColumnIndex("store_name")));
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        StoreNameET.setAdapter(adapter);

        // ajouter un écouteur d'événement pour remplir l'ID du store correspondant
        StoreNameET.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the store by the text now in the field, not by the click position. The
                // first matching row fills the store id, and no match leaves the id field as it
                // was.
                String store = StoreNameET.getText().toString().trim();
                try {
                    Cursor cursor = db.rawQuery("select * from tbl_store where store_name = ?", new String[]{store});
                    if (cursor != null && cursor.moveToFirst()) {
                        int storeIdIndex = cursor.getColumnIndex("store_id");
                        StoreIdET.setText(cursor.getString(storeIdIndex));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        builder.setView(InputView);

        builder.setTitle(R.string.add_product_to_inventory_list);
        builder.setIcon(R.drawable.ic_adds );
        builder.setMessage( context.getResources().getString(R.string.do_you_want_to_add) + " '" + product_name + "' " + context.getResources().getString(R.string.to_inventory_list));
        // A null listener lets the click handler set after show() control dismissal, so a failed
        // check does not close the dialog.
        builder.setPositiveButton(R.string.save, null);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //dismiss dialog
                dialogInterface.cancel();
            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();

        // getButton returns the button only after show(), which is why this step comes after it.
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String product_quantity = QuantityET.getText().toString().trim();
                String store_id = StoreIdET.getText().toString().trim();

                // Checks quantity before store id, so only the first empty field gets an error.
                // The quantity is otherwise taken as typed.
                if (product_quantity.isEmpty()) {
                    QuantityET.setError(context.getResources().getString(R.string.missing_value));
                    QuantityET.requestFocus();
                } else if (store_id.isEmpty()) {
                    StoreIdET.setError(context.getResources().getString(R.string.missing_value));
                    StoreIdET.requestFocus();
                } else {
                    // Without a network the record goes straight to the local branch at the end,
                    // marked as not synchronized.
                    if (checkNetworkConnection()) {

                        RequestQueue queue = ((MyApplication) context.getApplicationContext()).getRequestQueue();

                        progressBar.setVisibility(View.VISIBLE);

                        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://store-api.example/store/addStock.php", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("TAG", "RESPONSE IS " + response);
                                String message = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    message = jsonObject.getString("message");
                                } catch (JSONException e) {
                                    // A reply that is not JSON or has no message counts as any other message.
                                    e.printStackTrace();
                                }
                                // Only this exact message counts as accepted. The local row then
                                // gets sync status "0", which the product list also treats as
                                // synchronized.
                                if (message.equals("inserted in the server!")) {
                                    String inv_sync_status = "0" ;
                                    databaseHelper.insertInventory("" + inventory_id, "" + store_id, "" + product_id, "" + product_quantity, "" + prod_operator, "" + prod_created_on, "" + prod_last_updated, "" + inv_sync_status, "" + 0);
                                    dialog.dismiss();
                                    arrayList.remove(position);
                                    notifyDataSetChanged();

                                    //inserted in server message
                                    Toast.makeText(context, R.string.inserted_in_the_server, Toast.LENGTH_SHORT).show();
                                    //inserted in phone  message
                                    Toast.makeText(context, R.string.inserted_in_the_phone, Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);

                                } else {
                                    // Any other message, including an empty one after a parse
                                    // failure, stores the row with sync status "1" and update
                                    // status "0" so it stays pending.
                                    String inv_sync_status = "1" ;
                                    String inv_update_status = "0" ;
                                    databaseHelper.insertInventory("" + inventory_id, "" + store_id, "" + product_id, "" + product_quantity, "" + prod_operator, "" + prod_created_on, "" + prod_last_updated, "" + inv_sync_status, "" + inv_update_status);
                                    dialog.dismiss();
                                    arrayList.remove(position);
                                    notifyDataSetChanged();
                                    //inserted in phone  message
                                    Toast.makeText(context, R.string.inserted_in_the_phone, Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                /*Display error messages */
                                Toast.makeText(context, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                                // Runs once Volley gives up after its retries. The row is stored
                                // exactly as in the pending branch, so the user's entry is kept.
                                String sync_status = "1" ;
                                String update_status = "0" ;
                                databaseHelper.insertInventory("" + inventory_id, "" + store_id, "" + product_id, "" + product_quantity, "" + prod_operator, "" + prod_created_on, "" + prod_last_updated, "" + sync_status, "" + update_status);
                                dialog.dismiss();
                                arrayList.remove(position);
                                notifyDataSetChanged();
                                //inserted in phone  message
                                Toast.makeText(context, R.string.inserted_in_the_phone, Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        }) {
                            @Override
                            public String getBodyContentType() {
                                // Sends the parameters from getParams as a form-encoded body.
                                return "application/x-www-form-urlencoded; charset=UTF-8";
                            }
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                //put parameter

                                params.put("inventory_id", inventory_id);
                                params.put("store_id", store_id);
                                params.put("product_id", product_id);
                                params.put("product_quantity", product_quantity);
                                params.put("inv_operator", prod_operator);
                                params.put("inv_created_on", prod_created_on);
                                params.put("inv_last_updated", prod_last_updated);

                                return params;
                            }
                        };

                        // Starts with a 5000 ms timeout; with Volley's default of one retry and a
                        // backoff multiplier of 1, the retry waits 5000 + 5000 × 1 = 10000 ms
                        // before the error listener runs.
                        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                                5000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(postRequest);
                    } else {
                        // Same values as the pending server branch, so an offline save and a
                        // rejected save look alike locally.
                        String inv_sync_status = "1" ;
                        String inv_update_status = "0" ;
                        databaseHelper.insertInventory("" + inventory_id, "" + store_id, "" + product_id, "" + product_quantity, "" + prod_operator, "" + prod_created_on, "" + prod_last_updated, "" + inv_sync_status, "" + inv_update_status);
                        dialog.dismiss();
                        arrayList.remove(position);
                        notifyDataSetChanged();
                        //inserted in phone  message
                        Toast.makeText(context, R.string.inserted_in_the_phone, Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);

                    }

                }
            }
        });

    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * it returns false.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected() == true);
    }

    /**
     * Asks for confirmation, then starts EditProductActivity with every product field under fixed
     * keys plus editMode set to true. Cancelling only closes the dialog.
     */
    private void editDialog(String product_id, String category_id, byte[] product_image, String product_name, String product_descr, String product_price, String prod_operator, String prod_created_on, String prod_last_updated, String prod_sync_status, String prod_update_status) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.update);
        builder.setMessage(R.string.are_you_sure_you_want_to_update);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_edit);

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                /*Intent to start EditProductActivity to update data*/
                Intent intent = new Intent(context, EditProductActivity.class );
                intent.putExtra("PRODUCT_ID" , product_id);
                intent.putExtra("CATEGORY_ID" ,category_id);
                // The raw image bytes travel as an extra, so the edit screen receives the stored
                // image unchanged.
                intent.putExtra("PRODUCT_IMAGE" ,product_image);
                intent.putExtra("PRODUCT_NAME" ,product_name );
                intent.putExtra("PRODUCT_DESCR" ,product_descr );
                intent.putExtra("PRODUCT_PRICE" ,product_price);
                intent.putExtra("PROD_OPERATOR" ,prod_operator );
                intent.putExtra("PROD_CREATED_ON" ,prod_created_on );
                intent.putExtra("PROD_LAST_UPDATED" ,prod_last_updated );
                intent.putExtra("PROD_SYNC_STATUS" ,prod_sync_status );
                intent.putExtra("PROD_UPDATE_STATUS" ,prod_update_status );
                intent.putExtra( "editMode" ,true ); //set editMode to edit data
                context.startActivity(intent);

            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.cancel();
            }
        });
        builder.create().show();

    }


    @Override
    public int getItemCount() {
        // Counts the current list, so after filterList the count is that of the filtered list.
        return arrayList.size();
    }

    //View Holder class
    class Holder extends RecyclerView.ViewHolder {

        ImageView profileIv;
        TextView name , category ,price;  ImageView Sync_Status;
        ImageButton editButton, deleteButton;

        public Holder(@NonNull View itemView) {
            super(itemView);

            Sync_Status = itemView.findViewById(R.id.imgSync);
            profileIv = itemView.findViewById(R.id.profileIv);
            name = itemView.findViewById(R.id.name);
            category = itemView.findViewById(R.id.category);
            price= itemView.findViewById(R.id.price);
            editButton = itemView.findViewById(R.id.editBtn);
            deleteButton = itemView.findViewById(R.id.editDel);

        }

    }

}
