/*
 * Lists the customers whose operator matches the signed-in email, read from the local tbl_customer
 * table, and keeps that table in step with a remote HTTP API through Volley requests on the queue
 * held by MyApplication. onCreate sets up the bottom navigation with local counts and asks the
 * server for its customer row count. It then resolves the email, from the Firebase Users record
 * when signed in or from the local helper otherwise, and fills the list through getAllData.
 * Whenever the network observer reports a connection, prepareCloud and prepareUpdate POST each row
 * flagged 1 in cus_sync_status or cus_update_status, clear the flag on the server's exact success
 * message and rebuild the list. The cloud button downloads all server customers into the table
 * through AddCustomer and restarts the screen, while the search box narrows the current list by
 * name.
 */
package com.example.store;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.store.databinding.ActivityListCustomerBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DrawerBaseActivity, which supplies allocateActivityTitle as well as the userID and
 * reference members that onCreate assigns; neither member is declared in this class.
 */
public class ListCustomerActivity extends DrawerBaseActivity {

    public static final String TAG = ListCustomerActivity.class.getSimpleName();

    ActivityListCustomerBinding activityListCustomerBinding;

    /**
     * Holds the customers last loaded by getAllData and is the unfiltered source that filter
     * searches; each load replaces it with a new list instead of clearing it.
     */
    private ArrayList<ModelCustomer> arrayList = new ArrayList<>();

    /**
     * A new adapter is built on each getAllData call, and it stays null until the first load
     * finishes, which in the signed-in case waits for the Firebase profile read.
     */
    private ModelCustomerHolder adapter;

    RecyclerView mRecyclerView;

    FloatingActionButton fab;

    /**
     * Serves every local access here: the navigation counts, the fallback operator email, and all
     * reads and writes of tbl_customer.
     */
    DatabaseHelper databaseHelper;

    private ImageView btnCloud;

    private ProgressBar progressBar;

    /**
     * Used as the cus_operator filter for the list and stays null until the profile read or the
     * local lookup in onCreate sets it.
     */
    private String email_signed;

    /**
     * Shows the customer row count reported by the server, or ? when that request fails.
     */
    private TextView tv_rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding's root becomes the content view, so the findViewById calls below look up
        // views inside that inflated layout.
        activityListCustomerBinding = ActivityListCustomerBinding.inflate(getLayoutInflater());
        setContentView(activityListCustomerBinding.getRoot());

        allocateActivityTitle(getResources().getString(R.string.list_of_customers));

        tv_rows = findViewById(R.id.tv_rows);

        //START - bottomNavigationView
        databaseHelper = new DatabaseHelper(this);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        Menu menu = bottomNavigationView.getMenu();
        MenuItem productsItem = menu.findItem(R.id.products);
        MenuItem salesItem = menu.findItem(R.id.sales);
        MenuItem invoicesItem = menu.findItem(R.id.orders);

        // The bracketed numbers come from local tables: with 3 products the item reads as the
        // products string followed by [3]. They are read once here and again only when that item
        // is tapped.
        productsItem.setTitle(getResources().getString(R.string.products)+"["+databaseHelper.nbProduct()+"]");
        salesItem.setTitle(getResources().getString(R.string.sales)+"["+databaseHelper.nbSales()+"]");
        invoicesItem.setTitle(getResources().getString(R.string.invoices)+"["+databaseHelper.nbOrder()+"]");

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each case refreshes its own count just before leaving, opens the target screen
                // with no transition animation and returns true so the item shows as selected. Any
                // other item returns false and stays unselected.
                switch (item.getItemId()) {
                    case R.id.orders:
                        menu.findItem(R.id.orders).setTitle(getResources().getString(R.string.invoices)+"["+databaseHelper.nbOrder()+"]");
                        startActivity(new Intent(getApplicationContext(), ListOrderActivity.class));
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.products:
                        menu.findItem(R.id.products).setTitle(getResources().getString(R.string.products)+"["+databaseHelper.nbProduct()+"]");
                        startActivity(new Intent(getApplicationContext(), ListProductActivity.class));
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.sales:
                        menu.findItem(R.id.sales).setTitle(getResources().getString(R.string.sales)+"["+databaseHelper.nbSales()+"]");
                        startActivity(new Intent(getApplicationContext(), ListSalesActivity.class));
                        overridePendingTransition(0,0);
                        return true;
                }
                return false;
            }
        });
        //END - bottomNavigationView

        //START - NETWORK SECTION
        NetworkStateManager.getInstance().getNetworkConnectivityStatus().observe(this, activeNetworkStateObserver);
        //END - NETWORK SECTION

        //START - DB CLOUD
        String url = "https://store-api.example/store/rowCustomer.php";
        // Expects a JSON array whose first object carries rowcount. An empty array or a missing
        // key throws JSONException, which is only logged and leaves tv_rows unchanged, while a
        // network or HTTP failure sets ?.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String rowcount = jsonObject.getString("rowcount");

                            tv_rows.setText(rowcount);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tv_rows.setText("?");
            }
        });

        // This is the same shared queue that AddCustomer and both push passes add their requests
        // to.
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
        queue.add(stringRequest);

        //END - DB CLOUD

        //START -RecyclerView
        mRecyclerView = findViewById(R.id.recyclerView);
        databaseHelper = new DatabaseHelper(this);
        //END -RecyclerView

        //START - inttilization section
        btnCloud = findViewById(R.id.btnCloud);
        progressBar = findViewById(R.id.progressBar);
        //END - inttilization section

        //START - get data section
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // When signed in, the email comes from the Users/<uid> record, read once; when signed out,
        // it comes from the local helper. Either way getAllData runs only after the email is
        // known, so in the signed-in case the list fills asynchronously.
        if (firebaseUser != null) {
            userID = firebaseUser.getUid();

            reference = FirebaseDatabase.getInstance().getReference("Users");

            // A single-value listener delivers one snapshot and then detaches, so later changes to
            // the profile do not reload the list.
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    User userProfile = snapshot.getValue(User.class);

                    // A missing record gives a null profile, which leaves email_signed unset and
                    // the list empty, with only a toast shown.
                    if (userProfile != null){
                        email_signed = userProfile.email;
                        getAllData(email_signed);
                    }else {
                        Toast.makeText(ListCustomerActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(ListCustomerActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            email_signed = databaseHelper.userEmail();
            getAllData(email_signed);
        }
        //END - get data section

        //START - FAB BUTTON SECTION
        fab = findViewById(R.id.addFabButton);
        // Opens the add screen with editMode false. This list does not refresh on return by
        // itself; it is rebuilt only when the activity is created again or a sync response
        // arrives.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListCustomerActivity.this, AddCustomerActivity.class);
                intent.putExtra("editMode", false);
                startActivity(intent);
            }
        });
        //END - FAB BUTTON SECTION

        //START - DATA SYNC BUTTON SECTION
        btnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the active network at tap time, independently of the observer, so a
                // download is attempted only when some network reports itself connected.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                if (networkInfo !=null && networkInfo.isConnected()){
                    AddCustomer();
                }else {
                    Toast.makeText(ListCustomerActivity.this, R.string.check_your_internet_connection, Toast.LENGTH_LONG).show();
                }


            }
        });
        //END - DATA SYNC BUTTON SECTION
    }

    /**
     * Downloads every customer from the server into tbl_customer, without filtering by operator
     * and keeping a local row with unsent changes, then reloads this screen.
     */
    private void AddCustomer() {
        progressBar.setVisibility(View.VISIBLE);

        String url = "https://store-api.example/store/GetCustomer.php";
        // A GET that returns a JSON array with one object per customer. Every listed key must be
        // present, or getString throws and the loop stops at that object, with the earlier rows
        // already written.
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String customer_id = jsonObject.getString("customer_id");
                                String full_name = jsonObject.getString("full_name");
                                String cus_score = jsonObject.getString("cus_score");
                                String cus_operator = jsonObject.getString("cus_operator");
                                String cus_created_on = jsonObject.getString("cus_created_on");
                                String cus_last_updated = jsonObject.getString("cus_last_updated");


                                SQLiteDatabase database = databaseHelper.getWritableDatabase();

                                ContentValues values = new ContentValues();

                                values.put("customer_id", customer_id);
                                values.put("full_name", full_name);
                                values.put("cus_score", cus_score);
                                values.put("cus_operator", cus_operator);
                                values.put("cus_created_on", cus_created_on);
                                values.put("cus_last_updated", cus_last_updated);
                                // Downloaded rows already exist remotely, so they are stored as
                                // sent with cus_sync_status 0. cus_update_status is not put, so an
                                // inserted or replaced row takes the table's default for that
                                // column.
                                values.put("cus_sync_status", String.valueOf(0));

                                // CONFLICT_REPLACE makes a server row overwrite a local row with
                                // the same key, so a repeated download does not duplicate
                                // customers. A local row whose add or edit is not yet sent is
                                // kept instead, so the next sync sends it.
                                if (DatabaseUtils.queryNumEntries(database, "tbl_customer", "customer_id = ? AND (cus_sync_status = ? OR cus_update_status = ?)",
                                        new String[]{customer_id, "1", "1"}) == 0) {
                                    database.insertWithOnConflict("tbl_customer", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                }
                                database.close();
                            }
                            // This is reached only after every row is written. A network error or
                            // malformed JSON hides the progress bar in its own branch.
                            progressBar.setVisibility(View.GONE);
                            // Starts a new instance of this screen, whose onCreate fetches the row
                            // count again and rebuilds the list from the updated table. This
                            // activity is not finished, so it stays beneath the new one.
                            startActivity(new Intent(ListCustomerActivity.this, ListCustomerActivity.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure nothing has been written, so the table is exactly
                // as before the tap.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ListCustomerActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
            }
        });

        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
        queue.add(strReq);
    }

    //START - check connection
    private final Observer<Boolean> activeNetworkStateObserver = new Observer<Boolean>() {
        // Field initializers run before onCreate, so this observer exists when onCreate registers
        // it. Each connectivity value it receives goes to saveCloud, and every true value starts a
        // full push of pending inserts and updates.
        @Override
        public void onChanged(Boolean isConnected) {
            saveCloud(isConnected);
        }
    };

    /**
     * Expects a non-null value, since the if unboxes it. On true both push passes run one after
     * the other; they only queue requests, and each response is handled later in its own listener.
     */
    private void saveCloud(Boolean isConnected) {
        if(isConnected) {
            Toast.makeText(this, R.string.internet_access, Toast.LENGTH_SHORT).show();
            prepareCloud();
            prepareUpdate();
        }else{
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
    //END - check connection

    //START - sync_status section
    private void prepareCloud() {

        // Pushes rows flagged as not yet inserted. Each flagged row gets its own POST, all on one
        // request queue.
        String selectQuery = "SELECT * FROM tbl_customer";

        // Scans every row, not only this operator's, so pending rows stored locally for any
        // operator are pushed.
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();


        try (Cursor cursor = database.rawQuery(selectQuery, null)) {
            //looping through all rows and adding to list
            if(cursor.moveToNext()){
                do {
                    //get data
                    String customer_id = ""+cursor.getString(cursor.getColumnIndex("customer_id"));
                    String full_name = ""+cursor.getString(cursor.getColumnIndex("full_name"));
                    String cus_score = ""+cursor.getString(cursor.getColumnIndex("cus_score"));
                    String cus_operator = ""+cursor.getString(cursor.getColumnIndex("cus_operator"));
                    String cus_created_on = ""+cursor.getString(cursor.getColumnIndex("cus_created_on"));
                    String cus_last_updated = ""+cursor.getString(cursor.getColumnIndex("cus_last_updated"));
                    String cus_sync_status = ""+cursor.getString(cursor.getColumnIndex("cus_sync_status"));
                    String cus_update_status = ""+cursor.getString(cursor.getColumnIndex("cus_update_status"));


                    //Set Data ModelCustomer
                    ModelCustomer modelCustomer = new ModelCustomer(customer_id, full_name, cus_score, cus_operator, cus_created_on, cus_last_updated, cus_sync_status, cus_update_status);

                    // These locals are effectively final, which lets the listener and getParams
                    // below capture this row's values even though they run after the cursor has
                    // moved on.
                    String customer_id_ = modelCustomer.getCustomer_id();
                    String full_name_ = modelCustomer.getFull_name();
                    String cus_score_ = modelCustomer.getCus_score();
                    String cus_operator_ = modelCustomer.getCus_operator();
                    String cus_created_on_ = modelCustomer.getCus_created_on();
                    String cus_last_updated_ = modelCustomer.getCus_last_updated();

                    String cus_sync_status_ = modelCustomer.getCus_sync_status();
                    String cus_update_status_ = modelCustomer.getCus_update_status();


                    // Only rows flagged 1 are posted here. A row with both flags set also gets an
                    // update POST from prepareUpdate, and the two requests are queued
                    // independently.
                    if (cus_sync_status_.equals(String.valueOf(1))){
                        //sync_status is 1 not synced, data is not inserted
                        //insert new record

                        //insert single record in the server

                        String url = "https://store-api.example/store/addCustomer.php";

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String message = jsonObject.getString("message");

                                            // Only this exact reply clears the flag. Any other
                                            // reply, a JSON failure or a network error leaves the
                                            // row at 1, so it is posted again on the next
                                            // connection.
                                            if (message.equals("inserted in the server!")){

                                                //mark the record as synced (status 0)
                                                databaseHelper.updateLocalDatabase4(customer_id_, String.valueOf(0));

                                                Toast.makeText(ListCustomerActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                                // The list is rebuilt in place, once per
                                                // acknowledged row.
                                                getAllData(email_signed);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(ListCustomerActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                            }
                        }
                        ){
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();

                                //the same data of table
                                params.put("customer_id",            customer_id_);
                                params.put("full_name",              full_name_);
                                params.put("cus_score",              cus_score_);
                                params.put("cus_operator",           cus_operator_);
                                params.put("cus_created_on",         cus_created_on_);
                                params.put("cus_last_updated",       cus_last_updated_);

                                return params;
                            }
                        };

                        // Queues one request per flagged row: with 3 pending rows, 3 POSTs are
                        // queued and up to 3 list rebuilds follow.
                        requestQueue.add(stringRequest);

                    }

                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            // Any failure while reading, such as a column missing from the cursor, is only logged.
            // Requests already queued for earlier rows still go out.
            e.printStackTrace();
        }
    }
    //END - sync_status section

    //START - updated_status section
    private void prepareUpdate() {

        String selectQuery = "SELECT * FROM tbl_customer";

        // Performs the same full-table scan as prepareCloud, but selects rows by cus_update_status
        // instead.
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();


        try (Cursor cursor = database.rawQuery(selectQuery, null)) {
            //looping through all rows and adding to list
            if(cursor.moveToNext()){
                do {
                    //get data
                    String customer_id = ""+cursor.getString(cursor.getColumnIndex("customer_id"));
                    String full_name = ""+cursor.getString(cursor.getColumnIndex("full_name"));
                    String cus_score = ""+cursor.getString(cursor.getColumnIndex("cus_score"));
                    String cus_operator = ""+cursor.getString(cursor.getColumnIndex("cus_operator"));
                    String cus_created_on = ""+cursor.getString(cursor.getColumnIndex("cus_created_on"));
                    String cus_last_updated = ""+cursor.getString(cursor.getColumnIndex("cus_last_updated"));
                    String cus_sync_status = ""+cursor.getString(cursor.getColumnIndex("cus_sync_status"));
                    String cus_update_status = ""+cursor.getString(cursor.getColumnIndex("cus_update_status"));


                    //Set Data ModelCustomer
                    ModelCustomer modelCustomer = new ModelCustomer(customer_id, full_name, cus_score, cus_operator, cus_created_on, cus_last_updated, cus_sync_status, cus_update_status);

                    String customer_id_ = modelCustomer.getCustomer_id();
                    String full_name_ = modelCustomer.getFull_name();
                    String cus_score_ = modelCustomer.getCus_score();
                    String cus_operator_ = modelCustomer.getCus_operator();
                    String cus_created_on_ = modelCustomer.getCus_created_on();
                    String cus_last_updated_ = modelCustomer.getCus_last_updated();

                    String cus_sync_status_ = modelCustomer.getCus_sync_status();
                    String cus_update_status_ = modelCustomer.getCus_update_status();


                    // Sends the same six fields as the insert pass, but to the update endpoint.
                    if (cus_update_status_.equals(String.valueOf(1))){
                        //update_status is 1, local changes are not on the server yet

                        //update single record in the server

                        String url = "https://store-api.example/store/updateCustomer.php";

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String message = jsonObject.getString("message");

                                            // Only this exact reply clears cus_update_status;
                                            // otherwise the row stays flagged and is sent again on
                                            // the next connection.
                                            if (message.equals("updated in the server!")){

                                                //mark the update as synced (status 0)
                                                databaseHelper.updateLocalDatabase4U(customer_id_, String.valueOf(0));

                                                Toast.makeText(ListCustomerActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                                getAllData(email_signed);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(ListCustomerActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                            }
                        }
                        ){
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();

                                //the same data of table
                                params.put("customer_id",            customer_id_);
                                params.put("full_name",              full_name_);
                                params.put("cus_score",              cus_score_);
                                params.put("cus_operator",           cus_operator_);
                                params.put("cus_created_on",         cus_created_on_);
                                params.put("cus_last_updated",       cus_last_updated_);

                                return params;
                            }
                        };

                        requestQueue.add(stringRequest);
                    }

                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //END - updated_status section

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //inflating menu
        getMenuInflater().inflate(R.menu.search_menu, menu);

        //getting searchview action item
        MenuItem searchitem = menu.findItem(R.id.actionSearch);

        // The action view must be the androidx SearchView; the cast fails if search_menu declares
        // another view type for actionSearch.
        SearchView searchView = (SearchView) searchitem.getActionView();

        //listener searchview
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already runs on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                //filter as you type
                filter(newText);
                return false;
            }
        });


        // Returning true lets the inflated menu be shown.
        return true;

    }

    /**
     * arrayList is empty and adapter null until getAllData has run; an empty list matches nothing,
     * so the adapter is used only once the list has been built.
     */
    private void filter(String newText) {
        //creating a new array list to filter our data
        ArrayList<ModelCustomer> filteredList = new ArrayList<>();

        //running a for loop and compring names
        for (ModelCustomer item : arrayList){

            //checking if the entered string matched with any item of our recycler view
            if (item.getFull_name().toLowerCase().contains(newText.toLowerCase())){

                //if matched adding the filtered list item
                filteredList.add(item);
            }
        }

        // Example: the query jo matches Joanna and Jonas, so the list shows those two. A next
        // query with no match keeps them on screen, since the adapter changes only when something
        // matched. An empty query matches every name and restores the full list.
        if (filteredList.isEmpty()){
            //if no item ios added in filtered list we are displaying a toast meassge
            Toast.makeText(this, R.string.no_data_found, Toast.LENGTH_SHORT).show();
        }else {
            //connect filtered items with recyclerview
            adapter.filterList(filteredList);
        }
    }

    //START - display data section
    private void getAllData(String email_signed) {
        //init listed array
        arrayList = new ArrayList<>();

        String selectQuery = "SELECT * FROM tbl_customer where cus_operator = ?";

        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        // String.valueOf turns a null email into the text null, so a call made before the email is
        // known matches only rows stored with that text.
        try (Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(email_signed)})) {
            //looping through all rows and adding to list
            if(cursor.moveToNext()){
                do {
                    //get data
                    String customer_id = ""+cursor.getString(cursor.getColumnIndex("customer_id"));
                    String full_name = ""+cursor.getString(cursor.getColumnIndex("full_name"));
                    String cus_score = ""+cursor.getString(cursor.getColumnIndex("cus_score"));
                    String cus_operator = ""+cursor.getString(cursor.getColumnIndex("cus_operator"));
                    String cus_created_on = ""+cursor.getString(cursor.getColumnIndex("cus_created_on"));
                    String cus_last_updated = ""+cursor.getString(cursor.getColumnIndex("cus_last_updated"));
                    String cus_sync_status = ""+cursor.getString(cursor.getColumnIndex("cus_sync_status"));
                    String cus_update_status = ""+cursor.getString(cursor.getColumnIndex("cus_update_status"));

                    ModelCustomer modelCustomer = new ModelCustomer(customer_id, full_name, cus_score, cus_operator, cus_created_on, cus_last_updated, cus_sync_status, cus_update_status);

                    //add data as model to lise
                    arrayList.add(modelCustomer);
                }while (cursor.moveToNext());
            }

            //close db connection
            database.close();
            //setup adapter
            adapter = new ModelCustomerHolder(this, arrayList);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);

            // Each call installs a fresh adapter over the new list, so any search filter shown
            // before is replaced by the full list.
            mRecyclerView.setHasFixedSize(true);
            //set layout to recyclerview
            mRecyclerView.setLayoutManager(layoutManager);
            //set adapter
            mRecyclerView.setAdapter(adapter);

        }catch (Exception e){
            // A failure while reading is only logged. arrayList has already been replaced by then,
            // while the previous adapter, if any, stays on screen.
            e.printStackTrace();
        }
    }
    //END - display data section
}
