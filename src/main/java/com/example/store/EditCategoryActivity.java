package com.example.store;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one category and saves it to the server and to SQLite, or to SQLite alone when the network
 * or the server does not confirm.
 */
public class EditCategoryActivity extends AppCompatActivity {
    // declaring the widgets on the UI
    private EditText CategoryIdEt,  CategoryNameEt;
    TextView CategoryOperatorEt;
    Button cancelInfoBt, saveInfoBt;

    // UID
    private DatabaseReference reference;
    private String userID;


    // we are using an editmode for the edit activity in order to differentiate the Add and Edit Button click
    // by default, editMode is false means "ADD EVENT" to Activity is called which can be change later on
    private Boolean editMode = false;

    //Database Helper for SQL Lite
    private DatabaseHelper dbHelper;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_category);

        // link each of the widget from the UI to the java class
        CategoryIdEt = findViewById(R.id.CategoryId);
        CategoryNameEt = findViewById(R.id.CategoryName);
        CategoryOperatorEt = findViewById(R.id.categoryOperator);


        // buttons
        cancelInfoBt = findViewById(R.id.cancelInfoBt);
        saveInfoBt = findViewById(R.id.saveInfoBt);

        // receiving data from intent, to differentiate the "Add and Edit button event"
        Intent intent = getIntent();
        // Defaults to false when the extra is absent. The category fields then stay null until
        // getVar fills some of them.
        editMode = intent.getBooleanExtra("editMode", editMode);

        // getting the category data from the intent extras
        if(editMode){

            // retrieve data from the intent extras
            category_id = intent.getStringExtra("CATEGORY_ID");
            // Created-on, sync status and update status are not on the form. They come only from
            // these extras, and created-on and sync status reach updateCategory unchanged.
            category_name = intent.getStringExtra("CATEGORY_NAME");
            categ_operator = intent.getStringExtra("CATEG_OPERATOR");
            categ_created_on = intent.getStringExtra("CATEG_CREATED_ON");
            categ_last_updated = intent.getStringExtra("CATEG_LAST_UPDATED");
            categ_sync_status = intent.getStringExtra("CATEG_SYNC_STATUS");
            categ_update_status = intent.getStringExtra("CATEG_UPDATE_STATUS");

            // show the received data in the UI
            CategoryIdEt.setText(category_id);
            CategoryNameEt.setText(category_name);

        }

        // create an object for the database
        dbHelper = new DatabaseHelper(EditCategoryActivity.this);

        // the cancel button accepts a onClick listener in order to execute a particular function
        cancelInfoBt.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                        finish();
                    }
                }
        );

        saveInfoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVar();
                // getVar refreshes the fields first so saveData receives the form's current
                // values. saveData opens the list once the save is done.
                saveData ( category_id, category_name, categ_operator, categ_created_on, categ_last_updated);
            }
        });

        // verify the usability of the firebase real data
        FirebaseAuth authProfile = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = authProfile.getCurrentUser();

        if(firebaseUser != null){
            // we are going to retrieve the user ID from authentications
            userID = firebaseUser.getUid();
            // Extraire un utilisateur a partir d'une collection (Extracting a user from a collection)
            reference = FirebaseDatabase.getInstance().getReference("Users");
            // The reply arrives asynchronously. A save pressed before it lands sends whatever the
            // operator view holds at that moment.
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    //getting user info
                    User userProfile = snapshot.getValue(User.class);


                    if(userProfile != null){
                        // gets the email of the user
                        String emailString = userProfile.email;

                        //setting up the email of the user that just sign in
                        CategoryOperatorEt.setText(emailString);

                    }else{
                        Toast.makeText(EditCategoryActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(EditCategoryActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();

                }
            });
        }else{
            // we are using a SQLite database to retrieve that value to be inserted to the server database
            CategoryOperatorEt.setText(dbHelper.userEmail());
        }

    }

    // creating a dateFormat helper
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // getting all the inputs from all the widgets on UI, that is needed to be send to server database
    String category_id, category_name, categ_operator, categ_created_on, categ_last_updated, categ_sync_status, categ_update_status;

    // get the input of the user before inserting the data in the SQLite database
    private void getVar(){
        category_id = ""+ CategoryIdEt.getText().toString().trim();
        category_name = ""+ CategoryNameEt.getText().toString().trim();
        categ_operator = ""+ CategoryOperatorEt.getText().toString().trim();
        // Stamped at each call, so the time sent to the server and the time stored later by an
        // update method can differ. The shared SimpleDateFormat is not thread-safe, and every use
        // in this class runs on the main thread. The pattern gives a 24-hour time in the device's
        // default time zone.
        categ_last_updated = ""+ dateformat.format(System.currentTimeMillis());
    }

    // update SQLite
    public void updateToLocalStorage(){
        getVar();
        // "1" marks a change held only in the phone, and updateToBothStorage writes "0" once the
        // server has confirmed. Concatenating with "" below turns a null field, such as created-on
        // without its extra, into the text "null".
        categ_update_status = "1";
        //"" + in order to make a string concatenation in order to map the data into the database
        boolean isUpdatedLocally = dbHelper.updateCategory("" + category_id, ""+ category_name, ""+ categ_operator,
                ""+ categ_created_on, ""+ categ_last_updated, ""+ categ_sync_status, ""+ categ_update_status);
        if(isUpdatedLocally){
            Toast.makeText(EditCategoryActivity.this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
            // to close the current active intent
            finish();
        }else{
            Toast.makeText(EditCategoryActivity.this, R.string.failed_to_update_in_the_phone, Toast.LENGTH_SHORT).show();
        }
    }

    // update SQLite after the server accepted the change
    public void updateToBothStorage (){
        getVar();
        categ_update_status = "0";

        boolean updateAll = dbHelper.updateCategory("" + category_id, "" + category_name, "" + categ_operator, "" + categ_created_on,
                "" + categ_last_updated, "" + categ_sync_status, "" + categ_update_status);
        if(updateAll){
            Toast.makeText(EditCategoryActivity.this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
            // finish() only schedules the close, so the caller's later toast and startActivity
            // still run.
            finish();
        }else{
            Toast.makeText(EditCategoryActivity.this, R.string.failed_to_update_in_the_phone, Toast.LENGTH_SHORT).show();
        }
    }


    // update the category on the server and in the phone
    private void saveData(final String category_id, final String category_name, final String categ_operator, final String categ_created_on, final String categ_last_updated){
        // Only edit mode is handled. With editMode false nothing is sent or stored.
        if(editMode){
            // test the internet connection
            if(checkNetworkConnection()){
                // only if the network is available
                RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
                StringRequest mStringRequest = new StringRequest(Request.Method.POST, "https://store-api.example/store/updateCategory.php",
                        new Response.Listener<String>(){
                            @Override
                            public void onResponse(String response) {
                                Log.e("TAG", "RESPONSE IS " + response);
                                try{
                                    // parse the server response
                                    JSONObject jsonObject = new JSONObject(response);

                                    // The reply must carry exactly this message text, and any
                                    // other text goes to the local-only path, as does a reply that
                                    // is not JSON or has no "message" key (the catch below).
                                    if( jsonObject.getString("message").equals("updated in the server!")){
                                        updateToBothStorage();
                                        Toast.makeText(EditCategoryActivity.this, R.string.updated_in_the_server, Toast.LENGTH_SHORT).show();

                                    }else{
                                        updateToLocalStorage ();
                                    }
                                    // Shown after either branch, on top of any toast the branch
                                    // itself showed.
                                    Toast.makeText(EditCategoryActivity.this, R.string.updated_in_the_phone, Toast.LENGTH_LONG).show();

                                    // to display the category list

                                    startActivity(new Intent(EditCategoryActivity.this, ListCategoryActivity.class));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    updateToLocalStorage();
                                    startActivity(new Intent(EditCategoryActivity.this, ListCategoryActivity.class));
                                }



                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A timeout or an HTTP error keeps the edit in the phone with
                                // update status "1".
                                Toast.makeText(EditCategoryActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                                updateToLocalStorage();
                                Toast.makeText(EditCategoryActivity.this, R.string.updated_in_the_phone, Toast.LENGTH_LONG).show();
                                startActivity(new Intent(EditCategoryActivity.this, ListCategoryActivity.class));
                            }

                        }
                ){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("category_id", category_id);
                        hashMap.put("category_name", category_name);
                        hashMap.put("categ_operator", categ_operator);
                        hashMap.put("categ_created_on", categ_created_on);
                        hashMap.put("categ_last_updated", categ_last_updated);
                        // the POST parameters sent to the server
                        return hashMap;
                    }
                };
                // The first attempt waits 5000 ms. With Volley's default single retry and backoff
                // multiplier of 1, the retry waits 10000 ms, so the error listener can fire about
                // 15 s after the click.
                mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                ));
                // add the request to the queue so that it gets executed
                queue.add(mStringRequest);
            }else {
                // if there's no internet connection, update the data locally
                updateToLocalStorage ();
                Toast.makeText(EditCategoryActivity.this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(EditCategoryActivity.this, ListCategoryActivity.class));
            }

        }


    }
    /**
     * True only when an active network reports itself connected. This does not prove the server is
     * reachable, so the error listener also falls back to local storage.
     */
    public boolean checkNetworkConnection(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // verify if the network Info is connected or not
        return networkInfo != null && networkInfo.isConnected();
    }
}
