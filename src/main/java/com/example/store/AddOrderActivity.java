/*
 * Lets the user create an order on the phone. The activity fills in a fresh order id, suggests
 * customer names from the local tbl_customer table and fills in the matching customer id, and
 * lists the order's sales from tbl_sales with a product-name search and a summed total. The save
 * button copies the form into the order fields and, when a network is active, posts them to a web
 * endpoint; the server's reply decides whether the local row gets sync status "0" or "1", and
 * every outcome ends by opening the order list. The operator email comes from the Firebase user
 * profile when the device is online and signed in, and otherwise from the local helper. A
 * connectivity receiver, registered between onStart and onStop, fetches the profile again on each
 * broadcast that finds a network and a signed-in user.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form views, the sales list with its adapter, and the order_* strings that getVar fills
 * before each insert or post.
 */
public class AddOrderActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Shared by every instance; formats the epoch milliseconds read in getVar as year-month-day
     * and 24-hour time to the second, in the device's default time zone.
     */
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private EditText OrderIdEt, CustomerIdEt;
    private EditText emailOperatorEt;
    AutoCompleteTextView CustomerNameEt;
    Button cancelInfoBt, saveInfoBt;
    private Toolbar toolbar;
    private TextView tv_customer, sum_sales;

    FloatingActionButton fab;
    RecyclerView mRecyclerView;
    /**
     * Backing list for the recycler; getAllData and getGUIData replace it rather than clear it,
     * and filter searches it, so a search runs over the most recently loaded order.
     */
    private ArrayList<ModelSales> arrayList;
    /**
     * Rebuilt with each list load; filter pushes narrowed lists into it without touching
     * arrayList, so clearing the search text brings back every loaded row, because an empty query
     * matches every name.
     */
    private ModelSalesHolder adapter;
    private DatabaseReference reference;
    /**
     * product_name is scratch space for filter and is reset for each sale before its lookup;
     * userID is set in onCreate only when a Firebase user is signed in.
     */
    private String userID, product_name;
    private DatabaseHelper dbHelper;
    private String customer_name;

    //variable will hold data
    String order_id, customer_id,
            order_operator, order_created_on, order_last_updated,
            order_sync_status, order_update_status;

    private boolean editMode = false;

    /**
     * Each connectivity broadcast that finds a connected network re-reads the current user's
     * Firebase profile, so the operator email refreshes once the device is back online; with no
     * network it only shows a short toast.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (checkNetworkConnection()) {
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                if (firebaseUser != null) {
                    retrieveUserProfile(firebaseUser.getUid());
                }
            } else {
                Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);

        mRecyclerView     = findViewById(R.id.recyclerView);
        toolbar           = findViewById(R.id.toolbar);
        tv_customer       = findViewById(R.id.tv_customer);
        sum_sales         = findViewById(R.id.sum_sales);

        //init UI views
        OrderIdEt        = findViewById(R.id.orderId);
        CustomerIdEt     = findViewById(R.id.customerId);
        emailOperatorEt  = findViewById(R.id.operatorName);
        CustomerNameEt   = findViewById(R.id.customerName);
        cancelInfoBt     = findViewById(R.id.cancelInfoBt);
        saveInfoBt       = findViewById(R.id.saveInfoBt);
        fab              = findViewById(R.id.addFabButton);

        // This database handle stays open for the screen's life and is the one the customer
        // item-click listener below captures, while dbHelper serves the other queries.
        DatabaseHelper database = new DatabaseHelper(AddOrderActivity.this);
        SQLiteDatabase db = database.getWritableDatabase();

        //init database
        dbHelper = new DatabaseHelper(this);

        // Loads the suggestions once before the user touches the field; the focus listener then
        // reloads them each time focus is gained or lost.
        retrieveCustomer();
        CustomerNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                retrieveCustomer();

            }
        });

        CustomerNameEt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String CUSTOMER_NAME = CustomerNameEt.getText().toString().trim();
                    // Looks up the picked name in tbl_customer, and with duplicate full names the
                    // first row returned wins; if none matches, the cursor has no current row, so
                    // getString throws, the catch logs it and the customer id field keeps its old
                    // text.
                    Cursor cursor = db.rawQuery("select * from tbl_customer where full_name =?", new String[]{CUSTOMER_NAME});
                    cursor.moveToFirst();
                    int idIndex = cursor.getColumnIndex("customer_id");
                    CustomerIdEt.setText(cursor.getString(idIndex));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Builds the first list and adapter, which filter needs to exist before any search text
        // arrives.
        getAllData(order_id);

        // The total and the list are both keyed by the trimmed text of the order id field, so
        // editing that field changes which sales they show.
        sum_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get the entered value from the input field
                String input_txt = OrderIdEt.getText().toString().trim();

                // Show the sales total of this order and refresh its list
                sum_sales.setText(sumSales(input_txt)+ " HTG");
                getGUIData(input_txt);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open the sales screen for this order
                String id = OrderIdEt.getText().toString().trim();

                // The order id travels as the ORDER_ID extra; when the sales screen closes,
                // onResume reloads this order's total and rows, so new sales appear.
                Intent intent = new Intent(AddOrderActivity.this, AddSalesActivity.class);
                intent.putExtra("ORDER_ID", id);
                startActivity(intent);
            }
        });

        //init database
        dbHelper = new DatabaseHelper(this);

        //reset/cancel button click listener
        cancelInfoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //go back to last activity
                finish();
            }
        });

        //save button click listener
        saveInfoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //get data
                getVar();
                //add to database; saveData starts the order list once it is done
                saveData(order_id, customer_id, order_operator, order_created_on, order_last_updated);

            }
        });

        tv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a customer is added on that screen, onResume calls retrieveCustomer, so
                // the new name shows up in the suggestions.
                startActivity(new Intent(AddOrderActivity.this, AddCustomerActivity.class));
            }
        });

        //-----------------------------------------------------------------------

        //set Supported ActionBar
        setSupportActionBar(toolbar);
        //change color of title
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        //change title
        getSupportActionBar().setTitle(R.string.search_product);

        //--------------For order id Generation--------------//

        String pid = UUID.randomUUID().toString();

        // A new UUID is used only when the field is empty, so text already in the id field is not
        // overwritten.
        if (OrderIdEt.getText().toString().equals("")){
            OrderIdEt.setText(pid);
        }
        //-----------------------------------------------------------------------

        //Retrieve data depending on network connection available or not
        if (checkNetworkConnection()) { //I have access to the internet
            //Called method to retrieve user profile
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            // Online and signed in, the email arrives later from Firebase and the field stays as
            // it was until that callback runs; signed out, the locally stored email is used at
            // once.
            if (firebaseUser != null) {
                userID = firebaseUser.getUid();
                retrieveUserProfile(userID);
            } else {
                //Get logged in user email and set in the email operator textview
                emailOperatorEt.setText(dbHelper.userEmail());
            }
        } else { //No access to the internet
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
            //Get logged in user email and set in the email operator textview
            emailOperatorEt.setText(dbHelper.userEmail());
        }
    }

    private void retrieveUserProfile(String userID) {
        //Retrieve user data from User nodes mapping it WRT userID
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Users");
        // A single-value listener reads the user's node once and then detaches, so later profile
        // changes do not update the field.
        reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                User userProfile = snapshot.getValue(User.class);

                // A missing node yields a null profile, which only shows a toast and leaves the
                // email field unchanged.
                if (userProfile != null) {
                    String user_Email = userProfile.email;

                    emailOperatorEt.setText(user_Email);
                } else {
                    Toast.makeText(
                            AddOrderActivity.this,
                            R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(
                        AddOrderActivity.this,
                        R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void retrieveCustomer() {

        // Opens a fresh helper and database on each call, so names added elsewhere since the last
        // call are seen.
        DatabaseHelper dbHelper  = new DatabaseHelper(AddOrderActivity.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ArrayAdapter<String> adapterCustomer = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);

        try {
            //SQL query to retrieve all customer names from the tbl_customer table
            Cursor cursor = db.rawQuery("select full_name from tbl_customer", null);
            // Iterate over the cursor and add each full_name to the suggestion list
            int fullNameIndex = cursor.getColumnIndex("full_name");
            // An empty table leaves the adapter empty and no suggestions appear; if the query
            // fails, the names read so far are still installed below.
            if (cursor.moveToFirst()) {
                do {
                    String fullName = cursor.getString(fullNameIndex);
                    adapterCustomer.add(fullName);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapterCustomer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Replacing the adapter on each call drops the old suggestion list instead of adding to
        // it.
        CustomerNameEt.setAdapter(adapterCustomer);
    }

    /**
     * Copies the form into the order_* fields that saveData, saveToLocalStorage and
     * saveToBothStorage read; the two timestamps come from separate clock reads, so they match
     * unless a second boundary falls between them.
     */
    private void getVar() {
        //get data
        order_id        =  ""+OrderIdEt.getText().toString().trim();
        customer_id     =  ""+CustomerIdEt.getText().toString().trim();
        order_operator  =  ""+emailOperatorEt.getText().toString().trim();
        order_created_on     = ""+dateformat.format(System.currentTimeMillis());
        order_last_updated   = ""+dateformat.format(System.currentTimeMillis());

    }

    /**
     * Writes the order with sync status "1" and update status "0". It runs getVar again, so the
     * stored fields and timestamps reflect the form when this runs, which after a server reply can
     * be later than the values that were posted.
     */
    public void saveToLocalStorage(){
        //get data
        getVar();
        //add to database
        order_sync_status       = "1";
        order_update_status     = "0";

        boolean inserted = dbHelper.insertOrder(
                ""+order_id,
                ""+customer_id,
                ""+order_operator,
                ""+order_created_on,
                ""+order_last_updated,
                ""+order_sync_status,
                ""+order_update_status
        );
        //show the result of the insertion
        if (inserted) {
            Toast.makeText(this, R.string.inserted_in_the_phone, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.failed_to_insert_in_the_phone, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same insert as saveToLocalStorage except for sync status "0"; saveData calls it only when
     * the server answers with the exact success message.
     */
    public void saveToBothStorage(){
        //get data
        getVar();
        //add to database
        order_sync_status       = "0";
        order_update_status     = "0";

        boolean inserted = dbHelper.insertOrder(
                ""+order_id,
                ""+customer_id,
                ""+order_operator,
                ""+order_created_on,
                ""+order_last_updated,
                ""+order_sync_status,
                ""+order_update_status
        );
        //show the result of the insertion
        if (inserted) {
            Toast.makeText(this, R.string.inserted_in_the_phone, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.failed_to_insert_in_the_phone, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every branch ends by saving a local row and opening ListOrderActivity. Offline goes straight
     * there, while online waits for Volley's reply or error, delivered on the main thread, before
     * doing the same.
     */
    private void saveData(final String order_id,
                          final String customer_id,
                          final String order_operator,
                          final String order_created_on,
                          final String order_last_updated) {


        // add record to online database (if connected)
        if (checkNetworkConnection()) {
            // Internet is available, attempt to save data to online database
            RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
            //Send the order to the online database with Volley
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://orders.example/store/addOrder.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    //display a Toast for response
                    Log.e("TAG","RESPONSE IS "+response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without a message key throws JSONException just as a non-JSON
                        // body does, so it takes the local-only path in the catch.
                        String message = jsonObject.getString("message");
                        Toast.makeText(AddOrderActivity.this, message, Toast.LENGTH_SHORT).show();

                        //Saving into both local and online storage if insertion to the online server was successful
                        if (message.equals("inserted in the server!")){
                            // The match is exact and case-sensitive, so any other server text,
                            // even reworded success text, stores the order with sync status "1".
                            saveToBothStorage();
                        } else {
                            saveToLocalStorage();
                        }
                        startActivity(new Intent(AddOrderActivity.this, ListOrderActivity.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        saveToLocalStorage(); //a reply that is not JSON keeps the order on the phone
                        startActivity(new Intent(AddOrderActivity.this, ListOrderActivity.class));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(AddOrderActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                    // Volley reports timeouts, connection failures and HTTP error statuses here
                    // instead of to onResponse.
                    saveToLocalStorage(); //save into local storage only
                    startActivity(new Intent(AddOrderActivity.this, ListOrderActivity.class));
                }
            }){
                @Override
                public String getBodyContentType() {
                    // Matches the form encoding Volley uses when it turns the map from getParams
                    // into the POST body.
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                //Sending the order fields as POST parameters
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Values come from the final parameters captured when saveData was called, not
                    // from the fields at send time; Volley URL-encodes each key and value.
                    final Map<String, String> params = new HashMap<String, String>();
                    params.put("order_id", order_id);
                    params.put("customer_id", customer_id);
                    params.put("order_operator", order_operator);
                    params.put("order_created_on", order_created_on);
                    params.put("order_last_updated", order_last_updated);
                    return params;
                }
            };
            // The first attempt times out after 5000 ms, and Volley's default retry count and
            // backoff multiplier apply before the error listener runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            //add stringRequest to queue
            requestQueue.add(stringRequest);

        } else {
            //Network connection not available, save data locally
            saveToLocalStorage();
            // Without a network the order is stored only on the phone, with sync status "1".
            startActivity(new Intent(AddOrderActivity.this, ListOrderActivity.class));
        }
    }

    // Method to check network connection
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // comes first; a network that exists but is still connecting counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public boolean onSupportNavigateUp() {
        //go to previous Activity
        onBackPressed();
        // onBackPressed runs first and normally finishes this screen; the superclass result is
        // then returned.
        return super.onSupportNavigateUp();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // filter runs on every keystroke; returning false from both callbacks leaves the
        // SearchView's own handling in place, and submitting does nothing extra.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.actionSearch);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return false;
            }
        });
        return true;
    }

    /**
     * Keeps the sales whose product name contains the query, ignoring case, by looking up each
     * sale's product_id in tbl_product. For example, the query "ric" keeps a sale whose product is
     * "Rice" and drops one whose product is "Oil". With no matches a toast appears and the adapter
     * keeps showing its previous rows.
     */
    private void filter(String newText) {
        // Creating a new array list to filter our data.
        ArrayList<ModelSales> filteredList = new ArrayList<>();

        // Running a for loop to compare elements.
        for (ModelSales item : arrayList) {
            // Look up the product name of this sale
            DatabaseHelper databaseHelper = new DatabaseHelper(AddOrderActivity.this);
            // A separate helper and connection is opened and closed for each sale, so a list of n
            // sales costs n open, query and close rounds per keystroke.
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            // A sale whose product is gone is matched by an empty name, not the previous one
            product_name = "";
            try (Cursor cursor = db.rawQuery("select * from tbl_product where product_id =?", new String[]{item.getProduct_id()})) {
                cursor.moveToNext();
                int product_nameIndex = cursor.getColumnIndex("product_name");
                // If no product row matches, the cursor is past the end, getString throws and the
                // empty name set above is kept, so that sale then matches only an empty query.
                product_name = cursor.getString(product_nameIndex);

            } catch (Exception e) {
                e.printStackTrace();
            }
            db.close();
            // Checking if the product name contains the search text.
            if (product_name.toLowerCase().contains(newText.toLowerCase())) {
                // If the item is matched we are
                // adding it to filtered list.
                filteredList.add(item);
            }
        }
        // Checking if the filtered list is empty or not
        if (filteredList.isEmpty()) {
            // If filtered list is empty we are displaying
            // a toast message as no data found.
            Toast.makeText(this, R.string.no_data_found, Toast.LENGTH_SHORT).show();
        } else {
            // If the filtered list is not empty we are passing
            // Filtered list to our adapter class.
            adapter.filterList(filteredList);
        }
    }

    //---------------- Sum Methods ----------------//
    private double nbSales(String orderId) {
        // Sums this order's sales_total values and multiplies the sum by 5, so sales of 10 and 20
        // give 150.0. In SQLite a cast to a type named BigDecimal takes numeric affinity, so text
        // totals such as "12.5" are summed as numbers. The LEFT JOIN adds one row per matching
        // tbl_order row, so a sale counts once when its order_id appears once there.
        String READ_DATA_QUERY = "SELECT SUM(CAST(sales_total AS BigDecimal)) as sales_total FROM tbl_sales"
                + " LEFT JOIN tbl_order ON tbl_order.order_id = tbl_sales.order_id"
                + " WHERE tbl_sales.order_id = ?";

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery(READ_DATA_QUERY, new String[]{"" + orderId});
        cursor.moveToFirst();
        double totalCount = cursor.getDouble(cursor.getColumnIndex("sales_total")) * 5;
        cursor.close();
        return totalCount;
    }

    /**
     * Same arithmetic as nbSales, but read from tbl_sales alone, so each sale counts exactly once;
     * callers append " HTG" to the double, as in "150.0 HTG".
     */
    private double sumSales(String orderId) {
        String READ_DATA_QUERY = "SELECT SUM(CAST(sales_total AS BigDecimal)) as sales_total FROM tbl_sales"
                + " WHERE tbl_sales.order_id = ?";

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery(READ_DATA_QUERY, new String[]{"" + orderId});
        cursor.moveToFirst();
        double totalCount = cursor.getDouble(cursor.getColumnIndex("sales_total")) * 5;
        cursor.close();
        return totalCount;
    }

    //---------------- Read table ----------------//
    private void getAllData(String order_id) {
        // Initialize the arrayList
        arrayList = new ArrayList<>();

        // Selects the sales joined to their order header and rebuilds arrayList, the adapter and
        // the recycler's layout manager. Each value is prefixed with "", so a SQL NULL becomes the
        // text "null" rather than a null reference. If any read throws, the catch skips the
        // adapter setup and the recycler keeps what it showed before.
        String READ_DATA_QUERY = "SELECT * FROM tbl_sales"
                + " LEFT JOIN tbl_order ON tbl_order.order_id = tbl_sales.order_id"
                + " WHERE tbl_sales.order_id = ?";

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // try-with-resources closes the cursor even when a column read throws.
        try (Cursor cursor = database.rawQuery(READ_DATA_QUERY, new String[]{"" + order_id})) {
            if (cursor.moveToNext()) {
                do {
                    String tuple_id         = "" + cursor.getString(cursor.getColumnIndex("sales_id"));
                    String sales_order_id   = "" + cursor.getString(cursor.getColumnIndex("order_id"));
                    String product_id       = "" + cursor.getString(cursor.getColumnIndex("product_id"));
                    String item_quantity    = "" + cursor.getString(cursor.getColumnIndex("item_quantity"));
                    String sales_total      = "" + cursor.getString(cursor.getColumnIndex("sales_total"));
                    String operator_email   = "" + cursor.getString(cursor.getColumnIndex("sales_operator"));
                    String created_on       = "" + cursor.getString(cursor.getColumnIndex("sales_created_on"));
                    String last_updated     = "" + cursor.getString(cursor.getColumnIndex("sales_last_updated"));
                    String syncStatus       = "" + cursor.getString(cursor.getColumnIndex("sales_sync_status"));
                    String updateStatus     = "" + cursor.getString(cursor.getColumnIndex("sales_update_status"));

                    ModelSales modelSales = new ModelSales(tuple_id, sales_order_id,
                            product_id, item_quantity, sales_total, operator_email,
                            created_on,last_updated, syncStatus, updateStatus);
                    arrayList.add(modelSales);

                } while (cursor.moveToNext());
            }
            database.close();

            //Setup adapter
            adapter = new ModelSalesHolder(this, arrayList);
            //Set adapter to recyclerview
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            //Recyclerview properties
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same load as getAllData without the join; the total click and onResume use it so the list
     * follows the id typed in the field.
     */
    private void getGUIData(final String order_id) {
        // Initialize the arrayList
        arrayList = new ArrayList<>();

        String READ_DATA_QUERY = "SELECT * FROM tbl_sales"
                + " WHERE tbl_sales.order_id = ?";

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        try (Cursor cursor = database.rawQuery(READ_DATA_QUERY, new String[]{"" + order_id})) {
            if (cursor.moveToNext()) {
                do {
                    String tuple_id         = "" + cursor.getString(cursor.getColumnIndex("sales_id"));
                    String sales_order_id   = "" + cursor.getString(cursor.getColumnIndex("order_id"));
                    String product_id       = "" + cursor.getString(cursor.getColumnIndex("product_id"));
                    String item_quantity    = "" + cursor.getString(cursor.getColumnIndex("item_quantity"));
                    String sales_total      = "" + cursor.getString(cursor.getColumnIndex("sales_total"));
                    String operator_email   = "" + cursor.getString(cursor.getColumnIndex("sales_operator"));
                    String created_on       = "" + cursor.getString(cursor.getColumnIndex("sales_created_on"));
                    String last_updated     = "" + cursor.getString(cursor.getColumnIndex("sales_last_updated"));
                    String syncStatus       = "" + cursor.getString(cursor.getColumnIndex("sales_sync_status"));
                    String updateStatus     = "" + cursor.getString(cursor.getColumnIndex("sales_update_status"));

                    ModelSales modelSales = new ModelSales(tuple_id, sales_order_id,
                            product_id, item_quantity, sales_total, operator_email,
                            created_on,last_updated, syncStatus, updateStatus);
                    arrayList.add(modelSales);

                } while (cursor.moveToNext());
            }
            database.close();

            //Setup adapter
            adapter = new ModelSalesHolder(this, arrayList);
            //Set adapter to recyclerview
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            //Recyclerview properties
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after onCreate and on each return from AddSalesActivity or AddCustomerActivity,
     * reloading the total, the sales list and the customer suggestions for the current order id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Get the entered value from the input field
        String input_txt = OrderIdEt.getText().toString().trim();

        // Show the sales total of this order and refresh its list
        sum_sales.setText(sumSales(input_txt)+ " HTG");
        getGUIData(input_txt);
        retrieveCustomer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //register receiver to listen for connectivity changes
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering here and unregistering in onStop keeps the pair balanced; unregistering a
        // receiver that was never registered throws IllegalArgumentException, so the two calls
        // must move together.
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //unregister receiver
        unregisterReceiver(networkReceiver);
    }
}
