/*
 * Records a store's name and GPS position and saves it, trying the server first and always
 * attempting a local row in tbl_store. onCreate assigns a UUID, asks for location permission,
 * subscribes to GPS fixes that only update the screen and the waypoint list while the switch is
 * on, warns when GPS is off, and loads the operator email from Firebase or dbHelper. The add
 * button's getVar copies the displayed text into fields, which saveData posts. The reply or error
 * picks saveToBothStorage or saveToLocalStorage, both of which end in insertStore, and then the
 * store list opens. onDestroy removes the GPS listener.
 */
package com.example.store;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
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
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for adding a store. It shows live GPS data while tracking is switched on, reads the
 * operator from Firebase or the local database, and saves through the server with a local
 * fallback, then opens the store list.
 */
public class AddStoreActivity extends AppCompatActivity {
    /**
     * These TextViews also serve as storage: getVar reads the id, latitude, longitude and operator
     * back from their text, so what is saved is exactly what is shown.
     */
    private TextView tv_storeId, tv_latitude, tv_longitude, tv_altitude, tv_accuracy, tv_speed, tv_address, tv_enumerator, tv_countWaypoints;
    private EditText storeName;
    Switch sw_locationUpdates;
    Button addButton, cancelButton;
    /**
     * Filled by getVar; the two status fields are set only by the save-to-storage methods.
     */
    private String store_id, store_name, store_latitude, store_longitude, store_operator,
            store_created_on, store_last_updated, store_sync_status, store_update_status;
    private DatabaseReference reference;
    private String userID;
    Location currentLocation;
    List<Location> savedLocations;

    /**
     * Static, so recorded waypoints are kept across instances of this screen for the life of the
     * process, and the count in tv_countWaypoints keeps growing.
     */
    private static List<LatLng> latLngList = new ArrayList<>();
    private DatabaseHelper dbHelper;
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LocationManager locationManager;
    /**
     * Assigned inside the requestLocationUpdates call, so it stays null when fine location was not
     * granted at creation; onDestroy checks for that.
     */
    private LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_store);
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
        dbHelper = new DatabaseHelper(this);

        //generate id
        // Only an empty field gets a new UUID.
        if (tv_storeId.getText().toString().equals("")) {
            tv_storeId.setText(UUID.randomUUID().toString());
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // GPS PERMISSION
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so on a first launch the check below still sees the old
            // permission state and skips the updates for this instance.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        //LOCATION UPDATES, only once the fine-location permission that GPS needs is granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Asks for GPS fixes at least 10 ms apart and after at least 1 m of movement, and
            // keeps the listener in locationListener so onDestroy can remove it.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,10, 1, locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Fixes keep arriving while the switch is off; they only change the switch
                    // label and are otherwise dropped, so no waypoint or coordinate is recorded.
                    if (sw_locationUpdates.isChecked()) {
                        sw_locationUpdates.setText(R.string.tracking_location);
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        latLngList.add(latLng);

                        // The count includes waypoints from earlier instances because latLngList
                        // is static; for example, 3 fixes here after 5 earlier ones shows 8.
                        tv_countWaypoints.setText(Integer.toString(latLngList.size()));
                        tv_speed.setText(String.valueOf(latLngList));
                        updateUIValues(location);
                        currentLocation = location;
                    }else {
                        sw_locationUpdates.setText(R.string.off_not_tracking);
                    }

                }
            });
        }
        // GPS  CHECK PROVIDER
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // This check runs only once, at creation; enabling GPS in Settings and returning does
            // not run it again.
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
                getVar();
                saveData(store_id, store_name, store_latitude, store_longitude, store_operator, store_created_on, store_last_updated);
            }
        });
        // get reference for the user
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // tv_enumerator holds the operator that getVar sends.
        if(firebaseUser != null){
            userID = firebaseUser.getUid();
            reference = FirebaseDatabase.getInstance().getReference("Users");
            // read the user's profile
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    User userProfile = snapshot.getValue(User.class);
                    if(userProfile != null){
                        tv_enumerator.setText(userProfile.email);
                    }else{
                        Toast.makeText(AddStoreActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(AddStoreActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });
        }else {
            // Without a signed-in user, the email comes straight from the local database, at once
            // and without a network read.
            tv_enumerator.setText(dbHelper.userEmail());
        }
    }
    // LOCATION UPDATES
    private void updateUIValues(Location location) {

        tv_longitude.setText(String.valueOf(location.getLongitude()));
        tv_latitude.setText(String.valueOf(location.getLatitude()));

        // Fixes without altitude show the not-available text instead of 0.0.
        if (location.hasAltitude()) {
            tv_altitude.setText(String.valueOf(location.getAltitude()));
        } else {
            tv_altitude.setText(R.string.not_available);
        }

        tv_accuracy.setText(String.valueOf(location.getAccuracy()));

        Geocoder geocoder = new Geocoder(AddStoreActivity.this);
        try {
            // At most one address is requested. An empty list makes get(0) throw, and that, like a
            // geocoder failure, shows the unable-to-get-locality text.
            List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            tv_address.setText(addressList.get(0).getLocality());

        } catch (Exception e) {
            tv_address.setText(R.string.unable_to_get_locality);
        }
        MyApplication myApplication = (MyApplication)getApplicationContext();
        savedLocations = myApplication.getSavedLocations();

    }
    // BUILD ALERT MESSAGE
    private void BuildAlertMessageGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so it closes only through Yes, which opens the location
        // settings, or No.
        builder.setMessage(R.string.gps_disabled).setCancelable(false).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@SuppressWarnings("unused") final DialogInterface dialogInterface,
                                @SuppressWarnings("unused") final int id) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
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
        // Latitude and longitude stay empty until the first fix while tracking is on.
        store_id = ""+tv_storeId.getText().toString().trim();
        store_name = ""+storeName.getText().toString().trim();
        // Coordinates are the displayed strings produced by String.valueOf, so they are saved and
        // sent as text, not as numbers.
        store_latitude = ""+tv_latitude.getText().toString().trim();
        store_longitude = ""+tv_longitude.getText().toString().trim();
        store_operator = ""+tv_enumerator.getText().toString().trim();

        //timeStamp
        store_created_on = ""+dateformat.format(System.currentTimeMillis());
        // Created and updated come from two separate clock reads and can differ by one second
        // across a second boundary.
        store_last_updated = ""+dateformat.format(System.currentTimeMillis());
    }
    //SAVE DATA TO LOCAL STORAGE
    public void saveToLocalStorage(){
        // "1" is written when the server did not confirm the insert.
        store_sync_status = "1";
        insertStore();
    }
    // SAVE DATA TO BOTH STORAGE
    public void saveToBothStorage(){
        // Marks a row the server reported as inserted; otherwise the same as saveToLocalStorage.
        store_sync_status = "0";
        insertStore();
    }
    private void insertStore(){
        // Every new row starts with update status "0", whatever its sync status.
        store_update_status = "0";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("store_id", store_id);
        values.put("store_name", store_name);
        values.put("store_latitude", store_latitude);
        values.put("store_longitude", store_longitude);
        values.put("store_operator", store_operator);
        values.put("store_created_on", store_created_on);
        values.put("store_last_updated", store_last_updated);
        values.put("store_sync_status", store_sync_status);
        values.put("store_update_status", store_update_status);
        // A store id already in tbl_store is not overwritten: the insert fails instead.
        long newRowId = db.insertWithOnConflict("tbl_store", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        // insertWithOnConflict returns -1 when the row is ignored or the insert fails, so a
        // positive id means a new row.
        if(newRowId > 0){
            Toast.makeText(this, R.string.inserted_in_the_phone, Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this, R.string.failed_to_insert_in_the_phone, Toast.LENGTH_SHORT).show();
        }

    }
    // SAVE DATA TO THE SERVER AND HANDLE ITS RESPONSE
    private void saveData(String id, String name, String lat, String longi, String operator, String created, String last_updated) {

        // This only checks that a connected network exists, not that the server answers. That
        // is why the error listener also falls back to a local save.
        if (checkNetworkConnection()) {
            RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, urlHelper.STORE_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("TAG", "RESPONSE IS " + response);
                    // response
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Any other message text, including a server-side failure, or a reply
                        // that is not JSON with a "message" key, leads to a local-only insert.
                        if (jsonObject.getString("message").equals("inserted in the server!")) {
                            // Unlike the product screen, this shows a fixed string resource
                            // instead of the server's text, and any other message shows no toast
                            // at all.
                            Toast.makeText(AddStoreActivity.this, R.string.inserted_in_the_server, Toast.LENGTH_SHORT).show();
                            saveToBothStorage();
                        } else {

                            saveToLocalStorage();
                        }
                        // Every outcome opens ListStoreActivity after the insert attempt; this
                        // screen is not finished and stays behind it.
                        startActivity(new Intent(AddStoreActivity.this, ListStoreActivity.class));
                    } catch (JSONException e) {

                        e.printStackTrace();
                        saveToLocalStorage();
                        startActivity(new Intent(AddStoreActivity.this, ListStoreActivity.class));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley calls this for timeouts once retries are used up, and for error
                    // statuses; the store is still kept locally.
                    Toast.makeText(AddStoreActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                    saveToLocalStorage();
                    startActivity(new Intent(AddStoreActivity.this, ListStoreActivity.class));
                }
            }) {
                // Without a getBodyContentType override, Volley sends these params form-encoded in
                // UTF-8 by default.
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
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));
            // With Volley's default of one retry and a backoff multiplier of 1, the request gets a
            // 5000 ms attempt, then a 10000 ms attempt, before onErrorResponse runs.
            queue.add(stringRequest);
        } else {
            saveToLocalStorage();
            startActivity(new Intent(this, ListStoreActivity.class));
        }
    }
    //NETWORK CONNECTION
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network reports itself connected; whether the server can be
        // reached is left to the error listener.
        return (networkInfo != null && networkInfo.isConnected());
    }
    // The listener holds this screen: GPS updates stop with it.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationListener != null) {
            // Removal happens only here, so fixes keep arriving and updating the screen while it
            // is stopped in the background.
            locationManager.removeUpdates(locationListener);
        }
    }
    //BACK BUTTON
    @Override
    public boolean onSupportNavigateUp () {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
