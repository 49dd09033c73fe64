/*
 * Lets a user edit an account record that another screen passes in through Intent extras: name,
 * group, email, password, a signature image, a creation timestamp and a sync status. onCreate
 * reads those extras into fields, looks up two more flags in the local tbl_user table and fills
 * the form and signature pad. Pressing the update button runs getVar, then validateInputs, then
 * updateUser. updateUser POSTs the record with Volley when a network is up and, however the server
 * answers, writes the row through DatabaseHelper.updateuserdata via updateToBothStorage or
 * updateToLocalStorage. Both of those call getVar again, so the form is read twice per update.
 */
package com.example.store;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.firebase.auth.FirebaseAuth;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves three views (banner, userAccount, updateUser) and dispatches on the view id;
 * the signature clear button has its own listener.
 */
public class UpdateUser extends AppCompatActivity implements View.OnClickListener{
    private FirebaseAuth mAuth;
    private ImageView banner;
    private Button mClearButton;
    private DatabaseHelper dbHelper;
    private EditText editTextEmail, editTextPassword, editTextFullName, editTextGroup;

    private TextView userAccount;
    private Button updateUser;
    private ProgressBar progressBar;
    /**
     * State shared across methods: onCreate fills these from the Intent and the database, getVar
     * overwrites the form-backed ones, and updateUser and the update*Storage methods read them.
     */
    private String email, password, fullname, group_user, signature, created_on, last_updated, sync_status,update_status,
            isBilledUser, isCurrentUser;
    /**
     * Holds the raw signature image: the bytes from the Intent at first, then the JPEG produced by
     * SignaturePadToByte once getVar runs.
     */
    private byte[] register_signature;
    /**
     * Left false unless the Intent carries editMode=true; while false, updateUser sends and stores
     * nothing.
     */
    private Boolean editMode = false;
    /**
     * Gives year-month-day then 24-hour time to the second, used for last_updated.
     */
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Bitmap bitmap_signature;
    private SignaturePad signaturePad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);

        mAuth = FirebaseAuth.getInstance();

        banner = findViewById(R.id.banner);
        banner.setOnClickListener(this);

        //SIGNATURE

        mClearButton = findViewById(R.id.mClearButton);

        userAccount = findViewById(R.id.userAccount);
        userAccount.setOnClickListener(this);

        updateUser = findViewById(R.id.updateUser);
        updateUser.setOnClickListener(this);
        dbHelper = new DatabaseHelper(this);

        //fullname email signature button
        editTextFullName = findViewById(R.id.fullname);
        editTextGroup = findViewById(R.id.group_user);
        editTextEmail = findViewById(R.id.email);
        editTextPassword = findViewById(R.id.password);

        progressBar = findViewById(R.id.progessBar);


        signaturePad = findViewById(R.id.signature_pad);
        // The clear button is enabled only while something is drawn: onSigned turns it on and
        // onClear turns it off.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                Toast.makeText(UpdateUser.this, R.string.reproducible_signature, Toast.LENGTH_LONG).show();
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
                signaturePad.clear();

            }
        });

        Intent intent = getIntent();
        // The assignment stores the Intent's flag in editMode and branches on it in one step, and
        // the stored value is what updateUser checks later.
        if (editMode = intent.getBooleanExtra("editMode", editMode)){
            email = intent.getStringExtra("EMAIL");
            fullname = intent.getStringExtra("FULLNAME");
            group_user = intent.getStringExtra("GROUP_USER");
            password = intent.getStringExtra("PASSWORD");
            register_signature = intent.getByteArrayExtra("REGISTER_SIGNATURE");
            // decodeByteArray returns null for bytes it cannot decode, which is why the pad is set
            // only when the bitmap is non-null.
            bitmap_signature = BitmapFactory.decodeByteArray(register_signature,0, register_signature.length);
            created_on = intent.getStringExtra("CREATED_ON");
            sync_status = intent.getStringExtra("SYNC_STATUS");
            // isCurrentUser and isBilledUser are not in the Intent, so they come from the local
            // row with the same email; if no row matches they stay null and are sent as null.
            try (Cursor cursor = dbHelper.getWritableDatabase().rawQuery("SELECT isCurrentUser, isBilledUser FROM tbl_user WHERE email = ?", new String[]{email})) {
                if (cursor.moveToFirst()) {
                    isCurrentUser = cursor.getString(0);
                    isBilledUser = cursor.getString(1);
                }
            }

            editTextEmail.setText(email);
            editTextFullName.setText(fullname);
            editTextGroup.setText(group_user);
            editTextPassword.setText(password);
            if (bitmap_signature != null){
                signaturePad.setSignatureBitmap(bitmap_signature);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.banner:
                startActivity(new Intent(UpdateUser.this, AboutUs.class));
                break;
            case R.id.userAccount:
                startActivity(new Intent(UpdateUser.this, MainActivity.class));
                break;
            case R.id.updateUser:
                // getVar must run first, because validateInputs and updateUser take the freshly
                // read fields as arguments.
                getVar();
                if (!validateInputs(fullname, email, password, register_signature)) {
                    return;
                }
                // created_on is still the Intent's value, so the creation time passes through
                // unchanged while last_updated is the new one.
                updateUser(email, fullname, group_user, password, signature, created_on, last_updated, isCurrentUser, isBilledUser );

                break;
        }
    }
    /**
     * Trims the text fields, so input of only spaces counts as empty in validateInputs.
     */
    private void getVar(){
        email = editTextEmail.getText().toString().trim();
        password = editTextPassword.getText().toString().trim();
        fullname = editTextFullName.getText().toString().trim();
        group_user = editTextGroup.getText().toString().trim();

        register_signature = SignaturePadToByte(signaturePad);
        // Base64.DEFAULT inserts line breaks into long output, so the server receives a wrapped
        // string.
        signature = android.util.Base64.encodeToString(register_signature, android.util.Base64.DEFAULT);

        last_updated = dateformat.format(System.currentTimeMillis());
    }
    /**
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time.
     */
    private boolean validateInputs(String fullname, String email, String password, byte[] signature) {
        if (fullname.isEmpty()) {
            setErrorAndFocus(editTextFullName, R.string.full_name_is_required);
            return false;
        }

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            setErrorAndFocus(editTextEmail, R.string.valid_email_address);
            return false;
        }
        // Length is counted after trimming; for example "abc12" has 5 characters and fails.
        if (password.isEmpty() || password.length() < 6) {
            setErrorAndFocus(editTextPassword, R.string.password_length);
            return false;
        }


        // Uses the pad's own state rather than the signature argument, which getVar always fills
        // with encoded pad bytes.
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
     * Runs when the server did not confirm the update; the row is written with update_status "1",
     * and on success the activity finishes.
     */
    public void updateToLocalStorage(){
        getVar();
        update_status = "1";
        Boolean result = dbHelper.updateuserdata(email, fullname, group_user, password, register_signature, created_on,
                last_updated, sync_status, update_status);
        if (result == true){
            Toast.makeText(UpdateUser.this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            finish();
        }
        else {
            Toast.makeText(UpdateUser.this, R.string.user_not_updated, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Same as updateToLocalStorage except that update_status is "0"; it is called only after the
     * server replies with the exact confirmation message.
     */
    public void updateToBothStorage(){
        getVar();
        update_status = "0";
        Boolean result = dbHelper.updateuserdata(email, fullname, group_user, password, register_signature, created_on,
                last_updated, sync_status, update_status);
        if (result == true){
            Toast.makeText(UpdateUser.this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            finish();
        }
        else {
            Toast.makeText(UpdateUser.this, R.string.user_not_updated, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The final parameters fix the values at call time, so getParams sends those even though the
     * update*Storage methods later re-read the form into the fields.
     */
    private void updateUser(final String email, final String fullname, final String group_user,
                            final String password, final String signature, final String created_on, final String last_updated,
                            final String isCurrentUser, final String isBilledUser) {
        if (editMode){
            if (checkNetworkConnection()) {
                // Uses the request queue kept by MyApplication, so the request is not tied to this
                // activity.
                RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
                final String update_user = urlHelper.UPDATE_USER_URL;
                StringRequest stringRequest = new StringRequest(Request.Method.POST, update_user, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "RESPONSE IS " + response);
                        try {
                            //converting response to json object
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            Toast.makeText(UpdateUser.this, message, Toast.LENGTH_SHORT).show();
                            // Compares the message exactly; any other text, including a
                            // differently worded success, falls through to the local-only write.
                            if (message.equals("updated in the server!")){
                                Toast.makeText(UpdateUser.this, R.string.updated_in_the_server, Toast.LENGTH_LONG).show();
                                updateToBothStorage();
                            }
                            else {
                                updateToLocalStorage();
                            }
                            // ListUserActivity is started after every response, whether or not the
                            // local write succeeded and finished this activity.
                            startActivity(new Intent(UpdateUser.this, ListUserActivity.class));

                        }
                        catch (JSONException e) {
                            // Unparseable response or no "message" key is handled like a server
                            // failure.
                            e.printStackTrace();
                            updateToLocalStorage();
                            startActivity(new Intent(UpdateUser.this, ListUserActivity.class));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(UpdateUser.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                        updateToLocalStorage();
                        Toast.makeText(UpdateUser.this, R.string.updated_in_the_phone, Toast.LENGTH_LONG).show();
                        startActivity(new Intent(UpdateUser.this, ListUserActivity.class));
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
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
                // Each try waits 5000 ms, with Volley's default retry count and backoff
                // multiplier.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);
            }
            else {
                // With no active network the server is skipped, and the row is saved with
                // update_status "1".
                updateToLocalStorage();
                Toast.makeText(UpdateUser.this, R.string.updated_in_the_phone, Toast.LENGTH_LONG).show();
                startActivity(new Intent(UpdateUser.this, ListUserActivity.class));
            }
        }

    }
    //to check internet connection is available or not
    public boolean checkNetworkConnection(){
        // A null NetworkInfo means no active network, so that case returns false before
        // isConnected is called.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return(networkInfo!=null && networkInfo.isConnected());
    }
    //to act as back button
    @Override
    public boolean onSupportNavigateUp(){
        // Up navigation reuses the back-button behavior, closing this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    private byte[] SignaturePadToByte(SignaturePad mSignature){
        Bitmap signatureBitmap = mSignature.getSignatureBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 80 shrinks the bytes sent and stored, but it is lossy and has no
        // transparency, so a re-saved signature is not an exact copy.
        signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return stream.toByteArray();
    }

}
