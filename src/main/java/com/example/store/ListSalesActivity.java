/*
 * Shows the signed-in operator's sales from the local SQLite table tbl_sales in a RecyclerView and
 * keeps that table in step with a remote server through Volley HTTP requests. onCreate first finds
 * the operator email, from the Firebase profile or, with no Firebase user, from the local helper.
 * It then calls getAllData, which loads that operator's rows and builds the adapter that filter
 * later narrows by product name. The cloud button pulls every server sale into the table, skipping
 * rows with unsent local changes, and then restarts the screen. Each connected network event
 * pushes rows flagged '1' in sales_sync_status to the add endpoint and rows flagged '1' in
 * sales_update_status to the update endpoint, clearing a flag only when the server replies with
 * the expected message.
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
import com.example.store.databinding.ActivityListSalesBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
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
 * The userID and reference fields set in onCreate are not declared here, so they are inherited
 * through DrawerBaseActivity, as is allocateActivityTitle.
 */
public class ListSalesActivity extends DrawerBaseActivity {
    public static final String TAG = ListSalesActivity.class.getSimpleName();
    ActivityListSalesBinding activityListSalesBinding;
    RecyclerView mRecyclerView;
    /**
     * Holds the rows from the last getAllData. Each load replaces it with a new list rather than
     * clearing it, and filter reads it as the full, unfiltered set.
     */
    private ArrayList<ModelSales> arrayList = new ArrayList<>();
    DatabaseHelper databaseHelper;
    /**
     * Recreated by each getAllData that finishes its cursor loop. filter calls filterList on it,
     * so it must be set before any non-empty match can be shown.
     */
    private ModelSalesHolder adapter;
    private ProgressBar progressBar;
    /**
     * Operator email used as the sales_operator filter. It is set in onCreate and reused by the
     * sync callbacks when they reload the list.
     */
    private String email_signed;
    private TextView tv_rows;
    /**
     * Scratch value written by filter for each sale in turn. It is reset to empty before each
     * product lookup.
     */
    private String product_name;
    private ImageView btnCloud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding root becomes the content view, so the findViewById calls below search this
        // layout.
        activityListSalesBinding = ActivityListSalesBinding.inflate(getLayoutInflater());
        setContentView(activityListSalesBinding.getRoot());
        allocateActivityTitle(getResources().getString(R.string.list_of_sales));
        //row count from the server
        tv_rows = findViewById(R.id.tv_rows);
        //to manage db
        databaseHelper = new DatabaseHelper(this);

                // Each tab title shows its table count in brackets. For example, when nbSales
                // returns 12 the sales tab reads as the sales string followed by [12]. The counts
                // are read once here and refreshed only when a tab is tapped.
                BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
                Menu menu = bottomNavigationView.getMenu();
                MenuItem products = menu.findItem(R.id.products);
                MenuItem sales = menu.findItem(R.id.sales);
                // The sales tab is selected before the listener is attached, so this selection
                // does not start another activity.
                bottomNavigationView.setSelectedItemId(R.id.sales);
                MenuItem orders = menu.findItem(R.id.orders);
                products.setTitle(getResources().getString(R.string.products) + "[" + databaseHelper.nbProduct() + "]");
                sales.setTitle(getResources().getString(R.string.sales) + "[" + databaseHelper.nbSales() + "]");
                orders.setTitle(getResources().getString(R.string.invoices) + "[" + databaseHelper.nbOrder() + "]");
                bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Each case refreshes the tapped tab's count and opens its list activity
                        // with no transition animation. The sales case starts a fresh copy of this
                        // same screen. Returning true marks the tapped item as selected.
                        switch (item.getItemId()){
                            case R.id.orders:
                                menu.findItem(R.id.orders).setTitle(getResources().getString(R.string.invoices) + "[" + databaseHelper.nbOrder() + "]");
                                startActivity(new Intent(getApplicationContext(), ListOrderActivity.class));
                                overridePendingTransition(0,0);
                                return true;
                            case R.id.products:
                                menu.findItem(R.id.products).setTitle(getResources().getString(R.string.products) + "[" + databaseHelper.nbProduct() + "]");
                                startActivity(new Intent(getApplicationContext(), ListProductActivity.class));
                                overridePendingTransition(0,0);
                                return true;
                            case R.id.sales:
                                menu.findItem(R.id.sales).setTitle(getResources().getString(R.string.sales) + "[" + databaseHelper.nbSales() + "]");
                                startActivity(new Intent(getApplicationContext(), ListSalesActivity.class));
                                overridePendingTransition(0,0);
                                return true;
                        }
                        // An id matching none of the three tabs is left unselected.
                        return false;
                    }
                });

        //observer for network
        NetworkStateManager.getInstance().getNetworkConnectivityStatus().observe(this, activeNetworkStateObserver);
        //fetch the sales row count from the server
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://sales-backend.example/store/rowSales.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // getJSONObject(0) throws on an empty array, and getString throws if the
                        // first object has no rowcount key. Either way the catch only logs, and
                        // tv_rows keeps its earlier text.
                        try {
                            String rowcount;
                            //converting the string to json array object
                            JSONArray array = new JSONArray(response);
                            //getting the row count object from json array
                            JSONObject row = array.getJSONObject(0);
                            rowcount = row.getString("rowcount");
                            tv_rows.setText(rowcount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, such as a timeout or an HTTP error status, shows a
                        // question mark instead of a count.
                        tv_rows.setText("?");
                    }
                });
        //adding the string request to request queue
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        // Volley delivers both listeners on the main thread, so they can update views directly.
        requestQueue.add(stringRequest);
        
        mRecyclerView = findViewById(R.id.recyclerView);
        databaseHelper = new DatabaseHelper(this);
        btnCloud = findViewById(R.id.btnCloud);
        progressBar = findViewById(R.id.progressBar);
        // to retrieve signed user name
        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        // With a Firebase user, the list loads only after the asynchronous profile read returns.
        // Without one, the email comes from the local helper and the list loads at once.
        if (mUser != null){
            //to retrieve the data from the firebase database
            userID = mUser.getUid();
            reference = FirebaseDatabase.getInstance().getReference("Users");
            //to retrieve user profile in the database
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // getValue maps the snapshot onto User and gives null when no data exists at
                    // this user's node.
                    User user = snapshot.getValue(User.class);
                    // If the profile is absent, getAllData is never called, so arrayList stays
                    // empty, adapter unset and the list empty.
                    if(user != null){
                        email_signed = user.email;
                        getAllData(email_signed);
                    }else {
                        Toast.makeText(ListSalesActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // A cancelled read leaves email_signed null and the list never loaded.
                    Toast.makeText(ListSalesActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });
        }else {
            email_signed = databaseHelper.userEmail();
            getAllData(email_signed);
        }

        //click on btnCloud
        btnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked at tap time, separately from the LiveData observer that
                // drives the pushes.
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    AddSales();
                }else {
                    Toast.makeText(ListSalesActivity.this, R.string.check_your_internet_connection, Toast.LENGTH_LONG).show();
                }
            }
        });
    }



    /**
     * Pulls the whole server sales list, for all operators, into tbl_sales and then restarts this
     * screen to show it. The progress bar shown here is hidden on the success, JSON-error and
     * network-error paths. Every stored row is marked synced with sales_sync_status 0.
     */
    private void AddSales() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://sales-backend.example/store/GetSales.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONArray array = new JSONArray(response);
                            //traversing through all the object
                            for (int i = 0; i < array.length(); i++) {
                                //getting sales object from json array
                                JSONObject sale = array.getJSONObject(i);

                                //reading the sales fields
                                String sales_id = sale.getString("sales_id");
                                // getString throws when any key is missing. That ends the loop
                                // through the catch, so rows stored by earlier passes stay in the
                                // table and the screen is not restarted.
                                String order_id = sale.getString("order_id");
                                String product_id = sale.getString("product_id");
                                String item_quantity = sale.getString("item_quantity");
                                String sales_total = sale.getString("sales_total");
                                String sales_operator = sale.getString("sales_operator");
                                String sales_created_on = sale.getString("sales_created_on");
                                String sales_last_updated = sale.getString("sales_last_updated");

                                //to record in localhost sql lite
                                //getting the database instance for writing data
                                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                                // A sale whose local change is not yet sent is kept; the next sync sends it.
                                if (DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM tbl_sales WHERE sales_id = ? AND (sales_sync_status = '1' OR sales_update_status = '1')", new String[]{sales_id}) > 0) {
                                    // A skipped pass returns before db.close, so the open handle
                                    // carries into the next iteration.
                                    continue;
                                }
                                //creating a ContentValues object to insert data
                                ContentValues newValues = new ContentValues();
                                newValues.put("sales_id", sales_id);
                                newValues.put("order_id", order_id);
                                newValues.put("product_id", product_id);
                                newValues.put("item_quantity", item_quantity);
                                newValues.put("sales_total", sales_total);
                                newValues.put("sales_operator", sales_operator);
                                newValues.put("sales_created_on", sales_created_on);
                                newValues.put("sales_last_updated", sales_last_updated);
                                // sales_update_status is not in newValues. When CONFLICT_REPLACE
                                // replaces an existing row, SQLite deletes it and inserts a new
                                // one, so that column takes its table default instead of the
                                // stored value.
                                newValues.put("sales_sync_status", String.valueOf(0));

                                //Inserting Row, replacing it if already present (and synced)
                                db.insertWithOnConflict("tbl_sales", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
                                // The handle is closed on every pass that stores a row;
                                // getWritableDatabase at the top of the next iteration opens it again.
                                db.close();
                            }
                            // Reached only when the whole array parses. The JSON and network error
                            // paths hide the bar themselves.
                            progressBar.setVisibility(View.GONE);
                            // to refresh recyclerview
                            Intent intent = new Intent(ListSalesActivity.this, ListSalesActivity.class);
                            // The new instance reruns onCreate, which reloads the list and tab
                            // counts from the updated table.
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        // Nothing was written before a network failure, so the table is unchanged.
                        Toast.makeText(ListSalesActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();

                    }
                });
        //adding the string request to request queue
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(stringRequest);
    }



    //synchronization here with sales-id(primary key)
    private final Observer<Boolean> activeNetworkStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isConnected) {
            // Runs on the main thread for each connectivity value the NetworkStateManager LiveData
            // emits while this activity is started.
            saveCloud(isConnected);
        }
    };

    //link to check if internet is on to call sync method
    private void saveCloud(Boolean isConnected) {
        // A true value runs both pushes in turn. Each only queues requests, so their replies, and
        // the list reloads they trigger, can arrive in any order.
        if (isConnected){
            Toast.makeText(ListSalesActivity.this, R.string.internet_access, Toast.LENGTH_SHORT).show();
            //update status at existence
            prepareCloud();
            //update status at update
            prepareUpdate();
        }else {
            Toast.makeText(ListSalesActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    //homemade method to sync data
    private void prepareCloud() {
        //declaring sales variables
        String sales_id;
        String order_id;
        String product_id;
        String item_quantity;
        String sales_total;
        String sales_operator;
        String sales_created_on;
        String sales_last_updated;

        // Scans every row of tbl_sales, for all operators, and queues one POST to the add endpoint
        // for each row whose sales_sync_status reads 1. Volley sends the requests later. Each
        // reply carrying the exact insert message resets that row's flag through
        // updateLocalDatabase and reloads the list.
        String selectQuery = "SELECT * FROM tbl_sales";
        // Only the cursor is closed here, by try-with-resources; the database handle stays open.
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
        try (Cursor cursor = database.rawQuery(selectQuery, null)) {
            while (cursor.moveToNext()) {
                // String concatenation turns a null column into the text null, which never equals
                // 1, so such a row is not sent. A missing column makes getColumnIndex return -1,
                // and getString then throws into the outer catch.
                sales_id = "" + cursor.getString(cursor.getColumnIndex("sales_id"));
                order_id = "" + cursor.getString(cursor.getColumnIndex("order_id"));
                product_id = "" + cursor.getString(cursor.getColumnIndex("product_id"));
                item_quantity = "" + cursor.getString(cursor.getColumnIndex("item_quantity"));
                sales_total = "" + cursor.getString(cursor.getColumnIndex("sales_total"));
                sales_operator = "" + cursor.getString(cursor.getColumnIndex("sales_operator"));
                sales_created_on = "" + cursor.getString(cursor.getColumnIndex("sales_created_on"));
                sales_last_updated= "" + cursor.getString(cursor.getColumnIndex("sales_last_updated"));
                String sales_sync_status = "" + cursor.getString(cursor.getColumnIndex("sales_sync_status"));
                String sales_update_status = "" + cursor.getString(cursor.getColumnIndex("sales_update_status"));

                // The request body and the callbacks use the values read back through the
                // ModelSales getters, not the cursor strings directly.
                ModelSales modelSales = new ModelSales(sales_id, order_id, product_id, item_quantity, sales_total, sales_operator, sales_created_on, sales_last_updated, sales_sync_status, sales_update_status);

                //get data from model
                String id = modelSales.getSales_id();
                // These locals are new on each pass, so every listener and getParams override
                // captures its own row's values, even though they run after the loop has ended.
                String oid = modelSales.getOrder_id();
                String pid = modelSales.getProduct_id();
                String item = modelSales.getItem_quantity();
                String total = modelSales.getSales_total();
                String operator = modelSales.getSales_operator();
                String created = modelSales.getSales_created_on();
                String updated = modelSales.getSales_last_updated();
                String sync = modelSales.getSales_sync_status();
                String update = modelSales.getSales_update_status();

                // Only rows created or changed locally and still unsent carry sync flag 1.
                // AddSales marks rows pulled from the server as 0.
                if (sync.equals(String.valueOf(1))) {
                    //method to insert data to cloud
                    Response.Listener<String> responseListener = new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                //converting response to json object
                                JSONObject obj = new JSONObject(response);
                                String message = (obj.getString("message"));
                                // Any other message, including a server-side error text, leaves
                                // the flag at 1, so the row is posted again on the next connected
                                // event.
                                if (message.equals("inserted in the server!")) {
                                    //update sync status in local db
                                    databaseHelper.updateLocalDatabase(id, String.valueOf(0));
                                    Toast.makeText(ListSalesActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                    // Every confirmed row reloads the list in place.
                                    getAllData(email_signed);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    Response.ErrorListener errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request also leaves the flag at 1 for a later retry.
                            Toast.makeText(ListSalesActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();

                        }
                    };
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://sales-backend.example/store/addSales.php",responseListener,errorListener) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            params.put("sales_id", id);
                            params.put("order_id", oid);
                            params.put("product_id", pid);
                            params.put("item_quantity", item);
                            params.put("sales_total", total);
                            params.put("sales_operator", operator);
                            params.put("sales_created_on", created);
                            params.put("sales_last_updated", updated);

                            return params;
                        }
                    };

                    // All requests share the application-wide queue, so they are independent of
                    // this activity's lifetime.
                    queue.add(stringRequest);
                }
            }
        } catch (Exception e) {
            // A failure while reading the cursor ends the scan, but requests already queued are
            // still sent.
            e.printStackTrace();
        }
    }

    //update activated sync
    private void prepareUpdate() {
        //declaring sales variables
        String sales_id;
        String order_id;
        String product_id;
        String item_quantity;
        String sales_total;
        String sales_operator;
        String sales_created_on;
        String sales_last_updated;

        // Same scan as prepareCloud, keyed on sales_update_status. Matching rows go to the update
        // endpoint, and the exact update message clears the flag through updateLocalDatabaseU. A
        // row flagged in both columns gets one add request and one update request from the two
        // passes.
        String selectQuery = "SELECT * FROM tbl_sales";

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
        try (Cursor cursor = database.rawQuery(selectQuery, null)) {
            while (cursor.moveToNext()) {
                sales_id = "" + cursor.getString(cursor.getColumnIndex("sales_id"));
                order_id = "" + cursor.getString(cursor.getColumnIndex("order_id"));
                product_id = "" + cursor.getString(cursor.getColumnIndex("product_id"));
                item_quantity = "" + cursor.getString(cursor.getColumnIndex("item_quantity"));
                sales_total = "" + cursor.getString(cursor.getColumnIndex("sales_total"));
                sales_operator = "" + cursor.getString(cursor.getColumnIndex("sales_operator"));
                sales_created_on = "" + cursor.getString(cursor.getColumnIndex("sales_created_on"));
                sales_last_updated= "" + cursor.getString(cursor.getColumnIndex("sales_last_updated"));
                String sales_sync_status = "" + cursor.getString(cursor.getColumnIndex("sales_sync_status"));
                String sales_update_status = "" + cursor.getString(cursor.getColumnIndex("sales_update_status"));

                ModelSales modelSales = new ModelSales(sales_id, order_id, product_id, item_quantity, sales_total, sales_operator, sales_created_on, sales_last_updated, sales_sync_status, sales_update_status);

                //get data from model
                String id = modelSales.getSales_id();
                String oid = modelSales.getOrder_id();
                String pid = modelSales.getProduct_id();
                String item = modelSales.getItem_quantity();
                String total = modelSales.getSales_total();
                String operator = modelSales.getSales_operator();
                String created = modelSales.getSales_created_on();
                String updated = modelSales.getSales_last_updated();
                String sync = modelSales.getSales_sync_status();
                String update = modelSales.getSales_update_status();

                // Only a stored value of exactly 1 qualifies. For example, 0 or a null column read
                // as the text null are both skipped.
                if (update.equals(String.valueOf(1))) {
                    //method to update data in the cloud
                    Response.Listener<String> responseListener = new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                //converting response to json object
                                JSONObject obj = new JSONObject(response);
                                String message = (obj.getString("message"));
                                // Any other reply text leaves the update flag set, so the same row
                                // is sent again on the next connected event.
                                if (message.equals("updated in the server!")) {
                                    //update sync status in local db
                                    databaseHelper.updateLocalDatabaseU(id, String.valueOf(0));
                                    Toast.makeText(ListSalesActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                    getAllData(email_signed);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    Response.ErrorListener errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The flag is untouched on failure, so the update is retried later.
                            Toast.makeText(ListSalesActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();

                        }
                    };
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://sales-backend.example/store/updateSales.php",responseListener,errorListener) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            params.put("sales_id", id);
                            params.put("order_id", oid);
                            params.put("product_id", pid);
                            params.put("item_quantity", item);
                            params.put("sales_total", total);
                            params.put("sales_operator", operator);
                            params.put("sales_created_on", created);
                            params.put("sales_last_updated", updated);

                            return params;
                        }
                    };

                    // Nothing here waits for the replies. A row still flagged when the next
                    // connected event arrives is queued again.
                    queue.add(stringRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //menu for the search item
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        //to manage the search item
        final MenuItem item = menu.findItem(R.id.actionSearch);
        // Each keystroke reruns filter against the full loaded list, not against the previous
        // filtered result.
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                // Returning false leaves any default handling of the text change to the
                // SearchView.
                return false;
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Keeps the sales whose product name contains text, ignoring case, by looking up each sale's
     * product_id in tbl_product. For example, with text an, a sale for Banana matches and one for
     * Cherry does not. An empty text matches every sale, since every string contains the empty
     * string.
     */
    private void filter(String text) {
        ArrayList<ModelSales> filteredList = new ArrayList<>();
        // This iterates over the list built by getAllData; before it has loaded, the list is
        // empty and nothing matches.
        for (ModelSales item : arrayList) {
            //extract associated name from id
            SQLiteDatabase database = new DatabaseHelper(this).getWritableDatabase();
            // A sale whose product is gone has no name, so it matches only an empty query.
            product_name = "";
            // Runs one query per sale, each on a database opened from a new helper. When no
            // product row exists, moveToNext returns false and getString throws. The catch absorbs
            // that, so the name stays empty.
            try (Cursor pcode = database.rawQuery("select * from tbl_product where product_id =?", new String[]{item.getProduct_id()})) {
                pcode.moveToNext();
                int id_product_column_index = pcode.getColumnIndex("product_name");
                product_name = pcode.getString(id_product_column_index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each lookup's handle is closed before the next sale is checked.
            database.close();
            if (product_name.toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        // An empty result only shows a toast. The adapter keeps its previous contents, so the last
        // non-empty match stays on screen.
        if (filteredList.isEmpty()){
            Toast.makeText(this, R.string.no_data_found, Toast.LENGTH_SHORT).show();
        }else{
            // The adapter receives only the matches; arrayList itself is not changed, so a later,
            // shorter query still searches every loaded sale.
            adapter.filterList(filteredList);
        }
    }

    //get all sales of the signed operator from SqliteDatabase
    private void getAllData(String email_signed) {
        // Rebuilds arrayList from the operator's rows in tbl_sales and attaches a new adapter and
        // layout manager on each call. Because a new list is assigned instead of clearing the old
        // one, any list held by the previous adapter is left as it was.
        arrayList = new ArrayList<>();
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        //select the operator's records from tbl
        String selectQuery = "SELECT * FROM tbl_sales where sales_operator = ?";
        // String.valueOf on a null email gives the text null. That matches only rows whose
        // sales_operator is stored as that text, so an unknown email normally yields an empty
        // list.
        try (Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(email_signed)})) {
            while (cursor.moveToNext()) {
                //such keys are the names of the columns in the table
                String sid = "" + cursor.getString(cursor.getColumnIndex("sales_id"));
                String oid = "" + cursor.getString(cursor.getColumnIndex("order_id"));
                String pid = "" + cursor.getString(cursor.getColumnIndex("product_id"));
                String item = "" + cursor.getString(cursor.getColumnIndex("item_quantity"));
                String amount = "" + cursor.getString(cursor.getColumnIndex("sales_total"));
                String operator = "" + cursor.getString(cursor.getColumnIndex("sales_operator"));
                String created_on = "" + cursor.getString(cursor.getColumnIndex("sales_created_on"));
                String last_updated_on = "" + cursor.getString(cursor.getColumnIndex("sales_last_updated"));
                String sync_status = "" + cursor.getString(cursor.getColumnIndex("sales_sync_status"));
                String update_status = "" + cursor.getString(cursor.getColumnIndex("sales_update_status"));

                // Each row is kept as strings, with both status flags, so the adapter gets every
                // column exactly as stored.
                ModelSales smodel = new ModelSales(sid, oid, pid, item, amount, operator, created_on, last_updated_on, sync_status, update_status);

                arrayList.add(smodel); //add this records into arrayList
            }
            // The database is closed only after a full read. An exception skips both the close and
            // the adapter swap, so the previous adapter stays in place.
            database.close();
            adapter = new ModelSalesHolder(ListSalesActivity.this, arrayList);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ListSalesActivity.this);
            // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own
            // size, which spares it a full layout on updates.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            // After an exception, arrayList may hold a partial set of rows that the next filter
            // call will search.
            e.printStackTrace();

        }
    }
}
