/*
 * Shows the current operator's products from the local SQLite table tbl_product in a RecyclerView,
 * and keeps that table in step with a remote server through the application's Volley queue.
 * onCreate sets up bottom navigation with count titles and asks the server for its row count. It
 * finds the operator email from the Firebase "Users" profile, or from DatabaseHelper.userEmail()
 * when no Firebase user is signed in, then calls getAllData to build the list. A network-state
 * observer pushes pending local rows: prepareCloud posts rows flagged by prod_sync_status and
 * prepareUpdate posts rows flagged by prod_update_status. The cloud button pulls every server
 * product through AddProduct, and the search box filters the list that getAllData last loaded.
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
import android.util.Base64;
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
import com.example.store.databinding.ActivityListProductBinding;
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

public class ListProductActivity extends DrawerBaseActivity {

    public static final String TAG = ListProductActivity.class.getSimpleName();
    RecyclerView mRecyclerView;
    /**
     * Null until getAllData first succeeds, and replaced by a new instance on every later load, so
     * filter always drives the adapter that is on screen.
     */
    private ModelProductHolder adapter;
    /**
     * Reassigned rather than cleared in getAllData, and the same instance is handed to the
     * adapter, so filter searches exactly the rows of the latest load.
     */
    private ArrayList<ModelProduct> arrayList = new ArrayList<>();
    private ImageView btnCloud;
    DatabaseHelper databaseHelper;
    ActivityListProductBinding activityListProductBinding;

    /**
     * Operator email that filters getAllData. It is set once in onCreate and reused by the sync
     * callbacks when they reload the list.
     */
    private String email_signed ;
FloatingActionButton fab;
 /**
  * Shows the server's product row count, or "?" when that request fails.
  */
 private   TextView tv_rows;
    /**
     * Shown when AddProduct starts and hidden on its success, JSON-error and network-error paths.
     */
    private ProgressBar progressBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityListProductBinding = ActivityListProductBinding.inflate(getLayoutInflater());
        setContentView(activityListProductBinding.getRoot());

        allocateActivityTitle(getResources().getString(R.string.list_of_products));
        tv_rows = findViewById(R.id.tv_rows);
        // Created before the navigation titles because they read counts from it.
        databaseHelper = new DatabaseHelper(this);


        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        Menu menu = bottomNavigationView.getMenu();
        MenuItem productsItem = menu.findItem(R.id.products);
        // Selected before the listener below is attached, so marking the products tab here does
        // not fire the navigation code.
        bottomNavigationView.setSelectedItemId(R.id.products);
        MenuItem salesItem = menu.findItem(R.id.sales);
        MenuItem invoicesItem = menu.findItem(R.id.orders);

        // Each title carries a count in brackets. For example, a products label "Products" and an
        // nbProduct() of 3 give "Products[3]".
        productsItem.setTitle(getResources().getString(R.string.products) + "[" + databaseHelper.nbProduct() + "]");
        salesItem.setTitle(getResources().getString(R.string.sales) + "[" + databaseHelper.nbSales() + "]");
        invoicesItem.setTitle(getResources().getString(R.string.invoices) + "[" + databaseHelper.nbOrder() + "]");


        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each case refreshes its own tab's count, then opens that tab's screen. The
                // products case relaunches this same activity, which rebuilds its list.
                switch (item.getItemId()) {

                    case R.id.products:


                        menu.findItem(R.id.products).setTitle(getResources().getString(R.string.products) + "[" + databaseHelper.nbProduct() + "]");
                        startActivity(new Intent(getApplicationContext(), ListProductActivity.class));

                        // A zero transition stops the animation, so switching tabs looks like a
                        // change of tab, not a new screen.
                        overridePendingTransition(0, 0);

                        return true;

                    case R.id.sales:

                        menu.findItem(R.id.sales).setTitle(getResources().getString(R.string.sales) + "[" + databaseHelper.nbSales() + "]");

                        startActivity(new Intent(getApplicationContext(), ListSalesActivity.class));
                        overridePendingTransition(0, 0);
                        return true;

                    case R.id.orders:

                        menu.findItem(R.id.orders).setTitle(getResources().getString(R.string.invoices) + "[" + databaseHelper.nbOrder() + "]");

                        startActivity(new Intent(getApplicationContext(), ListOrderActivity.class));
                        overridePendingTransition(0, 0);
                        return true;


                }

                // Other ids return false, which leaves the selection unchanged.
                return false;
            }
        });


        // Bound to this activity's lifecycle. LiveData hands an active observer the latest value
        // when one exists, so saveCloud can run on start as well as on each later change.
        NetworkStateManager.getInstance().getNetworkConnectivityStatus().observe(this, activeNetworkStateObserver);

        // The reply is read as a JSON array whose first object holds rowcount. For example,
        // [{"rowcount":"12"}] shows 12.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://store-backend.example/store/rowProduct.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String nbTab = jsonObject.getString("rowcount");
                            tv_rows.setText(nbTab);
                        } catch (JSONException e) {
                            // A reply that does not parse leaves tv_rows as it was.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {

                tv_rows.setText("?");

            }
        });

        // Uses the application's shared queue, so these requests live beyond any single call.
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(stringRequest);



        mRecyclerView = findViewById(R.id.recyclerView);
        databaseHelper = new DatabaseHelper(this);
        btnCloud = findViewById(R.id.btnCloud);
        progressBar = findViewById(R.id.progressBar);



        fab = findViewById(R.id.addFabButton);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ListProductActivity.this, AddProductActivity.class);
                intent.putExtra("editMode", false);
                startActivity(intent);


            }
        });

        btnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked at click time, separately from the observer, so a tap
                // while offline only shows a message.
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();


// getActiveNetworkInfo returns null when there is no active network, so the null test must come
// first.
if (networkInfo != null && networkInfo.isConnected()) {

    AddProduct();

            } else {
        Toast.makeText(ListProductActivity.this, R.string.check_your_internet_connection, Toast.LENGTH_LONG).show();

            }
            }
        });

        // With a signed-in Firebase user the email arrives asynchronously, so the list is filled
        // only inside that callback and starts out empty.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        if (firebaseUser != null) {
            userID  = firebaseUser.getUid();
            reference = FirebaseDatabase.getInstance().getReference("Users");
            // A single-value listener reads the profile once and is then removed, so later profile
            // changes do not reload the list.
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    User userProfile = snapshot.getValue(User.class);

                    // A missing profile node yields null. The list is then never loaded, and
                    // arrayList stays empty and adapter unset.
                    if (userProfile != null) {
                        email_signed = userProfile.email;


                        getAllData(email_signed);
                    } else {
                        Toast.makeText(ListProductActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                    // If the read is cancelled, the email stays unset and getAllData is not called
                    // from here.
                    Toast.makeText(ListProductActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();

                }
            });
        }

        else {

            // With no Firebase user, the email comes from the local database and the list loads at
            // once.
            email_signed = databaseHelper.userEmail();
            getAllData(email_signed);
        }


    }

    /**
     * Downloads every product from the server and upserts each one into tbl_product (except a
     * local product whose change is not yet sent), then relaunches this screen so the list is
     * rebuilt from the database.
     */
    private void AddProduct() {

        progressBar.setVisibility(View.VISIBLE);

        StringRequest request = new StringRequest(Request.Method.GET, "https://store-backend.example/store/GetProduct.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a JSON array of product objects. getString throws
                            // JSONException for a missing key, which ends the loop, and rows
                            // written before that point stay in the table.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String product_id = jsonObject.getString("product_id");
                                String category_id = jsonObject.getString("category_id");

                                String encodedImage = jsonObject.getString("product_image");

                                // The image travels as Base64 text and is stored as raw bytes in
                                // the product_image blob.
                                byte[] byteArrayImg = Base64.decode(encodedImage, Base64.DEFAULT);

                                String product_name = jsonObject.getString("product_name");
                                String product_descr = jsonObject.getString("product_descr");
                                String product_price = jsonObject.getString("product_price");
                                String prod_operator = jsonObject.getString("prod_operator");
                                String prod_created_on = jsonObject.getString("prod_created_on");
                                String prod_last_updated = jsonObject.getString("prod_last_updated");


                                SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                                // A product whose local change is not yet sent is kept; the next sync sends it.
                                if (DatabaseUtils.longForQuery(sqLiteDatabase, "SELECT COUNT(*) FROM tbl_product WHERE product_id = ? AND (prod_sync_status = '1' OR prod_update_status = '1')", new String[]{product_id}) > 0) {
                                    continue;
                                }

                                ContentValues contentValues = new ContentValues();
                                contentValues.put("product_id", product_id);
                                contentValues.put("category_id", category_id);

                                contentValues.put("product_image", byteArrayImg);

                                contentValues.put("product_name", product_name);
                                contentValues.put("product_descr", product_descr);
                                contentValues.put("product_price", product_price);

                                contentValues.put("prod_operator", prod_operator);

                                contentValues.put("prod_created_on", prod_created_on);
                                contentValues.put("prod_last_updated", prod_last_updated);

                                // Rows fetched from the server are already in sync
                                contentValues.put("prod_sync_status", String.valueOf(0));
                                contentValues.put("prod_update_status", String.valueOf(0));

                                // On a constraint conflict the existing (already synced) row is
                                // replaced whole, so server values overwrite local ones.
                                sqLiteDatabase.insertWithOnConflict("tbl_product", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);


                                sqLiteDatabase.close();



                            }


                            // Reached only when every element parsed. On a JSON or network error
                            // the progress bar is hidden there.
                            progressBar.setVisibility(View.GONE);

                            // Starts a new instance of this screen, whose onCreate reloads the
                            // counts and the list from the table just written.
                            startActivity(new Intent(ListProductActivity.this, ListProductActivity.class));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The relaunch is skipped here, so the list on screen is not rebuilt
                            // after a parse failure.
                            progressBar.setVisibility(View.GONE);
                        }



                    }
                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {

                progressBar.setVisibility(View.GONE);

                // The list is left as it was and nothing is written.
                Toast.makeText(ListProductActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();


            }
        });


        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(request);
    }

    /**
     * Built as a field initializer, so it already exists when onCreate passes it to observe.
     */
    private final Observer<Boolean> activeNetworkStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean status) {
            saveCloud(status);
        }
    };


    /**
     * True triggers both push passes, new rows first and then changed rows. Both only enqueue
     * requests, so their replies and list reloads can arrive in any order. False only shows a
     * message.
     */
    private void saveCloud(Boolean status) {

        if (status == true) {
            Toast.makeText(ListProductActivity.this, R.string.internet_access, Toast.LENGTH_SHORT).show();

            prepareCloud();

            prepareUpdate();
        } else {

            Toast.makeText(ListProductActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts every row whose sync flag is 1 to addProduct.php. After a confirmed insert, the flag
     * is reset to 0 and the list reloaded in place.
     */
    private void prepareCloud() {

        // Every row is read, and the sync flag is tested in Java rather than in SQL.
        String select_query = "SELECT * FROM tbl_product";

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        // try-with-resources closes the cursor. Any exception ends the scan, but requests already
        // queued are still sent.
        try (Cursor cursor = db.rawQuery(select_query, null)) {
            while (cursor.moveToNext()) {
                // Columns are read by position (0 product_id through 10 prod_update_status), so
                // this relies on the column order of tbl_product.
                String product_id = cursor.getString(0);
                String category_id = cursor.getString(1);

                byte[] byteImg = cursor.getBlob(2);
                // Base64.DEFAULT adds line breaks to the encoded text, which the server receives
                // as part of the form value.
                String product_image = Base64.encodeToString(byteImg, Base64.DEFAULT);

                String product_name = cursor.getString(3);
                String product_descr = cursor.getString(4);
                String product_price = cursor.getString(5);
                String prod_operator = cursor.getString(6);
                String prod_created_on = cursor.getString(7);
                String prod_last_updated = cursor.getString(8);


                String prod_sync_status = cursor.getString(9);
                String prod_update_status = cursor.getString(10);

                // Sync status 1 marks a product not yet sent to the server
                if (prod_sync_status.equals(String.valueOf(1))) {

                    // Volley sends the getParams map as a form-encoded POST body.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store-backend.example/store/addProduct.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String message = jsonObject.getString("message");
                                        // Only this exact message counts as success. Any other
                                        // reply leaves the flag at 1, so the row is posted again
                                        // at the next connectivity change.
                                        if (message.equals("inserted in the server!")) {

                                            // Called with 0 for this product_id, the value that
                                            // marks the row as sent.
                                            databaseHelper.updateLocalDatabase2(product_id, String.valueOf(0));

                                            Toast.makeText(ListProductActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();

                                            // The list reloads in place once per confirmed row.
                                            getAllData(email_signed);


                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, new Response.ErrorListener() {


                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Toast.makeText(ListProductActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();

                        }
                    }) {


                        // The map reads the effectively final locals of this loop pass, so each
                        // request carries its own row even after the cursor has moved on.
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<>();
                            map.put("product_id", product_id);
                            map.put("category_id", category_id);

                            map.put("product_image", product_image);

                            map.put("product_name", product_name);
                            map.put("product_descr", product_descr);
                            map.put("product_price", product_price);
                            map.put("prod_operator", prod_operator);

                            map.put("prod_created_on", prod_created_on);
                            map.put("prod_last_updated", prod_last_updated);


                            return map;


                        }


                    };


                    // Queued once per flagged row, so N pending rows send N separate requests.
                    requestQueue.add(stringRequest);
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Works like prepareCloud, but picks rows whose prod_update_status is 1 and posts them to
     * updateProduct.php. On the reply "updated in the server!" it calls updateLocalDatabase2U with
     * 0 and reloads the list. A row with both flags at 1 is posted by both passes.
     */
    private void prepareUpdate() {

        String select_query = "SELECT * FROM tbl_product";

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        try (Cursor cursor = db.rawQuery(select_query, null)) {
            while (cursor.moveToNext()) {
                String product_id = cursor.getString(0);
                String category_id = cursor.getString(1);

                byte[] byteImg = cursor.getBlob(2);
                String product_image = Base64.encodeToString(byteImg, Base64.DEFAULT);

                String product_name = cursor.getString(3);
                String product_descr = cursor.getString(4);
                String product_price = cursor.getString(5);
                String prod_operator = cursor.getString(6);
                String prod_created_on = cursor.getString(7);
                String prod_last_updated = cursor.getString(8);


                String prod_sync_status = cursor.getString(9);
                String prod_update_status = cursor.getString(10);

                // Update status 1 marks a local change not yet sent to the server
                if (prod_update_status.equals(String.valueOf(1))) {

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store-backend.example/store/updateProduct.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String message = jsonObject.getString("message");

                                        // Any other message leaves the update flag at 1, so the
                                        // change is posted again at the next connectivity change.
                                        if (message.equals("updated in the server!")) {


                                            databaseHelper.updateLocalDatabase2U(product_id, String.valueOf(0));
                                            Toast.makeText(ListProductActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                            // As in prepareCloud, the list reloads once for each
                                            // confirmed row.
                                            getAllData(email_signed);


                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }
                            }, new Response.ErrorListener() {


                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Toast.makeText(ListProductActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();

                        }
                    }) {


                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<>();
                            map.put("product_id", product_id);
                            map.put("category_id", category_id);

                            map.put("product_image", product_image);

                            map.put("product_name", product_name);
                            map.put("product_descr", product_descr);
                            map.put("product_price", product_price);
                            map.put("prod_operator", prod_operator);

                            map.put("prod_created_on", prod_created_on);
                            map.put("prod_last_updated", prod_last_updated);


                            return map;


                        }


                    };


                    requestQueue.add(stringRequest);
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.actionSearch);
        // The action view must be declared as the androidx SearchView in search_menu, because it
        // is cast to that class here.
        SearchView searchView = (SearchView) menuItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning false lets the search view apply its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchText) {
                // Filtering runs on every keystroke, so the list follows the text as it is typed.
                filter(searchText);

                return false;
            }
        });

        // Returning true makes the inflated menu show.
        return true;

    }

    /**
     * Matches by case-insensitive substring on the product name. For example, "PEN" matches
     * "Fountain pen". Empty text matches every item, because contains("") is true, so clearing the
     * box restores the full list.
     */
    private void filter(String searchText) {

        ArrayList<ModelProduct> filteredList = new ArrayList<>();

        // Until the profile read completes arrayList is empty, so a search finds nothing.
        for (ModelProduct item : arrayList) {

            if (item.getProduct_name().toLowerCase().contains(searchText.toLowerCase())) {

                filteredList.add(item);

            }

        }

        // With no match the adapter keeps its previous list and only a message shows.
        if (filteredList.isEmpty()) {

            Toast.makeText(this, R.string.no_data_found, Toast.LENGTH_SHORT).show();
        } else {

            adapter.filterList(filteredList);
        }

    }


    /**
     * Rebuilds arrayList and a fresh adapter from tbl_product for one operator email. The sync
     * callbacks also call it to refresh the screen after each confirmed push.
     */
    private void getAllData(String email_signed) {

        arrayList = new ArrayList<>();

        String select_query = "SELECT * FROM tbl_product where prod_operator"
                + " = ? "
                + " or prod_operator = '' ";

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // String.valueOf turns a null email into the text "null", so that value is what the
        // placeholder is compared with.
        try (Cursor cursor = db.rawQuery(select_query, new String[]{String.valueOf(email_signed)})) {
            while (cursor.moveToNext()) {
                String product_id = cursor.getString(0);
                String category_id = cursor.getString(1);
                byte[] product_image = cursor.getBlob(2);
                String product_name = cursor.getString(3);
                String product_descr = cursor.getString(4);
                String product_price = cursor.getString(5);
                String prod_operator = cursor.getString(6);
                String prod_created_on = cursor.getString(7);
                String prod_last_updated = cursor.getString(8);

                String prod_sync_status = cursor.getString(9);
                String prod_update_status = cursor.getString(10);


                // The constructor arguments follow the same column order used in the sync methods.
                arrayList.add(new ModelProduct(product_id, category_id, product_image, product_name, product_descr, product_price, prod_operator, prod_created_on, prod_last_updated, prod_sync_status, prod_update_status));

            }

            // All rows have been copied into arrayList, so the adapter needs no open database.
            db.close();

            adapter = new ModelProductHolder(this, arrayList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ListProductActivity.this);
            // setHasFixedSize tells the RecyclerView that content changes do not alter its own
            // size.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);

        } catch (Exception e) {
            // On a failure the RecyclerView keeps the adapter it already had, while arrayList may
            // hold only part of the rows.
            e.printStackTrace();
        }


    }
}
