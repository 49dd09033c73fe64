/*
 * Lists the signed-in operator's invoices from the local tbl_order table and keeps that table in
 * step with a remote server. onCreate sets up the bottom navigation with per-table counts, asks
 * the server for its row count, and works out the operator email. It then fills the RecyclerView
 * through getAllData. A manual download (AddOrder) writes server rows into the local table. Each
 * connectivity change seen by the observer runs saveCloud, which posts locally flagged new and
 * edited rows through prepareCloud and prepareUpdate. All requests go through the application-wide
 * Volley queue, and confirmed uploads rebuild the list with the stored email_signed.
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
import com.example.store.databinding.ActivityListOrderBinding;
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

public class ListOrderActivity extends DrawerBaseActivity {
    /**
     * Read by onCreate, getAllData, the sync methods and their response callbacks, so it must be
     * set before the observer or any request can fire.
     */
    DatabaseHelper databaseHelper;
    private ImageView btnCloud;
    public static final String TAG = ListOrderActivity.class.getSimpleName();
    ActivityListOrderBinding activityListOrderBinding;
    RecyclerView mRecyclerView;
    private ProgressBar progressBar;
    /**
     * Stays null until the Firebase profile lookup succeeds or the local fallback in onCreate
     * runs; the upload callbacks pass it back to getAllData to rebuild the list.
     */
    private String email_signed;
    FloatingActionButton fab;
    /**
     * Holds the unfiltered rows from the last getAllData call, and the search filter scans it.
     * getAllData replaces it with a new list instead of clearing it.
     */
    private ArrayList<ModelOrder> arrayList = new ArrayList<>();
    /**
     * Null until getAllData finishes its first query. filter only touches it when a match exists,
     * and a match needs a filled arrayList, so the null case is never reached there.
     */
    private ModelOrderHolder adapter;
    /**
     * LiveData gives an observer the latest value once the activity becomes active, so an upload
     * pass can start as soon as the screen opens, as well as on each later change.
     */
    private final Observer<Boolean> activeNetworkStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isConnected) {
            // Each delivered value runs a full upload pass, which queues one request for every
            // flagged row.
            saveCloud(isConnected);
        }
    };

    private TextView tv_rows;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding root becomes the content view, but the code below still looks views up by id
        // with findViewById.
        activityListOrderBinding = ActivityListOrderBinding.inflate(getLayoutInflater());
        setContentView(activityListOrderBinding.getRoot());
        // The title passed here is the localized "list of invoices" string.
        allocateActivityTitle(getResources().getString(R.string.list_of_invoices));
        tv_rows = findViewById(R.id.tv_rows);
        databaseHelper = new DatabaseHelper(this);
        final BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        final Menu menu = bottomNavigationView.getMenu();
        final MenuItem productsItem = menu.findItem(R.id.products);
        final MenuItem salesItem = menu.findItem(R.id.sales);
        final MenuItem invoicesItem = menu.findItem(R.id.orders);
        bottomNavigationView.setSelectedItemId(R.id.orders);
        // Each tab title gets the table's count in brackets, e.g. a nbProduct() of 12 gives
        // "Products[12]" if the string resource reads "Products".
        productsItem.setTitle(getResources().getString(R.string.products) + "[" + databaseHelper.nbProduct() + "]");
        salesItem.setTitle(getResources().getString(R.string.sales) + "[" + databaseHelper.nbSales() + "]");
        invoicesItem.setTitle(getResources().getString(R.string.invoices) + "[" + databaseHelper.nbOrder() + "]");
        // The counts are refreshed just before each activity is launched. That newer title only
        // matters if this activity stays on the back stack.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.products:
                        MenuItem productsItem = menu.findItem(R.id.products);
                        productsItem.setTitle(getResources().getString(R.string.products) + "[" + databaseHelper.nbProduct() + "]");
                        startActivity(new Intent(getApplicationContext(), ListProductActivity.class));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.sales:
                        MenuItem salesItem = menu.findItem(R.id.sales);
                        salesItem.setTitle(getResources().getString(R.string.sales) + "[" + databaseHelper.nbSales() + "]");
                        startActivity(new Intent(getApplicationContext(), ListSalesActivity.class));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.orders:
                        MenuItem invoicesItem = menu.findItem(R.id.orders);
                        invoicesItem.setTitle(getResources().getString(R.string.invoices) + "[" + databaseHelper.nbOrder() + "]");
                        // Choosing the current tab again starts a new ListOrderActivity, which
                        // reloads the list from the table.
                        startActivity(new Intent(getApplicationContext(), ListOrderActivity.class));
                        overridePendingTransition(0, 0);
                        return true;
                }
                // Returning false for any other id tells the navigation view not to mark that item
                // as selected.
                return false;
            }
        });
        // start observe for network state
        NetworkStateManager.getInstance().getNetworkConnectivityStatus().observe(this,activeNetworkStateObserver);
        // Row Count Start
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://store-sync.example/store/rowOrder.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try
                        {
                            // The server must answer with a JSON array whose first object has a
                            // "rowcount" field, e.g. [{"rowcount":"42"}] shows "42".
                            JSONArray array = new JSONArray(response);
                            JSONObject c = array.getJSONObject(0);
                            String rows = c.getString("rowcount");
                            tv_rows.setText(rows);
                        } catch (JSONException e) {
                            // A reply that is not in that shape leaves tv_rows with its layout
                            // text; only a network or HTTP error shows "?".
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tv_rows.setText("?");
            }
        });
        // This queue belongs to the application object, so the row-count call, downloads and
        // uploads all share it.
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(stringRequest);
        // Count Rows End
        mRecyclerView = findViewById(R.id.recyclerView);
        databaseHelper = new DatabaseHelper(this);
        btnCloud = findViewById(R.id.btnCloud);
        progressBar = findViewById(R.id.progressBar);
        // get the current signed user information
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With a Firebase user, the email comes from the "Users/<uid>" node, so the list stays
        // empty until that read returns.
        if (user != null) {
            userID =  user.getUid();
            reference = FirebaseDatabase.getInstance().getReference("Users");
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // The snapshot is mapped onto User; a missing node yields null and leads to
                    // the toast instead of a list.
                    User userProfile = snapshot.getValue(User.class);
                    if (userProfile != null) {
                        email_signed = userProfile.email;
                        getAllData(email_signed);
                    } else {
                        Toast.makeText(ListOrderActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onCancelled(DatabaseError error) {
                    Toast.makeText(ListOrderActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Without a Firebase user, the email comes from the local database, and the list loads
            // at once.
            email_signed = databaseHelper.userEmail();
            getAllData(email_signed);
        }
        // open the form for a new order
        fab = findViewById(R.id.addFabButton);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ListOrderActivity.this, AddOrderActivity.class);
                // AddOrderActivity receives editMode false, which marks the launch as a new order.
                intent.putExtra("editMode", false);
                startActivity(intent);
            }
        });
        // get cloud data
        btnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked here directly rather than through the observer, so the
                // button works whatever the last observed state was.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                if (!isConnected) {
                    Toast.makeText(ListOrderActivity.this, R.string.check_your_internet_connection, Toast.LENGTH_LONG).show();
                }
                else{
                    // AddOrder runs only with an active connection; offline, the toast is the only
                    // effect.
                    AddOrder();
                }
            }
        });
    }
    /**
     * Fetches every order from GetOrder.php and writes each one into the local table, except over
     * a local row with unsent changes. The progress bar is shown while this runs.
     */
    private void AddOrder() {
        // Every path out of the request hides the bar again: success, JSON error and network
        // error.
        progressBar.setVisibility(View.VISIBLE);
        // The response must be a JSON array of order objects, each with the five fields read
        // below.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://store-sync.example/store/GetOrder.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Get JSON array from the response
                            JSONArray array = new JSONArray(response);
                            //Traversing through all the items in the json array
                            for (int i = 0; i < array.length(); i++) {
                                //Getting json object
                                JSONObject c = array.getJSONObject(i);
                                //Reading the order fields
                                String order_id     = c.getString("order_id");
                                // getString throws JSONException when a field is absent, which
                                // stops the loop. Rows already written stay in the table.
                                String customer_id  = c.getString("customer_id");
                                String order_operator  = c.getString("order_operator");
                                String order_created_on  = c.getString("order_created_on");
                                String order_last_updated  = c.getString("order_last_updated");
                                // inserting the order data from server into local database
                                SQLiteDatabase database = databaseHelper.getWritableDatabase();
                                ContentValues newValues = new ContentValues();
                                newValues.put("order_id", order_id);
                                newValues.put("customer_id", customer_id);
                                newValues.put("order_operator", order_operator);
                                newValues.put("order_created_on", order_created_on);
                                newValues.put("order_last_updated", order_last_updated);
                                // Both flags are written as 0, so a downloaded row is not sent
                                // back by prepareCloud or prepareUpdate.
                                newValues.put("order_sync_status", String.valueOf(0));
                                newValues.put("order_update_status", String.valueOf(0));
                                // On a unique-key clash the server's copy replaces the local row.
                                // Whether a repeated download replaces rows or adds new ones
                                // depends on the constraints of tbl_order. A local row whose add
                                // or edit is not yet sent is kept instead, so the next sync sends it.
                                if (DatabaseUtils.queryNumEntries(database, "tbl_order", "order_id = ? AND (order_sync_status = ? OR order_update_status = ?)",
                                        new String[]{order_id, "1", "1"}) == 0) {
                                    database.insertWithOnConflict("tbl_order", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
                                }
                                // Closing here means each loop pass gets a fresh handle from
                                // getWritableDatabase.
                                database.close();
                            }
                            progressBar.setVisibility(View.GONE);
                            // A new instance of this activity is started so the list is read again
                            // from the updated table. A JSON error skips this relaunch.
                            startActivity(new Intent(ListOrderActivity.this, ListOrderActivity.class));
                        } catch (JSONException e) {
                            // After a parse failure, the rows before the bad element are already
                            // stored, and the old list stays on screen.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // A network or HTTP failure changes nothing locally; pressing the cloud button
                // again repeats the whole download.
                Toast.makeText(ListOrderActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Called from the LiveData observer on the main thread with the new connectivity value.
     */
    @SuppressLint("Range")
    private void saveCloud (Boolean isConnected){
        // On true, both upload passes queue their requests; on false, only the toast appears.
        if (isConnected) {
            //send to the cloud
            Toast.makeText(ListOrderActivity.this, R.string.internet_access, Toast.LENGTH_SHORT).show();
            // Inserts are queued before updates. The queue runs requests on several threads, so the
            // order in which replies arrive is not fixed.
            prepareCloud();
            prepareUpdate();
        } else {
            Toast.makeText(ListOrderActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
    @SuppressLint("Range")
    private void prepareCloud() {
        // The scan covers every order in the table, for any operator, unlike getAllData, which
        // filters by email.
        String selectquery = "SELECT * FROM tbl_order";
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        final RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
        // try-with-resources closes the cursor when the loop ends. The queued requests run later
        // and rely only on the captured strings.
        try (Cursor cursor = sqLiteDatabase.rawQuery(selectquery, null)) {
            if (cursor.moveToNext()) {
                do {
                    // Concatenating with "" turns a SQL NULL into the text "null", e.g. a NULL
                    // customer_id is posted as "null". A NULL sync status reads "null", does not
                    // equal "1", and the row is skipped.
                    ModelOrder modelOrder = new ModelOrder(
                            "" + cursor.getString(cursor.getColumnIndex("order_id")),
                            "" + cursor.getString(cursor.getColumnIndex("customer_id")),
                            "" + cursor.getString(cursor.getColumnIndex("order_operator")),
                            "" + cursor.getString(cursor.getColumnIndex("order_created_on")),
                            "" + cursor.getString(cursor.getColumnIndex("order_last_updated")),
                            "" + cursor.getString(cursor.getColumnIndex("order_sync_status")),
                            "" + cursor.getString(cursor.getColumnIndex("order_update_status")));
                    //Get data
                    String order_id = modelOrder.getOrder_id();
                    String customer_id = modelOrder.getCustomer_id();
                    String order_operator = modelOrder.getOrder_operator();
                    String order_created_on = modelOrder.getOrder_created_on();
                    String order_last_updated = modelOrder.getOrder_last_updated();
                    String order_sync_status = modelOrder.getOrder_sync_status();
                    String order_update_status = modelOrder.getOrder_update_status();
                    // Only rows whose sync flag is exactly "1" are posted to addOrder.php; "0" and
                    // "null" are ignored.
                    if (order_sync_status.equals(String.valueOf(1))) {
                        //server
                        // Each flagged row gets its own request on the one queue. The request runs after
                        // the cursor is closed, so it reads the row through the local copies
                        // above. Each callback keeps the id of its own row.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store-sync.example/store/addOrder.php", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String return_message = jsonObject.getString("message");
                                    // Only this exact message counts as success; any other text
                                    // leaves the row flagged, so the next connectivity change
                                    // sends it again.
                                    if (return_message.equals("inserted in the server!")) {
                                        // The row's id and "0" go to the helper, and only after
                                        // the server confirms the insert.
                                        databaseHelper.updateLocalDatabase6(order_id, String.valueOf(0));
                                        Toast.makeText(ListOrderActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                        // The list is rebuilt in place once for every confirmed row.
                                        getAllData(email_signed);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network or HTTP error the local flag is left alone, so the
                                // row is sent again on the next upload pass.
                                Toast.makeText(ListOrderActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                // Volley sends this map as a form-encoded POST body, with the same
                                // five fields as the download.
                                Map<String, String> KeyValue = new HashMap<String, String>();
                                KeyValue.put("order_id",order_id);
                                KeyValue.put("customer_id", customer_id);
                                KeyValue.put("order_operator", order_operator);
                                KeyValue.put("order_created_on", order_created_on);
                                KeyValue.put("order_last_updated", order_last_updated);
                                return KeyValue;
                            }
                        };
                        queue.add(stringRequest);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A missing column or query failure stops the scan; requests already queued still run.
            e.printStackTrace();
        }
    }

    @SuppressLint("Range")
    private void prepareUpdate() {
        // Same scan as prepareCloud, but it selects rows with order_update_status "1" and posts
        // them to updateOrder.php.
        String selectquery = "SELECT * FROM tbl_order";
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        final RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
        try (Cursor cursor = sqLiteDatabase.rawQuery(selectquery, null)) {
            if (cursor.moveToNext()) {
                do {
                    ModelOrder modelOrder = new ModelOrder(
                            "" + cursor.getString(cursor.getColumnIndex("order_id")),
                            "" + cursor.getString(cursor.getColumnIndex("customer_id")),
                            "" + cursor.getString(cursor.getColumnIndex("order_operator")),
                            "" + cursor.getString(cursor.getColumnIndex("order_created_on")),
                            "" + cursor.getString(cursor.getColumnIndex("order_last_updated")),
                            "" + cursor.getString(cursor.getColumnIndex("order_sync_status")),
                            "" + cursor.getString(cursor.getColumnIndex("order_update_status")));
                    //Get data
                    String order_id = modelOrder.getOrder_id();
                    String customer_id = modelOrder.getCustomer_id();
                    String order_operator = modelOrder.getOrder_operator();
                    String order_created_on = modelOrder.getOrder_created_on();
                    String order_last_updated = modelOrder.getOrder_last_updated();
                    String order_sync_status = modelOrder.getOrder_sync_status();
                    String order_update_status = modelOrder.getOrder_update_status();
                    // A row can carry both flags, in which case it is posted to both addOrder.php
                    // and updateOrder.php in one pass.
                    if (order_update_status.equals(String.valueOf(1))) {
                        //server
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store-sync.example/store/updateOrder.php", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String return_message = jsonObject.getString("message");
                                    // Success is again judged only by an exact message text; any
                                    // other reply leaves the update flag as it was.
                                    if (return_message.equals("updated in the server!")) {
                                        // The update flag is passed through its own helper method,
                                        // so a successful update does not touch the sync flag.
                                        databaseHelper.updateLocalDatabase6U(order_id, String.valueOf(0));
                                        Toast.makeText(ListOrderActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                        getAllData(email_signed);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A failed update leaves the flag as it was, and the row is resent
                                // on the next upload pass.
                                Toast.makeText(ListOrderActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                // The update sends the whole row, not just changed fields, so the
                                // server receives every current local value.
                                Map<String, String> KeyValue = new HashMap<String, String>();
                                KeyValue.put("order_id",order_id);
                                KeyValue.put("customer_id", customer_id);
                                KeyValue.put("order_operator", order_operator);
                                KeyValue.put("order_created_on", order_created_on);
                                KeyValue.put("order_last_updated", order_last_updated);
                                return KeyValue;
                            }
                        };
                        queue.add(stringRequest);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search view comes from the inflated menu's actionSearch item, so the menu must
        // declare that item with a SearchView action view.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.actionSearch);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle submit its own way; filtering already
                // happens on each keystroke.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // The list is filtered on each change of text, including deletions.
                filter(newText);
                return false;
            }
        });
        return true;
    }
    private void filter(String text) {
        // A new list is built on each call, so earlier results are never reused.
        ArrayList<ModelOrder> filteredList = new ArrayList<>();
        // The search runs over arrayList, empty until getAllData fills it and sets the adapter.
        for (ModelOrder item : arrayList) {
            // Matching is a case-insensitive substring test on order_id only; e.g. "ab" matches
            // "ORD-AB12". Empty text matches every row, which restores the full list.
            if (item.getOrder_id().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        // With no match the adapter keeps its current contents, so the screen still shows the
        // previous results alongside the toast.
        if (filteredList.isEmpty()) {
            Toast.makeText(this, R.string.no_data_found, Toast.LENGTH_SHORT).show();
        } else {
            // The adapter receives the filtered subset, while arrayList keeps every row for the
            // next search.
            adapter.filterList(filteredList);
        }
    }
    @SuppressLint("Range")
    private void getAllData(String email_signed) {
        // Replacing the list object lets earlier filter results stay separate from the new data.
        arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Rows are limited to the given operator and sorted by order_created_on as text, newest
        // first when dates share a sortable format.
        String query = "SELECT * FROM tbl_order where order_operator = ? ORDER BY order_created_on DESC";
        // String.valueOf turns a null email into "null", so only rows whose operator is that
        // literal text would match.
        try (Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(email_signed)})) {
            if (cursor.moveToNext()) {
                do {
                    ModelOrder modelOrder = new ModelOrder(
                            ""+cursor.getString(cursor.getColumnIndex("order_id")),
                            ""+cursor.getString(cursor.getColumnIndex("customer_id")),
                            ""+cursor.getString(cursor.getColumnIndex("order_operator")),
                            ""+cursor.getString(cursor.getColumnIndex("order_created_on")),
                            ""+cursor.getString(cursor.getColumnIndex("order_last_updated")),
                            ""+cursor.getString(cursor.getColumnIndex("order_sync_status")),
                            ""+cursor.getString(cursor.getColumnIndex("order_update_status")));
                    arrayList.add(modelOrder);
                } while (cursor.moveToNext());
            }
            // The database is closed before the adapter is built, since the rows are already
            // copied into arrayList.
            sqLiteDatabase.close();
            // A new adapter is made on each reload instead of updating the old one, so the view
            // always shows the latest query.
            adapter = new ModelOrderHolder(ListOrderActivity.this, arrayList);
            // set layout: recyler view
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // The layout manager and fixed-size flag are set again on every reload; this repeats
            // harmlessly.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // RecyclerView implementation
            mRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            // On a query or column error the previous adapter stays in place, though arrayList has
            // already been replaced.
            e.printStackTrace();
        }
    }
}
