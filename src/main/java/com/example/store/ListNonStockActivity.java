/*
 * Shows the signed-in operator's products that have no row in tbl_inventory, read from the local
 * SQLite table tbl_product, and keeps that table in step with an online store service through
 * Volley. onCreate sets up the bottom navigation and asks the server for a count of such products.
 * It then finds the operator's email, from the Firebase Users profile when a user is signed in or
 * else from the local helper, and only after that loads the list through getAllData. A
 * connectivity observer pushes pending local changes on each connected signal: prepareCloud posts
 * new rows and prepareUpdate posts edited rows, both picked by a '1' status flag, and each
 * confirmed reply reloads the list. The cloud button goes the other way: AddProduct downloads
 * server products into the table but leaves rows whose local changes are still pending. The search
 * menu filters the loaded list by name.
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
import com.example.store.databinding.ActivityListNonStockBinding;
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

//the list of products that do not yet have a stock
public class ListNonStockActivity extends DrawerBaseActivity{
    ActivityListNonStockBinding activityListNonStockBinding;
    RecyclerView mRecyclerView;
    private ProgressBar progressBar;
    FloatingActionButton fab;
    DatabaseHelper databaseHelper;
    /**
     * Holds the rows from the latest getAllData run and is replaced by a new list on each run;
     * filter always searches this full list rather than what the adapter shows, so a new query
     * never narrows an already narrowed result.
     */
    private ArrayList<ModelProduct> arrayList = new ArrayList<>();
    /**
     * Rebuilt on every getAllData call; filter passes it narrowed lists through filterList.
     */
    private ModelProductHolder adapter;
    private ImageView btnCloud;
    /**
     * Operator email used as the prod_operator filter in getAllData, and reused when a sync reply
     * reloads the list; it stays null until the profile lookup or the local lookup has set it.
     */
    private String email_signed;
    private TextView tv_rows;
    public static final String TAG = ListNonStockActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityListNonStockBinding = ActivityListNonStockBinding.inflate(getLayoutInflater());
        setContentView(activityListNonStockBinding.getRoot());
        allocateActivityTitle(getResources().getString(R.string.non_stock_items));

        //show number of records
        tv_rows = findViewById(R.id.tv_rows);

        //instantiate database helper
        databaseHelper = new DatabaseHelper(this);

        //bottom navigation view
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        Menu menu = bottomNavigationView.getMenu();
        MenuItem productsItem = menu.findItem(R.id.products);
        // The item is selected before the listener below is attached, so this highlights Products
        // without starting ListProductActivity.
        bottomNavigationView.setSelectedItemId(R.id.products);
        MenuItem salesItem = menu.findItem(R.id.sales);
        MenuItem invoicesItem = menu.findItem(R.id.orders);
        // Each label gets its current count in brackets; if nbProduct() returns 12, the Products
        // item reads as the products string followed by "[12]". Counts are read once here and
        // refreshed only for the item that is tapped.
        productsItem.setTitle(getResources().getString(R.string.products)+"["+databaseHelper.nbProduct()+"]");
        salesItem.setTitle(getResources().getString(R.string.sales)+"["+databaseHelper.nbSales()+"]");
        invoicesItem.setTitle(getResources().getString(R.string.invoices)+"["+databaseHelper.nbOrder()+"]");
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each branch refreshes the tapped item's count, opens the matching list screen
                // and turns off the transition animation with (0,0); returning true marks the item
                // as selected, and any other id returns false and leaves the selection alone.
                switch (item.getItemId()){
                    case R.id.sales:
                        menu.findItem(R.id.sales).setTitle(getResources().getString(R.string.sales)+"["+databaseHelper.nbSales()+"]");
                        startActivity(new Intent(getApplicationContext(), ListSalesActivity.class));
                        overridePendingTransition(0,0);
                        return true;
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
                }
                return false;
            }
        });

        //observe network connectivity
        NetworkStateManager.getInstance().getNetworkConnectivityStatus().observe(this, activeNetworkStateObserver);

        //Volley means--background thread to fetch some data or do some network work and then parse that data and display it on the UI like a listview or RecyclerView
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://store-api.example/store/rowNonStock.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a JSON array whose first object carries a
                            // "rowcount" string, which is shown as is.
                            JSONArray jsonArray = new JSONArray(response);
                            // An empty array makes getJSONObject(0) throw JSONException, as does a
                            // missing "rowcount" key; the catch below then leaves tv_rows
                            // unchanged.
                            JSONObject row = jsonArray.getJSONObject(0);
                            String rows = row.getString("rowcount");

                            // Volley delivers responses on the main thread, so the view can be set
                            // directly here.
                            tv_rows.setText(rows);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as a timeout or an error status, replaces the count
                // with "?".
                tv_rows.setText("?");
            }
        });

        ((MyApplication) getApplication()).getRequestQueue().add(stringRequest);

         mRecyclerView = findViewById(R.id.recyclerView);

        //instantiate database helper
        databaseHelper = new DatabaseHelper(this);

        //init views
        btnCloud = findViewById(R.id.btnCloud);
        progressBar = findViewById(R.id.progressBar);

        //fab "+" on click to add new product
        fab = findViewById(R.id.addFabButton);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ListNonStockActivity.this, AddProductActivity.class);
                intent.putExtra("editMode", false);
                startActivity(intent);
            }
        });

        //when click on button cloud, download products from the online database into the local database
        btnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at tap time rather than taken from the observer, so a
                // tap while offline only shows a toast and sends nothing.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if(networkInfo!=null && networkInfo.isConnected()){
                    AddProduct();
                }
                else {
                    Toast.makeText(ListNonStockActivity.this,R.string.check_your_internet_connection,Toast.LENGTH_LONG).show();
                }
            }
        });

        // Loading the list waits for the operator email: a signed-in user's Users/<uid> record is
        // read once and getAllData runs inside its callback, while without a user the email comes
        // from the local helper and the list loads at once.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user != null){
            userID = user.getUid();
            reference = FirebaseDatabase.getInstance().getReference("Users");
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    User userProfile = snapshot.getValue(User.class);
                    // A missing record gives a null profile, so the list is never loaded and only
                    // a toast appears.
                    if(userProfile != null){
                        email_signed = userProfile.email;
                        //fetch all data from local database
                        getAllData(email_signed);
                    }

                    else{
                        Toast.makeText(ListNonStockActivity.this, R.string.failed_to_retrieve_profile,Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // A cancelled read, for example one refused by database rules, also leaves the
                    // list unloaded.
                    Toast.makeText(ListNonStockActivity.this, R.string.user_profile_not_retrieved,Toast.LENGTH_LONG).show();
                }
            });
        }else{
            email_signed = databaseHelper.userEmail();
            //fetch all data from local database
            getAllData(email_signed);
        }
    }

    //fetch the products from the online database and insert them in the local database
    private void AddProduct() {
        // The bar stays visible until the reply is handled; each exit below (success, parse
        // failure or network error) hides it again.
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://store-api.example/store/GetProduct.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Rows are handled one at a time; a JSONException on any row, such as
                            // a missing key, jumps to the catch, so earlier rows stay saved and
                            // later ones are skipped, and the screen is not relaunched.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                //getting products info
                                String product_id = jsonObject.getString("product_id");
                                String category_id = jsonObject.getString("category_id");
                                // we will get the image as a string from online database then
                                // we will convert the string to an array of byte in order to store on
                                // the local database.
                                String image = jsonObject.getString("product_image");
                                // The decoded bytes become the blob that getAllData and
                                // prepareCloud later read from column 2.
                                byte[] product_image = Base64.decode(image,Base64.DEFAULT);
                                String product_name = jsonObject.getString("product_name");
                                String product_descr = jsonObject.getString("product_descr");
                                String product_price = jsonObject.getString("product_price");
                                String prod_operator = jsonObject.getString("prod_operator");
                                String prod_created_on = jsonObject.getString("prod_created_on");
                                String prod_last_updated = jsonObject.getString("prod_last_updated");

                                // Save to product local database
                                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                                // A product whose local change is not yet sent is kept; the next sync sends it.
                                if (DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM tbl_product WHERE product_id = ? AND (prod_sync_status = '1' OR prod_update_status = '1')", new String[]{product_id}) > 0) {
                                    // Example: if product 7 was edited locally and has
                                    // prod_update_status '1', the count is 1, so the server copy
                                    // is skipped and prepareUpdate later posts the local version.
                                    continue;
                                }
                                ContentValues values = new ContentValues();
                                values.put("product_id", product_id);
                                values.put("category_id", category_id);
                                values.put("product_image", product_image);
                                values.put("product_name", product_name);
                                values.put("product_descr", product_descr);
                                values.put("product_price", product_price);
                                values.put("prod_operator", prod_operator);
                                values.put("prod_created_on", prod_created_on);
                                values.put("prod_last_updated", prod_last_updated);
                                // Both flags are written as "0", so a freshly downloaded row
                                // counts as synced and neither prepareCloud nor prepareUpdate
                                // posts it back.
                                values.put("prod_sync_status",String.valueOf(0));
                                values.put("prod_update_status",String.valueOf(0));
                                // A downloaded row whose key clashes with one already stored
                                // (and synced) replaces the local row whole.
                                db.insertWithOnConflict("tbl_product", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                // getWritableDatabase opens the helper's database again on the
                                // next row, so each row gets its own open and close.
                                db.close();
                            }

                            progressBar.setVisibility(View.GONE);
                            // Launches this screen again once every row is stored, so the list can
                            // be rebuilt from the updated table.
                            startActivity(new Intent(ListNonStockActivity.this, ListNonStockActivity.class));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // A failed download changes nothing locally.
                Toast.makeText(ListNonStockActivity.this,R.string.waiting_response_from_the_server,Toast.LENGTH_LONG).show();
            }
        });
        ((MyApplication) getApplication()).getRequestQueue().add(stringRequest);
    }

    //observer network connectivity status
    private final Observer<Boolean> activeNetworkStateObserver = isConnected -> saveCloud(isConnected);

    //when connected, upload pending local changes to the online database
    private void saveCloud(Boolean isConnected) {
        // Called by activeNetworkStateObserver, which onCreate registers with this activity as
        // lifecycle owner, so it runs only while the screen is started and also gets the latest
        // value when the screen becomes active; each true value, repeats included, starts a new
        // pass over every row still flagged '1'.
        if(isConnected){
            Toast.makeText(this, R.string.internet_access, Toast.LENGTH_SHORT).show();
            // New rows are queued first, then edited rows; a row flagged in both columns gets both
            // an insert request and an update request.
            prepareCloud();
            prepareUpdate();
        }else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    private void prepareCloud() {
        // Reads every row by position 0 to 10, which assumes the column order id, category, image,
        // name, description, price, operator, created, last updated, sync status, update status;
        // getAllData and prepareUpdate rely on the same order.
        String selectQuery = "SELECT * FROM tbl_product";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
        try (Cursor cursor = db.rawQuery(selectQuery, null)) {
            // On a fresh cursor moveToNext moves to the first row, so an empty table skips the
            // loop and sends nothing.
            if(cursor.moveToNext()){
                do{
                    // These are loop-local variables captured by the anonymous listener and
                    // request below, so each request and its reply handler keep their own row's id
                    // and fields even though the loop has moved on when they run.
                    String product_id = cursor.getString(0);
                    String category_id = cursor.getString(1);
                    byte[] byteImg = cursor.getBlob(2);
                    // Base64.DEFAULT output wraps lines every 76 characters, and the string is
                    // sent with those breaks in the form field.
                    String product_image = Base64.encodeToString(byteImg,Base64.DEFAULT);
                    String product_name = cursor.getString(3);
                    String product_descr= cursor.getString(4);
                    String product_price = cursor.getString(5);
                    String prod_operator = cursor.getString(6);
                    String prod_created_on = cursor.getString(7);
                    String prod_last_updated = cursor.getString(8);
                    String prod_sync_status = cursor.getString(9);
                    String prod_update_status = cursor.getString(10);

                    // Only rows whose prod_sync_status is exactly "1" are posted; "0" and any
                    // other text are skipped.
                    if(prod_sync_status.equals(String.valueOf(1))){
                        // Every pending row gets its own request, on the one queue.
                        Response.Listener<String> responseListener = new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String message = jsonObject.getString("message");
                                    // Only this exact message clears the flag; any other message,
                                    // or a reply with no "message" key (caught as JSONException),
                                    // leaves the row flagged so the next connected signal posts it
                                    // again.
                                    if(message.equals("inserted in the server!")){
                                        // Passes the id and "0" to updateLocalDatabase2 once the
                                        // server confirms the insert.
                                        databaseHelper.updateLocalDatabase2(product_id, String.valueOf(0));
                                        Toast.makeText(ListNonStockActivity.this, R.string.data_are_synced,Toast.LENGTH_SHORT).show();
                                        // Each confirmed row reloads the list in place so it shows
                                        // the synced state.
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
                                // A failure leaves the row as it was, so a later connected signal
                                // posts it again.
                                Toast.makeText(ListNonStockActivity.this,R.string.waiting_response_from_the_server,Toast.LENGTH_LONG).show();
                            }
                        };

                        // For POST, Volley sends the getParams map as a URL-encoded form body;
                        // only the nine product fields are sent, not the two status columns.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://store-api.example/store/addProduct.php",responseListener,errorListener){
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("product_id", product_id);
                                params.put("category_id", category_id);
                                params.put("product_image",product_image);
                                params.put("product_name", product_name);
                                params.put("product_descr", product_descr);
                                params.put("product_price", product_price);
                                params.put("prod_operator", prod_operator);
                                params.put("prod_created_on", prod_created_on);
                                params.put("prod_last_updated", prod_last_updated);
                                return params;
                            }
                        };

                        queue.add(stringRequest);
                    }

                }while (cursor.moveToNext());

            }

        } catch (Exception e) {
            // A failure while reading or encoding ends the pass early; requests already queued for
            // earlier rows still go out, and try-with-resources closes the cursor either way.
            e.printStackTrace();
        }
    }

    private void prepareUpdate() {
        // Same scan and column order as prepareCloud, but rows are chosen by prod_update_status
        // "1" and posted to the update endpoint.
        String selectQuery = "SELECT * FROM tbl_product";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
        try (Cursor cursor = db.rawQuery(selectQuery, null)) {
            if(cursor.moveToNext()){
                do{
                    String product_id = cursor.getString(0);
                    String category_id = cursor.getString(1);
                    byte[] byteImg = cursor.getBlob(2);
                    String product_image = Base64.encodeToString(byteImg,Base64.DEFAULT);
                    String product_name = cursor.getString(3);
                    String product_descr= cursor.getString(4);
                    String product_price = cursor.getString(5);
                    String prod_operator = cursor.getString(6);
                    String prod_created_on = cursor.getString(7);
                    String prod_last_updated = cursor.getString(8);
                    String prod_sync_status = cursor.getString(9);
                    String prod_update_status = cursor.getString(10);

                    if(prod_update_status.equals(String.valueOf(1))){
                        Response.Listener<String> responseListener = new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String message = jsonObject.getString("message");
                                    // Only this exact message clears the row through
                                    // updateLocalDatabase2U; any other reply, or a failure, leaves
                                    // it pending so the next connected signal posts it again.
                                    if(message.equals("updated in the server!")){

                                        databaseHelper.updateLocalDatabase2U(product_id, String.valueOf(0));
                                        Toast.makeText(ListNonStockActivity.this, R.string.data_are_synced,Toast.LENGTH_SHORT).show();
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
                                Toast.makeText(ListNonStockActivity.this,R.string.waiting_response_from_the_server,Toast.LENGTH_LONG).show();
                            }
                        };

                        // Sends the same nine fields as the insert request.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://store-api.example/store/updateProduct.php",responseListener,errorListener){
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("product_id", product_id);
                                params.put("category_id", category_id);
                                params.put("product_image",product_image);
                                params.put("product_name", product_name);
                                params.put("product_descr", product_descr);
                                params.put("product_price", product_price);
                                params.put("prod_operator", prod_operator);
                                params.put("prod_created_on", prod_created_on);
                                params.put("prod_last_updated", prod_last_updated);
                                return params;
                            }
                        };

                        queue.add(stringRequest);
                    }

                }while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //inflate menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu must contain actionSearch with a SearchView as its action view, or the
        // lookup and cast below fail.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem item = menu.findItem(R.id.actionSearch);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; the list is
                // already filtered as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every text change against the full loaded list.
                filter(newText);
                return false;
            }
        });

        return true;
    }

    //filter rows by product name
    private void filter(String text) {
        // The match is a case-insensitive substring test: "cola" matches "Coca-Cola", and an empty
        // query matches every row, so clearing the search box restores the full list.
        ArrayList<ModelProduct>filteredList = new ArrayList<>();
        for(ModelProduct item : arrayList){
            if(item.getProduct_name().toLowerCase().contains(text.toLowerCase())){
                filteredList.add(item);
            }
        }
        // When nothing matches, the adapter keeps what it showed before and only a toast appears.
        if(filteredList.isEmpty()){
            Toast.makeText(this,R.string.no_data_found,Toast.LENGTH_SHORT).show();
        }else{
            adapter.filterList(filteredList);
        }
    }

    //get all data from local database
    private void getAllData(String email_signed) {
        // A new list per call means filter works on the latest rows, and the previous adapter's
        // list is left untouched.
        arrayList = new ArrayList<>();
        // Selects the operator's products that have no inventory row; NOT IN excludes any
        // product_id present in tbl_inventory, however many rows it has there.
        String selectProducts = "SELECT * FROM tbl_product WHERE product_id NOT IN (\n" +
                "    SELECT product_id\n" +
                "    FROM tbl_inventory\n" +
                ")   AND prod_operator = ?";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // String.valueOf turns a null email into the text "null", so the query then compares
        // prod_operator with that word instead of failing.
        try (Cursor cursor = db.rawQuery(selectProducts, new String[]{String.valueOf(email_signed)})) {
            if(cursor.moveToNext()){
                do{
                    String id = cursor.getString(0);
                    String category = cursor.getString(1);
                    byte[]image = cursor.getBlob(2);
                    String pName = cursor.getString(3);
                    String pDescription = cursor.getString(4);
                    String pPrice = cursor.getString(5);
                    String prod_operator = cursor.getString(6);
                    String prod_created_on = cursor.getString(7);
                    String prod_last_updated = cursor.getString(8);
                    String prod_sync_status = cursor.getString(9);
                    String prod_update_status = cursor.getString(10);
                    arrayList.add(new ModelProduct(
                            id,
                            category,
                            image,
                            pName,
                            pDescription,
                            pPrice,
                            prod_operator,
                            prod_created_on,
                            prod_last_updated,
                            prod_sync_status,
                            prod_update_status));
                }while (cursor.moveToNext());
            }
            // The database is closed once every row is read; the cursor itself is closed
            // afterwards by try-with-resources.
            db.close();

            //set adapter
            adapter = new ModelProductHolder(this,arrayList);
            //set adapter to recyclerView
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // A new adapter is set on every load and replaces any filtered view, so a reload after
            // a sync shows the full list again; setHasFixedSize tells the RecyclerView that its
            // own size does not depend on the adapter contents.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
        }catch(Exception e){
            // Errors are only logged, so the previous adapter stays on screen.
            e.printStackTrace();
        }
    }
}
