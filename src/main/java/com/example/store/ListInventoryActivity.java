/*
 * Shows the signed-in operator's rows from the local SQLite table tbl_inventory in a RecyclerView
 * and keeps that table in step with a remote server through Volley. onCreate builds the bottom
 * navigation, asks the server for a row count and works out the operator email. The email comes
 * from the Firebase profile when a user is signed in, or from the local helper otherwise, and
 * getAllData then loads the list. The cloud button pulls server rows into the table, while each
 * "connected" value from the network observer pushes rows flagged "1" in inv_sync_status or
 * inv_update_status and reloads the list when the server confirms. The search box narrows the
 * loaded arrayList by product name.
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
import com.example.store.databinding.ActivityListInventoryBinding;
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

public class ListInventoryActivity extends DrawerBaseActivity {
    ActivityListInventoryBinding activityListInventoryBinding;
    RecyclerView mRecyclerView;
    FloatingActionButton fab;
    DatabaseHelper databaseHelper;
    /**
     * Holds the rows from the last getAllData call, and filter searches it. Each load points this
     * field at a fresh list and builds a new adapter over it, instead of clearing the old one.
     */
    private ArrayList<ModelInventory> arrayList = new ArrayList<>();
    /**
     * Assigned by getAllData on every load; filter passes its matches to whichever instance is
     * current.
     */
    private ModelInventoryHolder adapter;
    /**
     * product_name is scratch space for filter; email_signed is the operator key set in onCreate
     * and reused by every reload after a sync reply.
     */
    private String product_name,email_signed;
    private ImageView btnCloud;
    private ProgressBar progressBar;
    /**
     * Shows the server's row count, or "?" when that request fails.
     */
    private TextView tv_rows;
    public static final String TAG = ListInventoryActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's root becomes the content view, and the other views are still looked up
        // with findViewById inside it.
        activityListInventoryBinding = ActivityListInventoryBinding.inflate(getLayoutInflater());
        setContentView(activityListInventoryBinding.getRoot());
        allocateActivityTitle(getResources().getString(R.string.list_of_inventory));
        tv_rows = findViewById(R.id.tv_rows);
        databaseHelper = new DatabaseHelper(this);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        Menu menu = bottomNavigationView.getMenu();
        MenuItem productsItem = menu.findItem(R.id.products);

        MenuItem salesItem = menu.findItem(R.id.sales);
        MenuItem invoicesItem = menu.findItem(R.id.orders);

        // Each tab title carries its live count in brackets; for example, if the products string
        // reads "Products" and nbProduct returns 12, the title becomes "Products[12]".
        productsItem.setTitle(getResources().getString(R.string.products) +"["+databaseHelper.nbProduct()+"]");
        salesItem.setTitle(getResources().getString(R.string.sales) +"["+databaseHelper.nbSales()+"]");
        invoicesItem.setTitle(getResources().getString(R.string.invoices) +"["+databaseHelper.nbOrder()+"]");
        // A selected tab first refreshes its own count title, then opens its list activity with no
        // transition animation. Returning true marks the tab as handled; any other id returns
        // false and the tab is not selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.orders:
                        // This local shadows the outer invoicesItem but finds the same menu item.
                        MenuItem invoicesItem = menu.findItem(R.id.orders);
                        invoicesItem.setTitle(getResources().getString(R.string.invoices) +"["+databaseHelper.nbOrder()+"]");

                        startActivity(new Intent(getApplicationContext(), ListOrderActivity.class));
                        overridePendingTransition(0, 0);
                        return true;

                    case R.id.products:
                        MenuItem productsItem = menu.findItem(R.id.products);
                        productsItem.setTitle(getResources().getString(R.string.products) +"["+databaseHelper.nbProduct()+"]");
                        startActivity(new Intent(getApplicationContext(), ListProductActivity.class));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.sales:
                        MenuItem salesItem = menu.findItem(R.id.sales);
                        salesItem.setTitle(getResources().getString(R.string.sales) +"["+databaseHelper.nbSales()+"]");
                        startActivity(new Intent(getApplicationContext(), ListSalesActivity.class));
                        overridePendingTransition(0, 0);
                        return true;
                }
                return false;
            }
        });
        // Every connectivity value is passed to activeNetworkStateObserver, which is bound to this
        // activity as lifecycle owner, so the push passes run only while the activity is active.
        NetworkStateManager.getInstance().getNetworkConnectivityStatus().observe(ListInventoryActivity.this, activeNetworkStateObserver);
        // The reply must be a JSON array whose first object has a "rowcount" string; for example,
        // [{"rowcount":"42"}] shows "42". An empty array or a missing key throws JSONException,
        // which is printed, and the label stays unchanged.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://store-sync.example/store/rowInventory.php", new Response.Listener<String>() {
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
                // Any network or HTTP failure shows "?" in place of a count.
                tv_rows.setText("?");
            }
        });
        ((MyApplication) getApplication()).getRequestQueue().add(stringRequest);

        mRecyclerView = findViewById(R.id.recyclerView);
        // Replaces the helper made above, and every later method uses this instance.
        databaseHelper = new DatabaseHelper(this);
        btnCloud = findViewById(R.id.btnCloud);
        progressBar = findViewById(R.id.progressBar);
        // With a Firebase user, the email is read asynchronously from Users/<uid>, so the list
        // fills only after that read returns. If the profile is absent or the read is cancelled, a
        // toast appears and the list stays empty. Without a user, the email comes from the local
        // helper and the list loads at once.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            userID = user.getUid();
            reference = FirebaseDatabase.getInstance().getReference("Users");//Returns a DatabaseReference for the "Users" node.
            //Read from Firebase (single value)
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {//addlistener for single value
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    User userProfile = snapshot.getValue(User.class);//returns the contents of this snapshot as type T.
                    if (userProfile != null) {
                        email_signed = userProfile.email;
                        getAllData(email_signed);
                    } else {
                        Toast.makeText(ListInventoryActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(ListInventoryActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });
        }
        else{
            email_signed = databaseHelper.userEmail();
            getAllData(email_signed);
        }
         // Opens the add screen with editMode false, so it creates a new row rather than editing
         // one.
         fab = findViewById(R.id.addFabButton);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ListInventoryActivity.this, AddInventoryActivity.class);
                intent.putExtra("editMode", false);
                startActivity(intent);

            }
        });
        // Connectivity is checked at click time, not taken from the observer, and the pull runs
        // only when an active network reports it is connected.
        btnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    AddInventory();
                } else {
                    Toast.makeText(ListInventoryActivity.this, R.string.check_your_internet_connection, Toast.LENGTH_LONG).show();
                }
            }
        });


    }
    /**
     * Pulls the server's full inventory with a GET and writes each record into tbl_inventory,
     * keyed on inventory_id. It then starts this activity again, so the new instance's onCreate
     * reloads the list from the updated table.
     */
    private void AddInventory() {
        // The bar is hidden once the reply is handled, whether it parsed or failed.
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                "https://store-sync.example/store/GetInventory.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Declared once outside the loop and overwritten by each record.
                        String inventory_id, store_id, product_id, product_quantity, inv_operator, inv_created_on,inv_last_updated;
                        try {
                            // The body must be a JSON array; anything else throws here, and the
                            // only effect is that the bar is hidden.
                            JSONArray jsonArray = new JSONArray(response);

                            // Every record must carry all seven keys. A missing key throws
                            // JSONException, which stops the loop; rows already written stay
                            // saved, and the reload below is skipped.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // getting data using keys
                                inventory_id = jsonObject.getString("inventory_id");
                                store_id = jsonObject.getString("store_id");
                                product_id = jsonObject.getString("product_id");
                                product_quantity = jsonObject.getString("product_quantity");
                                inv_operator = jsonObject.getString("inv_operator");
                                inv_created_on = jsonObject.getString("inv_created_on");
                                inv_last_updated = jsonObject.getString("inv_last_updated");
                                // The database is fetched again on every pass because the previous
                                // pass may have closed it.
                                SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                // A row whose local change is not yet sent is kept; the next sync sends it.
                                if (DatabaseUtils.longForQuery(sqLiteDatabase, "SELECT COUNT(*) FROM tbl_inventory WHERE inventory_id = ? AND (inv_sync_status = '1' OR inv_update_status = '1')", new String[]{inventory_id}) > 0) {
                                    continue;
                                }
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("inventory_id",inventory_id);
                                contentValues.put("store_id",store_id);
                                contentValues.put("product_id",product_id);
                                contentValues.put("product_quantity",product_quantity);
                                contentValues.put("inv_operator",inv_operator);
                                contentValues.put("inv_created_on",inv_created_on);
                                contentValues.put("inv_last_updated",inv_last_updated);
                                // Pulled rows are stored as already synced ("0"), so prepareCloud
                                // does not push them back to the server.
                                contentValues.put("inv_sync_status", String.valueOf(0));
                                // On a unique-constraint clash in tbl_inventory, SQLite deletes
                                // the existing (already synced) row and inserts this one. Columns
                                // not put here, such as inv_update_status, fall back to their
                                // column defaults.
                                sqLiteDatabase.insertWithOnConflict("tbl_inventory",null,contentValues,SQLiteDatabase.CONFLICT_REPLACE);
                                sqLiteDatabase.close();

                            }
                            progressBar.setVisibility(View.GONE);
                            // Reached only when every record parsed; this launches a fresh copy of
                            // the screen to show the merged table.
                            startActivity(new Intent(ListInventoryActivity.this, ListInventoryActivity.class));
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
                        // On a network or HTTP error nothing is written, and only the bar and a
                        // toast change.
                        Toast.makeText(ListInventoryActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                    }
                }
        );
        ((MyApplication) getApplication()).getRequestQueue().add(stringRequest);
    }
    /**
     * Kept as a field so the one instance registered in onCreate receives every connectivity value
     * and hands it to saveCloud.
     */
    private final Observer<Boolean> activeNetworkStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isConnected) {
            saveCloud(isConnected);

        }
    };

    /**
     * On true, both push passes queue their requests, prepareCloud first. The two share one queue,
     * so their replies may arrive in any order. False only shows a toast.
     */
    private void saveCloud(Boolean isConnected) {
        if (isConnected) {
            Toast.makeText(this, R.string.internet_access, Toast.LENGTH_SHORT).show();
            prepareCloud();
            prepareUpdate();
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reads every row of tbl_inventory, whatever its operator, and queues one POST to the insert
     * endpoint for each row whose inv_sync_status is "1".
     */
    private void prepareCloud() {
        String selectQuery = "SELECT * FROM tbl_inventory";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
        // try-with-resources closes the cursor. Any exception during the walk ends it and is only
        // printed, while requests already queued still go out.
        try (Cursor cursor = db.rawQuery(selectQuery, null)) {
            while (cursor.moveToNext()) {
                // The "" + prefix turns a null column into the text "null"; for example, a null
                // inv_sync_status becomes "null", which never equals "1", so that row is skipped.
                ModelInventory modelInventory = new ModelInventory(
                        "" + cursor.getString(cursor.getColumnIndex("inventory_id")),
                        ""+ cursor.getString( cursor.getColumnIndex("store_id")),
                        ""+ cursor.getString( cursor.getColumnIndex("product_id")),
                        ""+ cursor.getString( cursor.getColumnIndex("product_quantity")),
                        ""+ cursor.getString(cursor.getColumnIndex("inv_operator")),
                        ""+ cursor.getString(cursor.getColumnIndex("inv_created_on")),
                        ""+ cursor.getString(cursor.getColumnIndex("inv_last_updated")),
                        ""+ cursor.getString(cursor.getColumnIndex("inv_sync_status")),
                        ""+ cursor.getString(cursor.getColumnIndex("inv_update_status")));
                String inventory_id = modelInventory.getInventory_id();
                String store_id = modelInventory.getStore_id();
                String product_id = modelInventory.getProduct_id();
                String product_quantity = modelInventory.getProduct_quantity();
                String inv_operator = modelInventory.getInv_operator();
                String inv_created_on = modelInventory.getInv_created_on();
                String inv_last_updated = modelInventory.getInv_last_updated();
                String inv_sync_status = modelInventory.getInv_sync_status();

                // rows not yet sent to the server are pushed as inserts
                if (inv_sync_status.equals(String.valueOf(1))){

                    // All rows share one RequestQueue. The anonymous classes capture the per-row
                    // locals, not the cursor.
                    Response.Listener<String> responseListener = new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String message = jsonObject.getString("message");
                                // Only this exact message clears the flag. Any other reply leaves
                                // inv_sync_status at "1", so the row is sent again on the next
                                // connected event.
                                if (message.equals("inserted in the server!")) {
                                    // Called only after the server confirms, with the row's id and
                                    // "0"; the reload that follows reuses email_signed.
                                    databaseHelper.updateLocalDatabase3(inventory_id, String.valueOf(0));
                                    Toast.makeText(ListInventoryActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                    // Each confirmed row reloads the list in place.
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
                            Toast.makeText(ListInventoryActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                        }
                    };

                    // Volley builds the form-encoded POST body from getParams. Only the seven data
                    // columns are sent; the two status flags stay local.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store-sync.example/store/addInventory.php", responseListener, errorListener) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<>();
                            map.put("inventory_id", inventory_id);
                            map.put("store_id", store_id);
                            map.put("product_id", product_id);
                            map.put("product_quantity", product_quantity);
                            map.put("inv_operator", inv_operator);
                            map.put("inv_created_on", inv_created_on);
                            map.put("inv_last_updated", inv_last_updated);
                            return map;
                        }

                    };
                    // The request is queued and sent in the background, and its listeners run
                    // later on the main thread, after this walk has finished.
                    queue.add(stringRequest);
                }

            }

        } catch (Exception e) {
            // A failure here is only printed, and rows not yet reached wait for the next connected
            // event.
            e.printStackTrace();
        }
    }

    /**
     * Same walk as prepareCloud, keyed on inv_update_status. A row flagged "1" in both columns
     * gets an insert and an update request on the app's queue, with no guaranteed order between
     * them.
     */
    private void prepareUpdate() {
        String selectQuery = "SELECT * FROM tbl_inventory";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
        try (Cursor cursor = db.rawQuery(selectQuery, null)) {
            while (cursor.moveToNext()) {
                ModelInventory modelInventory= new ModelInventory(
                        "" + cursor.getString(cursor.getColumnIndex("inventory_id")),
                        ""+ cursor.getString( cursor.getColumnIndex("store_id")),
                        ""+ cursor.getString( cursor.getColumnIndex("product_id")),
                        ""+ cursor.getString( cursor.getColumnIndex("product_quantity")),
                        ""+ cursor.getString(cursor.getColumnIndex("inv_operator")),
                        ""+ cursor.getString(cursor.getColumnIndex("inv_created_on")),
                        ""+ cursor.getString(cursor.getColumnIndex("inv_last_updated")),
                        ""+ cursor.getString(cursor.getColumnIndex("inv_sync_status")),
                        ""+ cursor.getString(cursor.getColumnIndex("inv_update_status")));
                String inventory_id = modelInventory.getInventory_id();
                String store_id = modelInventory.getStore_id();
                String product_id = modelInventory.getProduct_id();
                String product_quantity = modelInventory.getProduct_quantity();
                String inv_operator = modelInventory.getInv_operator();
                String inv_created_on = modelInventory.getInv_created_on();
                String inv_last_updated = modelInventory.getInv_last_updated();
                String inv_update_status= modelInventory.getInv_update_status();

                // locally modified rows are pushed as updates
                if (inv_update_status.equals(String.valueOf(1))){
                    Response.Listener<String> responseListener = new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String message = jsonObject.getString("message");
                                // Only this exact reply clears inv_update_status through the
                                // helper. Any other reply leaves the row to be sent again on the
                                // next connected event.
                                if (message.equals("updated in the server!")) {
                                    databaseHelper.updateLocalDatabase3U(inventory_id, String.valueOf(0));
                                    Toast.makeText(ListInventoryActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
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
                            Toast.makeText(ListInventoryActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                        }
                    };

                    // Sends the same seven columns to the update endpoint, and the server matches
                    // them by inventory_id.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store-sync.example/store/updateInventory.php", responseListener, errorListener) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<>();
                            map.put("inventory_id",inventory_id);
                            map.put("store_id",store_id);
                            map.put("product_id",product_id);
                            map.put("product_quantity",product_quantity);
                            map.put("inv_operator",inv_operator);
                            map.put("inv_created_on",inv_created_on);
                            map.put("inv_last_updated",inv_last_updated);
                            return map;
                        }
                    };
                    queue.add(stringRequest);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The search action view is cast to the androidx SearchView. Every text change re-runs filter
     * over the loaded rows.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.actionSearch);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit action to the SearchView's own handling,
                // because filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return false;
            }
        });

        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * Matching is by product name, looked up in tbl_product for each inventory row, and ignores
     * case. An empty query matches every row.
     */
    private void filter(String text){
        ArrayList<ModelInventory> filteredlist = new ArrayList<>();
        for (ModelInventory modelInventory:arrayList){
            // A new helper and database are opened for each inventory row and closed after its
            // lookup at the end of the loop.
            SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
            // Reset before each lookup so a failed lookup cannot carry over the previous row's
            // name.
            this.product_name = "";

            try (Cursor cursor = db.rawQuery("select * from tbl_product where product_id =?", new String[]{modelInventory.getProduct_id()})) {
                // The result of moveToNext is ignored. When no product matches, getString throws,
                // the exception is printed, and the name stays empty.
                cursor.moveToNext();
                @SuppressLint("Range") String product_name = cursor.getString(cursor.getColumnIndex("product_name"));
                this.product_name = product_name;

            }
            catch (Exception e){
                e.printStackTrace();
            }
            db.close();
            // This reads the field, not the local declared inside the try. When the lookup finds
            // no product, the name is empty and matches only an empty query.
            if(product_name.toLowerCase().contains(text.toLowerCase())){
                filteredlist.add(modelInventory);

            }
        }
        // When nothing matches, the adapter keeps its current list and only a toast appears.
        if(filteredlist.isEmpty()){
            Toast.makeText(this,R.string.no_data_found, Toast.LENGTH_SHORT).show();
        }
        else {
            adapter.filterList(filteredlist);
        }
    }

    /**
     * Loads the rows whose inv_operator equals the given email and installs a new adapter over
     * them. String.valueOf turns a null email into "null", which then matches only rows stored
     * with that text.
     */
    private void getAllData(String email_signed) {
        arrayList = new ArrayList<>() ;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String query = "SELECT * FROM tbl_inventory where inv_operator = ?";
        try (Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(email_signed)})) {

            // The if and do-while pair reads every row. With no rows, the list stays empty but the
            // adapter is still set, so the view clears.
            if (cursor.moveToNext()) {
                do {
                    ModelInventory modelInventory = new ModelInventory(
                            "" + cursor.getString(cursor.getColumnIndex("inventory_id")),
                            "" + cursor.getString(cursor.getColumnIndex("store_id")),
                            ""+ cursor.getString(cursor.getColumnIndex("product_id")),
                            ""+ cursor.getString(cursor.getColumnIndex("product_quantity")),
                            ""+ cursor.getString(cursor.getColumnIndex("inv_operator")),
                            ""+ cursor.getString(cursor.getColumnIndex("inv_created_on")),
                            ""+ cursor.getString(cursor.getColumnIndex("inv_last_updated")),
                            ""+ cursor.getString(cursor.getColumnIndex("inv_sync_status")),
                            ""+ cursor.getString(cursor.getColumnIndex("inv_update_status")));

                    arrayList.add(modelInventory);

                } while (cursor.moveToNext());
            }
            db.close();

            // A new adapter and layout manager are built on every call. This runs after each
            // confirmed push as well as on first load, and it drops any search filter in effect.
            adapter = new ModelInventoryHolder(ListInventoryActivity.this, arrayList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(ListInventoryActivity.this);
            // Tells RecyclerView that changes to its items do not change its own size, so it can
            // skip a layout pass on updates.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);

        } catch (Exception e) {
            // A failure while reading or binding is only printed, and the list keeps whatever
            // adapter it had before.
            e.printStackTrace();
        }
    }
}
