/*
 * Runs the sign-in screen. It validates email and password, then signs in through Firebase
 * Authentication, or against the local DatabaseHelper records when no network is usable or when
 * Firebase fails while offline. Alongside this, it watches connection quality through a
 * default-network callback, a cellular signal listener and a ten-second Wi‑Fi RSSI poll. The
 * readings are cached in volatile fields that attemptSignIn reads so it can warn before signing in
 * on a weak link. The cloud button pulls user and SME rows from a server with Volley and upserts
 * them into local SQLite tables. A chosen language is saved in SharedPreferences and reapplied in
 * onCreate before the layout is inflated, and monitoring is torn down in onDestroy.
 */
package com.example.store;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the register, sign-in and forgot-password clicks itself through onClick; the language
 * and cloud buttons get their own anonymous listeners.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView register,forgotPassword,changeLangBtn;
    private ImageView btnCloud;
    private EditText emailEditText, passwordEditText;
    private Button signInButton;
    private FirebaseAuth auth;
    /**
     * Local store used for offline credential checks, for the current-user and billing updates,
     * and as the target of the cloud sync inserts.
     */
    private DatabaseHelper dbHelper;
    private ProgressBar progressBar;

    // Request code for the monitoring permissions
    private static final int REQ_PERMISSIONS = 1001;
    /**
     * These managers are set in onCreate and reused by the monitoring code; each use checks for
     * null in case the service is unavailable.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Kept as a field so stopNetworkMonitoring unregisters the same instance that
     * startNetworkMonitoring registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    private TelephonyManager telephonyManager;
    private WifiManager wifiManager;
    private PhoneStateListener phoneStateListener;
    /**
     * Main-looper handler that runs wifiPollRunnable; the runnable re-posts itself, so
     * removeCallbacks in stopNetworkMonitoring is the only thing that ends the loop.
     */
    private Handler wifiHandler;
    private Runnable wifiPollRunnable;

    // Thresholds
    private static final int BANDWIDTH_KBPS_THRESHOLD = 150;           // <= 150 kbps
    /**
     * Compared inclusively: an RSSI of exactly -80 counts as weak, while -79 does not.
     */
    private static final int WIFI_RSSI_THRESHOLD = -80;                // <= -80 dBm
    /**
     * Also inclusive; with the ASU mapping in parseMobileDbm, ASU 1 gives -111 and triggers a
     * warning, while ASU 2 gives -109 and does not.
     */
    private static final int MOBILE_DBM_THRESHOLD = -110;              // <= -110 dBm

    // Cached readings (updated from callbacks)
    private volatile int currentDownKbps = -1;
    /**
     * Integer.MIN_VALUE means no reading yet, and attemptSignIn skips this signal's check while it
     * holds; these fields are volatile because monitoring callbacks may write them off the UI
     * thread.
     */
    private volatile int currentWifiRssi = Integer.MIN_VALUE;          // not valid
    private volatile int currentMobileDbm = Integer.MIN_VALUE;         // not valid
    /**
     * Set true by onAvailable and false by onLost. It starts false, so a sign-in before the first
     * callback arrives, or before permissions are answered, takes the offline path in
     * attemptSignIn.
     */
    private volatile boolean networkAvailable = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the saved language before setContentView so the inflated layout and later
        // getString calls use it.
        loadLocate();

        setContentView(R.layout.activity_main);
        auth = FirebaseAuth.getInstance();
        dbHelper = new DatabaseHelper(this);

        register = findViewById(R.id.register);
        emailEditText = findViewById(R.id.email);
        passwordEditText = findViewById(R.id.password);
        signInButton = findViewById(R.id.signIn);
        forgotPassword = findViewById(R.id.forgotPassword);
        changeLangBtn = findViewById(R.id.mChangeLang);
        progressBar = findViewById(R.id.progressBar);
        btnCloud = findViewById(R.id.btnCloud);

        // Initialize managers
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        // Ask for permissions (dangerous permissions) and start monitoring after the result
        ensurePermissionsThenStartMonitoring();

        // Listeners
        signInButton.setOnClickListener(this);
        register.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
        changeLangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangeLangDialog();
            }
        });
        btnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses a one-off connectivity check rather than the cached networkAvailable flag;
                // on a connected network both sync requests are queued at once.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    // AddUser and AddSME run independently, and each hides the shared progress bar
                    // when its own response arrives, so the bar can disappear while the other
                    // request is still pending.
                    AddUser();
                    AddSME();
                } else {
                    Toast.makeText(MainActivity.this, R.string.check_your_internet_connection, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void ensurePermissionsThenStartMonitoring() {
        // Location (for Wi‑Fi info) and phone state (for cellular signal)
        String[] perms = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_STATE
        };
        // Requests the whole set if any one permission is missing; if all are already granted,
        // monitoring starts immediately.
        boolean needRequest = false;
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(this, p)
                    != PackageManager.PERMISSION_GRANTED) {
                needRequest = true;
                break;
            }
        }

        if (needRequest) {
            ActivityCompat.requestPermissions(this, perms, REQ_PERMISSIONS);
        } else {
            startNetworkMonitoring();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Denied permissions are tolerated: calls that need them throw SecurityException, which
        // startNetworkMonitoring and the Wi‑Fi poll catch and ignore.
        if (requestCode == REQ_PERMISSIONS) {
            // Monitoring starts whether or not the permissions were granted
            startNetworkMonitoring();
        } else {
            //noinspection deprecation
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Starts:
     *  - Network default callback (to get active network and callbacks on change)
     *  - PhoneStateListener for cellular signal strength
     *  - Periodic Wi‑Fi RSSI polling (WifiManager)
     */
    private void startNetworkMonitoring() {
        // onAvailable and onCapabilitiesChanged both re-read capabilities through
        // checkNetworkQuality, so the low-bandwidth toast can repeat on every capability change.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                networkAvailable = true;
                checkNetworkQuality(network);
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                checkNetworkQuality(network);
            }

            @Override
            public void onLost(@NonNull Network network) {
                // Clearing the flag sends the next attemptSignIn to the local login; the cached
                // bandwidth and signal values are left stale, but that branch never reads them.
                networkAvailable = false;
                // Posted with runOnUiThread because network callbacks may not arrive on the UI
                // thread.
                runOnUiThread(() -> Toast.makeText(MainActivity.this, R.string.network_lost, Toast.LENGTH_SHORT).show());
            }
        };

        if (connectivityManager != null) {
            try {
                // If registration fails, networkAvailable never becomes true, so attemptSignIn
                // never reaches Firebase and always uses the local check.
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } catch (SecurityException | UnsupportedOperationException ignored) {}
        }

        // Cellular strength monitoring gives dBm via GSM signal strength mapping.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                // Integer.MAX_VALUE from parseMobileDbm marks an unusable reading and leaves the
                // cached value unchanged.
                int dbm = parseMobileDbm(signalStrength);
                if (dbm != Integer.MAX_VALUE) {
                    currentMobileDbm = dbm;
                    // Warn about a weak signal
                    if (dbm <= MOBILE_DBM_THRESHOLD) {
                        runOnUiThread(() -> Toast.makeText(MainActivity.this, getResources().getString(R.string.mobile_signal_is_weak) + dbm + " " + getResources().getString(R.string.dbm), Toast.LENGTH_LONG).show());
                    }
                }
            }
        };

        try {
            if (telephonyManager != null) {
                // Without phone-state permission the SecurityException is swallowed, and
                // currentMobileDbm keeps its no-reading value.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
        } catch (SecurityException ignored) {}

        // Poll Wi‑Fi RSSI periodically
        wifiHandler = new Handler(Looper.getMainLooper());
        // This runs on the main looper, so its toast needs no runOnUiThread, unlike the other
        // callbacks.
        wifiPollRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    WifiInfo info = (wifiManager != null) ? wifiManager.getConnectionInfo() : null;
                    // A network id of -1 means Wi‑Fi is not associated; no reading is cached then,
                    // and the previous value remains.
                    if (info != null && info.getNetworkId() != -1) {
                        int rssi = info.getRssi();
                        currentWifiRssi = rssi;
                        if (rssi <= WIFI_RSSI_THRESHOLD) {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.wifi_signal_is_weak) + " " + rssi + " " + getResources().getString(R.string.dbm), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (SecurityException ignored) {
                } finally {
                    // Rescheduled in finally so that an exception does not end polling.
                    wifiHandler.postDelayed(this, 10_000); // poll every 10s
                }
            }
        };
        // The first poll runs as soon as the main looper is free, and later polls follow every ten
        // seconds.
        wifiHandler.post(wifiPollRunnable);
    }

    private void stopNetworkMonitoring() {
        // The null checks cover the case where monitoring never started because the permission
        // result has not arrived yet.
        if (connectivityManager != null && networkCallback != null) {
            try { connectivityManager.unregisterNetworkCallback(networkCallback); } catch (Exception ignored) {}
        }
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (wifiHandler != null && wifiPollRunnable != null) {
            wifiHandler.removeCallbacks(wifiPollRunnable);
        }
    }

    private void checkNetworkQuality(@NonNull Network network) {
        if (connectivityManager == null) return;
        // Capabilities are fetched fresh for the given network; a null result ends the check
        // without touching the cached bandwidth.
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
        if (caps == null) return;

        // Downstream bandwidth is available from API 23
        int downKbps = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && caps != null) {
                // downKbps stays -1 when the API level is below 23 or the call throws.
                downKbps = caps.getLinkDownstreamBandwidthKbps();
            }
        } catch (Exception ignored) {}

        // Stored even when -1, so attemptSignIn then ignores bandwidth and falls through to the
        // signal checks.
        currentDownKbps = downKbps;

        // Example: 120 kbps passes both bounds and warns, 0 also warns, and -1 is skipped as no
        // reading.
        if (downKbps >= 0 && downKbps <= BANDWIDTH_KBPS_THRESHOLD) {
            // Copied into a final local so the lambda can capture it.
            int finalDownKbps = downKbps;
            runOnUiThread(() -> Toast.makeText(
                    MainActivity.this,
                    getResources().getString(R.string.network_bandwith_is_low) + " " + finalDownKbps+" " + getResources().getString(R.string.kpbs),
                    Toast.LENGTH_LONG
            ).show());
        }
    }

    /** Map GSM ASU (0..31) to dBm (−113..−51): dBm = 2*ASU − 113 */
    private int parseMobileDbm(SignalStrength ss) {
        // Integer.MAX_VALUE is the sentinel for every unusable case: null input, a non-GSM
        // reading, ASU 99, or an exception.
        if (ss == null) return Integer.MAX_VALUE;
        try {
            if (!ss.isGsm()) return Integer.MAX_VALUE; // only map ASU for GSM-based read
            int asu = ss.getGsmSignalStrength(); // 0..31, 99 = unknown
            if (asu == 99) return Integer.MAX_VALUE;
            // Example: ASU 10 gives 2*10-113 = -93 dBm, and ASU 31 gives -51 dBm.
            return (2 * asu) - 113;
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    private void attemptSignIn() {
        // The email is trimmed, but the password is used exactly as typed.
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();

        if (email.isEmpty()) {
            emailEditText.setError(getResources().getString(R.string.email_is_required));
            emailEditText.requestFocus();
            return;
        }
        if (password.isEmpty()) {
            passwordEditText.setError(getResources().getString(R.string.password_is_required));
            passwordEditText.requestFocus();
            return;
        }
        // The format check runs after the empty checks, so an empty email reports the
        // required-field message rather than the invalid-format one.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEditText.setError(getResources().getString(R.string.valid_email_address));
            emailEditText.requestFocus();
            return;
        }
        // Six-character minimum; a five-character password stops here before any network or local
        // lookup.
        if (password.length() < 6) {
            passwordEditText.setError(getResources().getString(R.string.password_length));
            passwordEditText.requestFocus();
            return;
        }

        // Quality checks run in priority order, and only the first match sets reason: bandwidth
        // first, then Wi‑Fi RSSI, then mobile dBm.
        boolean poorConnection = false;
        String reason = null;
        // Offline skips the quality dialog entirely and goes to the local login below.
        if (!networkAvailable) {
            poorConnection = false; // We'll just try login locally below
        } else if (currentDownKbps >= 0 && currentDownKbps <= BANDWIDTH_KBPS_THRESHOLD) {
            poorConnection = true;
            reason = getResources().getString(R.string.network_bandwith_is_too_low) + currentDownKbps + " " + getResources().getString(R.string.kbs_try_again_on_a_stronger_connection);
        } else if (currentWifiRssi != Integer.MIN_VALUE && currentWifiRssi <= WIFI_RSSI_THRESHOLD) {
            poorConnection = true;
            reason = getResources().getString(R.string.wifi_signal_is_weak) + " " + currentWifiRssi + " " + getResources().getString(R.string.dbm_try_moving_closer_to_ap);
        } else if (currentMobileDbm != Integer.MIN_VALUE && currentMobileDbm <= MOBILE_DBM_THRESHOLD) {
            poorConnection = true;
            reason = getResources().getString(R.string.mobile_signal_is_poor) + currentMobileDbm + " " + getResources().getString(R.string.dbm_try_a_better_coverage_area);
        }

        if (poorConnection) {
            // Cancel only closes the dialog, while Attempt goes straight to Firebase sign-in.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.poor_network_quality)
                    .setMessage(reason + "\n\n" + getResources().getString(R.string.do_you_want_to_attempt_sign_in_anyway))
                    .setPositiveButton(R.string.attempt, (d, w) -> {
                        performFirebaseSignIn(email, password);
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return;
        }

        if (!networkAvailable) {
            // Offline path: on a local credential match the user is marked current and AboutUs
            // opens, but this activity stays on the back stack, unlike the Firebase success path,
            // which calls finish.
            progressBar.setVisibility(View.GONE);
            // No usable network: local check
            boolean checkuser = dbHelper.loginuserdata(email, password);
            if (checkuser) {
                dbHelper.updateCurrentUser(email);
                // When the password equals this fixed literal, removeTrigger and then
                // updateBilledUser(password) run; the same step is repeated in both sign-in
                // outcomes of performFirebaseSignIn.
                if(password.equals("BILLING_PASSWORD_PLACEHOLDER")){
                    dbHelper.removeTrigger();
                    dbHelper.updateBilledUser(password);
                }
                Intent dashboard = new Intent(MainActivity.this, AboutUs.class);
                startActivity(dashboard);
                progressBar.setVisibility(View.GONE);
            } else {
                Toast.makeText(MainActivity.this, R.string.check_your_internet_connection, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
            return;
        }

        // Online with no quality warning, so Firebase is tried directly.
        performFirebaseSignIn(email, password);
    }

    private void performFirebaseSignIn(String email, String password) {
        // The progress bar shows until the Firebase task completes; the completion listener runs
        // on the main thread, so it updates views and starts activities directly.
        progressBar.setVisibility(View.VISIBLE);
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                progressBar.setVisibility(View.GONE);
                if (task.isSuccessful()) {
                    FirebaseUser user = auth.getCurrentUser();
                    // Only a verified email counts as signed in; an unverified account gets a
                    // fresh verification email and stays on this screen.
                    if (user != null && user.isEmailVerified()) {
                        dbHelper.updateCurrentUser(email);
                        if(password.equals("BILLING_PASSWORD_PLACEHOLDER")){
                            dbHelper.removeTrigger();
                            dbHelper.updateBilledUser(password);
                        }
                        Intent intent;
                        intent = new Intent(MainActivity.this, AboutUs.class);
                        startActivity(intent);
                        finish();
                    } else if(user != null){
                        user.sendEmailVerification();
                        Toast.makeText(MainActivity.this, R.string.email_sent, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainActivity.this, R.string.check_your_internet_connection, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // On failure, current connectivity decides the outcome: if connected, it
                    // reports a server failure; if not, it falls back to the local credentials.
                    NetworkInfo netInfo = null;
                    try {
                        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        netInfo = cm != null ? cm.getActiveNetworkInfo() : null;
                    } catch (SecurityException ignored) {}

                    if (netInfo != null && netInfo.isConnected()) {
                        Toast.makeText(MainActivity.this, R.string.failed_to_connect_to_server, Toast.LENGTH_LONG).show();
                    } else {
                        // The local fallback mirrors the offline branch of attemptSignIn,
                        // including the billing step, and likewise does not finish this activity.
                        boolean checkuser = dbHelper.loginuserdata(email, password);
                        if (checkuser) {
                            dbHelper.updateCurrentUser(email);
                            if(password.equals("BILLING_PASSWORD_PLACEHOLDER")){
                                dbHelper.removeTrigger();
                                dbHelper.updateBilledUser(password);
                            }
                            Intent dashboard = new Intent(MainActivity.this, AboutUs.class);
                            startActivity(dashboard);
                        } else {
                            Toast.makeText(MainActivity.this, R.string.login_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    private void AddUser() {
        progressBar.setVisibility(View.VISIBLE);
        String url = "https://store-api.example/store/GetUser.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a JSON array of objects. A missing field makes getString
                            // throw JSONException, which aborts the loop and leaves the rows
                            // already inserted in place.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String email = jsonObject.getString("email");
                                String fullname = jsonObject.getString("fullname");
                                String group_user = jsonObject.getString("group_user");
                                String password = jsonObject.getString("password");
                                // register_signature arrives Base64-encoded and is stored as a
                                // blob.
                                byte[] register_signature = Base64.decode(jsonObject.getString("register_signature"), Base64.DEFAULT);
                                String created_on = jsonObject.getString("created_on");
                                String last_updated = jsonObject.getString("last_updated");
                                String isCurrentUser = jsonObject.getString("isCurrentUser");
                                String isBilledUser = jsonObject.getString("isBilledUser");

                                // Establish a connection to the local SQL database
                                SQLiteDatabase db = dbHelper.getWritableDatabase();

                                // Create a ContentValues object and put the data into it
                                ContentValues newValues = new ContentValues();
                                newValues.put("email", email);
                                newValues.put("fullname", fullname);
                                newValues.put("group_user", group_user);
                                newValues.put("password", password);
                                newValues.put("register_signature", register_signature);
                                newValues.put("created_on", created_on);
                                newValues.put("last_updated", last_updated);
                                newValues.put("isCurrentUser", isCurrentUser);
                                newValues.put("isBilledUser", isBilledUser);
                                // Rows pulled from the server are stored with sync_status and
                                // update_status set to "0".
                                newValues.put("sync_status", "0");
                                newValues.put("update_status", "0");

                                // Insert or replace the data in the local SQL database
                                long newRowId = db.insertWithOnConflict("tbl_user", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);

                                // Check if the operation was successful
                                if (newRowId > 0) {
                                    // A toast is shown for every row, so a long array produces a
                                    // stream of toasts.
                                    Toast.makeText(MainActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MainActivity.this, R.string.failed_to_sync_data, Toast.LENGTH_SHORT).show();
                                }
                                // Close the database connection
                                db.close();
                            }
                            // Reached only when every row parsed without a JSONException.
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        // Every Volley failure, whether a timeout, an HTTP error or no connection,
                        // shows this same message.
                        Toast.makeText(MainActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                    }
                });

        ((MyApplication) getApplication()).getRequestQueue().add(stringRequest);
    }

    /**
     * Follows the same flow as AddUser, but writes to tbl_sme and opens a new database handle for
     * each row.
     */
    private void AddSME() {
        progressBar.setVisibility(View.VISIBLE);
        String url = "https://store-api.example/store/GetSME.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // sme_id is read with getInt, so a non-numeric value throws
                                // JSONException and stops the loop.
                                Integer sme_id = jsonObject.getInt("sme_id");//Read json item: sme_id and put it a local variable
                                String sme_name = jsonObject.getString("sme_name");//Read json item: sme_name and put it a local variable
                                String sme_address = jsonObject.getString("sme_address");//Read json item: sme_address and put it a local variable
                                // sme_logo arrives Base64-encoded and is stored as a blob.
                                byte[] sme_logo = Base64.decode(jsonObject.getString("sme_logo"), Base64.DEFAULT);
                                String sme_phone1 = jsonObject.getString("sme_phone1");//Read json item: sme_phone1 and put it a local variable
                                String sme_phone2 = jsonObject.getString("sme_phone2");//Read json item: sme_phone2 and put it a local variable

                                // Establish a connection to the local SQL database
                                SQLiteDatabase db = dbHelper.getWritableDatabase();

                                // Create a ContentValues object and put the data into it
                                ContentValues newValues = new ContentValues();
                                newValues.put("sme_id", sme_id);
                                newValues.put("sme_name", sme_name);
                                newValues.put("sme_address", sme_address);
                                newValues.put("sme_logo", sme_logo);
                                newValues.put("sme_phone1", sme_phone1);
                                newValues.put("sme_phone2", sme_phone2);

                                // Insert or replace the data in the local SQL database
                                long newRowId = db.insertWithOnConflict("tbl_sme", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);

                                // Check if the operation was successful
                                if (newRowId > 0) {
                                    Toast.makeText(MainActivity.this, R.string.data_are_synced, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MainActivity.this, R.string.failed_to_sync_data, Toast.LENGTH_SHORT).show();
                                }
                                // Close the database connection
                                db.close();
                            }
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(MainActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                    }
                });

        ((MyApplication) getApplication()).getRequestQueue().add(stringRequest);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.register) {
            startActivity(new Intent(MainActivity.this, RegisterUser.class));
        } else if (id == R.id.signIn) {
            // reinitializeUser runs on every sign-in click before validation, so it runs even when
            // the input is then rejected.
            dbHelper.reinitializeUser();
            attemptSignIn();
        } else if (id == R.id.forgotPassword) {
            startActivity(new Intent(MainActivity.this, ForgotPassword.class));
        }
    }

    private void showChangeLangDialog() {
        // The display names and languageCodes must stay in the same order, because the chosen
        // index picks the code.
        final String[] listItems = {getResources().getString(R.string.french), getResources().getString(R.string.creole), getResources().getString(R.string.spanish), getResources().getString(R.string.german), getResources().getString(R.string.english)};
        final String[] languageCodes = {"fr", "ht", "es", "de", "en"};

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(R.string.choose_language)
                .setSingleChoiceItems(listItems, -1, (dialog, which) -> {
                    // recreate rebuilds the activity so its views reinflate in the new locale;
                    // onDestroy stops monitoring, and the new instance starts it again.
                    setLocate(languageCodes[which]);
                    recreate();
                    dialog.dismiss();
                });
        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    private void setLocate(String lang) {
        // Sets the process default locale and this activity's resource configuration, then
        // persists the code under Settings/My_Lang for loadLocate.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.apply();
    }

    private void loadLocate() {
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        // An empty default means no saved choice, so the system locale is left unchanged.
        String language = prefs.getString("My_Lang", "");
        if (!language.isEmpty()) {
            setLocate(language);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the network callback, stops the phone listener and removes pending Wi‑Fi
        // polls so that none fire against a destroyed activity.
        stopNetworkMonitoring();
    }

}
