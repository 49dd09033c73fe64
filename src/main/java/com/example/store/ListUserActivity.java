/*
 * Shows the locally stored users in a searchable list and keeps them in step with a remote server.
 * onCreate sets up the bottom navigation, whose labels carry local counts. It also asks the server
 * for its user row count, loads tbl_user into the RecyclerView through getAllData, and subscribes
 * to network state. When the network state reports connected, saveCloud posts every row flagged
 * for insert or update, while the cloud button instead downloads all server users into tbl_user
 * with both flags cleared. Every path that changes the table ends by calling getAllData, which
 * rebuilds arrayList and the adapter that filter later searches.
 */
package com.example.store;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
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
import com.example.store.databinding.ActivityListUserBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListUserActivity extends DrawerBaseActivity{

    /**
     * Inflated in onCreate and used only to set the content view; the other views are looked up
     * with findViewById.
     */
    ActivityListUserBinding activityListUserBinding;

    public static final String TAG = ListUserActivity.class.getSimpleName();
    RecyclerView mRecyclerView;
    /**
     * Rebuilt from tbl_user on every getAllData call; filter searches this list, so a search
     * always runs over the most recent load.
     */
    private ArrayList<ModelUser> arrayList;
    /**
     * Replaced with a new instance by each getAllData; filter hands its matches to whichever
     * adapter is current at that moment.
     */
    private ModelUserHolder adapter;
    DatabaseHelper databaseHelper;
    private ImageView btnCloud;
    private ProgressBar progressBar;
    FloatingActionButton fab;
    private String email_signed;
    /**
     * Shows the server's user row count, or "?" when that request fails.
     */
    private TextView tv_rows;

    /**
     * Reacts to each connectivity value from NetworkStateManager: true triggers an upload of
     * pending rows, false just shows a toast. Because LiveData only delivers to a started
     * observer, the first call arrives after onCreate has found the views that getAllData needs.
     */
    private final Observer<Boolean> activeNetworkStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isConnected) {
            saveCloud(isConnected);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityListUserBinding = ActivityListUserBinding.inflate(getLayoutInflater());
        setContentView(activityListUserBinding.getRoot());

        allocateActivityTitle(getResources().getString(R.string.list_of_users));
        tv_rows = findViewById(R.id.tv_rows);
        // Must exist before the menu titles below, which read their counts from it.
        databaseHelper = new DatabaseHelper(this);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        Menu menu = bottomNavigationView.getMenu();
        MenuItem productsItem = menu.findItem(R.id.products);
        // Selected before the listener is attached in the next block, so this initial selection
        // does not launch ListProductActivity.
        bottomNavigationView.setSelectedItemId(R.id.products);
        //count table number rows
        MenuItem salesItem = menu.findItem(R.id.sales);
        MenuItem invoicesItem = menu.findItem(R.id.orders);
        // Each title is the label followed by the local count in brackets; if nbProduct returns
        // 12, the products item reads as its label plus "[12]".
        productsItem.setTitle(getResources().getString(R.string.products)+"["+databaseHelper.nbProduct()+"]");
        salesItem.setTitle(getResources().getString(R.string.sales)+"["+databaseHelper.nbSales()+"]");
        invoicesItem.setTitle(getResources().getString(R.string.invoices)+"["+databaseHelper.nbOrder()+"]");
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.products:
                        // Refreshes the count in the title before leaving, then opens the list
                        // with no transition animation; returning true marks the item as selected.
                        menu.findItem(R.id.products).setTitle(getResources().getString(R.string.products)+"["+databaseHelper.nbProduct()+"]");
                        startActivity(new Intent(getApplicationContext() , ListProductActivity.class));
                        overridePendingTransition(0,0);
                        return true;

                    case R.id.sales:
                        menu.findItem(R.id.sales).setTitle(getResources().getString(R.string.sales)+"["+databaseHelper.nbSales()+"]");
                        startActivity(new Intent(getApplicationContext() , ListSalesActivity.class));
                        overridePendingTransition(0,0);
                        return true;

                    case R.id.orders:
                        menu.findItem(R.id.orders).setTitle(getResources().getString(R.string.invoices)+"["+databaseHelper.nbOrder()+"]");
                        startActivity(new Intent(getApplicationContext() , ListOrderActivity.class));
                        overridePendingTransition(0,0);
                        return true;
                }
                // Any other item is not handled and stays unselected.
                return false;
            }
        });

        // Bound to this activity's lifecycle, so updates stop when it is destroyed and the latest
        // value is delivered again when it becomes active.
        NetworkStateManager.getInstance().getNetworkConnectivityStatus().observe(this, activeNetworkStateObserver);
        // Fetches the server's total user count; the body must be a JSON array whose first object
        // holds rowcount as a string.
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                "https://api.example/store/rowUser.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject object = jsonArray.getJSONObject(0);
                            String rows = object.getString("rowcount");
                            tv_rows.setText(rows);
                        } catch (JSONException e) {
                            // A malformed body leaves tv_rows with whatever text it already had.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or HTTP error shows the count as "?".
                        tv_rows.setText("?");
                    }
                });

        // Uses the application-wide queue, so every request from this screen goes through the same
        // dispatcher and its callbacks run on the main thread.
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(stringRequest);

        // Must be found before getAllData runs below, since getAllData attaches the adapter to it.
        mRecyclerView = findViewById(R.id.recyclerView);
        databaseHelper  = new DatabaseHelper(this);
        btnCloud = findViewById(R.id.btnCloud);

        progressBar = findViewById(R.id.progressBar);
        getAllData();

        //fab
        fab = findViewById(R.id.addFabButton);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ListUserActivity.this, RegisterUser.class);
                i.putExtra("editMode", false);
                startActivity(i);
            }
        });

        // Checks for an active, connected network first, so the download is only queued when
        // online; otherwise the user just gets a toast.
        btnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    AddUser();
                } else {
                    Toast.makeText(ListUserActivity.this, R.string.check_your_internet_connection, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Downloads every user from the server and writes each one into tbl_user, showing the progress
     * bar until the response is handled. Both sync flags are stored as "0", so the downloaded rows
     * are not posted back by prepareCloud or prepareUpdate. On success the list is reloaded; a
     * parse or network error only hides the progress bar, with a toast for the network case.
     */
    private void AddUser() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.example/store/GetUser.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            JSONArray jsonArray = new JSONArray(response);
                            // Every field is read with getString, so an object missing any of them
                            // throws and ends the loop; rows written before that point stay in the
                            // table.
                            for(int i = 0 ; i<jsonArray.length(); i++){
                                JSONObject objInvoice = jsonArray.getJSONObject(i);

                                //get data from object
                                String email = objInvoice.getString("email");
                                String fullname = objInvoice.getString("fullname");
                                String group_user = objInvoice.getString("group_user");
                                String password = objInvoice.getString("password");
                                String stringImg = objInvoice.getString("register_signature");
                                // The signature arrives as Base64 text and is stored as raw bytes
                                // in the blob column.
                                byte[] register_signature = Base64.decode(stringImg, Base64.DEFAULT);
                                String created_on = objInvoice.getString("created_on");
                                String last_updated = objInvoice.getString("last_updated");
                                String isCurrentUser = objInvoice.getString("isCurrentUser");
                                String isBilledUser = objInvoice.getString("isBilledUser");

                                //add to sqlite

                                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("email" , email);
                                values.put("fullname" , fullname);
                                values.put("group_user" , group_user);
                                values.put("password" , password);
                                values.put("register_signature", register_signature);
                                values.put("created_on", created_on);
                                values.put("last_updated", last_updated);
                                values.put("isCurrentUser", isCurrentUser);
                                values.put("isBilledUser", isBilledUser);
                                values.put("sync_status", "0");
                                values.put("update_status", "0");
                                // CONFLICT_REPLACE deletes any existing row that clashes on a
                                // unique key and inserts this one, so downloading the same user
                                // again overwrites it rather than failing.
                                db.insertWithOnConflict("tbl_user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                db.close();
                            }
                            // Reached only when every object parsed; getAllData then shows the
                            // refreshed table.
                            progressBar.setVisibility(View.GONE);
                            getAllData();
                        }catch (JSONException e){
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ListUserActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                    }
                }
        );

        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Inserts are queued before updates, but each row is its own request, so responses can come
     * back in any order.
     */
    private void saveCloud(Boolean isConnected) {
        if (isConnected) {
            Toast.makeText(this, R.string.internet_access, Toast.LENGTH_SHORT).show();
            prepareCloud();
            prepareUpdate();
        }else Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts each row whose sync_status is "1" to the sign-up endpoint, one request per row. The
     * cursor is read by column position, so the table's column order must be email, fullname,
     * group_user, password, register_signature, created_on, last_updated, isCurrentUser,
     * isBilledUser, sync_status, update_status.
     */
    private void prepareCloud() {
        String selectQuery = "SELECT * FROM tbl_user";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        try(Cursor cursor = db.rawQuery(selectQuery, null)){
            while(cursor.moveToNext()){
                final String email = cursor.getString(0);
                final String fullname = cursor.getString(1);
                final String groupe_user = cursor.getString(2);
                final String password = cursor.getString(3);
                byte[] byteImg = cursor.getBlob(4);
                // DEFAULT Base64 encoding inserts line breaks into long output, and the server
                // receives the signature as this text.
                String register_signature = Base64.encodeToString(byteImg, Base64.DEFAULT);
                final String created_on = cursor.getString(5);
                final String last_updated = cursor.getString(6);
                final String isCurrentUser = cursor.getString(7);
                final String isBilledUser = cursor.getString(8);
                final String sync_status = cursor.getString(9);
                final String update_status = cursor.getString(10);

                // Rows with any other value, including the "0" written by downloads, are skipped.
                if(sync_status.equals(String.valueOf(1))){
                    //add data to cloud
                    Response.Listener<String> responseListener = new Response.Listener<String>(){
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                // Only this exact message counts as success; any other reply
                                // leaves the flag unchanged, so the row is tried again on the next
                                // connected event.
                                boolean success = jsonResponse.getString("message").equals("User registered successfully");
                                if(success){
                                    // Passes the row's email and "0" to the helper, then shows a
                                    // toast and reloads the list, so each successful row triggers
                                    // its own reload.
                                    databaseHelper.updateLocalDatabase7(email, String.valueOf(0));
                                    Toast.makeText(ListUserActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                    getAllData();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    Response.ErrorListener errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(ListUserActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                        }
                    };

                    // getParams runs when Volley builds the body, later than this loop pass, so it
                    // works from the final locals captured here rather than from the cursor.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/store/SignUp.php", responseListener, errorListener){
                        @Nullable
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> param = new HashMap<>();
                            param.put("email", email);
                            param.put("fullname", fullname);
                            param.put("group_user", groupe_user);
                            param.put("password", password);
                            param.put("register_signature", register_signature);
                            param.put("created_on", created_on);
                            param.put("last_updated", last_updated);
                            param.put("isCurrentUser", isCurrentUser);
                            param.put("isBilledUser", isBilledUser);
                            return param;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        }catch(Exception ex){
            // Any exception ends the scan for the remaining rows; requests already queued are
            // still sent.
            ex.printStackTrace();
        }
    }

    /**
     * Runs the same scan as prepareCloud, but for rows whose update_status is "1", and posts them
     * to the update endpoint. Success is recognised by a different message and passed to
     * updateLocalDatabase7U instead.
     */
    private void prepareUpdate() {
        String selectQuery = "SELECT * FROM tbl_user";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        try(Cursor cursor = db.rawQuery(selectQuery, null)){
            while(cursor.moveToNext()){
                final String email = cursor.getString(0);
                final String fullname = cursor.getString(1);
                final String groupe_user = cursor.getString(2);
                final String password = cursor.getString(3);
                byte[] byteImg = cursor.getBlob(4);
                String register_signature = Base64.encodeToString(byteImg, Base64.DEFAULT);
                final String created_on = cursor.getString(5);
                final String last_updated = cursor.getString(6);
                final String isCurrentUser = cursor.getString(7);
                final String isBilledUser = cursor.getString(8);
                final String sync_status = cursor.getString(9);
                final String update_status = cursor.getString(10);

                if(update_status.equals(String.valueOf(1))){
                    //update data to cloud
                    Response.Listener<String> responseListener = new Response.Listener<String>(){
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                // Success depends on an exact match with the server's message
                                // text; anything else keeps the row pending for the next connected
                                // event.
                                boolean success = jsonResponse.getString("message").equals("updated in the server!");
                                if(success){
                                    databaseHelper.updateLocalDatabase7U(email, String.valueOf(0));
                                    Toast.makeText(ListUserActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                    getAllData();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    Response.ErrorListener errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(ListUserActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                        }
                    };

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/store/updateUser.php", responseListener, errorListener){
                        @Nullable
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> param = new HashMap<>();
                            param.put("email", email);
                            param.put("fullname", fullname);
                            param.put("group_user", groupe_user);
                            param.put("password", password);
                            param.put("register_signature", register_signature);
                            param.put("created_on", created_on);
                            param.put("last_updated", last_updated);
                            param.put("isCurrentUser", isCurrentUser);
                            param.put("isBilledUser", isBilledUser);
                            return param;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Hooks the search field's text changes to filter; returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        //search item
        MenuItem menuItem = menu.findItem(R.id.actionSearch);
        //SearchView
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering runs on every change of the text; returning false leaves the default
                // handling to the SearchView.
                filter(s);
                return false;
            }
        });
        return true;
    }

    /**
     * Keeps users whose fullname contains the text, ignoring case: typing "an" keeps "Dana" and
     * "ANN" but drops "Bob". An empty string matches every name and restores the full list. When
     * nothing matches, only a toast is shown and the adapter keeps the list it had, so the
     * previous results stay visible.
     */
    private void filter(String text) {
        ArrayList<ModelUser> filteredList = new ArrayList<>();
        for(ModelUser i : arrayList){
            if(i.getFullname().toLowerCase().contains(text.toLowerCase())){
                filteredList.add(i);
            }
        }
        if(filteredList.isEmpty()){
            Toast.makeText(this, R.string.no_data_found, Toast.LENGTH_SHORT).show();
        }else adapter.filterList(filteredList);
    }

    /**
     * Reads all of tbl_user into a fresh arrayList and installs a new adapter, so any active
     * filter is dropped and every row is shown. Columns are read by position, in the same order
     * prepareCloud uses.
     */
    private void getAllData() {

        arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM tbl_user";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try(Cursor cursor = db.rawQuery(selectQuery, null)){
            while(cursor.moveToNext()){
                final String email = cursor.getString(0);
                final String fullname = cursor.getString(1);
                final String groupe_user = cursor.getString(2);
                final String password = cursor.getString(3);
                byte[] register_signature = cursor.getBlob(4);
                final String created_on = cursor.getString(5);
                final String last_updated = cursor.getString(6);
                final String isCurrentUser = cursor.getString(7);
                final String isBilledUser = cursor.getString(8);
                final String sync_status = cursor.getString(9);
                final String update_status = cursor.getString(10);

                arrayList.add(new ModelUser(email, fullname, groupe_user, password, register_signature, created_on, last_updated, isCurrentUser, isBilledUser, sync_status, update_status));
            }
            // The adapter is only replaced when the whole read succeeds; an exception leaves the
            // RecyclerView with its previous adapter while arrayList holds the rows read so far.
            db.close();
            adapter = new ModelUserHolder(this, arrayList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // Tells the RecyclerView that changes to its items do not change its own size.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
