/*
 * Edits one customer record: the fields are filled from intent extras when "editMode" is true, and
 * the save button reads them back and, if a network is available, posts them to the server before
 * writing the row through DatabaseHelper. The record fields are shared state, because getVar
 * refreshes them from the views and both update methods read them. The server and the phone
 * therefore get values from separate getVar calls. Every server outcome ends in a local write and
 * opens the customer list. The operator label shows the signed-in user's Firebase email, or the
 * helper's stored email when nobody is signed in.
 */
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
import androidx.annotation.Nullable;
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
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class EditCustomerActivity extends AppCompatActivity {

    private EditText CustomerIdEt;
    private EditText CustomerNameEt;
    private EditText CustomerScoreEt;
    TextView CustomerOperatorEt;
    Button cancelInfoBt;
    Button saveInfoBt;

    /**
     * These mirror the customer columns. All are null until onCreate copies them from the intent
     * in edit mode, and getVar later overwrites the id, name, score and last-updated values from
     * the views.
     */
    String customer_id, full_name, cus_score, cus_operator, cus_created_on, cus_last_updated;
    /**
     * Copied from the intent and passed back to the database unchanged, except that each update
     * method overwrites cus_update_status.
     */
    String cus_sync_status, cus_update_status;

    //DB HELPER
    private DatabaseHelper dbHelper;
    /**
     * Produces cus_last_updated as a four-digit year, month and day, followed by 24-hour time to
     * the second.
     */
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * When false, the fields start empty and saveData skips both the server and the local write,
     * so the save button changes nothing.
     */
    private boolean editMode = false;

    //Reference for our database in Firebase
    private DatabaseReference reference;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer);

        //INITIALIZE VARIABLES
        CustomerIdEt = findViewById(R.id.CustomerId);
        CustomerNameEt = findViewById(R.id.customerName);
        CustomerScoreEt = findViewById(R.id.score_balance);

        CustomerOperatorEt = findViewById(R.id.customerOperator);


        cancelInfoBt = findViewById(R.id.cancelInfoBt);
        saveInfoBt = findViewById(R.id.saveInfoBt);


        // get the customer data passed in with the intent
        Intent intent = getIntent();
        // The field's own false is the default when the extra is absent.
        editMode = intent.getBooleanExtra("editMode", editMode);

        if (editMode) {

            //get data from intent

            customer_id = intent.getStringExtra("CUSTOMER_ID");
            full_name = intent.getStringExtra("FULL_NAME");
            cus_score = intent.getStringExtra("CUS_SCORE");
            cus_operator = intent.getStringExtra("CUS_OPERATOR");
            cus_created_on = intent.getStringExtra("CUS_CREATED_ON");
            cus_last_updated = intent.getStringExtra("CUS_LAST_UPDATED");
            cus_sync_status = intent.getStringExtra("CUS_SYNC_STATUS");
            cus_update_status = intent.getStringExtra("CUS_UPDATE_STATUS");


            //set data in the relevant components

            CustomerIdEt.setText(customer_id);
            CustomerNameEt.setText(full_name);
            CustomerScoreEt.setText(cus_score);
        }


        dbHelper = new DatabaseHelper(this);


        //cancel button click
        // we use this same button to go back
        cancelInfoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Go back to the previous activity
                finish();
            }
        });


        //save data
        saveInfoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //get data
                getVar();


                // save to database; saveData opens the customer list once the save is done
                saveData(customer_id, full_name, cus_score, cus_operator, cus_created_on, cus_last_updated);
            }
        });


        // The random id is made on every launch but used only when the id field is still empty
        // after the edit-mode block, so an id passed in the intent is kept.
        String pid = UUID.randomUUID().toString();
        if (CustomerIdEt.getText().toString().equals("")) {
            CustomerIdEt.setText(pid);
        }

        //Extracting User Reference from Database for "Users"
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // With a signed-in user, the label is filled later by an asynchronous one-time read of
        // Users/<uid>, and until then it shows its layout text.
        if (firebaseUser != null) {
            userID = firebaseUser.getUid();

            reference = FirebaseDatabase.getInstance().getReference("Users");
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // A missing profile node gives null here and leads to the failure toast.
                    User userProfile = snapshot.getValue(User.class);

                    if (userProfile != null) {
                        String email = userProfile.email;
                        CustomerOperatorEt.setText(email);
                    } else {
                        Toast.makeText(EditCustomerActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(EditCustomerActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Without a signed-in user, the email comes from the local database helper instead.
            CustomerOperatorEt.setText(dbHelper.userEmail());
        }
    }


    /**
     * Refreshes four shared fields from the views and stamps the current time. cus_operator,
     * cus_created_on and the status fields are not read here, so they keep their intent values.
     */
    private void getVar() {

        customer_id = "" + CustomerIdEt.getText().toString().trim();
        full_name = "" + CustomerNameEt.getText().toString().trim();
        cus_score = "" + CustomerScoreEt.getText().toString().trim();
        cus_last_updated = "" + dateformat.format(System.currentTimeMillis());
    }



    /**
     * Writes the shared fields to the local row with update status "1", the value used when the
     * server has not confirmed the change. On success the activity finishes; otherwise it stays
     * open with a failure toast.
     */
    public void updateToLocalStorage() {
        // Calling getVar again means the stored last-updated time is taken when the write happens,
        // not when the request was sent.
        getVar();
        cus_update_status = "1";
        // Each "" + turns a null field into the four-letter text "null", so a field never set by
        // the intent is stored as that word rather than as null.
        boolean isUpdated = dbHelper.updateCustomer(
                "" + customer_id,
                "" + full_name,
                "" + cus_score,
                "" + cus_operator,
                "" + cus_created_on,
                "" + cus_last_updated,
                "" + cus_sync_status,
                "" + cus_update_status
        );
        if (isUpdated) {
            Toast.makeText(this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.failed_to_update_in_the_phone, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same write as updateToLocalStorage, but with update status "0", and it is reached only after
     * the server replied with its success message.
     */
    public void updateToBothStorage() {
        getVar();
        cus_update_status = "0";
        boolean isUpdated = dbHelper.updateCustomer(
                "" + customer_id,
                "" + full_name,
                "" + cus_score,
                "" + cus_operator,
                "" + cus_created_on,
                "" + cus_last_updated,
                "" + cus_sync_status,
                "" + cus_update_status
        );
        if (isUpdated) {
            Toast.makeText(this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.failed_to_update_in_the_phone, Toast.LENGTH_SHORT).show();
        }
    }





    /**
     * The parameters shadow the fields of the same names, and getParams reads these parameters, so
     * the server gets the values captured at click time.
     */
    private void saveData(String customer_id, String full_name, String cus_score, String cus_operator, String cus_created_on, String cus_last_updated) {

        //save to server

        if (editMode) {

            // Without an active, connected network, no request is queued and the change goes
            // straight to the phone.
            if(checkNetworkConnection()) {
                // Uses the application-wide queue held by MyApplication rather than creating one
                // for this screen.
                RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();

                StringRequest request = new StringRequest(Request.Method.POST,
                        "https://store-api.example/store/updateCustomer.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("TAG", "RESPONSE IS " + response);
                                try {
                                    final JSONObject jsonObj = new JSONObject(response);
                                    // getString throws JSONException when the "message" key is
                                    // absent, which sends control to the catch below.
                                    String status = jsonObj.getString("message");
                                    // Only this exact message counts as a server save, and any
                                    // other message keeps the change on the phone only, as does a
                                    // body that is not JSON with a "message" key (the catch below).
                                    if (status.equals("updated in the server!")) {
                                        updateToBothStorage();
                                        Toast.makeText(EditCustomerActivity.this, R.string.updated_in_the_server, Toast.LENGTH_SHORT).show();
                                    } else {
                                        updateToLocalStorage();
                                    }
                                    // Shown on both branches, after the toast the update method
                                    // has already shown.
                                    Toast.makeText(EditCustomerActivity.this, R.string.updated_in_the_phone, Toast.LENGTH_LONG).show();
                                    // The list opens whether or not the local write succeeded.
                                    startActivity(new Intent(EditCustomerActivity.this, ListCustomerActivity.class));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    updateToLocalStorage();
                                    startActivity(new Intent(EditCustomerActivity.this, ListCustomerActivity.class));
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Any Volley failure, including a timeout after the retries, falls
                                // back to a phone-only save.
                                Toast.makeText(EditCustomerActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                                updateToLocalStorage();
                                Toast.makeText(EditCustomerActivity.this, R.string.updated_in_the_phone, Toast.LENGTH_LONG).show();
                                startActivity(new Intent(EditCustomerActivity.this, ListCustomerActivity.class));
                            }
                        }) {
                    @Nullable
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("customer_id", customer_id);
                        params.put("full_name", full_name);
                        params.put("cus_score", cus_score);
                        params.put("cus_operator", cus_operator);
                        params.put("cus_created_on", cus_created_on);
                        params.put("cus_last_updated", cus_last_updated);
                        return params;
                    }
                };
                // Allows 5000 ms for the first attempt, with Volley's default retry count and
                // backoff multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            }
           else {
                updateToLocalStorage();
                Toast.makeText(this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(EditCustomerActivity.this, ListCustomerActivity.class));
            }

        }
    }


    /**
     * Returns false both when there is no active network and when the active one is not connected.
     */
    public boolean checkNetworkConnection(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button and closes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
