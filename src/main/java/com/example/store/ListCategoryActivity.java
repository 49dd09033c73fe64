/*
 * Shows the signed-in operator's rows from the local SQLite table tbl_category in a RecyclerView
 * with a live name filter, and keeps that table in step with a remote HTTP API through Volley.
 * onCreate fills the bottom navigation titles with row counts, asks the server for its category
 * count, works out the operator email (from the Firebase "Users" node when a Firebase user exists,
 * otherwise from databaseHelper) and then calls getAllData to build the list. Each connectivity
 * change reported by NetworkStateManager runs saveCloud, which pushes rows flagged "1" in
 * categ_sync_status or categ_update_status and reloads the list after each accepted push. The
 * cloud button pulls every server row into tbl_category through AddCategory. arrayList, adapter
 * and email_signed are shared by these paths and are only valid once getAllData has run.
 */
package com.example.store;

import android.annotation.SuppressLint;
import android.content.ContentValues;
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
import com.example.store.databinding.ActivityListCategoryBinding;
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
 * Screen for the category list; the navigation drawer and the title helper come from
 * DrawerBaseActivity.
 */
public class ListCategoryActivity extends DrawerBaseActivity {

    public static final String TAG = ListCategoryActivity.class.getSimpleName();
    ActivityListCategoryBinding activityListCategoryBinding;
    RecyclerView mRecyclerView;
    /**
     * Every row loaded for the current operator; getAllData replaces it with a new list on each
     * call, and filter always searches this full list rather than what is currently shown.
     */
    private ArrayList<ModelCategory> arrayList = new ArrayList<>();
    /**
     * Null until getAllData has run at least once; each call of getAllData builds a new adapter
     * over the new list.
     */
    private ModelCategoryHolder adapter;
    /**
     * Shows the server's category count, or "?" when that request fails.
     */
    private TextView tv_rows;
    FloatingActionButton fab;
    DatabaseHelper databaseHelper;
    private ImageView btnCloud;
    private ProgressBar progressBar;

    /**
     * Operator email that getAllData matches against categ_operator; it is set asynchronously in
     * the Firebase branch, so sync callbacks that run earlier read it while it is still null.
     */
    private String email_signed;

    /**
     * Order matters: the layout is inflated before any findViewById, and databaseHelper exists
     * before the menu titles read its counts.
     */
    @SuppressLint({"NonConstantResourceId", "NotifyDataSetChanged"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityListCategoryBinding = ActivityListCategoryBinding.inflate(getLayoutInflater());
        setContentView(activityListCategoryBinding.getRoot());

        allocateActivityTitle(getResources().getString(R.string.list_of_category));

        tv_rows = findViewById(R.id.tv_rows);

        //DataBase
        databaseHelper = new DatabaseHelper(this);

        //bottom navigation bar
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

        // The menu items are found by id, and the ids decide what each title shows.
        Menu menu = bottomNavigationView.getMenu();
        MenuItem productsItem = menu.findItem(R.id.products);
        MenuItem salesItem = menu.findItem(R.id.sales);
        MenuItem invoicesItem = menu.findItem(R.id.orders);

        //show the number of rows in the database table
        productsItem.setTitle(getResources().getString(R.string.products)+"["+databaseHelper.nbProduct()+"]");
        // Each title is the string resource followed by the count in brackets, for example "Sales"
        // and nbSales() returning 12 give "Sales[12]".
        salesItem.setTitle(getResources().getString(R.string.sales)+"["+databaseHelper.nbSales()+"]");
        invoicesItem.setTitle(getResources().getString(R.string.invoices)+"["+databaseHelper.nbOrder()+"]");


        // Each known item refreshes its own count and opens its screen; returning true marks the
        // item as selected, and any other id returns false so the selection is not shown.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.products:
                        productsItem.setTitle(getResources().getString(R.string.products)+"["+databaseHelper.nbProduct()+"]");
                        startActivity(new Intent(getApplicationContext(),ListProductActivity.class));
                        // Passing 0 for both animations makes the switch between screens happen
                        // without a transition.
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.sales:
                        salesItem.setTitle(getResources().getString(R.string.sales)+"["+databaseHelper.nbSales()+"]");
                        startActivity(new Intent(getApplicationContext(),ListSalesActivity.class));
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.orders:
                        invoicesItem.setTitle(getResources().getString(R.string.invoices)+"["+databaseHelper.nbOrder()+"]");
                        startActivity(new Intent(getApplicationContext(),ListOrderActivity.class));
                        overridePendingTransition(0,0);
                        return true;
                }
                return false;
            }
        });

        //observe network connectivity changes
        NetworkStateManager.getInstance().getNetworkConnectivityStatus()
                .observe(this, activeNetworkStateObserver);


        //to recovery the number of category of an online database by counting

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://store-api.example/store/rowCategory.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // The reply must be a JSON array whose first object holds "rowcount",
                            // e.g. [{"rowcount":"7"}] shows 7; an empty array or a missing key
                            // throws JSONException, which is caught, so tv_rows keeps its previous
                            // text.
                            JSONArray jsonArray  = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String rowCount = jsonObject.getString("rowcount");

                            tv_rows.setText(rowCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure (no network, timeout, HTTP error) ends up here.
                        tv_rows.setText("?");
                    }
                });
        ((MyApplication) getApplication()).getRequestQueue().add(stringRequest);



        mRecyclerView = findViewById(R.id.recyclerView);
        databaseHelper = new DatabaseHelper(this);

        btnCloud = findViewById(R.id.btnCloud);

        progressBar = findViewById(R.id.progressBar);

        //firebase
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // With a Firebase user the list is filled only when the profile read answers, so it stays
        // empty until then; without one, the email is read locally and the list is filled at once.
        if(firebaseUser != null) {
            userID = firebaseUser.getUid();

            //Extracting User Reference from Database for "Users"
            reference = FirebaseDatabase.getInstance().getReference("Users");
            // A single-value listener reads the node once and does not follow later changes to the
            // profile.
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // getValue returns null when no node exists under Users/<uid>, which takes the
                    // toast branch and leaves the list empty.
                    User readUserDetails = snapshot.getValue(User.class);
                    if(readUserDetails != null){
                        email_signed = readUserDetails.email;

                        getAllData(email_signed);
                    } else {
                        Toast.makeText(ListCategoryActivity.this,R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(ListCategoryActivity.this,R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });

        } else {
            // Without a signed-in Firebase user, the operator email comes from the local database
            // instead.
            email_signed = databaseHelper.userEmail();

            getAllData(email_signed);
        }

        fab = findViewById(R.id.addFabButton);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ListCategoryActivity.this, AddCategoryActivity.class);
                // Starts AddCategoryActivity with the boolean extra editMode set to false.
                i.putExtra("editMode", false);
                startActivity(i);
            }
        });

        btnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked again at click time rather than taken from the observer;
                // getActiveNetworkInfo returns null with no network, which makes connected false.
                ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo nInfo = cm.getActiveNetworkInfo();
                boolean connected = nInfo != null && nInfo.isConnected();
                if (connected) {
                    AddCategory();
                } else {
                    Toast.makeText(ListCategoryActivity.this,R.string.check_your_internet_connection, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Downloads every server category and writes it into tbl_category, except over a local row
     * with unsent changes, then reloads this screen.
     */
    private void AddCategory() {
        // Shown before the request is queued; each of the three outcomes below hides it again.
        progressBar.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://store-api.example/store/GetCategory.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try
                        {
                            // Each element needs all five string keys; a missing key throws
                            // JSONException and stops the loop, while rows already written stay in
                            // the table.
                            JSONArray jsonArray = new JSONArray(response);

                            for(int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject object = jsonArray.getJSONObject(i);

                                String category_id = object.getString("category_id");
                                String category_name = object.getString("category_name");
                                String categ_operator = object.getString("categ_operator");
                                String categ_created_on = object.getString("categ_created_on");
                                String categ_last_updated = object.getString("categ_last_updated");


                                // The database is opened for each element and closed at the end of
                                // the same pass; getWritableDatabase reopens it on the next pass.
                                SQLiteDatabase db = databaseHelper.getWritableDatabase();

                                ContentValues newValues = new ContentValues();

                                newValues.put("category_id",category_id);
                                newValues.put("category_name",category_name);
                                newValues.put("categ_operator",categ_operator);
                                newValues.put("categ_created_on",categ_created_on);
                                newValues.put("categ_last_updated",categ_last_updated);
                                // Pulled rows are stored with sync status "0", so prepareCloud,
                                // which posts only rows marked "1", does not send them back.
                                newValues.put("categ_sync_status",String.valueOf(0));

                                // CONFLICT_REPLACE deletes the conflicting row before inserting,
                                // so a server row overwrites the local copy with the same key.
                                // Columns not put here, such as categ_update_status, do not keep
                                // their old values. A local row whose add or edit is not yet sent
                                // is kept instead, so the next sync sends it.
                                if (DatabaseUtils.queryNumEntries(db, "tbl_category", "category_id = ? AND (categ_sync_status = ? OR categ_update_status = ?)",
                                        new String[]{category_id, "1", "1"}) == 0) {
                                    // Example: if local id 5 has categ_sync_status "1", the count
                                    // is 1 and the server copy is skipped; if id 6 has both flags
                                    // "0", or no local row exists, the count is 0 and the server
                                    // row is written.
                                    db.insertWithOnConflict("tbl_category", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
                                }
                                db.close();

                            }

                            // The progress bar is hidden here, and also after a JSON or network
                            // error.
                            progressBar.setVisibility(View.GONE);

                            // A new instance of this screen is started to show the pulled rows.
                            startActivity(new Intent(ListCategoryActivity.this,ListCategoryActivity.class));
                        }
                        catch (JSONException e)
                        {
                            // After a parse error the screen is not restarted, so rows written
                            // before the failing element appear only on a later reload.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                       // On a network error nothing has been written, so the table is unchanged.
                       progressBar.setVisibility(View.GONE);
                       Toast.makeText(ListCategoryActivity.this,R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                    }
                });
        ((MyApplication) getApplication()).getRequestQueue().add(stringRequest);
    }


    /**
     * Observer for the network
     */
    private final Observer<Boolean> activeNetworkStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable final Boolean isConnected) {
                   // LiveData calls this when the observer becomes active with a value already
                   // set, and again on each change while the activity is started, so a push can
                   // run every time the screen comes to the front.
                   saveCloud(isConnected);

        }
    };

    /*if internet's back of save cloud function will call these function
    to send user's data to server
    */
    private void saveCloud(final Boolean isConnected) {

        if (isConnected) {
            Toast.makeText(this,R.string.internet_access,Toast.LENGTH_SHORT).show();

            // Both scans only queue requests and return, so responses from the two endpoints may
            // arrive in any order; a row with both flags at "1" is posted to both.
            prepareCloud();
            prepareUpdate();
        } else {
            Toast.makeText(this,R.string.no_internet,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Scans every row of tbl_category, whatever its operator, and posts each row whose
     * categ_sync_status is "1" to the add endpoint; an accepted row gets updateLocalDatabase5 with
     * its id and "0", and the list is reloaded.
     */
    private void prepareCloud() {
        String selectQuery = "SELECT * FROM tbl_category";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // One request queue carries every pending row's request; each succeeds or fails on its own.
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();

        try (Cursor cursor = db.rawQuery(selectQuery, null)) {
            if (cursor.moveToNext()) {
                do {

                    // The "" + prefix turns a NULL column into the text "null", so the equals
                    // checks below never see a null; for example a NULL sync status becomes "null"
                    // and the row is skipped.
                    ModelCategory modelCategory = new ModelCategory(
                            "" + cursor.getString(cursor.getColumnIndex("category_id")),
                            "" + cursor.getString(cursor.getColumnIndex("category_name")),
                            "" +cursor.getString(cursor.getColumnIndex("categ_operator")),
                            "" +cursor.getString(cursor.getColumnIndex("categ_created_on")),
                            "" +cursor.getString(cursor.getColumnIndex("categ_last_updated")),
                            "" + cursor.getString(cursor.getColumnIndex("categ_sync_status")),
                            "" + cursor.getString(cursor.getColumnIndex("categ_update_status"))
                    );

                    // These final copies are captured by the response listener and by getParams,
                    // which run later when Volley sends the request and gets the reply.
                    final String category_id = modelCategory.getCategory_id();
                    final String category_name = modelCategory.getCategory_name();
                    final String categ_operator = modelCategory.getCateg_operator();
                    final String categ_created_on = modelCategory.getCateg_created_on();
                    final String categ_last_updated = modelCategory.getCateg_last_updated();
                    final String categ_sync_status = modelCategory.getCateg_sync_status();

                    // Only the text "1" sends the row; "0", "null" or any other value skips it.
                    if (categ_sync_status.equals(String.valueOf(1))) {
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store-api.example/store/addCategory.php",
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {

                                        try {
                                            JSONObject jsonObject = new JSONObject(response);

                                            // The message must match exactly; any other text
                                            // leaves the flag at "1" so the row is posted again
                                            // the next time the network is reported as connected,
                                            // and a missing "message" key throws JSONException,
                                            // which is caught.
                                            if(jsonObject.getString("message").equals("inserted in the server!")){
                                                databaseHelper.updateLocalDatabase5(category_id, String.valueOf(0));

                                                Toast.makeText(ListCategoryActivity.this,R.string.data_are_synced,Toast.LENGTH_SHORT).show();
                                                // The list is rebuilt once per accepted row, so
                                                // three pending rows can reload it three times.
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
                                        // A failed post leaves the row's flag unchanged, so it is
                                        // retried on the next connected report.
                                        Toast.makeText(ListCategoryActivity.this,R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                                    }

                                }){

                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                //Creating parameters
                                Map<String, String> params = new HashMap<>();
                                params.put("category_id",category_id);
                                params.put("category_name",category_name);
                                params.put("categ_operator",categ_operator);
                                params.put("categ_created_on",categ_created_on);
                                params.put("categ_last_updated",categ_last_updated);

                                return params;
                            }
                        };

                        //Adding request to the queue
                        queue.add(stringRequest);
                    }
                } while (cursor.moveToNext());
            }
        }catch (Exception e) {
            // An exception here ends the scan early, but requests already added to the queue are
            // still sent.
            e.printStackTrace();
        }
    }

    /**
     * Same scan as prepareCloud, but it selects rows whose categ_update_status is "1", posts them
     * to the update endpoint and, on an accepted reply, calls updateLocalDatabase5U with the id
     * and "0".
     */
    private void prepareUpdate() {
        String selectQuery = "SELECT * FROM tbl_category";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();

        try (Cursor cursor = db.rawQuery(selectQuery, null)) {
            if (cursor.moveToNext()) {
                do {

                    ModelCategory modelCategory = new ModelCategory(
                            "" + cursor.getString(cursor.getColumnIndex("category_id")),
                            "" + cursor.getString(cursor.getColumnIndex("category_name")),
                            "" +cursor.getString(cursor.getColumnIndex("categ_operator")),
                            "" +cursor.getString(cursor.getColumnIndex("categ_created_on")),
                            "" +cursor.getString(cursor.getColumnIndex("categ_last_updated")),
                            "" + cursor.getString(cursor.getColumnIndex("categ_sync_status")),
                            "" + cursor.getString(cursor.getColumnIndex("categ_update_status"))
                    );

                    final String category_id = modelCategory.getCategory_id();
                    final String category_name = modelCategory.getCategory_name();
                    final String categ_operator = modelCategory.getCateg_operator();
                    final String categ_created_on = modelCategory.getCateg_created_on();
                    final String categ_last_updated = modelCategory.getCateg_last_updated();
                    final String categ_update_status = modelCategory.getCateg_update_status();

                    // Rows marked for update are chosen here whatever their sync status, so a row
                    // that was never added on the server can still be posted to the update
                    // endpoint.
                    if (categ_update_status.equals(String.valueOf(1))) {
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store-api.example/store/updateCategory.php",
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {

                                        try {
                                            JSONObject jsonObject = new JSONObject(response);

                                            // The reply must say exactly "updated in the server!";
                                            // any other message keeps the flag so the row is sent
                                            // again later.
                                            if(jsonObject.getString("message").equals("updated in the server!")){
                                                databaseHelper.updateLocalDatabase5U(category_id, String.valueOf(0));

                                                Toast.makeText(ListCategoryActivity.this,R.string.data_are_synced,Toast.LENGTH_SHORT).show();
                                                // Reloads with the current email_signed, so the
                                                // rebuilt list holds the same operator's rows with
                                                // their new flag values.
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
                                        // The flag stays at "1" after a failure, so the next
                                        // connected report resends the row.
                                        Toast.makeText(ListCategoryActivity.this,R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();

                                    }
                                }){

                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                //Creating parameters
                                Map<String, String> params = new HashMap<>();
                                params.put("category_id",category_id);
                                params.put("category_name",category_name);
                                params.put("categ_operator",categ_operator);
                                params.put("categ_created_on",categ_created_on);
                                params.put("categ_last_updated",categ_last_updated);

                                return params;
                            }
                        };

                        //Adding request to the queue
                        queue.add(stringRequest);
                    }
                } while (cursor.moveToNext());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item's action view must be an androidx SearchView for the cast below to
        // succeed.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.actionSearch);
        SearchView searchView = (SearchView)menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already happens as each character is typed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering runs on every change of the query text, including when it is cleared.
                filter(s);
                return false;
            }
        });
        return true;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void filter(String text){
        ArrayList<ModelCategory> filteredList = new ArrayList<>();
        for(ModelCategory item : arrayList){
            // toLowerCase() --> We lower case everything so we avoid uppercase problem
            if(item.getCategory_name().toLowerCase().contains(text.toLowerCase())){
                filteredList.add(item);
            }
        }

        // With no match, the adapter keeps its previous rows and only a toast appears; before
        // getAllData has run, arrayList is empty, so this branch is taken and the null adapter is
        // never touched.
        if(filteredList.isEmpty()){
            Toast.makeText(this,R.string.no_data_found,Toast.LENGTH_SHORT).show();
        } else{
            adapter.filterList(filteredList);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void getAllData(String email_signed) {
        //get all records from db
        arrayList = new ArrayList<>();


        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The email is bound as a query argument; String.valueOf turns a null email into the text
        // "null", which then matches only rows whose categ_operator holds that text.
        try (Cursor cursor = db.rawQuery("SELECT * FROM tbl_category where categ_operator = ?", new String[]{String.valueOf(email_signed)})) {
            if (cursor.moveToNext()) {
                do {
                    @SuppressLint("Range") ModelCategory modelCategory = new ModelCategory(
                            "" + cursor.getString(cursor.getColumnIndex("category_id")),
                            "" + cursor.getString(cursor.getColumnIndex("category_name")),
                            "" +cursor.getString(cursor.getColumnIndex("categ_operator")),
                            "" + cursor.getString(cursor.getColumnIndex("categ_created_on")),
                            "" +cursor.getString(cursor.getColumnIndex("categ_last_updated")),
                            "" + cursor.getString(cursor.getColumnIndex("categ_sync_status")),
                            "" + cursor.getString(cursor.getColumnIndex("categ_update_status"))
                    );

                    arrayList.add(modelCategory);

                } while (cursor.moveToNext());
            }

            // The cursor values were already copied into ModelCategory strings, so closing the
            // database here does not affect the list.
            db.close();

            // filter reads arrayList (empty until this method runs) and the adapter, set only here.
            adapter = new ModelCategoryHolder(this, arrayList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            // Setting a fixed size lets RecyclerView skip remeasuring itself when the adapter
            // contents change.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            // If reading fails partway, the adapter is not replaced, so the screen keeps its
            // previous list while arrayList holds only the rows read before the failure.
            e.printStackTrace();
        }
    }

}
