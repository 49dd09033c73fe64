/*
 * Edits one store record and saves it to a server and the local database. In edit mode the intent
 * extras fill the screen. While the tracking switch is on, GPS fixes replace the shown
 * coordinates. The add button copies the screen back into the store fields and calls saveData,
 * which saves only in edit mode. It posts the fields through the application's Volley queue when a
 * network is connected, then writes them locally with update status "0" after a confirmed server
 * update, or "1" in every other case. The operator field shows the Firebase user's email, or the
 * helper's stored email when no user is signed in.
 */
package com.example.store;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.model.LatLng;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is kept in fields so that the location listener, the button handlers and the Volley
 * callbacks, which all run later on the main thread, can read and change it.
 */
public class EditStoreActivity extends AppCompatActivity {
    private TextView tv_storeId, tv_latitude, tv_longitude, tv_altitude, tv_accuracy, tv_speed, tv_address, tv_enumerator, tv_countWaypoints;
    private EditText storeName;
    Switch sw_locationUpdates;
    Button addButton, cancelButton;
    /**
     * getVar overwrites the id, name, coordinates, operator and last_updated values from the views
     * before every save. store_update_status is set only by the two update methods.
     */
    private String store_id, store_name, store_latitude, store_longitude, store_operator,
            store_created_on, store_last_updated, store_sync_status, store_update_status;
    private DatabaseReference reference;
    /**
     * Stays false unless the intent carries editMode=true, and while it is false saveData writes
     * nothing.
     */
    boolean editMode = false;
    private String userID;
    Location currentLocation;
    List<Location> savedLocations;

    /**
     * Static, so waypoints from every instance of this screen pile up for the life of the process.
     * Each tracked fix appends one point, and the list size is the waypoint count shown on screen.
     */
    private static List<LatLng> latLngList = new ArrayList<>();
    private DatabaseHelper dbHelper;
    /**
     * Shared formatter for last_updated: local time as year-month-day, then 24-hour time to the
     * second.
     */
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LocationManager locationManager;
    /**
     * Non-null only when fine-location permission was already granted in onCreate, which is how
     * onDestroy knows whether there are updates to remove.
     */
    private LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_store);
        tv_storeId = findViewById(R.id.storeId);
        tv_latitude = findViewById(R.id.latitude);
        tv_longitude = findViewById(R.id.longitude);
        tv_altitude = findViewById(R.id.altitude);
        tv_accuracy = findViewById(R.id.accuracy);
        tv_speed = findViewById(R.id.speed);
        tv_address = findViewById(R.id.address);
        storeName = findViewById(R.id.storeName);
        tv_enumerator = findViewById(R.id.operatorStore);
        sw_locationUpdates = findViewById(R.id.sw_locationsUpdates);
        tv_countWaypoints = findViewById(R.id.countWaypoints);
        cancelButton = findViewById(R.id.cancelButton);
        addButton = findViewById(R.id.addButton);
        Intent intent = getIntent();
        // Without this extra the fields stay null and the save path in saveData is skipped
        // entirely.
        editMode = intent.getBooleanExtra("editMode", false);
        // created_on and sync_status are only ever set here from the intent. Later
        // string concatenation turns a missing extra into the text "null".
        if (editMode) {
            store_id = intent.getStringExtra("STORE_ID");
            store_name = intent.getStringExtra("STORE_NAME");
            store_latitude = intent.getStringExtra("STORE_LATITUDE");
            store_longitude = intent.getStringExtra("STORE_LONGITUDE");
            store_operator = intent.getStringExtra("STORE_OPERATOR");
            store_created_on = intent.getStringExtra("STORE_CREATED_ON");
            store_last_updated = intent.getStringExtra("STORE_LAST_UPDATED");
            store_sync_status = intent.getStringExtra("STORE_SYNC_STATUS");
            tv_storeId.setText(store_id);
            storeName.setText(store_name);
            tv_latitude.setText(store_latitude);
            tv_longitude.setText(store_longitude);
        }
        // A writable database is opened once through a separate helper instance, and dbHelper is
        // the instance used for every later query.
        new DatabaseHelper(EditStoreActivity.this).getWritableDatabase();
        dbHelper = new DatabaseHelper(this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        sw_locationUpdates = findViewById(R.id.sw_locationsUpdates);

        // GPS PERMISSION
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request does not wait for the user's answer, so the fine-location check below
            // still sees the state from before the prompt.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        //LOCATION UPDATES, only once the fine-location permission that GPS needs is granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Fixes from the GPS provider are asked for at most every 10 milliseconds and after at
            // least 1 metre of movement. The listener is stored in the field in the same
            // expression.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,10, 1, locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Fixes keep arriving while the switch is off. They are dropped, and only the
                    // switch label changes.
                    if (sw_locationUpdates.isChecked()) {
                        sw_locationUpdates.setText(R.string.tracking_location);
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        latLngList.add(latLng);

                        tv_countWaypoints.setText(Integer.toString(latLngList.size()));
                        // The speed view receives the string form of the whole waypoint list.
                        tv_speed.setText(String.valueOf(latLngList));
                        // This fix's coordinates go into the views that getVar saves, so while
                        // tracking is on the newest fix replaces the stored position.
                        updateUIValues(location);
                        currentLocation = location;
                    }else {
                        sw_locationUpdates.setText("Off:  Not tracking");
                    }

                }
            });
        }
        // GPS  CHECK PROVIDER
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A disabled GPS provider only raises the dialog. The update request above, when
        // permitted, is already registered either way.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            BuildAlertMessageGPS();
        }
        //BUTTON
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getVar must run first, because saveData receives the field values as arguments.
                // saveData opens the list screen once the save is done.
                getVar();
                saveData(store_id, store_name, store_latitude, store_longitude, store_operator, store_created_on, store_last_updated);
            }
        });
        // get reference for the user
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user the operator text comes from the local database helper instead.
        if(firebaseUser != null){
            userID = firebaseUser.getUid();
            reference = FirebaseDatabase.getInstance().getReference("Users");
            // read the user's profile
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // Firebase returns null here when the user's node has no data, which leads to
                    // the failure toast.
                    User userProfile = snapshot.getValue(User.class);
                    if(userProfile != null){
                        String email = userProfile.email;
                        tv_enumerator.setText(email);
                    }else{
                        Toast.makeText(EditStoreActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(EditStoreActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });
        }else {
            tv_enumerator.setText(dbHelper.userEmail());
        }
    }
    // LOCATION UPDATES
    private void updateUIValues(Location location) {

        tv_longitude.setText(String.valueOf(location.getLongitude()));
        tv_latitude.setText(String.valueOf(location.getLatitude()));

        if (location.hasAltitude()) {
            tv_altitude.setText(String.valueOf(location.getAltitude()));
        } else {
            tv_altitude.setText("Not available");
        }

        tv_accuracy.setText(String.valueOf(location.getAccuracy()));

        Geocoder geocoder = new Geocoder(EditStoreActivity.this);
        try {
            // Asks for at most one address. An empty result makes get(0) throw, and the catch
            // treats that the same as a geocoder failure.
            List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            tv_address.setText(addressList.get(0).getLocality());

        } catch (Exception e) {
            tv_address.setText(R.string.unable_to_get_locality);
        }
        // The application object must be a MyApplication, or this cast throws.
        MyApplication myApplication = (MyApplication)getApplicationContext();
        savedLocations = myApplication.getSavedLocations();

    }
    // BUILD ALERT MESSAGE
    private void BuildAlertMessageGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.gps_disabled).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@SuppressWarnings("unused") final DialogInterface dialogInterface,
                                @SuppressWarnings("unused") final int id) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, @SuppressWarnings("unused") final int id) {
                dialogInterface.cancel();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    //FETCH VALUES FROM LAYOUT TEXTVIEW AND GET AS STRING
    private void getVar() {
        // Latitude and longitude come from the text views: the stored coordinates until a fix
        // arrives while tracking is on.
        store_id = ""+tv_storeId.getText().toString().trim();
        store_name = ""+storeName.getText().toString().trim();
        store_latitude = ""+tv_latitude.getText().toString().trim();
        store_longitude = ""+tv_longitude.getText().toString().trim();
        store_operator = ""+tv_enumerator.getText().toString().trim();
        // DateFormat.format(Object) accepts the Long millisecond count directly.
        store_last_updated = ""+dateformat.format(System.currentTimeMillis());
    }
    //SAVE DATA TO LOCAL STORAGE
    public void updateToLocalStorage(){
        getVar();
        store_update_status = "1";
        boolean updateData = dbHelper.updateStore(""+store_id, ""+store_name, ""+store_latitude, ""+store_longitude,
                ""+store_operator, ""+store_created_on, ""+store_last_updated, ""+store_sync_status, ""+store_update_status);
        if(updateData){
            Toast.makeText(this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
            // finish runs only after a successful local write. On failure the screen stays open.
            finish();
        }else {
            Toast.makeText(this, R.string.failed_to_update_in_the_phone, Toast.LENGTH_SHORT).show();
        }

    }
    // SAVE DATA TO BOTH STORAGE
    public void updateToBothStorage(){
        getVar();
        store_update_status = "0";
        boolean updateData = dbHelper.updateStore(""+store_id, ""+store_name, ""+store_latitude, ""+store_longitude,
                ""+store_operator, ""+store_created_on, ""+store_last_updated, ""+store_sync_status, ""+store_update_status);
        if(updateData){
            Toast.makeText(this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
            finish();
        }else {
            Toast.makeText(this, R.string.failed_to_update_in_the_phone, Toast.LENGTH_SHORT).show();
        }

    }
    // SAVE DATA TO THE SERVER AND HANDLE ITS RESPONSE
    private void saveData(String id, String name, String lat, String longi, String operator, String created, String last_updated) {

        if (editMode) {
            if (checkNetworkConnection()) {
                // The queue comes from the application object, so requests outlive this screen.
                RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
                // A POST whose body is built from getParams as form fields.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store.example/store/updateStore.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "RESPONSE IS " + response);
                        // response
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any other message text, including a server-side failure, or a reply
                            // that is not JSON with a "message" key, leads to a local-only update.
                            if (jsonObject.getString("message").equals("updated in the server!")) {
                                updateToBothStorage();
                                Toast.makeText(EditStoreActivity.this, R.string.updated_in_the_server, Toast.LENGTH_SHORT).show();
                            } else {

                                updateToLocalStorage();
                            }
                            // Shown in both branches, after the update method's own toast.
                            Toast.makeText(EditStoreActivity.this, R.string.updated_in_the_phone, Toast.LENGTH_LONG).show();
                            // Opens the list screen whatever the local write returned. The update
                            // methods have already called finish when the write succeeded.
                            startActivity(new Intent(EditStoreActivity.this, ListStoreActivity.class));
                        } catch (JSONException e) {

                            e.printStackTrace();
                            updateToLocalStorage();
                            startActivity(new Intent(EditStoreActivity.this, ListStoreActivity.class));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley reaches this after the last retry fails or the server returns an
                        // error status. The record is then saved only on the phone.
                        Toast.makeText(EditStoreActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                        updateToLocalStorage();
                        Toast.makeText(EditStoreActivity.this, R.string.updated_in_the_phone, Toast.LENGTH_LONG).show();
                        startActivity(new Intent(EditStoreActivity.this, ListStoreActivity.class));
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("store_id", id);
                        params.put("store_name", name);
                        params.put("store_latitude", lat);
                        params.put("store_longitude", longi);
                        params.put("store_operator", operator);
                        params.put("store_created_on", created);
                        params.put("store_last_updated", last_updated);

                        return params;
                    }
                };
                // Worked example: the first attempt waits 5000 ms. Volley's default single retry
                // with multiplier 1 then waits 5000 + 5000 × 1 = 10000 ms, so up to about 15
                // seconds pass before the error listener runs.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        5000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                ));
                queue.add(stringRequest);
            } else {
                // With no connection the server is skipped and the record is marked as a
                // local-only change.
                updateToLocalStorage();
                Toast.makeText(this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, ListStoreActivity.class));
            }
        }
    }
    //NETWORK CONNECTION
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no default network, and that case counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
    // The listener holds this screen: GPS updates stop with it.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
    //BACK BUTTON
    @Override
    public boolean onSupportNavigateUp () {
        // Up acts like Back, and the superclass result is still returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
