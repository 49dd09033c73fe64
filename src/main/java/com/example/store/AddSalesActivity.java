/*
 * Records one sale of a product on an Android screen, saving it to the store server when a
 * connection exists and always to the phone's SQLite database. Product names come from
 * tbl_product, and choosing one fills in its id and price. On Add, getVar copies the form into
 * shared fields, checks for required values and checks tbl_inventory for enough stock. saveData
 * then posts the sale, and the server's reply decides whether the local row is saved with sync
 * status "0" or "1". The operator shown on the form comes from the Firebase user profile when
 * online and signed in, or otherwise from the local database.
 */
package com.example.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen fields and the string fields below are shared state: getVar fills the strings from
 * the views, and the validation and save methods then read them.
 */
public class AddSalesActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    AutoCompleteTextView ProductName;
    TextView SalesOperatorTv, ProductTv;
    Button addButton, btnCancel;
    private EditText SalesIdEt,OrderIdEt,ProductIdEt,SalesTotalEt,ItemQuantityEt,ProductPriceET;
    private String sales_id, order_id, product_id, item_quantity, sales_total, sales_operator,
            sales_created_on, sales_last_updated, sales_sync_status, sales_update_status, timeStamp;
    /**
     * The format gives timestamps such as 2024-01-05 14:30:00, which are sent to the server and
     * stored locally.
     */
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DatabaseHelper dbHelper;
    private String product_price;
    private DatabaseReference reference;
    private String userID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sales);
        SalesOperatorTv = findViewById(R.id.salesOperator);
        SalesIdEt = findViewById(R.id.SalesId);
        OrderIdEt = findViewById(R.id.OrderId);
        ProductIdEt = findViewById(R.id.ProductId);
        ProductName = findViewById(R.id.ProductName);
        ItemQuantityEt = findViewById(R.id.ItemQuantity);
        ProductPriceET=findViewById(R.id.ProductPrice);
        SalesTotalEt = findViewById(R.id.TotalSales);
        ProductTv = findViewById(R.id.ProductTv);
        btnCancel = findViewById(R.id.btnCancel);
        addButton = findViewById(R.id.addButton);
        // This handle to the database is used by the product lookups in this method and by the
        // click listener below.
        DatabaseHelper helper = new DatabaseHelper(this);
        final SQLiteDatabase db = helper.getWritableDatabase();
        dbHelper = new DatabaseHelper(this);

        // The adapter starts empty and is filled from the query below, so the autocomplete list
        // holds one entry per product row.
        ArrayAdapter productAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
        try {
            String sql = "select product_name from tbl_product";
            Cursor cursor = db.rawQuery(sql, null);

            int nameIndex = cursor.getColumnIndex("product_name");
            // moveToFirst is false for an empty table, so the loop is skipped and the list stays
            // empty.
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
        ProductName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The lookup uses the text now in the field, which is the name chosen from the
                    // list.
                    String selectedItem = ProductName.getText().toString().trim();

                    String sql = "select * from tbl_product where product_name =?" ;
                    // If several products share the name, only the first row is used. If there is
                    // none, reading the empty cursor throws, the exception is caught, and the id
                    // and price fields keep their previous values.
                    Cursor cursor = db.rawQuery(sql, new String[]{selectedItem});
                    cursor.moveToFirst();

                    int idIndex = cursor.getColumnIndex("product_id");
                    int priceIndex = cursor.getColumnIndex("product_price");
                    // prefill the product id and price of the selected product

                    ProductIdEt.setText(cursor.getString(idIndex));
                    ProductPriceET.setText(cursor.getString(priceIndex));


                }catch (Exception e) {
                    e.printStackTrace();
                }



            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getVar must run first, because each check below reads the fields it fills.
                getVar();

                // The checks run in this order, and only the first missing value is reported
                // before the click returns without saving.
                if(item_quantity.isEmpty()){
                    ItemQuantityEt.setError(getResources().getString(R.string.missing_value));
                    ItemQuantityEt.requestFocus();
                    return;
                }

                if(product_id.isEmpty()){
                    Toast.makeText(AddSalesActivity.this, R.string.missing_value, Toast.LENGTH_SHORT).show();
                    ProductIdEt.requestFocus();
                    return;
                }

                if(order_id.isEmpty()){
                    Toast.makeText(AddSalesActivity.this, R.string.missing_value, Toast.LENGTH_SHORT).show();
                    OrderIdEt.requestFocus();
                    return;
                }

                if(product_price.isEmpty()){
                    ProductPriceET.setError(getResources().getString(R.string.missing_value));
                    ProductPriceET.requestFocus();
                    return;
                }

                String productId = product_id;
                // Integer.valueOf needs a whole number, so a quantity of 3 passes here while 3.5
                // does not.
                int quantityToSell = Integer.valueOf(item_quantity); // Quantity requested for sale
                boolean isStockAvailable = isStockAvailable(productId, quantityToSell);

                if (!isStockAvailable) {
                    // Handle insufficient stock error
                    ItemQuantityEt.setError(getResources().getString(R.string.insufficient_stock));
                    ItemQuantityEt.requestFocus();
                    return;
                }

                // The values passed here are those captured by getVar. Saving and the later finish
                // calls all end on this screen.
                saveData(sales_id, order_id, product_id, item_quantity, sales_total, sales_operator, sales_created_on, sales_last_updated);

                finish();

            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        ProductTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens AddProductActivity, for example to add a product that is not yet in the
                // list.
                Intent productIntent = new Intent(AddSalesActivity.this, AddProductActivity.class);
                startActivity(productIntent);
            }
        });

        /* generate a random sales id if none is set */

        String pid = UUID.randomUUID().toString();
        // The field is empty on a new screen, so each new sale receives a fresh UUID as its sales
        // id.
        if(SalesIdEt.getText().toString().equals("")) {
            SalesIdEt.setText(pid);
        }

        // Extras from the starting intent overwrite the product id, order id and price, for
        // example when the screen is opened for a known product.
        Intent intent = getIntent();
        String PID= intent.getStringExtra("PRODUCT_ID");
        String price= intent.getStringExtra("PRODUCT_PRICE");
        String OID= intent.getStringExtra("ORDER_ID");
        ProductIdEt.setText(PID);
        OrderIdEt.setText(OID);
        ProductPriceET.setText(price);

        // With a connection and a signed-in user, the operator comes from the Firebase profile. In
        // every other case it comes from the local user email.
        if(checkNetworkConnection()) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if(user != null) {
                userID = user.getUid();
                retrieveUserProfile(userID);
            } else {
                SalesOperatorTv.setText(dbHelper.userEmail());
            }
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
            SalesOperatorTv.setText(dbHelper.userEmail());
        }
    }

    /* retrieve user profile from the remote database */

    private void retrieveUserProfile(String userID) {
        // A single read of Users/<uid> is done, not a lasting listener, so later changes to the
        // profile do not update the label.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Users");
        reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // snapshot.getValue returns null when no node exists for this uid, which leads to
                // the failure message.
                User userProfile = snapshot.getValue(User.class);
                if(userProfile != null) {
                    // The operator label shows the profile email, and getVar later sends it as
                    // sales_operator.
                    String email = userProfile.email;
                    SalesOperatorTv.setText(email);
                } else {
                    Toast.makeText(AddSalesActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(AddSalesActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
            }
        });
    }


    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    public void onNothingSelected(AdapterView<?> adapterView) {

    }



    private void getVar() {

        // get variables

        sales_id = SalesIdEt.getText().toString().trim() + "";
        order_id = OrderIdEt.getText().toString().trim() + "";
        product_id = ProductIdEt.getText().toString().trim() + "";
        item_quantity = ItemQuantityEt.getText().toString().trim() + "";
        product_price = ProductPriceET.getText().toString().trim() + "";
        sales_operator = SalesOperatorTv.getText().toString().trim() + "";
        // Both timestamps are taken at the same call, so a new sale has equal created and
        // last-updated times.
        sales_created_on = dateformat.format(System.currentTimeMillis()) + "";
        sales_last_updated = dateformat.format(System.currentTimeMillis()) + "";
        try {
            // The total is quantity times price. For example, quantity 3 and price 2.5 give 7.5,
            // which is shown in the total field and then read back as the sales_total string.
            double total = Double.parseDouble(item_quantity) * Double.parseDouble(product_price);
            SalesTotalEt.setText(String.valueOf(total));
            sales_total = SalesTotalEt.getText().toString().trim() + "";

        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /* save data in the local storage */

    public void saveToLocalStorage() {

        // getVar runs again here because this method is reached from a server callback after the
        // click has returned.
        getVar();
        // set sync status, update status fields accordingly
        sales_sync_status = "1";
        sales_update_status = "0";

        // insertSales reports success as a boolean, and that value alone chooses which message is
        // shown.
        if(dbHelper.insertSales("" + sales_id, "" + order_id,
                "" + product_id, "" + item_quantity, "" + sales_total, "" + sales_operator,
                ""+sales_created_on, "" + sales_last_updated, "" + sales_sync_status, "" + sales_update_status)) {
            Toast.makeText(this, R.string.inserted_in_the_phone, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.failed_to_insert_in_the_phone, Toast.LENGTH_LONG).show();
        }
    }

    /* store data in the local and remote storage */

    public void saveToBothStorage() {

        getVar();

        // set sync status, update status fields accordingly
        sales_sync_status = "0";
        sales_update_status = "0";

        if(dbHelper.insertSales("" + sales_id, "" + order_id,
                "" + product_id, "" + item_quantity, "" + sales_total, "" + sales_operator,
                ""+sales_created_on, "" + sales_last_updated, "" + sales_sync_status, "" + sales_update_status)) {
            Toast.makeText(this, R.string.inserted_in_the_phone, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.failed_to_insert_in_the_phone, Toast.LENGTH_LONG).show();
        }

    }



    private void saveData(final String sales_id, final String order_id, final String product_id,
                          final String item_quantity, final String sales_total, final String sales_operator,
                          final String sales_created_on, final String sales_last_updated) {

        /* check if we have an active internet connection to save the data on the remote server */

        if(checkNetworkConnection()) {

            // The request queue is shared through the application object rather than built for
            // each sale.
            RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store.example/store/addSales.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("TAG", "RESPONSE IS " + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A reply without a message key throws JSONException, which leads
                                // to the local-only save below.
                                String msg = jsonObject.getString("message");

                                Toast.makeText(AddSalesActivity.this, msg, Toast.LENGTH_SHORT).show();

                                // The match is exact and case-sensitive. Any other message, even
                                // one that reports success in other words, stores the sale with
                                // sync status "1".
                                if (msg.equals("inserted in the server!")) {
                                    saveToBothStorage();
                                } else {
                                    saveToLocalStorage();
                                }

                                finish();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that is not JSON keeps the sale on the phone with sync status "1".
                                saveToLocalStorage();
                                finish();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Timeouts, failed connections and error status codes all land here, and the
                    // sale is kept on the phone with sync status "1".
                    Toast.makeText(AddSalesActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                    saveToLocalStorage();
                    finish();
                }
            }) {

                @Override
                public String getBodyContentType() {
                    // Sets a form-encoded body, so Volley sends the map from getParams as
                    // key=value pairs.
                    return  "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The values come from the final parameters of saveData, which were captured
                    // when the click was handled.
                    Map<String, String> params = new HashMap<>();
                    params.put("sales_id", sales_id);
                    params.put("order_id", order_id);
                    params.put("product_id", product_id);
                    params.put("item_quantity", item_quantity);
                    params.put("sales_total", sales_total);
                    params.put("sales_operator", sales_operator);
                    params.put("sales_created_on", sales_created_on);
                    params.put("sales_last_updated", sales_last_updated);

                    return params;
                }
            };

            // Each try waits 5000 ms, and Volley's default retry count and backoff multiplier
            // apply before the error listener runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(stringRequest);

        } else {
            // With no connection, no request is made and the sale goes straight to the phone.
            saveToLocalStorage();
            finish();
        }

    }

    /* function to check if we have an active internet connection or not */

    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /* onStart(), onStop(), networkReceiver are there to make sure we are listening to
    * changes to the internet connection while this activity is visible */

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the connection returns and a user is signed in, the operator label is loaded
            // again from the profile. When the connection is lost, only a message is shown.
            if(checkNetworkConnection()) {

                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if(user != null) {
                    retrieveUserProfile(user.getUid());
                }

            } else {
                Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the two calls paired, so the
        // receiver listens only while the screen is visible.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkReceiver);
    }

    public boolean isStockAvailable(String productId, int quantityToSell) {
        // This opens its own helper and database handle, separate from the one used in onCreate.
        DatabaseHelper helper = new DatabaseHelper(this);
        final SQLiteDatabase db = helper.getWritableDatabase();
        // The cast makes the comparison numeric even if the quantity is stored as text. In SQLite,
        // non-numeric text casts to 0. The stock is the sum of the product's records.
        String query = "SELECT SUM(CAST(product_quantity AS INTEGER)) FROM tbl_inventory WHERE product_id = ?";
        String[] selectionArgs = {productId};
        Cursor cursor = db.rawQuery(query, selectionArgs);

        // A product with no inventory row counts as out of stock. Stock 5 with quantity 5 passes,
        // and quantity 6 fails.
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            int currentStock = cursor.getInt(0);
            cursor.close();
            return currentStock >= quantityToSell;
        }
        cursor.close();
        return false; // Product not found in inventory
    }
}
