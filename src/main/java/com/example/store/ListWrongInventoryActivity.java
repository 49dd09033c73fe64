/*
 * Shows the signed-in operator's tbl_inventory rows whose product_id has no match in tbl_product,
 * and keeps that table in step with a remote server over HTTP. onCreate first resolves the
 * operator email, from the Firebase profile when a user is signed in and from the local database
 * otherwise, and only then calls getAllData to fill arrayList and a fresh adapter. The cloud
 * button calls AddInventory to pull server rows into the table. Each connectivity value from
 * NetworkStateManager reaches saveCloud, which posts flagged rows and reloads the list as each
 * post is acknowledged. The search box narrows arrayList by store name through filter.
 */
package com.example.store;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.example.store.databinding.ActivityListWrongInventoryBinding;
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

public class ListWrongInventoryActivity extends DrawerBaseActivity {
    public static final String TAG = ListWrongInventoryActivity.class.getSimpleName();
    /**
     * Every method here opens its database through this helper. Some paths close the database it
     * returns, and each later call asks the helper again for a writable one.
     */
    DatabaseHelper databaseHelper;
    RecyclerView mRecyclerView;
    /**
     * getAllData replaces this adapter on every call, and filter hands its matches to whichever
     * instance is current. It stays null until the first load finishes.
     */
    private ModelInventoryHolder adapter;
    /**
     * Holds the full list from the last getAllData run. filter always searches this list, not what
     * the adapter currently shows, so successive queries don't narrow each other.
     */
    private ArrayList<ModelInventory> arrayList = new ArrayList<>();
    /**
     * getAllData matches this email against inv_operator. onCreate sets it once, and the sync
     * callbacks reuse it when they reload the list.
     */
    private String email_signed;
    FloatingActionButton fab;
    private TextView tv_rows;
    private ImageView btnCloud;
    private ProgressBar progressBar;
    ActivityListWrongInventoryBinding activityListWrongInventoryBinding;
    // Network Check
    private final Observer<Boolean> activeNetworkStateObserver = this::saveCloud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityListWrongInventoryBinding = ActivityListWrongInventoryBinding.inflate(getLayoutInflater());
        setContentView(activityListWrongInventoryBinding.getRoot());
        // get the title
        allocateActivityTitle(getResources().getString(R.string.list_of_inventory));
        tv_rows = findViewById(R.id.tv_rows);
        // databasehelper instance
        databaseHelper = new DatabaseHelper(this);
        // BottomNavigationView
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The three counts are read from the local database once here. They are refreshed only
        // when an item is tapped, just before the app leaves for that item's list.
        Menu menu = bottomNavigationView.getMenu();
        MenuItem productsItem = menu.findItem(R.id.products);
        MenuItem salesItem  = menu.findItem(R.id.sales);
        MenuItem invoicesItem = menu.findItem(R.id.orders);
        productsItem.setTitle(getResources().getString(R.string.products) + "[" + databaseHelper.nbProduct() + "]");
        salesItem.setTitle(getResources().getString(R.string.sales) + "[" + databaseHelper.nbSales() + "]");
        invoicesItem.setTitle(getResources().getString(R.string.invoices) + "[" + databaseHelper.nbOrder() + "]");
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each branch rewrites its item's title with a fresh count and then opens the
                // matching list with no transition animation. Returning true marks the item as
                // selected; any other id returns false and leaves the selection as it was.
                switch (item.getItemId()){
                    case R.id.orders:
                        // get the menu item
                        MenuItem invoicesItem =menu.findItem(R.id.orders);
                        // Set the title Dynamically
                        invoicesItem.setTitle(getResources().getString(R.string.invoices) + "[" + databaseHelper.nbOrder() + "]");
                        startActivity(new Intent(getApplicationContext(), ListOrderActivity.class));
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.products:
                        // get the menu item
                        MenuItem productsItem = menu.findItem(R.id.products);
                        // Set the title Dynamically
                        productsItem.setTitle(getResources().getString(R.string.products) + "[" + databaseHelper.nbProduct() + "]");
                        startActivity(new Intent(getApplicationContext(), ListProductActivity.class));
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.sales:
                        // get the menu item
                        MenuItem salesItem =menu.findItem(R.id.sales);
                        // Set the title Dynamically
                        salesItem.setTitle(getResources().getString(R.string.sales) + "[" + databaseHelper.nbSales() + "]");
                        startActivity(new Intent(getApplicationContext(), ListSalesActivity.class));
                        overridePendingTransition(0,0);
                        return  true;
                }
                return false;
            }
        });
        // Network Check
        NetworkStateManager.getInstance().getNetworkConnectivityStatus().observe(this, activeNetworkStateObserver);
        // Get rows
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://store-api.example/store/rowInventory.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Get the Json Data
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array makes getJSONObject(0) throw, and so does a missing rowcount
                    // key. Both cases land in the catch below and leave tv_rows unchanged.
                    JSONObject row = jsonArray.getJSONObject(0);
                    String nbRow = row.getString("rowcount");
                    tv_rows.setText(nbRow);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener(){
            // Error Response listener
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, such as no connection or an error status from the server,
                // shows a question mark in place of the count.
                tv_rows.setText("?");
            }
        }
        );
        // volley request queue
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
        // The queue comes from the application object, so this request and every request built
        // later in this class go through one shared queue.
        queue.add(stringRequest);
        // initialize
        mRecyclerView = findViewById(R.id.recyclerView);
        databaseHelper = new DatabaseHelper(this);
        btnCloud = findViewById(R.id.btnCloud);
        progressBar = findViewById(R.id.progressBar);
        // We can get the current user
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // The list is loaded only after the operator email is known. For a signed-in user that
        // happens inside the asynchronous Firebase callback, so the RecyclerView stays empty until
        // the profile arrives.
        if(firebaseUser != null){ // the user signed
            //get returns user's id
            userID = firebaseUser.getUid();
            // get the reference from Firebase DB
            reference = FirebaseDatabase.getInstance().getReference("Users");
            // Reads Users/<uid> once and does not keep listening, so later profile edits do not
            // reload this list.
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    User userProfile = snapshot.getValue(User.class);
                    // When the profile is missing, email_signed stays null and the list is never
                    // loaded; only the toast reports it.
                    if(userProfile != null){
                        // Read the data from userProfile
                        email_signed = userProfile.email;
                        // load the data
                        getAllData(email_signed);
                    } else {
                        Toast.makeText(ListWrongInventoryActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // A cancelled read, for example one refused by the database rules, also leaves
                    // the list empty with only a toast.
                    Toast.makeText(ListWrongInventoryActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // the user didn't sign
            email_signed = databaseHelper.userEmail();
            // call method
            getAllData(email_signed);
        }
        fab = findViewById(R.id.addFabButton);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ListWrongInventoryActivity.this, AddInventoryActivity.class);
                intent.putExtra("editMode", false);
                startActivity(intent);
            }
        });
        // Download the inventory from the server on click
        btnCloud.setOnClickListener(view -> {
            // Verify the connection
            ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, so that check comes
            // first. Only a connected network starts the download.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if(networkInfo != null && networkInfo.isConnected()){
                // there is an internet connection
                AddInventory();
            } else {
                // there is no connection
                Toast.makeText(ListWrongInventoryActivity.this, R.string.check_your_internet_connection, Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Downloads every inventory row from the server into tbl_inventory, keeping a local row whose
     * change is not yet sent, and then restarts this activity to show the result.
     */
    private void AddInventory() {
        // show progressBar
        progressBar.setVisibility(View.VISIBLE);
        //Request a string response from server
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://store-api.example/store/GetInventory.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Each array element is one server row. getString throws on any missing field,
                    // which stops the loop part way through: rows already written stay in
                    // tbl_inventory, the catch hides the progress bar, and the activity is not
                    // restarted.
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject inventory = jsonArray.getJSONObject(i);

                        // get data from inventory
                        String inventory_id = inventory.getString("inventory_id");
                        String store_id = inventory.getString("store_id");
                        String product_id = inventory.getString("product_id");
                        String product_quantity = inventory.getString("product_quantity");
                        String inv_operator = inventory.getString("inv_operator");
                        String inv_created_on = inventory.getString("inv_created_on");
                        String inv_last_updated = inventory.getString("inv_last_updated");

                        // create db instance
                        SQLiteDatabase database = databaseHelper.getWritableDatabase();
                        // A row whose local change is not yet sent is kept; the next sync sends it.
                        if (DatabaseUtils.longForQuery(database, "SELECT COUNT(*) FROM tbl_inventory WHERE inventory_id = ? AND (inv_sync_status = '1' OR inv_update_status = '1')", new String[]{inventory_id}) > 0) {
                            // continue skips the close call at the end of the loop body. The next
                            // pass asks the helper for a writable database again.
                            continue;
                        }
                        // create contentValues instance
                        ContentValues contentValues = new ContentValues();
                        // fill out the parameters
                        contentValues.put("inventory_id", inventory_id);
                        contentValues.put("store_id", store_id);
                        contentValues.put("product_id", product_id);
                        contentValues.put("product_quantity", product_quantity);
                        contentValues.put("inv_operator", inv_operator);
                        contentValues.put("inv_created_on", inv_created_on);
                        contentValues.put("inv_last_updated", inv_last_updated);
                        // Marking a downloaded row with sync status 0 keeps prepareCloud from
                        // posting it back as a new insert. inv_update_status is not supplied, so
                        // the written row takes whatever default the table defines for that
                        // column.
                        contentValues.put("inv_sync_status", "0");
                        // execute the query
                        database.insertWithOnConflict("tbl_inventory", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                        // close the connection
                        database.close();
                    }
                    progressBar.setVisibility(View.GONE);
                    // Reached only when every element parsed. Starting ListWrongInventoryActivity
                    // again is how the downloaded rows reach the screen, through the load in
                    // onCreate.
                    startActivity(new Intent(ListWrongInventoryActivity.this, ListWrongInventoryActivity.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() { // Error Response callback
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing is written to tbl_inventory on this path; the bar is hidden and a toast
                // is shown.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ListWrongInventoryActivity.this, R.string.waiting_response_from_the_server , Toast.LENGTH_LONG).show();
            }
        });
        // the app's request queue
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
        // add it to the queue
        queue.add(stringRequest);
    }

    // Save Data to Cloud
    private void saveCloud(Boolean isConnected){
        // isConnected is unboxed here, so a null value from the LiveData would throw instead of
        // taking the else branch.
        if(isConnected){
            Toast.makeText(this, R.string.internet_access , Toast.LENGTH_SHORT).show();
            // Inserts are queued before updates, on several threads. The server may
            // receive them in either order.
            prepareCloud();
            prepareUpdate();
        } else {
            Toast.makeText(this, R.string.no_internet , Toast.LENGTH_SHORT).show();
        }
    }
    // prepare to send data on the cloud
    private void prepareCloud() {
        // get data from our table
        String SelectQuery = "SELECT * FROM tbl_inventory";
        // create instance
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Requests built in the loop only join the queue and run later. The cursor is closed when
        // the try block ends, long before any response arrives, so each request carries its own
        // copies of the column values.
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        // cursor
        try(Cursor cursor = sqLiteDatabase.rawQuery(SelectQuery, null)){
            // looping through all records
            while (cursor.moveToNext()){
                // get data
                String id = ""+cursor.getString(cursor.getColumnIndex("inventory_id"));
                String store_id = ""+cursor.getString(cursor.getColumnIndex("store_id"));
                String product_id = ""+cursor.getString(cursor.getColumnIndex("product_id"));
                String product_quantity = ""+cursor.getString(cursor.getColumnIndex("product_quantity"));
                String inv_operator = ""+cursor.getString(cursor.getColumnIndex("inv_operator"));
                String inv_created_on = ""+cursor.getString(cursor.getColumnIndex("inv_created_on"));
                String inv_last_updated = ""+cursor.getString(cursor.getColumnIndex("inv_last_updated"));
                String sync_status = ""+cursor.getString(cursor.getColumnIndex("inv_sync_status"));
                String updated_status = ""+cursor.getString(cursor.getColumnIndex("inv_update_status"));
                // Set to Model
                ModelInventory modelInventory = new ModelInventory(id, store_id, product_id, product_quantity, inv_operator, inv_created_on, inv_last_updated, sync_status, updated_status);
                // Check Value
                String inventory_id = modelInventory.getInventory_id();
                String inv_store_id = modelInventory.getStore_id();
                String inv_product_id = modelInventory.getProduct_id();
                String inv_product_quantity = modelInventory.getProduct_quantity();
                String inv_inv_operator = modelInventory.getInv_operator();
                String inv_inv_created_on = modelInventory.getInv_created_on();
                String inv_inv_last_updated = modelInventory.getInv_last_updated();
                String updatedStatus = modelInventory.getInv_update_status();
                // check
                String syncStatus = modelInventory.getInv_sync_status();
                // Only rows whose sync flag reads "1" are posted, one POST per row. A row whose
                // flag is anything else, such as "0" or "null", sends nothing.
                if(syncStatus.equals(String.valueOf(1))){
                    // Request form
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store-api.example/store/addInventory.php", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Check if the inventory is added
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String msg = jsonObject.getString("message");
                                // A row counts as sent only when the message equals this exact
                                // text. Any other message, or a reply with no message key, leaves
                                // the local flag at "1", so the row is posted again the next time
                                // saveCloud receives true.
                                if(msg.equals("inserted in the server!")){
                                    databaseHelper.updateLocalDatabase3(inventory_id, String.valueOf(0));
                                    Toast.makeText(ListWrongInventoryActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                    // Reloads the list in place once per row that syncs.
                                    getAllData(email_signed);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                        // A failed POST only shows a toast and leaves the local flag untouched, so
                        // the row is retried on the next connected signal.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Error Response listener
                            Toast.makeText(ListWrongInventoryActivity.this, R.string.waiting_response_from_the_server , Toast.LENGTH_LONG).show();
                        }
                    }){
                        // Volley calls getParams when it encodes the form body. The map is
                        // therefore built from the values captured when this request was created,
                        // not from the table at send time.
                        @Nullable
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // create a map
                            Map<String, String> parameters = new HashMap<String, String>();
                            // put PARAMETERS
                            parameters.put("inventory_id", inventory_id);
                            parameters.put("store_id", inv_store_id);
                            parameters.put("product_id", inv_product_id);
                            parameters.put("product_quantity", inv_product_quantity);
                            parameters.put("inv_operator", inv_inv_operator);
                            parameters.put("inv_created_on", inv_inv_created_on);
                            parameters.put("inv_last_updated", inv_inv_last_updated);
                            // return the params
                            return parameters;
                        }
                    };
                    // One request is queued per flagged row, and the queue may run them at the
                    // same time. Acknowledgements and the list reloads they trigger can arrive in
                    // any order.
                    requestQueue.add(stringRequest);
                }
            }
        } catch (Exception e ){
            // Catches only database and cursor errors during the scan. Exceptions inside the
            // response callbacks happen later, on the main thread, and are not caught here.
            e.printStackTrace();
        }
    }

    // prepare to update data on the cloud
    private void prepareUpdate() {
        // get data from our table
        String SelectQuery = "SELECT * FROM tbl_inventory";
        // create instance
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Mirrors prepareCloud but selects rows by inv_update_status and posts them to the update
        // endpoint. A row flagged for both insert and update is sent by both methods in the same
        // pass.
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        // cursor
        try(Cursor cursor = sqLiteDatabase.rawQuery(SelectQuery, null)){
            // looping through all records
            while (cursor.moveToNext()){
                // get data
                String id = ""+cursor.getString(cursor.getColumnIndex("inventory_id"));
                String store_id = ""+cursor.getString(cursor.getColumnIndex("store_id"));
                String product_id = ""+cursor.getString(cursor.getColumnIndex("product_id"));
                String product_quantity = ""+cursor.getString(cursor.getColumnIndex("product_quantity"));
                String inv_operator = ""+cursor.getString(cursor.getColumnIndex("inv_operator"));
                String inv_created_on = ""+cursor.getString(cursor.getColumnIndex("inv_created_on"));
                String inv_last_updated = ""+cursor.getString(cursor.getColumnIndex("inv_last_updated"));
                String sync_status = ""+cursor.getString(cursor.getColumnIndex("inv_sync_status"));
                String updated_status= ""+cursor.getString(cursor.getColumnIndex("inv_update_status"));
                // Set to Model
                ModelInventory modelInventory = new ModelInventory(id, store_id, product_id, product_quantity, inv_operator, inv_created_on, inv_last_updated, sync_status, updated_status);
                // Check Value
                String inventory_id = modelInventory.getInventory_id();
                String inv_store_id = modelInventory.getStore_id();
                String inv_product_id = modelInventory.getProduct_id();
                String inv_product_quantity = modelInventory.getProduct_quantity();
                String inv_inv_operator = modelInventory.getInv_operator();
                String inv_inv_created_on = modelInventory.getInv_created_on();
                String inv_inv_last_updated = modelInventory.getInv_last_updated();
                // check
                String syncStatus = modelInventory.getInv_sync_status();
                String updatedStatus = modelInventory.getInv_update_status();
                // For example, a row with inv_sync_status "0" and inv_update_status "1" is skipped
                // by prepareCloud and sent here.
                if(updatedStatus.equals(String.valueOf(1))){
                    // Request form
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store-api.example/store/updateInventory.php", new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Check if the inventory is updated
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String msg = jsonObject.getString("message");
                                // Success again depends on an exact message. On a match, the id
                                // and "0" go to updateLocalDatabase3U and the list is reloaded in
                                // place, once per acknowledged row.
                                if(msg.equals("updated in the server!")){
                                    databaseHelper.updateLocalDatabase3U(inventory_id, String.valueOf(0));
                                    Toast.makeText(ListWrongInventoryActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                    getAllData(email_signed);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                        // Failures leave the update flag as it was, so the row is sent again the
                        // next time saveCloud receives true.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Error Response listener
                            Toast.makeText(ListWrongInventoryActivity.this, R.string.waiting_response_from_the_server , Toast.LENGTH_LONG).show();
                        }
                    }){
                        // The update carries the same seven fields as the insert request; neither
                        // status flag is part of the body.
                        @Nullable
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // create a map
                            Map<String, String> parameters = new HashMap<String, String>();
                            // put PARAMETERS
                            parameters.put("inventory_id", inventory_id);
                            parameters.put("store_id", inv_store_id);
                            parameters.put("product_id", inv_product_id);
                            parameters.put("product_quantity", inv_product_quantity);
                            parameters.put("inv_operator", inv_inv_operator);
                            parameters.put("inv_created_on", inv_inv_created_on);
                            parameters.put("inv_last_updated", inv_inv_last_updated);
                            // return the params
                            return parameters;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        } catch (Exception e ){
            e.printStackTrace();
        }
    }
    // Search Item
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu
        MenuInflater menuInflater = getMenuInflater();
        // The search item's action view must be the androidx SearchView class, or the cast below
        // throws.
        menuInflater.inflate(R.menu.search_menu, menu);
        // get the action view
        MenuItem menuItem = menu.findItem(R.id.actionSearch);
        // SearchView
        SearchView searchView = (SearchView) menuItem.getActionView();
        // listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting adds nothing because the list is already filtered on every change.
            // Returning false leaves the SearchView to its default handling.
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // filter
                filter(newText);
                // Every text change, including clearing the box, reruns filter against the full
                // arrayList.
                return false;
            }
        });
        // Returning true makes the inflated menu show.
        return true;
    }
    /**
     * Matches on store name only. For each item, the name is looked up in tbl_store by store_id
     * and compared case-insensitively as a substring; for example, the query "mar" matches a store
     * named "Main Market".
     */
    private void filter(String text) {
        // creating a new array list to filter our data.
        ArrayList<ModelInventory> filteredList = new ArrayList<>();
        // running a for loop to compare elements.
        for (ModelInventory item : arrayList) {
            // These rows have no product by construction, so each item's store name, which its row
            // shows, is looked up in tbl_store by store_id.
            SQLiteDatabase sqLiteDatabase = new DatabaseHelper(this).getWritableDatabase();
            String store_name = "";
            // The result of moveToNext is not checked. With no matching store row, getString reads
            // from an unpositioned cursor and throws, the catch swallows the error, and the name
            // stays empty.
            try (Cursor c = sqLiteDatabase.rawQuery("select * from tbl_store where store_id =?", new String[]{item.getStore_id()})) {
                // get the store name
                c.moveToNext();
                int st_name = c.getColumnIndex("store_name");
                store_name = c.getString(st_name);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Each item opens and closes its own database, so the cost grows with the list. When
            // the box is cleared, every item with a non-null store name matches and the full list
            // returns.
            sqLiteDatabase.close();
            // checking if the entered string matched with any item of our recycler view.
            if (store_name != null && store_name.toLowerCase().contains(text.toLowerCase())) {
                // if the item is matched we are
                // adding it to our filtered list.
                filteredList.add(item);
            }
        }
        // When nothing matches, the adapter is not touched. The RecyclerView keeps showing the
        // previous result while the toast appears.
        if (filteredList.isEmpty()) {
            // if no item is added in filtered list we are
            // displaying a toast message as no data found.
            Toast.makeText(this, R.string.no_data_found, Toast.LENGTH_SHORT).show();
        } else {
            // at last we are passing that filtered
            // list to our adapter class.
            adapter.filterList(filteredList);
        }
    }
    /**
     * Rebuilds arrayList and a new adapter from tbl_inventory. It runs once the operator email
     * resolves in onCreate and again after each acknowledged sync, each time replacing what the
     * RecyclerView shows, including any active filter.
     */
    private void getAllData(String email_signed) {
        // create a new list
        arrayList = new ArrayList<>();
        // database instance
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Under SQL NOT IN rules, a NULL product_id anywhere in tbl_product makes the test unknown
        // for every row, so nothing is returned. A null email becomes the text "null" through
        // String.valueOf and matches only rows whose operator holds that text.
        try(Cursor cursor = sqLiteDatabase.rawQuery(" SELECT * FROM `tbl_inventory` WHERE product_id NOT IN (\n" +
                "    SELECT product_id\n" +
                "    FROM tbl_product\n" +
                ")   AND inv_operator = ?", new String[]{String.valueOf(email_signed)})){
            // looping throw all records and add them to list
            while (cursor.moveToNext()){
                // get data
                String id = ""+cursor.getString(cursor.getColumnIndex("inventory_id"));
                String store_id = ""+cursor.getString(cursor.getColumnIndex("store_id"));
                String product_id = ""+cursor.getString(cursor.getColumnIndex("product_id"));
                String product_quantity = ""+cursor.getString(cursor.getColumnIndex("product_quantity"));
                String inv_operator = ""+cursor.getString(cursor.getColumnIndex("inv_operator"));
                String inv_created_on = ""+cursor.getString(cursor.getColumnIndex("inv_created_on"));
                String inv_last_updated = ""+cursor.getString(cursor.getColumnIndex("inv_last_updated"));
                String sync_status = ""+cursor.getString(cursor.getColumnIndex("inv_sync_status"));
                String updated_status = ""+cursor.getString(cursor.getColumnIndex("inv_update_status"));
                // Set to Model
                ModelInventory modelInventory = new ModelInventory(id, store_id, product_id, product_quantity, inv_operator, inv_created_on, inv_last_updated, sync_status, updated_status);
                // add to list
                arrayList.add(modelInventory);
            }
            // close the db connection
            sqLiteDatabase.close();
            // set to adapter via ModelInventoryHolder
            adapter = new ModelInventoryHolder(ListWrongInventoryActivity.this, arrayList);
            // A fresh adapter and layout manager replace the old ones on every call, so filter
            // always works through the adapter set last.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // recycler properties
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // Set the adapter to recycler view
            mRecyclerView.setAdapter(adapter);
        } catch (Exception e){
            // A failure partway through the reads leaves arrayList partly filled while the
            // previous adapter stays on screen.
            e.printStackTrace();
        }
    }

}
