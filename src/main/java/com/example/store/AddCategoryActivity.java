/*
 * Collects a new category's id, name and operator, tries to post it to the server, then records it
 * in the local database with a flag saying whether the server accepted it. The id field is
 * pre-filled with a random UUID, and the operator field with the signed-in user's email from the
 * remote Users profile, falling back to the locally stored email when offline or signed out. On
 * save, saveData sends a form-encoded POST through the app-wide Volley queue, and its callbacks
 * then call saveToBothStorage or saveToLocalStorage. A connectivity receiver, registered in
 * onStart and removed in onStop, fetches the profile again whenever the network comes back.
 */
package com.example.store;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class AddCategoryActivity extends AppCompatActivity {
    Button cancelInfoBt,saveInfoBt;
    /**
     * Form values captured by getVar, plus the two status flags, which only the save methods set
     * before inserting.
     */
    String category_id, category_name, categ_operator, categ_created_on, categ_last_updated, categ_sync_status, categ_update_status;
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private EditText CategoryIdEt,CategoryNameEt;
    TextView CategOperatorEt;
    String timeStamp;
    private String userID;
    private DatabaseHelper dbHelper;
    private DatabaseReference reference;
    /**
     * Fires on connectivity broadcasts while the activity is started; regaining a connection with
     * a signed-in user repeats the profile lookup, so the operator field can switch from the local
     * email to the remote one.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (checkNetworkConnection()) {
                // Si la connexion est rétablie, récupérer le profil de l'utilisateur
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                if (firebaseUser != null) {
                    retrieveUserProfile(firebaseUser.getUid());
                }
            } else {
                Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        }
    };
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category);
        CategoryIdEt=findViewById(R.id.CategoryId);
        CategoryNameEt=findViewById(R.id.CategoryName);
        CategOperatorEt=findViewById(R.id.categOperator);
        cancelInfoBt = findViewById(R.id.cancelInfoBt);
        saveInfoBt = findViewById(R.id.saveInfoBt);
        dbHelper = new DatabaseHelper(this);


        cancelInfoBt.setOnClickListener((view) -> {
            finish();
        });

        saveInfoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getVar copies the current field values before saveData receives them; finish()
                // runs at once, so the server reply and the local insert happen later, in the
                // request callbacks.
                getVar();
                saveData(category_id, category_name, categ_operator, categ_created_on, categ_last_updated);
                finish();
            }
        });

        String pid = UUID.randomUUID().toString();
        // A new UUID goes in only when the id field is empty, so an id already in the field is
        // kept.
        if(CategoryIdEt.getText().toString().equals("")){
            CategoryIdEt.setText(pid);
        }
        // Operator source: online and signed in uses the remote profile email, while online but
        // signed out, or offline, uses the email from the local database.
        if (checkNetworkConnection()) {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            if (firebaseUser != null) {
                userID = firebaseUser.getUid();
                retrieveUserProfile(userID);
            } else {
                CategOperatorEt.setText(dbHelper.userEmail());
            }
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
            CategOperatorEt.setText(dbHelper.userEmail());
        }


    }
    private void retrieveUserProfile(String userID) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Users");

        // One-shot read of Users/<uid>; if the profile is missing or the read is cancelled, the
        // field keeps its previous text and only a toast reports it.
        reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                User regUser = snapshot.getValue(User.class);
                if (regUser != null) {
                    String email = regUser.email;
                    CategOperatorEt.setText(email);
                } else {
                    Toast.makeText(AddCategoryActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(AddCategoryActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
            }
        });


    }
    private void getVar(){
        // The empty-string prefix makes each value a String; created and last-updated both take
        // the current time, so they match for a new category.
        category_id = "" + CategoryIdEt.getText().toString().trim();
        category_name = "" + CategoryNameEt.getText().toString().trim();
        categ_operator = "" + CategOperatorEt.getText().toString().trim();
        categ_created_on = "" + dateformat.format(System.currentTimeMillis());
        categ_last_updated = "" + dateformat.format(System.currentTimeMillis());
    }

    // Ajout de la catégorie dans la BDD Locale
    public void saveToLocalStorage(){
        // Reads the fields again, so the timestamps stored locally are taken at insert time and
        // can differ from those sent to the server.
        getVar();
        // Sync status 1 marks a row that exists only on the phone; update status is 0 in both save
        // paths.
        categ_sync_status = "1";
        categ_update_status = "0";

        boolean inserted = dbHelper.insertCategory("" + category_id, "" + category_name, "" + categ_operator, "" + categ_created_on,
                "" + categ_last_updated, "" + categ_sync_status, "" + categ_update_status);

        // A failed insert is reported only by a toast and is not retried.
        if(inserted){
            Toast.makeText(this, R.string.inserted_in_the_phone, Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(this, R.string.failed_to_insert_in_the_phone, Toast.LENGTH_LONG).show();
        }

    }

    // Ajout dans la BDD Locale d'une catégorie déjà enregistrée en ligne
    public void saveToBothStorage(){
        getVar();
        // Sync status 0 marks a row that the server has already accepted.
        categ_sync_status = "0";
        categ_update_status = "0";

        boolean inserted = dbHelper.insertCategory("" + category_id, "" + category_name, "" + categ_operator, "" + categ_created_on,
                "" + categ_last_updated, "" + categ_sync_status, "" + categ_update_status);

        if(inserted){
            Toast.makeText(this, R.string.inserted_in_the_phone, Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(this, R.string.failed_to_insert_in_the_phone, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Chooses between server and phone: offline goes straight to the local insert, otherwise the
     * outcome of the POST picks the sync status.
     */
    private void saveData(@NonNull String category_id, @NonNull String category_name, @NonNull String categ_operator,
                          @NonNull String categ_created_on, @NonNull String categ_last_updated) {
        if (checkNetworkConnection()) {
            String url = "https://store-api.example/store/addCategory.php";

            // Uses the request queue held by the application object rather than creating one per
            // activity.
            RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();


            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Logs the raw reply body at error level before it is parsed.
                    Log.e("TAG", "RESPONSE IS " + response);
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("message");
                        Toast.makeText(AddCategoryActivity.this, message, Toast.LENGTH_SHORT).show();

                        // Only this exact message counts as a server insert. Any other message,
                        // or a body that is not JSON or has no "message" key, stores the row as
                        // unsynced.
                        if (message.equals("inserted in the server!")) {
                            saveToBothStorage();
                        } else {
                            saveToLocalStorage();
                        }

                    } catch (JSONException e) {
                        // A reply that is not JSON, or has no message key, still keeps the
                        // category as an unsynced local row.
                        e.printStackTrace();
                        saveToLocalStorage();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Timeouts and network or HTTP errors land here once the retries are used up.
                    Toast.makeText(AddCategoryActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                    //mettre les données dans la BDD Local
                    saveToLocalStorage();
                }
            }) {
                @Override
                public String getBodyContentType() {

                    // Pairs with getParams, so Volley sends the map as a URL-encoded form body.
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Nullable
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Uses the values passed to saveData, not the fields, so a later getVar cannot
                    // change the posted body.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("category_id", category_id);
                    params.put("category_name", category_name);
                    params.put("categ_operator", categ_operator);
                    params.put("categ_created_on", categ_created_on);
                    params.put("categ_last_updated", categ_last_updated);

                    return params;
                }
            };
            // Sets a 5000 ms initial timeout, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            //mettre les données dans la BDD Local
            saveToLocalStorage();

        }
    }

    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected; it decides both the
        // operator source and whether saving tries the server.
        return networkInfo != null && networkInfo.isConnected();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back before the superclass result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the receiver live only while the
        // activity is started; the two calls must stay paired, because unregisterReceiver throws
        // for a receiver that is not registered.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkReceiver);
    }
}
