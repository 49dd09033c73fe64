/*
 * Runs the sign-up screen: it reads and checks the form and the signature, then creates the
 * account and stores the user. A click on the register button runs getVar, validateInputs and
 * registerUser in that order. The fields getVar fills are shared state, read later by the Firebase
 * callback, the server request parameters and saveUser. saveData either posts to the server and
 * sets the sync status from the reply, or goes straight to local storage when offline. Every path
 * that reaches saveUser writes tbl_user and closes the screen only when a new row was inserted.
 */
package com.example.store;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a new user: creates the Firebase account, mails the verification link, writes the
 * profile to Users/<uid>, posts the user to SignUp.php and keeps it in tbl_user. The local row is
 * marked sync "0" only when the server answered "User registered successfully"; otherwise it is
 * marked "1" and ListUserActivity uploads it later.
 */
public class RegisterUser extends AppCompatActivity implements View.OnClickListener{
    private FirebaseAuth mAuth;
    private Button mClearButton;
    /**
     * Opens the local database that holds tbl_user.
     */
    private DatabaseHelper dbHelper;
    private EditText editTextEmail, editTextPassword, editTextFullName, editTextGroup;

    private TextView userAccount;
    private Button registerUser;
    private ProgressBar progressBar;
    /**
     * Filled by getVar on each register click and read later by the asynchronous callbacks, so
     * they keep the values from that click.
     */
    private String email, password, fullname, group_user, signature, created_on, last_updated, isCurrentUser, isBilledUser,
            sync_status, update_status;
    /**
     * JPEG bytes from the signature pad, stored as a blob in tbl_user; signature holds the same
     * bytes as Base64 text for the server.
     */
    private byte[] register_signature;
    /**
     * Without an explicit zone or locale, SimpleDateFormat uses the device's defaults, so times
     * are in local time.
     */
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private SignaturePad signaturePad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);

        mAuth = FirebaseAuth.getInstance();

        //SIGNATURE

        mClearButton = findViewById(R.id.mClearButton);

        // Tapping this opens MainActivity without registering anything.
        userAccount = findViewById(R.id.userAccount);
        userAccount.setOnClickListener(this);

        registerUser = findViewById(R.id.registerUser);
        registerUser.setOnClickListener(this);
        dbHelper = new DatabaseHelper(this);

        //fullname email signature button
        editTextFullName = findViewById(R.id.fullname);
        editTextGroup = findViewById(R.id.group_user);
        editTextEmail = findViewById(R.id.email);
        editTextPassword = findViewById(R.id.password);

        progressBar = findViewById(R.id.progessBar);


        signaturePad = findViewById(R.id.signature_pad);
        // The pad's events drive the clear button: it is enabled once a stroke is finished and
        // disabled when the pad is cleared.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                Toast.makeText(RegisterUser.this, R.string.reproducible_signature, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSigned() {
                mClearButton.setEnabled(true);

            }

            @Override
            public void onClear() {
                mClearButton.setEnabled(false);
            }
        });

        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires onClear above, which disables this button again.
                signaturePad.clear();

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.userAccount:
                startActivity(new Intent(RegisterUser.this, MainActivity.class));
                break;
            case R.id.registerUser:
                // getVar must run first, because validateInputs checks the values it has just
                // read.
                getVar();
                if (!validateInputs(fullname, email, password, register_signature)) {
                    return;
                }
                registerUser();

                break;
        }
    }
    /**
     * Both timestamps are now: created_on starts the account's 30 days.
     */
    private void getVar(){
        email = editTextEmail.getText().toString().trim();
        password = editTextPassword.getText().toString().trim();
        fullname = editTextFullName.getText().toString().trim();
        group_user = editTextGroup.getText().toString().trim();

        // The pad is converted even when it is empty; validateInputs rejects that case afterwards.
        register_signature = SignaturePadToByte(signaturePad);
        // Base64.DEFAULT inserts line breaks every 76 characters, and these are sent to the server
        // as part of the text.
        signature = android.util.Base64.encodeToString(register_signature, android.util.Base64.DEFAULT);

        // last_updated copies the same string, so both timestamps match exactly.
        created_on = dateformat.format(System.currentTimeMillis());
        last_updated = created_on;
        // A new user is neither signed in nor billed; sign-in sets the current flag.
        isCurrentUser = "false";
        isBilledUser = "false";
    }
    private boolean validateInputs(String fullname, String email, String password, byte[] signature) {
        // Fields are checked in form order and checking stops at the first failure, so only one
        // field shows an error at a time.
        if (fullname.isEmpty()) {
            setErrorAndFocus(editTextFullName, R.string.full_name_is_required);
            return false;
        }

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            setErrorAndFocus(editTextEmail, R.string.valid_email_address);
            return false;
        }
        // The password has already been trimmed, so leading and trailing spaces do not count
        // toward the six characters; six is also Firebase Authentication's minimum.
        if (password.isEmpty() || password.length() < 6) {
            setErrorAndFocus(editTextPassword, R.string.password_length);
            return false;
        }


        // The signature is checked last and reported with a toast, because the pad has no error
        // text.
        if (signaturePad.isEmpty()){
            signaturePad.setBackgroundColor(getResources().getColor(R.color.red));
            signaturePad.requestFocus();
            Toast.makeText(this, R.string.signature_required, Toast.LENGTH_LONG).show();
            return false;

        }
        return true;
    }
    private void setErrorAndFocus(EditText editText, int errorMessageResourceId) {
        editText.setError(getResources().getString(errorMessageResourceId));
        editText.requestFocus();

    }
    /**
     * Creates the Firebase account first. Only when it exists are the profile, the server and the
     * phone written.
     */
    private void registerUser() {
        // The progress bar stays visible until saveUser or the failure branch below hides it.
        progressBar.setVisibility(View.VISIBLE);
        mAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // The new account is now the signed-in one.
                    FirebaseUser firebaseUser = mAuth.getCurrentUser();
                    // Written while the new account is still signed in, before the sign-out below;
                    // the write is not awaited.
                    FirebaseDatabase.getInstance().getReference("Users").child(firebaseUser.getUid())
                            .setValue(new User(fullname, email));
                    // Sign-in requires a verified email.
                    firebaseUser.sendEmailVerification();
                    // The new user signs in on the login screen; the operator stays who it was.
                    mAuth.signOut();
                    Toast.makeText(RegisterUser.this, R.string.email_sent, Toast.LENGTH_LONG).show();
                    saveData();
                } else {
                    Toast.makeText(RegisterUser.this, R.string.failed_to_create_user_try_again, Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Sync status "1" marks a user the server has not confirmed.
     */
    public void saveToLocalStorage(){
        sync_status = "1";
        saveUser();
    }
    /**
     * Sync status "0" marks a user the server reported as registered.
     */
    public void saveToBothStorage(){
        sync_status = "0";
        saveUser();
    }
    private void saveUser(){
        // Every row saved here starts with update status "0", whichever sync status was chosen.
        update_status = "0";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("email", email);
        values.put("fullname", fullname);
        values.put("group_user", group_user);
        values.put("password", password);
        values.put("register_signature", register_signature);
        values.put("created_on", created_on);
        values.put("last_updated", last_updated);
        values.put("isCurrentUser", isCurrentUser);
        values.put("isBilledUser", isBilledUser);
        values.put("sync_status", sync_status);
        values.put("update_status", update_status);
        // A row already kept for this email stays as it is, created_on included.
        long newRowId = db.insertWithOnConflict("tbl_user", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        progressBar.setVisibility(View.GONE);
        if (newRowId > 0){
            Toast.makeText(RegisterUser.this, R.string.registered_on_phone, Toast.LENGTH_SHORT).show();
            finish();
        }
        else {
            Toast.makeText(RegisterUser.this, R.string.failed_to_register_on_phone, Toast.LENGTH_SHORT).show();
        }
    }

    private void saveData() {
        if (checkNetworkConnection()) {
            // Uses the app-wide Volley queue from MyApplication rather than one per screen.
            RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
            final String sign_up = urlHelper.SIGN_URL;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, sign_up, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("TAG", "RESPONSE IS " + response);
                    // A reply without this exact message, or not JSON at all, counts as not
                    // registered on the server.
                    boolean success = false;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when the message key is missing, which
                        // lands in the catch with success still false.
                        success = jsonObject.getString("message").equals("User registered successfully");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (success){
                        Toast.makeText(RegisterUser.this, R.string.registered_online, Toast.LENGTH_LONG).show();
                        saveToBothStorage();
                    }
                    else {
                        Toast.makeText(RegisterUser.this, R.string.failed_to_register_online, Toast.LENGTH_LONG).show();
                        saveToLocalStorage();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(RegisterUser.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                    // Any network or HTTP error, including a timeout after all retries, also
                    // leaves the user stored locally as unsynced.
                    saveToLocalStorage();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The keys ListUserActivity uploads unsynced users with.
                    Map<String, String> user_params = new HashMap<>();
                    user_params.put("email", email);
                    user_params.put("fullname", fullname);
                    user_params.put("group_user", group_user);
                    user_params.put("password", password);
                    user_params.put("register_signature", signature);
                    user_params.put("created_on", created_on);
                    user_params.put("last_updated", last_updated);
                    user_params.put("isCurrentUser", isCurrentUser);
                    user_params.put("isBilledUser", isBilledUser);
                    return user_params;
                }
            };
            // Each attempt waits 5000 ms before timing out, with Volley's default retry count and
            // backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
        else {
            // Offline, no request is made and the user goes straight to tbl_user with sync "1".
            saveToLocalStorage();
        }
    }
    //to check internet connection is available or not
    public boolean checkNetworkConnection(){
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The same active-and-connected test as NetworkMonitoringUtil.checkNetworkState, done
        // directly rather than through NetworkStateManager.
        return(networkInfo!=null && networkInfo.isConnected());
    }
    //to act as back button
    @Override
    public boolean onSupportNavigateUp(){
        // The up arrow closes this screen the same way the system back button does.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    private byte[] SignaturePadToByte(SignaturePad mSignature){
        Bitmap signatureBitmap = mSignature.getSignatureBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 80 is lossy and has no alpha channel, so the signature is stored as a
        // compressed image without transparency.
        signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return stream.toByteArray();
    }

}
