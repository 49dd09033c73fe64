/*
 * Edits an existing sale record. In edit mode, onCreate fills the form from intent extras and
 * looks up the product's name and price in the local tbl_product table. The product box suggests
 * names from that table and fills in the id and price when one is picked. Pressing add runs getVar
 * to read the form, recompute the total and stamp the update time into shared fields, then
 * saveData posts them to the server when a network is up. The server reply picks
 * updateToBothStorage (update status "0") or updateToLocalStorage (status "1"), and errors,
 * unexpected replies or no network all fall back to the local-only path.
 */
package com.example.store;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class EditSalesActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private DatabaseHelper dbHelper;

    /**
     * Form values shared by getVar, the two update methods and saveData; getVar overwrites most of
     * them from the form on each save, while sales_created_on and sales_sync_status come only from
     * the intent and sales_update_status is set by the update method that runs.
     */
    private String sales_id, order_id, customer_name, product_id, item_quantity, product_price, product_name, sales_total, sales_operator, sales_created_on, sales_last_updated, sales_sync_status, sales_update_status, timeStamp, userID;
    /**
     * Read from the "editMode" extra, keeping false when the extra is absent; saveData does
     * nothing unless this is true.
     */
    private Boolean editMode = false;
    TextView ProductTv, SalesOperatorTv;
    /**
     * Pattern for sales_last_updated: a four-digit year, two-digit month and day, and a 24-hour
     * clock with seconds.
     */
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Button btnCancel, addButton;
    AutoCompleteTextView ProductName;
    private EditText SalesIdEt, OrderIdEt, ProductIdEt, ItemQuantityEt, ProductPriceET, SalesTotalEt;

    private DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sales);

        SalesOperatorTv = findViewById(R.id.salesOperator);
        SalesIdEt = findViewById(R.id.SalesId);
        OrderIdEt = findViewById(R.id.OrderId);
        ProductIdEt = findViewById(R.id.ProductId);
        ProductName = findViewById(R.id.ProductName);
        ItemQuantityEt = findViewById(R.id.ItemQuantity);
        ProductPriceET = findViewById(R.id.ProductPrice);
        SalesTotalEt = findViewById(R.id.TotalSales);
        ProductTv = findViewById(R.id.ProductTv);
        btnCancel = findViewById(R.id.btnCancel);
        addButton = findViewById(R.id.addButton);

        // This database handle serves the product lookups, including the one inside the item-click
        // listener, while dbHelper is used for sale updates and the fallback operator email.
        DatabaseHelper helper = new DatabaseHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        dbHelper = new DatabaseHelper(this);


        // The suggestion list holds every product_name row in query order; if the query fails, the
        // catch leaves the list empty and the box still takes typed text.
        ArrayAdapter productAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
        try (Cursor cursor = db.rawQuery("select product_name from tbl_product", null)) {
            int nameIndex = cursor.getColumnIndex("product_name");
            if (cursor.moveToFirst()) {
                do {
                    productAdapter.add(cursor.getString(nameIndex));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ProductName.setAdapter(productAdapter);

        // Picking a suggestion looks up that exact name and copies the first matching row's id and
        // price into the form; when no row matches, getString throws, the catch swallows it and
        // both fields keep their old text.
        ProductName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    String query = "select * from tbl_product where product_name =?";
                    String strName = ProductName.getText().toString().trim();
                    Cursor cursor = db.rawQuery(query, new String[]{strName});
                    cursor.moveToFirst();
                    int productidindex = cursor.getColumnIndex("product_id");
                    int productpriceindex = cursor.getColumnIndex("product_price");
                    ProductIdEt.setText(cursor.getString(productidindex));
                    ProductPriceET.setText(cursor.getString(productpriceindex));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        // Reads the form into the fields first, because saveData and its POST parameters use those
        // field values; finish is called right after queuing, without waiting for the server
        // reply.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVar();

                saveData(sales_id, order_id, product_id, item_quantity, sales_total, sales_operator, sales_created_on, sales_last_updated);
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens the product screen so a missing product can be added.
        ProductTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditSalesActivity.this, AddProductActivity.class);
                startActivity(intent);
            }
        });

        //get editMode from intent
        Intent intent = getIntent();
        editMode = intent.getBooleanExtra("editMode", editMode);
        if (editMode) {
            //get data from intent
            //the data to be shown when edit mode is on
            sales_id = intent.getStringExtra("SALES_ID");
            // Any extra that is absent comes back as null and stays null in the field.
            order_id = intent.getStringExtra("ORDER_ID");
            product_id = intent.getStringExtra("PRODUCT_ID");
            item_quantity = intent.getStringExtra("ITEM_QUANTITY");
            sales_total = intent.getStringExtra("SALES_TOTAL");
            sales_operator = intent.getStringExtra("SALES_OPERATOR");
            sales_created_on = intent.getStringExtra("SALES_CREATED_ON");
            sales_sync_status = intent.getStringExtra("SALES_SYNC_STATUS");
            sales_update_status = intent.getStringExtra("SALES_UPDATE_STATUS");

            //set data to edit texts in edit mode
            SalesIdEt.setText(sales_id);
            OrderIdEt.setText(order_id);
            ProductIdEt.setText(product_id);
            ItemQuantityEt.setText(item_quantity);
            SalesTotalEt.setText(sales_total);
            SalesOperatorTv.setText(sales_operator);

            // Fills the name and price boxes from the product row for the id in the intent; if no
            // row matches, the exception is caught and the name and price fields keep their
            // earlier values.
            String query = "select * from tbl_product where product_id =?";
            try (Cursor cursor = db.rawQuery(query, new String[]{product_id})) {
                cursor.moveToNext();
                int productnameindex = cursor.getColumnIndex("product_name");
                int productpriceindex = cursor.getColumnIndex("product_price");
                product_name = cursor.getString(productnameindex);
                product_price = cursor.getString(productpriceindex);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ProductPriceET.setText(product_price);
            ProductName.setText(product_name);

        }


        // With a signed-in user, the operator label shows the email from that user's profile in
        // the "Users" node.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null) {
            userID = firebaseUser.getUid();
            //Extracting User Reference From Database for "Users"
            reference = FirebaseDatabase.getInstance().getReference("Users");

           // One-time read of this user's profile; it completes later, so the email it sets
           // replaces the operator text placed from the intent above.
           reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    User userProfile = snapshot.getValue(User.class);
                    if (userProfile != null) {
                        String email = userProfile.email;
                        SalesOperatorTv.setText(email);
                    } else {
                        Toast.makeText(EditSalesActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(EditSalesActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });

        } else {
            // With nobody signed in, the operator label takes whatever the local helper's
            // userEmail returns.
            SalesOperatorTv.setText(dbHelper.userEmail());
        }


    }



    /**
     * Copies the trimmed form text into the fields and recomputes the total as quantity times
     * price; for example, quantity 3 and price 2.5 give 7.5, which is written to the total box and
     * read back into sales_total. If either value fails to parse as a number, the catch leaves
     * sales_total and the total box as they were.
     */
    private void getVar()
    {
        sales_id = ""+SalesIdEt.getText().toString().trim();
        order_id = ""+OrderIdEt.getText().toString().trim();
        product_id = ""+ProductIdEt.getText().toString().trim();
        item_quantity = ""+ItemQuantityEt.getText().toString().trim();
        product_price = ""+ProductPriceET.getText().toString().trim();
        sales_operator = ""+SalesOperatorTv.getText().toString().trim();
        // The creation time read from the intent stays; the update time is the moment of saving.
        sales_last_updated = ""+dateformat.format(System.currentTimeMillis());

        try{
            double quantity = Double.parseDouble(item_quantity);
            double price = Double.parseDouble(product_price);
            double total = quantity * price;
            SalesTotalEt.setText((total) + "");
            sales_total = "" + SalesTotalEt.getText().toString().trim();
        }
        catch(Exception e){e.printStackTrace();}
    }




    /**
     * Saves the edit to the phone only, with update status "1", calling getVar again so the values
     * reflect the form at this moment. Each argument is prefixed with "", so a field that is null
     * reaches updateSales as the text "null".
     */
    public void updateToLocalStorage()
    {
        getVar();

        sales_update_status = "1";

        boolean isUpdated = dbHelper.updateSales("" + sales_id, ""+ order_id, "" + product_id, "" + item_quantity, "" + sales_total, "" + sales_operator, "" + sales_created_on, "" + sales_last_updated, ""+ sales_sync_status, ""+ sales_update_status);
        if (isUpdated){
            Toast.makeText(this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
            finish();
        }
        else {
            Toast.makeText(this, R.string.failed_to_update_in_the_phone, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Same local update as updateToLocalStorage but with update status "0", the path taken once
     * the server reply confirms the update.
     */
    public void updateToBothStorage()
    {
        getVar();

        sales_update_status = ""+String.valueOf(0);

        boolean isUpdated = dbHelper.updateSales("" + sales_id, ""+ order_id, "" + product_id, "" + item_quantity, "" + sales_total, "" + sales_operator, "" + sales_created_on, "" + sales_last_updated, ""+ sales_sync_status, ""+ sales_update_status);
        if (isUpdated){
            Toast.makeText(this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
            finish();
        }
        else {
            Toast.makeText(this, R.string.failed_to_update_in_the_phone, Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Acts only in edit mode. With a network, it queues a POST and the local save happens later in
     * a callback; without one, it saves to the phone at once.
     */
    private void saveData(String sales_id, String order_id, String product_id, String item_quantity, String sales_total, String sales_operator, String sales_created_on, String sales_last_updated)
    {
        if (editMode){
            if (checkNetworkConnection()){
                RequestQueue mRequestQueue = ((MyApplication) getApplication()).getRequestQueue();

                //create a string request for http request
                StringRequest mStringRequest = new StringRequest(Request.Method.POST, "https://sales.example/store/updateSales.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("TAG", "RESPONSE IS " + response);
                                try{
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A reply that is not JSON or has no "message" key throws
                                    // JSONException, and the catch keeps the edit on the phone.
                                    String message = jsonObject.getString("message");

                                    // Only this exact reply text counts as a server update; any
                                    // other message stores the edit as local-only.
                                    if (message.equals("updated in the server!")){
                                        updateToBothStorage();
                                        Toast.makeText(EditSalesActivity.this, R.string.updated_in_the_server, Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        updateToLocalStorage();
                                    }

                                    // Shown after either branch, in addition to the toast the
                                    // chosen update method already shows.
                                    Toast.makeText(EditSalesActivity.this, R.string.updated_in_the_phone, Toast.LENGTH_LONG).show();
                                    finish();
                                }
                                catch (JSONException e){
                                    e.printStackTrace();
                                    updateToLocalStorage();
                                    finish();
                                }
                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // An HTTP error or network failure, once the retries are used up,
                                // still keeps the edit on the phone.
                                Toast.makeText(EditSalesActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                                updateToLocalStorage();
                                Toast.makeText(EditSalesActivity.this, R.string.updated_in_the_phone, Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                ){
                    //provide data for the posting request function from server
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Sends the values passed into saveData as POST fields; the sync and
                        // update status values are not included.
                        Map<String, String> mData = new HashMap<>();
                        mData.put("sales_id",sales_id);
                        mData.put("order_id",order_id);
                        mData.put("product_id",product_id);
                        mData.put("item_quantity",item_quantity);
                        mData.put("sales_total",sales_total);
                        mData.put("sales_operator",sales_operator);
                        mData.put("sales_created_on",sales_created_on);
                        mData.put("sales_last_updated",sales_last_updated);

                        return mData;
                    }
                };

                // Timeout of 500*10 = 5000 ms per attempt, with Volley's default retry count and
                // backoff multiplier.
                mStringRequest.setRetryPolicy(new DefaultRetryPolicy(500*10, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                mRequestQueue.add(mStringRequest);
            }
            else {
                updateToLocalStorage();
                Toast.makeText(this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Required by OnItemSelectedListener; this and onNothingSelected have empty bodies.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * True only when an active network exists and reports itself connected; false when there is no
     * active network.
     */
    public boolean checkNetworkConnection()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
