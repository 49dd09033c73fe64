/*
 * Shows the signed-in operator's stores from the local SQLite table tbl_store and keeps that table
 * in step with a remote store service over HTTP. onCreate sets up the screen: tab counts, a server
 * row count, and the operator email. The email comes from the Firebase profile, or from the local
 * helper when there is no Firebase user, and is then handed to getAllData, which fills arrayList
 * and builds the adapter that filter later narrows. A connectivity LiveData drives saveCloud,
 * which posts rows whose store_sync_status or store_update_status is 1 and clears the flag on the
 * server's success message. The cloud button runs AddStore, which pulls the server's rows into the
 * table and then opens the screen again.
 */
package com.example.store;

import android.annotation.SuppressLint;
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
import com.example.store.databinding.ActivityListStoreBinding;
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

public class ListStoreActivity extends DrawerBaseActivity {

    public static final String TAG = ListStoreActivity.class.getSimpleName();
    /**
     * Inflated in onCreate, and its root becomes the content view; the views themselves are still
     * looked up with findViewById.
     */
    ActivityListStoreBinding activityListStoreBinding;
    RecyclerView mRecyclerView;
    FloatingActionButton fab;
    /**
     * All database reads and writes on this screen go through this helper, including the tab
     * counts and the fallback operator email.
     */
    DatabaseHelper databaseHelper;
    private ImageView btnCloud;

    private ProgressBar progressBar;

    /**
     * Rebuilt by every getAllData call; filter hands narrowed lists to whichever instance is
     * current.
     */
    private ModelStoreHolder adapter;
    /**
     * Source list for the search filter. getAllData assigns a fresh list on each load, so filter
     * always searches the rows from the most recent load.
     */
    private ArrayList<ModelStore> arrayList = new ArrayList<>();

    /**
     * Operator email whose stores are listed, and reused when a sync success reloads the list. It
     * stays null until the Firebase profile read returns, and a reload in that window queries for
     * the text "null".
     */
    private String email_signed;
    /**
     * Shows the server's row count, or "?" when that request fails.
     */
    private TextView tv_rows;


    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflating before setContentView gives the root view that is installed;
        // allocateActivityTitle receives the localized list title.
        activityListStoreBinding = ActivityListStoreBinding.inflate(getLayoutInflater());
        setContentView(activityListStoreBinding.getRoot());
        allocateActivityTitle(getResources().getString(R.string.list_of_warehouses));

        tv_rows = findViewById(R.id.tv_rows);

        // Initialize Database Helper
        databaseHelper = new DatabaseHelper(this);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        Menu menu = bottomNavigationView.getMenu();
        MenuItem menuItemProduct = menu.findItem(R.id.products);
        MenuItem menuItemSale = menu.findItem(R.id.sales);
        MenuItem menuItemOrder = menu.findItem(R.id.orders);


        // Each tab title carries a count from the helper, e.g. 12 product rows show as the
        // localized label followed by [12].
        menuItemProduct.setTitle(getResources().getString(R.string.products) +"["+databaseHelper.nbProduct()+"]");
        menuItemSale.setTitle(getResources().getString(R.string.sales) + "["+databaseHelper.nbSales()+"]");
        menuItemOrder.setTitle(getResources().getString(R.string.invoices) + "["+databaseHelper.nbOrder()+"]");

        // Returns true for the three known tabs so they show as selected, and false for any other
        // item.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId())
                {
                    case R.id.orders:
                        // The count is read again just before leaving, so rows added since
                        // onCreate are included; overridePendingTransition(0,0) switches screens
                        // without an animation.
                        menu.findItem(R.id.orders).setTitle(ListStoreActivity.this.getResources().getString(R.string.invoices) +"["+ databaseHelper.nbOrder()+"]");
                        startActivity(new Intent(getApplicationContext(), ListOrderActivity.class));
                        overridePendingTransition(0,0);
                        return true;

                    case R.id.products:
                        menu.findItem(R.id.products).setTitle(ListStoreActivity.this.getResources().getString(R.string.products) +"["+ databaseHelper.nbProduct()+"]");
                        startActivity(new Intent(getApplicationContext(), ListProductActivity.class));
                        overridePendingTransition(0,0);
                        return true;

                    case R.id.sales:
                        menu.findItem(R.id.sales).setTitle(ListStoreActivity.this.getResources().getString(R.string.sales) +"["+ databaseHelper.nbSales()+"]");
                        startActivity(new Intent(getApplicationContext(), ListSalesActivity.class));
                        overridePendingTransition(0,0);
                        return true;
                }
                // Unknown item ids fall through to false, leaving the selection unchanged.
                return false;
            }
        });

        // Observe network connectivity changes

        NetworkStateManager.getInstance().getNetworkConnectivityStatus().observe(this, activeNetworkStateObserver);


        // Get the row count of the table
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://store-sync.example/store/rowStore.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // The server answers with a JSON array whose first object holds
                            // rowcount as a string, e.g. [{"rowcount":"7"}] puts 7 into tv_rows.
                            // An empty array or a missing key throws JSONException and leaves the
                            // previous text.
                            JSONArray jsonarray = new JSONArray(response);
                            JSONObject row = jsonarray.getJSONObject(0);
                            String rowcount = row.getString("rowcount");
                            tv_rows.setText(rowcount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or HTTP failure marks the count as unknown instead of
                        // leaving it unchanged.
                        tv_rows.setText("?");
                    }
                });
        // The application-wide queue from MyApplication is shared with the download and sync
        // requests below.
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(stringRequest);

        mRecyclerView = findViewById(R.id.recyclerView);
        databaseHelper = new DatabaseHelper(this);
        btnCloud = findViewById(R.id.btnCloud);
        progressBar = findViewById(R.id.progressBar);

        // A Firebase user decides where the operator email comes from. Both branches end in
        // getAllData, but the Firebase branch only calls it after the asynchronous read returns.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if(user != null){
            userID = user.getUid();
            reference = FirebaseDatabase.getInstance().getReference("Users");

            // Reads the user's profile once. The list stays empty until onDataChange runs, and a
            // missing profile leaves it empty with a toast.
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    User userProfile = snapshot.getValue(User.class);

                    if(userProfile != null){
                       email_signed = userProfile.email;
                        getAllData(email_signed);

                    }else{
                        Toast.makeText(ListStoreActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(ListStoreActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Without a Firebase user, the email stored by the local helper is used and the list
            // loads at once, inside onCreate.
            email_signed = databaseHelper.userEmail();
            getAllData(email_signed);
        }

        // Pressing the add button
        fab = findViewById(R.id.addFabButton);
        // Opens AddStoreActivity in add mode.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Open AddStoreActivity to add a store
                Intent intent = new Intent(ListStoreActivity.this, AddStoreActivity.class);
                intent.putExtra("editMode", false); // true = edit mode, false = add mode
                startActivity(intent);
            }
        });

        btnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity at the moment of the tap rather than relying on the LiveData
                // value. Without an active connected network it only shows a toast.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected()){
                    AddStore();
                }
                else {
                    Toast.makeText(ListStoreActivity.this, R.string.check_your_internet_connection, Toast.LENGTH_LONG).show();
                }


            }
        });

    }

    /**
     * As a field initializer this exists before onCreate registers it with this activity as
     * lifecycle owner. LiveData also delivers its current value when the activity becomes active,
     * so an already connected state triggers a sync at start.
     */
    private final Observer<Boolean> activeNetworkStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isConnected) {

            saveCloud(isConnected);
        }
    };

    /**
     * Downloads all stores from the server and writes each one into tbl_store, except over a local
     * row with unsent changes, then reopens this screen to show them.
     */
    private void AddStore() {

        // The spinner stays until the response arrives, the body fails to parse, or the request
        // errors; each of those paths hides it.
        progressBar.setVisibility(View.VISIBLE);
        String url = "https://store-sync.example/store/GetStore.php";
        StringRequest stringRequest =new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // Expects an array of store objects, each with seven string fields. A
                            // missing field throws and stops the loop, so rows written before it
                            // stay and later rows are skipped.
                            JSONArray jsonarray = new JSONArray(response);
                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                String store_id = jsonobject.getString("store_id");
                                String store_name = jsonobject.getString("store_name");
                                String store_latitude = jsonobject.getString("store_latitude");
                                String store_longitude = jsonobject.getString("store_longitude");
                                String store_operator = jsonobject.getString("store_operator");
                                String store_created_on = jsonobject.getString("store_created_on");
                                String store_last_updated = jsonobject.getString("store_last_updated");

                                // A writable database is opened and closed for every row, so each
                                // row is written separately with no surrounding transaction.
                                SQLiteDatabase database = databaseHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();

                                values.put("store_id", store_id);
                                values.put("store_name", store_name);
                                values.put("store_latitude", store_latitude);
                                values.put("store_longitude", store_longitude);
                                values.put("store_operator", store_operator);
                                values.put("store_created_on", store_created_on);
                                values.put("store_last_updated", store_last_updated);
                                // Downloaded rows are marked 0 because they already exist on the
                                // server.
                                values.put("store_sync_status", String.valueOf(0));
                                // A row that clashes on a unique or primary key is replaced rather
                                // than duplicated. SQLite's REPLACE removes the old row first, so
                                // store_update_status, which is not set here, takes the column
                                // default. A local row whose add or edit is not yet sent is kept
                                // instead, so the next sync sends it.
                                if (DatabaseUtils.queryNumEntries(database, "tbl_store", "store_id = ? AND (store_sync_status = ? OR store_update_status = ?)",
                                        new String[]{store_id, "1", "1"}) == 0) {
                                    // For example, server row 5 over a local row 5 with both flags
                                    // 0 counts 0 matches and is replaced. If the local row has
                                    // update status 1, the count is 1 and the local edit is kept
                                    // for the next upload.
                                    database.insertWithOnConflict("tbl_store", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                }
                                database.close();

                            }
                            progressBar.setVisibility(View.GONE);
                            // Starts a new instance of this screen, which runs onCreate again and
                            // so reloads the list and the counts; the current instance is not
                            // finished here.
                            startActivity(new Intent(ListStoreActivity.this, ListStoreActivity.class));


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed body only hides the spinner, and rows already written
                            // before the bad entry remain.
                            progressBar.setVisibility(View.GONE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressBar.setVisibility(View.GONE);
                        // A download failure changes nothing locally; the user can tap the cloud
                        // button again.
                        Toast.makeText(ListStoreActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();

                    }
                });

        // Download the stores from the server into the local database
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        // Only queues the request; all the table writes happen later, in the response listener.
        requestQueue.add(stringRequest);

    }

    @SuppressLint("Range")
    private void saveCloud(Boolean isConnected) {
        // Each change to connected runs both upload passes. Going offline only shows a toast, but
        // the flags stay in tbl_store, so rows changed offline are sent on the next connected
        // value.
        if (isConnected) {

            Toast.makeText(this, R.string.internet_access, Toast.LENGTH_SHORT).show();

            // sending method
            prepareCloud();

            //updating method
            prepareUpdate();

        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scans every local store and posts each one still flagged for adding to the server, one
     * request per row, all on one queue.
     */
    private void prepareCloud() {
        // Reads every row, not only flagged ones; the rows to send are chosen in Java below.
        String selectQuery = "SELECT * FROM tbl_store";
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();

        // Try-with-resources closes the cursor. Each queued request captures its row's values in
        // effectively final locals, so it still has them after the cursor is closed.
        try(Cursor cursor = database.rawQuery(selectQuery, null)){

            // Looping through all rows and sending the unsynced ones
            if (cursor.moveToNext()) {
                do {
                    // Prefixing "" turns a NULL column into the text "null", so the equals checks
                    // below never see null; a NULL store_sync_status becomes "null" and that row
                    // is not sent.
                    String store_id = "" + cursor.getString(cursor.getColumnIndex("store_id"));
                    String store_name = "" + cursor.getString(cursor.getColumnIndex("store_name"));
                    String store_latitude = "" + cursor.getString(cursor.getColumnIndex("store_latitude"));
                    String store_longitude = "" + cursor.getString(cursor.getColumnIndex("store_longitude"));
                    String store_operator = "" + cursor.getString(cursor.getColumnIndex("store_operator"));
                    String store_created_on = "" + cursor.getString(cursor.getColumnIndex("store_created_on"));
                    String store_last_updated = "" + cursor.getString(cursor.getColumnIndex("store_last_updated"));

                    String store_sync_status = "" + cursor.getString(cursor.getColumnIndex("store_sync_status"));
                    String store_update_status = "" + cursor.getString(cursor.getColumnIndex("store_update_status"));

                    ModelStore modelStore = new ModelStore(store_id, store_name, store_latitude, store_longitude, store_operator, store_created_on, store_last_updated, store_sync_status, store_update_status);

                    String store_id_send         = modelStore.getStore_id();
                    String store_name_send        = modelStore.getStore_name();
                    String store_latitude_send   = modelStore.getStore_latitude();
                    String store_longitude_send      = modelStore.getStore_longitude();
                    String store_operator_send       = modelStore.getStore_operator();
                    String store_created_on_send  = modelStore.getStore_created_on();
                    String store_last_updated_send  = modelStore.getStore_last_updated();


                    String sync_status = modelStore.getStore_sync_status();
                    modelStore.getStore_update_status();

                    // Only rows whose sync flag is 1 are posted, one POST per row. Three such rows
                    // give three independent requests, each with its own success handling.
                    if (sync_status.equals(String.valueOf(1))){

                        String url = "https://store-sync.example/store/addStore.php";

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {

                                            // The reply must be a JSON object with a message
                                            // field. Only the exact text "inserted in the server!"
                                            // counts as success; any other message leaves the flag
                                            // at 1, so the row is sent again on the next pass.
                                            JSONObject jsonObject = new JSONObject(response);
                                            String message = jsonObject.getString("message");

                                            // if response is successful from the server. We have to update the sync status in our SQLite database
                                            if (message.equals("inserted in the server!")){

                                                // Hands this id and 0 to updateLocalDatabase1, then
                                                // reloads the list for email_signed. With several
                                                // rows, each success triggers its own reload.
                                                databaseHelper.updateLocalDatabase1(store_id_send, String.valueOf(0));
                                                Toast.makeText(ListStoreActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();

                                                getAllData(email_signed);

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                        // A failed request changes nothing locally, so the row
                                        // keeps its flag and is tried again on the next
                                        // connectivity change.
                                        Toast.makeText(ListStoreActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();

                                    }
                                })
                        {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();

                                params.put("store_id"          , store_id_send);
                                params.put("store_name"         , store_name_send);
                                params.put("store_latitude"    , store_latitude_send);
                                params.put("store_longitude"       , store_longitude_send);
                                params.put("store_operator"        , store_operator_send);
                                params.put("store_created_on"    , store_created_on_send);
                                params.put("store_last_updated"    , store_last_updated_send);

                                return params;
                            }
                        };

                        // Every flagged row's request goes onto the same shared queue during this
                        // one scan.
                        requestQueue.add(stringRequest);

                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any error while reading is printed and ends the scan, for example a missing column
            // where getColumnIndex returns -1. Requests queued before the error are still sent.
            e.printStackTrace();
        }
    }

    /**
     * Works like prepareCloud, but for edited rows. It posts every row whose store_update_status
     * is 1 to the update endpoint and clears that flag when the server reports success.
     */
    private void prepareUpdate() {
        String selectQuery = "SELECT * FROM tbl_store";
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();

        try(Cursor cursor = database.rawQuery(selectQuery, null)){

            // Looping through all rows and sending the updated ones
            if (cursor.moveToNext()) {
                do {
                    String store_id = "" + cursor.getString(cursor.getColumnIndex("store_id"));
                    String store_name = "" + cursor.getString(cursor.getColumnIndex("store_name"));
                    String store_latitude = "" + cursor.getString(cursor.getColumnIndex("store_latitude"));
                    String store_longitude = "" + cursor.getString(cursor.getColumnIndex("store_longitude"));
                    String store_operator = "" + cursor.getString(cursor.getColumnIndex("store_operator"));
                    String store_created_on = "" + cursor.getString(cursor.getColumnIndex("store_created_on"));
                    String store_last_updated = "" + cursor.getString(cursor.getColumnIndex("store_last_updated"));

                    String store_sync_status = "" + cursor.getString(cursor.getColumnIndex("store_sync_status"));
                    String store_update_status = "" + cursor.getString(cursor.getColumnIndex("store_update_status"));

                    ModelStore modelStore = new ModelStore(store_id, store_name, store_latitude, store_longitude, store_operator, store_created_on, store_last_updated, store_sync_status, store_update_status);

                    String store_id_send         = modelStore.getStore_id();
                    String store_name_send        = modelStore.getStore_name();
                    String store_latitude_send   = modelStore.getStore_latitude();
                    String store_longitude_send      = modelStore.getStore_longitude();
                    String store_operator_send       = modelStore.getStore_operator();
                    String store_created_on_send = modelStore.getStore_created_on();
                    String store_last_updated_send  = modelStore.getStore_last_updated();


                    modelStore.getStore_sync_status();
                    String update_status = modelStore.getStore_update_status();

                    // A row with both flags at 1 is posted both by prepareCloud and by this pass
                    // within the same saveCloud call.
                    if (update_status.equals(String.valueOf(1))){

                        String url = "https://store-sync.example/store/updateStore.php";

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {

                                            JSONObject jsonObject = new JSONObject(response);
                                            // Only the exact message "updated in the server!"
                                            // counts as success; anything else keeps the flag at 1
                                            // for the next pass.
                                            String message = jsonObject.getString("message");

                                            // if response is successful from the server. We have to update the sync status in our SQLite database
                                            if (message.equals("updated in the server!")){

                                                // Hands this id and 0 to updateLocalDatabase1U, the
                                                // update counterpart of the helper call in
                                                // prepareCloud, then reloads the list.
                                                databaseHelper.updateLocalDatabase1U(store_id_send, String.valueOf(0));
                                                Toast.makeText(ListStoreActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();

                                                getAllData(email_signed);

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                        // The edit stays flagged locally and is sent again on the
                                        // next connectivity change.
                                        Toast.makeText(ListStoreActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();

                                    }
                                })
                        {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();

                                params.put("store_id"          , store_id_send);
                                params.put("store_name"         , store_name_send);
                                params.put("store_latitude"    , store_latitude_send);
                                params.put("store_longitude"       , store_longitude_send);
                                params.put("store_operator"        , store_operator_send);
                                params.put("store_created_on"     , store_created_on_send);
                                params.put("store_last_updated"    , store_last_updated_send);

                                return params;
                            }
                        };

                        requestQueue.add(stringRequest);

                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Read errors end the scan; requests queued before the error are still sent.
            e.printStackTrace();
        }
    }


    //inflate the menu and configure the search view
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.actionSearch);

        // The action view must be the androidx SearchView that is imported here, or the cast
        // throws.
        SearchView searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filters on every keystroke. Clearing the field passes an empty string, which
                // every name contains, so the full list comes back.
                filter(newText);
                return false;
            }
        });
        // Returning true makes the inflated menu visible.
        return true;

    }

    /**
     * Case-insensitive substring match on store names from arrayList. For example, the query "dep"
     * matches "Main Depot" because "main depot" contains "dep".
     */
    private void filter(String text){

        ArrayList<ModelStore> filterList = new ArrayList<>();
        // arrayList is empty until getAllData has filled it and set the adapter.
        for (ModelStore item: arrayList){

            String storeName = item.getStore_name().toLowerCase();
            if (storeName.contains(text.toLowerCase())){

                filterList.add(item);
            }
        }
        // No match shows a toast and leaves the adapter on its previous list, so the last
        // non-empty result stays on screen.
        if (filterList.isEmpty()) {

            Toast.makeText(ListStoreActivity.this, R.string.no_data_found, Toast.LENGTH_SHORT).show();
        }
        else {
            // Hands the narrowed list to the adapter. arrayList itself stays whole, so a shorter
            // query can widen the result again.
            adapter.filterList(filterList);
        }
    }


    /**
     * Rebuilds the list for one operator from tbl_store and attaches a new adapter. It runs once
     * the email is known in onCreate and again after each upload success, always with the email
     * field.
     */
    private void getAllData(String email_signed) {
        // A new list each call means filter never mixes rows from an older load.
        arrayList = new ArrayList<>();
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        // String.valueOf on a null email gives the text "null", so the query then matches only
        // rows whose operator is stored as that text.
        try(Cursor cursor = database.rawQuery("SELECT * FROM tbl_store where store_operator = ?", new String[]{String.valueOf(email_signed)})){
            // Looping through all rows and adding to list
            if (cursor.moveToNext()) {
                do {
                    String store_id = "" + cursor.getString(cursor.getColumnIndex("store_id"));
                    String store_name = "" + cursor.getString(cursor.getColumnIndex("store_name"));
                    String store_latitude = "" + cursor.getString(cursor.getColumnIndex("store_latitude"));
                    String store_longitude = "" + cursor.getString(cursor.getColumnIndex("store_longitude"));
                    String store_operator = "" + cursor.getString(cursor.getColumnIndex("store_operator"));
                    String store_created_on = "" + cursor.getString(cursor.getColumnIndex("store_created_on"));
                    String store_last_updated = "" + cursor.getString(cursor.getColumnIndex("store_last_updated"));
                    String store_sync_status = "" + cursor.getString(cursor.getColumnIndex("store_sync_status"));
                    String store_update_status = "" + cursor.getString(cursor.getColumnIndex("store_update_status"));

                    ModelStore modelStore = new ModelStore(store_id, store_name, store_latitude, store_longitude, store_operator, store_created_on, store_last_updated, store_sync_status, store_update_status);

                    arrayList.add(modelStore);

                } while (cursor.moveToNext());
            }
            // The rows are already copied into ModelStore objects, so the database can be closed
            // before the adapter is built.
            database.close();

            // Setup adapter
            adapter = new ModelStoreHolder(this, arrayList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // Fixed size tells RecyclerView that item changes do not change its own size, so it
            // can skip a full layout pass.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);
        }
        catch (Exception e){
            // A failed query leaves arrayList empty or partly filled, and the previous adapter, if
            // any, stays attached.
            e.printStackTrace();
        }
    }

}
