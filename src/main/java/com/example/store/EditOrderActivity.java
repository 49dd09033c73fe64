/*
 * Edits one stored order: it shows the order's header fields, taken from the launching intent,
 * with the list of its sales read from the local SQLite tables, and lets the user change the
 * customer and the operator. On save, getVar reads the screen into the shared order fields and
 * saveData posts them to the server when a network is up. Every outcome (server confirmation, any
 * other reply, a request error or no network) ends by updating the local order row through
 * dbHelper with an update status of "0" or "1" and then opening ListOrderActivity. onResume
 * recomputes the total and reloads the sales list each time the screen returns, for example after
 * AddSalesActivity, which the floating button opens with the order id.
 */
package com.example.store;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditOrderActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {


    /**
     * Sales rows of the current order, rebuilt from scratch by getAllData and getGUIData; filter
     * scans this full list and hands only the matches to the adapter.
     */
    private ArrayList<ModelSales> arrayList;
    /**
     * Replaced by a new instance on every reload, so filter always works on the adapter that is
     * currently attached to the RecyclerView.
     */
    private ModelSalesHolder adapter;
    /**
     * First assigned in showValue, which runs before getAllData needs it, and assigned again later
     * in onCreate.
     */
    private DatabaseHelper dbHelper;
    /**
     * Read from the "editMode" intent extra; it stays false when the extra is absent.
     */
    private boolean editMode = false;
    private String customer_name, product_name, userID;
    private TextView tv_customer, sum_sales;
    RecyclerView mRecyclerView;
    private Toolbar toolbar;
    private EditText CustomerIdEt, OperatorNameEt, OrderIdEt;
    AutoCompleteTextView CustomerNameEt;
    Button cancelInfoBt, saveInfoBt;
    /**
     * showValue fills these from the intent. getVar later overwrites order_id, customer_id,
     * order_operator and order_last_updated from the screen, while order_created_on and
     * order_sync_status keep their intent values and are written back unchanged.
     */
    String order_id, customer_id, order_operator, order_created_on, order_sync_status, order_update_status, order_last_updated;
    FloatingActionButton fab;
    /**
     * Pattern for the last-updated stamp; HH is a 24-hour clock, so 3 pm prints as 15.
     */
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Points at the "Users" node; only the signed-in user's child is read, once.
     */
    private DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_order);

        // Init edit text and button
        mRecyclerView = findViewById(R.id.recyclerView);
        toolbar = findViewById(R.id.toolbar);
        tv_customer = findViewById(R.id.tv_customer);
        OrderIdEt = findViewById(R.id.orderId);
        sum_sales = findViewById(R.id.sum_sales);
        CustomerIdEt = findViewById(R.id.customerId);
        OperatorNameEt = findViewById(R.id.operatorName);
        CustomerNameEt = findViewById(R.id.customerName);
        cancelInfoBt = findViewById(R.id.cancelInfoBt);
        saveInfoBt = findViewById(R.id.saveInfoBt);
        fab = findViewById(R.id.addFabButton);

        Intent intent = getIntent();
        // The current field value, false, is the default when the intent carries no flag.
        editMode = intent.getBooleanExtra("editMode",editMode);

        // Both branches load the order through showValue, which must run before getAllData because
        // it sets order_id and dbHelper; edit mode also enables the customer name and operator
        // fields.
        if(editMode == true) {
            showValue();
            CustomerNameEt.setEnabled(true);
            OperatorNameEt.setEnabled(true);
        } else {
            showValue();
        }
        // Uses the intent's order id. A missing id is null, which String.valueOf turns into the
        // text "null", so the query matches no sales and the list stays empty.
        getAllData(order_id);

        // Tapping the total recomputes it from the order id now on screen and reloads the list,
        // the same work onResume does.
        sum_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String order_id = OrderIdEt.getText().toString().trim();
                sum_sales.setText(sumSales(order_id)+" HTG");
                getGUIData(order_id);
            }
        });

        // The new sale is added in another screen; the total and list refresh through onResume
        // when the user comes back here.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String order_id = OrderIdEt.getText().toString().trim();
                Intent intent = new Intent(EditOrderActivity.this, AddSalesActivity.class);
                intent.putExtra("ORDER_ID", order_id);
                startActivity(intent);
            }
        });

        // This handle is captured by the item-click listener below and used for each customer
        // lookup.
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        dbHelper = new DatabaseHelper(this);

        // Focus changes fire both on gaining and on losing focus, so the suggestion list is
        // rebuilt from tbl_customer each time.
        CustomerNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isfocused) {
                // Retrieve name from tbl_customer
                retrieveCustomer();
            }
        });

        // Item Selection
        CustomerNameEt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    String customer = CustomerNameEt.getText().toString().trim();
                    // The id is found by full name. If two customers share a name, the first row
                    // returned wins; if none matches, moveToFirst fails, getString throws into the
                    // catch, and the id field keeps its old value.
                    Cursor cursor = db.rawQuery("select * from tbl_customer where full_name =?",
                            new String[]{customer});
                    cursor.moveToFirst();

                    int idIndex = cursor.getColumnIndex("customer_id");
                    CustomerIdEt.setText(cursor.getString(idIndex));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        // Cancel info
        cancelInfoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Save info operation save replace
        saveInfoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getVar refreshes the fields from the screen before they are passed to saveData,
                // which starts the order list once the save is done.
                getVar();
                // order_created_on still holds the intent value, because getVar does not touch it.
                saveData(order_id, customer_id, order_operator, order_created_on, order_last_updated);

            }
        });

        // Automatically display email of logged in user
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // A signed-in user's email is fetched asynchronously and, when it arrives, replaces the
        // operator that showValue took from the intent; without a user, dbHelper supplies the
        // email at once.
        if(firebaseUser != null) {

            userID = firebaseUser.getUid();
            reference = FirebaseDatabase.getInstance().getReference("Users");
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {

                    // getValue yields null when the user's node does not exist, which leads to the
                    // failure toast below.
                    User user = snapshot.getValue(User.class);

                    if (user != null) {
                        String email = user.email;

                        // A missing field or a missing email leaves the operator text as it was.
                        if (OperatorNameEt == null) {
                        } else {
                            if (email == null) {
                            } else {
                                OperatorNameEt.setText(email);
                            }
                        }

                    } else {
                        Toast.makeText(EditOrderActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Toast.makeText(EditOrderActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            OperatorNameEt.setText(dbHelper.userEmail());
        }

        // bind toolbar to the supported action bar
        setSupportActionBar(toolbar);
        // add color
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // The action bar exists only after setSupportActionBar above, so this call must stay after
        // it.
        getSupportActionBar().setTitle("Search Product");


    }

    /**
     * Builds a fresh suggestion adapter holding every full_name in tbl_customer in query order. An
     * empty table gives no suggestions, and an exception keeps whatever names were already added.
     */
    private void retrieveCustomer() {

        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();

        ArrayAdapter<String> spinnerArrayAdapterEdit = new ArrayAdapter<String>(EditOrderActivity.this, android.R.layout.simple_spinner_item);

        try {
            Cursor cursor = db.rawQuery("select full_name from tbl_customer",null);

            int nameIndex = cursor.getColumnIndex("full_name");

            if(cursor.moveToFirst()) {
                do {
                    spinnerArrayAdapterEdit.add(cursor.getString(nameIndex));
                } while(cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        spinnerArrayAdapterEdit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        CustomerNameEt.setAdapter(spinnerArrayAdapterEdit);
    }

    /**
     * Loads the order header from intent extras; any missing extra becomes null. The customer name
     * is then looked up by customer_id. If no row matches, getString throws into the catch and
     * customer_name keeps its earlier value, which is null on the first call.
     */
    private void showValue() {

        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        dbHelper = new DatabaseHelper(this);

        Intent intent = getIntent();
        order_id = intent.getStringExtra("ORDER_ID");
        customer_id = intent.getStringExtra("CUSTOMER_ID");
        order_operator = intent.getStringExtra("ORDER_OPERATOR");
        order_created_on = intent.getStringExtra("ORDER_CREATED_ON");
        order_sync_status = intent.getStringExtra("ORDER_SYNC_STATUS");
        order_update_status = intent.getStringExtra("ORDER_UPDATE_STATUS");

        OrderIdEt.setText(order_id);
        CustomerIdEt.setText(customer_id);
        OperatorNameEt.setText(order_operator);

        try (Cursor cursor = db.rawQuery("select * from tbl_customer where customer_id =?",
                new String[]{customer_id})) {
            cursor.moveToNext();

            int nameIndex = cursor.getColumnIndex("full_name");
            customer_name = cursor.getString(nameIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CustomerNameEt.setText(customer_name);
    }

    /**
     * The "" + prefix and trim keep every value a non-null String. The timestamp is the current
     * time, for example 15:04:05 on the 24-hour clock.
     */
    private void getVar() {

        order_id = "" + OrderIdEt.getText().toString().trim();
        customer_id = "" + CustomerIdEt.getText().toString().trim();
        order_operator  = "" + OperatorNameEt.getText().toString().trim();
        // format accepts the long millisecond value because DateFormat formats any Number as
        // milliseconds since the epoch.
        order_last_updated = "" + dateformat.format(System.currentTimeMillis());



    }

    /**
     * Marks the row with update status "1", the value used whenever the server did not confirm the
     * change. The "" + turns a null intent value into the text "null"; a missing ORDER_CREATED_ON
     * is stored as "null".
     */
    public void saveToLocalStorage(){

        // Re-reads the screen, so the stored values match what saveData sent unless the user
        // edited the fields in between.
        getVar();
        order_update_status = "1";

        boolean updated = dbHelper.updateOrder(
                ""+order_id,
                ""+customer_id,
                ""+order_operator,
                ""+order_created_on,
                ""+order_last_updated,
                ""+order_sync_status,
                ""+order_update_status
        );

        // On success the activity finishes; saveData still opens ListOrderActivity right after
        // this call returns.
        if(updated){

            Toast.makeText(EditOrderActivity.this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();

            finish();
        } else {
            Toast.makeText(EditOrderActivity.this, R.string.failed_to_update_in_the_phone, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same update as saveToLocalStorage except for status "0", used only after the server answered
     * with its confirmation message.
     */
    public void saveToBothStorage(){

        getVar();
        order_update_status = "0";

        boolean updated = dbHelper.updateOrder(
                ""+order_id,
                ""+customer_id,
                ""+order_operator,
                ""+order_created_on,
                ""+order_last_updated,
                ""+order_sync_status,
                ""+order_update_status
        );

        if(updated){

            Toast.makeText(EditOrderActivity.this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();

            finish();
        } else{
            Toast.makeText(EditOrderActivity.this, R.string.failed_to_update_in_the_phone, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The parameters shadow the fields of the same names, so getParams sends the values from the
     * moment of the call. Without a network the local update runs straight away.
     */
    private void saveData(String order_id, String customer_id, String order_operator, String order_created_on, String order_last_updated){

        if(checkNetworkConnection()) {

            RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
            // Volley delivers this callback on the main thread, so the toasts, the database update
            // and startActivity run on the UI thread.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/store/updateOrder.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e("TAG", "RESPONSE IS " + response);
                    try {

                        // Create JSON Object
                        JSONObject obj = new JSONObject(response);
                        // Only this exact message counts as a server update. Any other message
                        // takes the local-only path, and so does a body that is not JSON or has no
                        // "message" field, in the catch below.
                        if (obj.getString("message").equals("updated in the server!")) {

                            // This finishes the activity on success, yet the toast and the list
                            // launch below still run.
                            saveToBothStorage();

                            Toast.makeText(EditOrderActivity.this, R.string.updated_in_the_server, Toast.LENGTH_SHORT).show();

                        } else {

                            saveToLocalStorage();

                        }

                        startActivity(new Intent(EditOrderActivity.this, ListOrderActivity.class));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        saveToLocalStorage();
                        startActivity(new Intent(EditOrderActivity.this, ListOrderActivity.class));
                    }

                }
            }, new Response.ErrorListener() {
                // Runs once the request has failed, for example a timeout after the retry or an
                // error HTTP status; the change is then kept locally only.
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Show message
                    Toast.makeText(EditOrderActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                    saveToLocalStorage();
                    startActivity(new Intent(EditOrderActivity.this, ListOrderActivity.class));

                }

            }) {
                // Declares a form-encoded body, so Volley encodes the map from getParams as
                // key=value pairs.
                @Override
                public String getBodyContentType() {
                    // Overide default content type
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // HashMap
                    Map<String, String> params = new HashMap<>();

                    params.put("order_id", order_id);
                    params.put("customer_id", customer_id);
                    params.put("order_operator", order_operator);
                    params.put("order_created_on", order_created_on);
                    params.put("order_last_updated", order_last_updated);

                    return params;

                }
            };

            // RETRY POLICY
            stringRequest.setRetryPolicy(new DefaultRetryPolicy( 5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The policy set above waits 5000 ms on the first try; with Volley's default of one
            // retry and a backoff multiplier of 1, the retry waits 10000 ms before onErrorResponse
            // runs.
            queue.add(stringRequest);

        } else {
            saveToLocalStorage();
            startActivity(new Intent(EditOrderActivity.this, ListOrderActivity.class));
        }
    }

    /**
     * Only checks that an active network reports itself connected; whether the server can be
     * reached is found out by the request itself.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The search box filters the sales list on every text change; returning false from submit
     * leaves the default handling in place.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.actionSearch);
        SearchView searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return false;
            }

        });
        return true;
    }

    /**
     * Matches each sale by its product name, looked up in tbl_product by product_id, as a
     * case-insensitive substring: typing "MIL" keeps a sale of "Milk". A fresh database handle is
     * opened and closed for each item.
     */
    private void filter(String text) {

        // creating a new array list to filter our data.
        ArrayList<ModelSales> filteredList = new ArrayList<>();

        // running a for loop to compare elements.
        for (ModelSales item : arrayList) {
            SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();

            // A sale whose product is gone is matched by an empty name, not the previous one.
            product_name = "";
            try (Cursor cursor = db.rawQuery("select * from tbl_product where product_id =?",
                        new String[]{item.getProduct_id()})) {
                cursor.moveToNext();

                int nameIndex = cursor.getColumnIndex("product_name");
                product_name = cursor.getString(nameIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.close();
            // checking if the entered string matched with any item of our recycler view.
            if (product_name.toLowerCase().contains(text.toLowerCase())) {
                // if the item is matched we are
                // adding it to our filtered list.
                filteredList.add(item);
            }
        }
        // When nothing matches, the adapter keeps its previous rows and only the toast is shown.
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
     * Same sum as sumSales but with tbl_order joined; with one tbl_order row per order id the
     * result is the same.
     */
    private double nbSales(String order_id) {

        String selectQuery = "SELECT SUM(CAST(sales_total AS BigDecimal)) as sales_total FROM tbl_sales"
                + " LEFT JOIN tbl_order ON tbl_order.order_id = tbl_sales.order_id WHERE tbl_sales.order_id = ?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(order_id)});
        cursor.moveToFirst();
        double SumHTG  = cursor.getDouble(cursor.getColumnIndex("sales_total")) * 5;
        cursor.close();

        return SumHTG;

    }

    /**
     * Casting to BigDecimal gives the column NUMERIC affinity in SQLite, so text such as "20.5"
     * adds as a number. With totals "100" and "20.5" the sum is 120.5, times 5 gives 602.5, shown
     * as "602.5 HTG". An order with no sales sums to NULL, which the cursor reads as 0.0.
     */
    private double sumSales(String order_id) {

        String selectQuery = "SELECT SUM(CAST(sales_total AS BigDecimal)) as sales_total FROM tbl_sales"
                + " WHERE tbl_sales.order_id = ?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(order_id)});
        cursor.moveToFirst();
        double SumHTG  = cursor.getDouble(cursor.getColumnIndex("sales_total")) * 5;
        cursor.close();

        return SumHTG;
    }

    /**
     * Loads every sale of the order, with tbl_order joined, and attaches a new adapter and layout
     * manager to the RecyclerView.
     */
    private void getAllData(String order_id) {

        arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM tbl_sales"
                + " LEFT JOIN tbl_order ON tbl_order.order_id = tbl_sales.order_id WHERE tbl_sales.order_id = ?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Looping through all rows and adding to list
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(order_id)});
            try {
                if (cursor.moveToNext()) {
                    do {
                        // A NULL column becomes the text "null" through the "" + prefix, never a
                        // null reference.
                        ModelSales modelSales = new ModelSales("" + cursor.getString(cursor.getColumnIndex("sales_id")),
                                "" + cursor.getString(cursor.getColumnIndex("order_id")),
                                "" + cursor.getString(cursor.getColumnIndex("product_id")),
                                "" + cursor.getString(cursor.getColumnIndex("item_quantity")),
                                "" + cursor.getString(cursor.getColumnIndex("sales_total")),
                                "" + cursor.getString(cursor.getColumnIndex("sales_operator")),
                                "" + cursor.getString(cursor.getColumnIndex("sales_created_on")),
                                "" + cursor.getString(cursor.getColumnIndex("sales_last_updated")),
                                "" + cursor.getString(cursor.getColumnIndex("sales_sync_status")),
                                "" + cursor.getString(cursor.getColumnIndex("sales_update_status")));

                        arrayList.add(modelSales);
                    } while (cursor.moveToNext());
                }

                // The database is closed once all rows are copied; the cursor is closed separately
                // below.
                db.close();

                // Setup adapter
                adapter = new ModelSalesHolder(this, arrayList);
                // RecyclerView Layout
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setLayoutManager(layoutManager);
                // Set Adapter
                mRecyclerView.setAdapter(adapter);
            } catch (Throwable throwable) {
                // Closes the cursor before rethrowing, so an exception reaches the outer catch and
                // is only printed, while an Error still propagates.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable suppressed) {
                        throwable.addSuppressed(suppressed);
                    }
                }

                throw throwable;
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same load as getAllData but without the join, and followed by notifyDataSetChanged. On first
     * display it runs again right after getAllData, through onResume.
     */
    private void getGUIData(String order_id) {

        arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM tbl_sales"
                + " WHERE tbl_sales.order_id = ?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Looping through all rows and adding to list
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(order_id)});
            try {
                if (cursor.moveToNext()) {
                    do {
                        ModelSales modelSales = new ModelSales("" + cursor.getString(cursor.getColumnIndex("sales_id")),
                                "" + cursor.getString(cursor.getColumnIndex("order_id")),
                                "" + cursor.getString(cursor.getColumnIndex("product_id")),
                                "" + cursor.getString(cursor.getColumnIndex("item_quantity")),
                                "" + cursor.getString(cursor.getColumnIndex("sales_total")),
                                "" + cursor.getString(cursor.getColumnIndex("sales_operator")),
                                "" + cursor.getString(cursor.getColumnIndex("sales_created_on")),
                                "" + cursor.getString(cursor.getColumnIndex("sales_last_updated")),
                                "" + cursor.getString(cursor.getColumnIndex("sales_sync_status")),
                                "" + cursor.getString(cursor.getColumnIndex("sales_update_status")));

                        arrayList.add(modelSales);
                    } while (cursor.moveToNext());
                }

                db.close();

                // Setup adapter
                adapter = new ModelSalesHolder(this, arrayList);
                // RecyclerView Layout
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setLayoutManager(layoutManager);
                // Set Adapter
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable suppressed) {
                        throwable.addSuppressed(suppressed);
                    }
                }

                throw throwable;
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs after onCreate and after every return to this screen, so sales added elsewhere show up;
     * it reads the order id from the screen, not from the field.
     */
    @Override
    protected void onResume() {

        super.onResume();

        String order_id = OrderIdEt.getText().toString().trim();
        sum_sales.setText(sumSales(order_id)+" HTG");
        getGUIData(order_id);

    }
}
