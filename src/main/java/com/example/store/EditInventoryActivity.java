/*
 * Edits one inventory row, which links a product and a store to a quantity. In edit mode the ids
 * come from the intent, and both names are looked up in the local tbl_product and tbl_store tables
 * to fill the autocomplete fields. Saving requires a product id. It reads the views into shared
 * fields and, when a network is available, posts them to the server. Every outcome then writes the
 * row locally through DatabaseHelper, with update status "0" only after the server's exact success
 * message and "1" otherwise, and opens the inventory list. The operator label is filled from the
 * Firebase profile or from the helper.
 */
package com.example.store;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditInventoryActivity extends AppCompatActivity {

    /**
     * Tapping these labels opens the add-product and add-store screens.
     */
    TextView tv_product, tv_warehouse;
    AutoCompleteTextView productName, storeName;

    private EditText inventoryIdEt;
    private EditText productIdEt;
    private EditText storeIdEt;
    private EditText prodQuantityEt;
    TextView invOperatorEt;
    Button cancelInfoBt;
    Button saveInfoBt;

    /**
     * These mirror the inventory columns. inv_last_updated is never read from the intent and is
     * set only by getVar.
     */
    String inventory_id, store_id, product_id, product_quantity, inv_operator, inv_created_on, inv_last_updated;
    String inv_sync_status, inv_update_status;

    /**
     * Hold the names found by the lookups in onCreate, and stay null when a lookup fails.
     */
    private String store_name , product_name;

    //DB HELPER
    private DatabaseHelper dbHelper;
    /**
     * Produces inv_last_updated as a four-digit year, month and day, followed by 24-hour time to
     * the second.
     */
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Controls only whether the fields are filled from the intent, because saveData runs the
     * server and local update in either mode.
     */
    private boolean editMode = false;

    //Reference for our database in Firebase
    private DatabaseReference reference;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_inventory);

        //INITIALIZE VARIABLES

        tv_product = findViewById(R.id.tv_product);
        tv_warehouse = findViewById(R.id.tv_warehouse);

        inventoryIdEt = findViewById(R.id.inventoryId);
        productIdEt = findViewById(R.id.productId);
        storeIdEt = findViewById(R.id.storeId);
        prodQuantityEt = findViewById(R.id.prodQuantity);

        storeName = findViewById(R.id.storeName);
        productName = findViewById(R.id.productName);

        invOperatorEt = findViewById(R.id.invOperator);

        cancelInfoBt = findViewById(R.id.cancelInfoBt);
        saveInfoBt = findViewById(R.id.saveInfoBt);

        // This handle serves only the two name lookups below, and the writes go through dbHelper.
        SQLiteDatabase sqLiteDatabase = new DatabaseHelper(this).getWritableDatabase(); //open db or create new one
        dbHelper = new DatabaseHelper(this);

        // get data from intent
        Intent intent = getIntent();
        // The field's own false is the default when the extra is absent.
        editMode = intent.getBooleanExtra("editMode", editMode);

        // set data
        if (editMode) {

            //get data via intent

            inventory_id = intent.getStringExtra("INVENTORY_ID");
            store_id = intent.getStringExtra("STORE_ID");
            product_id = intent.getStringExtra("PRODUCT_ID");
            product_quantity = intent.getStringExtra("PRODUCT_QUANTITY");
            inv_operator = intent.getStringExtra("INV_OPERATOR");
            inv_created_on = intent.getStringExtra("INV_CREATED_ON");
            inv_sync_status = intent.getStringExtra("INV_SYNC_STATUS");
            inv_update_status = intent.getStringExtra("INV_UPDATE_STATUS");


            //set data in the components

            inventoryIdEt.setText(inventory_id);
            productIdEt.setText(product_id);
            storeIdEt.setText(store_id);
            prodQuantityEt.setText(product_quantity);


            // to retrieve the product name
            // get product name from id
            try (Cursor cursor = sqLiteDatabase.rawQuery("select * from tbl_product where product_id =?", new String[]{product_id})) { // search product from id
                cursor.moveToNext(); //initialize
                int column_index_product_name = cursor.getColumnIndex("product_name");
                product_name = cursor.getString(column_index_product_name);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // A null name shows as an empty field.
            productName.setText(product_name);



            // to retrieve the store name
            try (Cursor cursor = sqLiteDatabase.rawQuery("select * from tbl_store where store_id =?", new String[]{store_id})) { // search store from id
                cursor.moveToNext(); //initialize
                int column_index_store_name = cursor.getColumnIndex("store_name");
                store_name = cursor.getString(column_index_store_name);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            storeName.setText(store_name);

        }


        dbHelper = new DatabaseHelper(this);


        // Opens the add-product screen so a missing product can be created. Nothing is returned to
        // this screen.
        tv_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Call the product activity
                startActivity(new Intent(EditInventoryActivity.this, AddProductActivity.class));

            }
        });


        // Opens the add-store screen in the same way, also with no result returned.
        tv_warehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Call the store activity
                startActivity(new Intent(EditInventoryActivity.this, AddStoreActivity.class));

            }
        });

        //cancel button click
        // we use this same button to go back
        cancelInfoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //a function we apply that takes you to the previous activity
                finish();
            }
        });


        //save data
        saveInfoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //get data
                getVar();

                //check data is entered

                if (product_id.isEmpty()) {
                    Toast.makeText(EditInventoryActivity.this, R.string.missing_value, Toast.LENGTH_SHORT).show();
                    productIdEt.requestFocus();
                    return;
                }

                // else save to database; saveData starts the inventory list once it is done
                saveData(inventory_id, store_id, product_id, product_quantity, inv_operator, inv_created_on, inv_last_updated);

            }
        });



        //Extracting User Reference from Database for "Users"
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // With a signed-in user, the label is filled later by an asynchronous one-time read of
        // Users/<uid>, and until then it shows its layout text.
        if (firebaseUser != null) {
            userID = firebaseUser.getUid();

            reference = FirebaseDatabase.getInstance().getReference("Users");
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // A missing profile node gives null here and leads to the failure toast.
                    User userProfile = snapshot.getValue(User.class);

                    if (userProfile != null) {
                        String email = userProfile.email;
                        invOperatorEt.setText(email);
                    } else {
                        Toast.makeText(EditInventoryActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(EditInventoryActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Without a signed-in user, the email comes from the local database helper instead.
            invOperatorEt.setText(dbHelper.userEmail());
        }
    }


    /**
     * Also stamps the current time. Unlike the customer screen, inv_operator is read back from the
     * label, so it holds whatever the label shows at save time: the Firebase email if it has
     * loaded, the helper's email, or the layout text.
     */
    private void getVar() {

        //get data from editTExt

        inventory_id = "" + inventoryIdEt.getText().toString().trim();
        product_id = "" + productIdEt.getText().toString().trim();
        store_id = "" + storeIdEt.getText().toString().trim();
        product_quantity = "" + prodQuantityEt.getText().toString().trim();
        inv_operator = "" + invOperatorEt.getText().toString().trim();
        inv_last_updated = "" + dateformat.format(System.currentTimeMillis());

    }

    /**
     * Writes the shared fields to the local row with update status "1", the value used when the
     * server has not confirmed the change. On success the activity finishes; otherwise it stays
     * open with a failure toast.
     */
    public void saveToLocalStorage() {
        // Calling getVar again means the stored last-updated time is taken when the write happens,
        // not when the request was sent.
        getVar();
        inv_update_status = "1";
        // Each "" + turns a null field into the four-letter text "null", so inv_created_on and the
        // status fields are stored as that word when the intent never supplied them.
        boolean isUpdated = dbHelper.updateInventory(
                "" + inventory_id,
                "" + store_id,
                "" + product_id,
                "" + product_quantity,
                "" + inv_operator,
                "" + inv_created_on,
                "" + inv_last_updated,
                "" + inv_sync_status,
                "" + inv_update_status
        );
        if (isUpdated) {
            Toast.makeText(this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
            finish();
        } else{
            Toast.makeText(this, R.string.failed_to_update_in_the_phone, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same write as saveToLocalStorage, but with update status "0", and it is reached only after
     * the server replied with its success message.
     */
    public void saveToBothStorage() {
        getVar();
        inv_update_status = "0";
        boolean isUpdated = dbHelper.updateInventory(
                "" + inventory_id,
                "" + store_id,
                "" + product_id,
                "" + product_quantity,
                "" + inv_operator,
                "" + inv_created_on,
                "" + inv_last_updated,
                "" + inv_sync_status,
                "" + inv_update_status
        );
        if (isUpdated) {
            Toast.makeText(this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.failed_to_update_in_the_phone, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameters shadow the fields of the same names, and getParams reads these parameters, so
     * the server gets the values captured at click time.
     */
    private void saveData(String inventory_id, String store_id, String product_id, String product_quantity, String inv_operator, String inv_created_on, String inv_last_updated) {
        //Save to server

        if (checkNetworkConnection()) {
            // Uses the application-wide queue held by MyApplication rather than creating one for
            // this screen.
            RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();

            StringRequest request = new StringRequest(Request.Method.POST,
                    "https://store-api.example/store/updateInventory.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("TAG", "RESPONSE IS " + response);
                            try {
                                final JSONObject jsonObj = new JSONObject(response);
                                // getString throws JSONException when the "message" key is absent,
                                // which sends control to the catch below.
                                String status = jsonObj.getString("message");
                                // Only this exact message counts as a server save, and any other
                                // message, or a body without a JSON "message" key, keeps the change
                                // on the phone only.
                                if (status.equals("updated in the server!")) {
                                    saveToBothStorage();
                                    Toast.makeText(EditInventoryActivity.this, R.string.updated_in_the_server, Toast.LENGTH_SHORT).show();
                                } else {
                                    saveToLocalStorage();
                                }
                                // The list opens on every path, whether or not the local write
                                // succeeded.
                                startActivity(new Intent(EditInventoryActivity.this, ListInventoryActivity.class));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                saveToLocalStorage();
                                startActivity(new Intent(EditInventoryActivity.this, ListInventoryActivity.class));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any Volley failure, including a timeout after the retries, falls
                            // back to a phone-only save.
                            Toast.makeText(EditInventoryActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                            saveToLocalStorage();
                            startActivity(new Intent(EditInventoryActivity.this, ListInventoryActivity.class));
                        }
                    }) {
                @Nullable
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("inventory_id", inventory_id);
                    params.put("store_id", store_id);
                    params.put("product_id", product_id);
                    params.put("product_quantity", product_quantity);
                    params.put("inv_operator", inv_operator);
                    params.put("inv_created_on", inv_created_on);
                    params.put("inv_last_updated", inv_last_updated);
                    return params;
                }


                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }


            };
            // Allows 5000 ms for the first attempt, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            saveToLocalStorage();
            startActivity(new Intent(EditInventoryActivity.this, ListInventoryActivity.class));
        }
    }



    /**
     * Returns false both when there is no active network and when the active one is not connected.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
