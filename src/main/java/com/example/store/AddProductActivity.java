/*
 * Collects one product from a form and saves it, trying the server first and then always
 * attempting a local row in tbl_product. onCreate loads category names for suggestions, wires the
 * image picker and buttons, assigns a UUID and fills the operator email either from the Firebase
 * Users node or from dbHelper. The add button runs getVar to copy the form into fields, checks the
 * image and category, then calls saveData; every way the server call ends leads to one of the two
 * save-to-storage methods, which set the sync status before insertProduct writes the row, and then
 * the product list opens. A network receiver, registered from onStart to onStop, refreshes the
 * operator email when connectivity changes.
 */
package com.example.store;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for one product: an image picked from the gallery, a category picked by name (looked up in
 * tbl_category to fill the id field), a name, a description and a price. Saving goes to the server
 * first, then writes a local row with a sync status.
 */
public class AddProductActivity extends AppCompatActivity {

    /**
     * productIdEt gets its value from code as a UUID, and categoryIdEt from the category lookup in
     * the suggestion click listener; getVar reads both back from their text.
     */
    private EditText productIdEt, categoryIdEt, productNameEt, productDescrEt, productPriceEt;
    /**
     * getVar reads this text at click time, so whatever email it shows then is what gets saved and
     * sent, even if a Firebase read later replaces it.
     */
    TextView prodOperatorEt;
    AutoCompleteTextView prodCategory;
    ImageView imageView;

    TextView categoryLabel;

    Button btnCancel, addButton;

    private String userID;

    private DatabaseHelper dbHelper;

    /**
     * Shared by every instance and used only from getVar on the main thread; it formats to whole
     * seconds in the device's default time zone.
     */
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Must differ from UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_CODE_GALLERY = 2000;

    /**
     * Filled by getVar from the form. The sync and update status fields are set only by the two
     * save-to-storage methods.
     */
    String product_id, category_id, product_name, product_descr, product_price, prod_operator, prod_created_on,
            prod_last_updated, prod_sync_status, prod_update_status;
    /**
     * Null until getVar finds a BitmapDrawable in imageView; while it is null the add button
     * refuses to save.
     */
    byte[] product_image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_product);

        categoryLabel = findViewById(R.id.categoryLabel);

        productIdEt = findViewById(R.id.productId);
        categoryIdEt = findViewById(R.id.categoryId);
        productNameEt = findViewById(R.id.productName);
        productDescrEt = findViewById(R.id.productDescr);
        productPriceEt = findViewById(R.id.productPrice);
        prodCategory = findViewById(R.id.prodCategory);
        prodOperatorEt = findViewById(R.id.emailOperator);
        imageView = findViewById(R.id.imageView);

        btnCancel = findViewById(R.id.btnCancel);
        addButton = findViewById(R.id.addButton);

        // This handle, from its own DatabaseHelper, serves the category lookups below. dbHelper is
        // a separate instance used for the insert and the operator email.
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        dbHelper = new DatabaseHelper(this);

        // Create an adapter for the category suggestions
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);

        // Fill it with the category names from the database
        try {
            // Every category name is loaded once, at creation; a name stored twice shows up as two
            // identical suggestions.
            String query = "select category_name from tbl_category";
            // This db handle is also captured by the item-click listener below, so all later
            // category lookups use it.
            Cursor cursor = db.rawQuery(query, null);

            // Get the index of the "category_name" column
            int nameIndex = cursor.getColumnIndex("category_name");

            // Populate the adapter with values from the database
            if (cursor.moveToFirst()) {
                do {
                    categoryAdapter.add(cursor.getString(nameIndex));
                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            // Any failure here leaves the category suggestions empty while the form stays usable.
            e.printStackTrace();
        }

        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Set the adapter to the TextView
        prodCategory.setAdapter(categoryAdapter);

        // Only picking a suggestion fills categoryIdEt; typing a name without choosing it leaves
        // the id field as it was, so the add button's empty check can still reject the save.
        prodCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Looks the category up by the shown name. With duplicate names, the first row
                    // returned supplies the id. With no match, getString throws, so the catch
                    // leaves categoryIdEt unchanged.
                    String selectedItem = prodCategory.getText().toString().trim();

                    String query = "select * from tbl_category where category_name =?";

                    Cursor cursor = db.rawQuery(query, new String[]{selectedItem});
                    cursor.moveToFirst();
                    // Get the index of the "category_id" column
                    int Index = cursor.getColumnIndex("category_id");
                    categoryIdEt.setText(cursor.getString(Index));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // A category added there appears in the suggestions only after this activity is created
        // again.
        categoryLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddProductActivity.this, AddCategoryActivity.class));
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch gallery
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                // The MIME type limits the picker to images; the chosen Uri returns in
                // onActivityResult under REQUEST_CODE_GALLERY.
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, REQUEST_CODE_GALLERY);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getVar refreshes every field, including a new JPEG of the current image, before
                // the checks below read them.
                getVar();

                // A product needs an image and a category.
                if (product_image == null){
                    // Both missing-value cases show the same toast; only the focused view tells
                    // them apart.
                    Toast.makeText(AddProductActivity.this, R.string.missing_value,Toast.LENGTH_SHORT).show();
                    imageView.requestFocus();
                    return;
                }
                // category_id is never null, because getVar prefixes an empty string, so only the
                // empty case is checked. Name, description and price are not checked, and empty
                // values are saved and sent as empty strings.
                if (category_id.isEmpty()){
                    Toast.makeText(AddProductActivity.this, R.string.missing_value,Toast.LENGTH_SHORT).show();
                    prodCategory.requestFocus();
                    return;
                }
                saveData(product_id, category_id, product_image, product_name, product_descr, product_price, prod_operator, prod_created_on, prod_last_updated);

            }
        });

        //generate id
        // Only an empty field gets a new UUID. A value already in the field is kept.
        if(productIdEt.getText().toString().equals("")){
            productIdEt.setText(UUID.randomUUID().toString());
        }

        // With a network and a signed-in user, the operator email arrives later from the Users
        // node. Otherwise it is the locally stored email from dbHelper.
        if (checkNetworkConnection()) {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            if (firebaseUser != null) {
                userID = firebaseUser.getUid();
                // The read is asynchronous; until it answers, prodOperatorEt keeps whatever text
                // it already had, and an early click saves that.
                retrieveUserProfile(userID);
            } else {
                prodOperatorEt.setText(dbHelper.userEmail());
            }
        } else {
            // No network available, fall back to the locally stored user
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
            prodOperatorEt.setText(dbHelper.userEmail());
        }

    }


    /**
     * Reads Users/<uid> once. A missing node gives a null User and a toast, and prodOperatorEt
     * keeps its previous text.
     */
    private void retrieveUserProfile(String userID) {
        // Each call adds a new single-value listener, so every call from the network receiver
        // triggers another read and another setText.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Users");
        reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The snapshot is mapped onto User, and only its email field is used here.
                User userProfile = snapshot.getValue(User.class);
                if (userProfile != null) {
                    prodOperatorEt.setText(userProfile.email);
                } else {
                    Toast.makeText(AddProductActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(AddProductActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The picked image goes through UCrop into one cache file, capped at 500 x 500. The crop's
        // own result then comes back here with UCrop.REQUEST_CROP. Cancelled results are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_GALLERY) {
                // A fixed file name means every crop overwrites the previous one in the cache
                // directory.
                Uri tempFileUri = Uri.fromFile(new File(getCacheDir(), "cropped_img.jpg"));
                UCrop.of(data.getData(), tempFileUri)
                        .withAspectRatio(0, 0)
                        .withMaxResultSize(500, 500)
                        .withOptions(getOptions())
                        .start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    // ImageViewToByte later reads back whatever drawable this call sets, so the
                    // saved bytes come from the view rather than from the cache file.
                    imageView.setImageURI(resultUri);
                }
            }
        }
    }

    // Custom options method for cropping
    private UCrop.Options getOptions() {
        UCrop.Options options = new UCrop.Options();
        // Free-style cropping lets the user resize the crop frame, and the bottom controls stay
        // visible.
        options.setFreeStyleCropEnabled(true);
        options.setHideBottomControls(false);
        return options;
    }

    /**
     * JPEG at quality 80 of the picked image, or null while the view shows no picked bitmap.
     */
    private byte[] ImageViewToByte(ImageView image) {
        Drawable drawable = image.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The decoded bitmap is encoded again, so the stored bytes are a new JPEG and not the
            // cropped file's bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return stream.toByteArray();
        }
        return null;
    }

    /**
     * Created and updated come from two separate clock reads and can differ by one second across a
     * second boundary.
     */
    private void getVar() {
        //get data from edit text
        product_id = ""+ productIdEt.getText().toString().trim();
        // Every value is trimmed, so leading and trailing spaces are never saved or sent.
        category_id = ""+ categoryIdEt.getText().toString().trim();
        product_image = ImageViewToByte(imageView);
        product_name = ""+ productNameEt.getText().toString().trim();
        product_descr = ""+ productDescrEt.getText().toString().trim();
        product_price = ""+ productPriceEt.getText().toString().trim();
        prod_operator = ""+ prodOperatorEt.getText().toString().trim();

        //timeStamp
        prod_created_on = ""+dateformat.format(System.currentTimeMillis());
        prod_last_updated = ""+dateformat.format(System.currentTimeMillis());
    }

    /**
     * Status "1" marks a row the server has not confirmed.
     */
    public void saveToLocalStorage() {
        prod_sync_status = "1";
        insertProduct();
    }
    /**
     * Status "0" marks a row the server reported as inserted. This is the only difference from
     * saveToLocalStorage.
     */
    public void saveToBothStorage(){
        prod_sync_status = "0";
        insertProduct();
    }
    private void insertProduct() {
        // Every new row starts with update status "0", whether or not the server accepted it.
        prod_update_status = "0";
        // This handle comes from dbHelper, not from the separate handle opened in onCreate for the
        // category lookups.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("product_id", product_id);
        values.put("category_id", category_id);
        // The image is stored locally as raw JPEG bytes, while the server receives the same bytes
        // as Base64 text.
        values.put("product_image", product_image);
        values.put("product_name", product_name);
        values.put("product_descr", product_descr);
        values.put("product_price", product_price);
        values.put("prod_operator", prod_operator);
        values.put("prod_created_on", prod_created_on);
        values.put("prod_last_updated", prod_last_updated);
        values.put("prod_sync_status", prod_sync_status);
        values.put("prod_update_status", prod_update_status);
        // A product id already in tbl_product is not overwritten: the insert fails instead.
        long newRowId = db.insertWithOnConflict("tbl_product", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        // insertWithOnConflict returns -1 when the row is ignored or the insert fails, so any
        // positive row id means a new row was written.
        if (newRowId > 0) {
            Toast.makeText(this, R.string.inserted_in_the_phone, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.failed_to_insert_in_the_phone, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * getParams captures these arguments, so the server receives the click-time values.
     */
    private void saveData(final String product_id, final String category_id, final byte[] product_image, final String product_name, final String product_descr, final String product_price, final String prod_operator, final String prod_created_on, final String prod_last_updated) {
        //check connection
        if(checkNetworkConnection()) {
            RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();

            //initialize StringRequest
            StringRequest stringRequest = new StringRequest(Request.Method.POST, urlHelper.PRODUCT_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("TAG", "RESPONSE IS " + response);
                    //process the JSOn Response
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("message");
                        // The toast shows the server's own message text, whatever it says.
                        Toast.makeText(AddProductActivity.this, message, Toast.LENGTH_SHORT).show();
                        // Exact, case-sensitive match on the server text. Any other message is
                        // still shown above, then stored locally with status "1".
                        if(message.equals("inserted in the server!")) {
                            //sync status  = 0
                            saveToBothStorage();
                        }else{
                            //sync status  = 1
                            saveToLocalStorage();
                        }
                        // Every outcome (confirmed, other message, bad JSON, Volley error or
                        // offline) opens ListProductActivity after the local insert attempt. This
                        // activity is not finished, so it stays on the back stack.
                        startActivity(new Intent(AddProductActivity.this, ListProductActivity.class));

                    } catch (JSONException e) {
                        // A reply that is not JSON or lacks "message" is stored locally with
                        // status "1", as any other message is.
                        e.printStackTrace();
                        saveToLocalStorage();
                        startActivity(new Intent(AddProductActivity.this, ListProductActivity.class));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley calls this for timeouts once the retry policy is used up, and for
                    // error statuses; in both cases the product is still kept locally.
                    Toast.makeText(AddProductActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                    saveToLocalStorage();
                    startActivity(new Intent(AddProductActivity.this, ListProductActivity.class));

                }
            }) {
                @Override
                public String getBodyContentType() {
                    // Volley form-encodes the map from getParams into the body, matching this
                    // content type.
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    // These keys are the form field names the server reads, the same as the
                    // product upload in ListProductActivity.
                    params.put("product_id", product_id);
                    params.put("category_id", category_id);
                    // product_image is non-null here because the add button returns early
                    // otherwise. Base64.DEFAULT inserts line breaks, which form encoding escapes
                    // along with the rest of the value.
                    params.put("product_image", Base64.encodeToString(product_image, Base64.DEFAULT));
                    params.put("product_name", product_name);
                    params.put("product_descr", product_descr);
                    params.put("product_price", product_price);
                    params.put("prod_operator", prod_operator);
                    params.put("prod_created_on", prod_created_on);
                    params.put("prod_last_updated", prod_last_updated);

                    return params;
                }
            };
            //call the timeout retry policy
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Volley runs the request off the main thread and delivers its callbacks on it. With
            // the policy set above, Volley's default of one retry and a backoff multiplier of 1
            // gives a 5000 ms attempt, then a 10000 ms attempt, before onErrorResponse runs.
            queue.add(stringRequest);
        }else{
            // Offline, the product is stored at once with status "1" and no server attempt.
            saveToLocalStorage();
            startActivity(new Intent(AddProductActivity.this, ListProductActivity.class));

        }
    }

    /**
     * True only when an active network reports itself connected. Server reachability is still
     * handled by the error listener.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    @Override
    public boolean onSupportNavigateUp(){
        //go to previous activity, when back button of action bar is clicked
        onBackPressed();
        // onBackPressed leaves the screen; the super call only supplies the return value.
        return super.onSupportNavigateUp();
    }

    /**
     * While started, each connectivity change re-reads the operator email if online and signed in.
     * Offline only shows a toast.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (checkNetworkConnection()){

                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                if (firebaseUser != null) {
                    // A signed-out user gets no refresh, and the field keeps its current text.
                    retrieveUserProfile(firebaseUser.getUid());
                }

            } else {
                // No network available, show error message
                Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }

        }
    };
    @Override
    protected void onStart() {
        super.onStart();
        // Register the receiver
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registration here and removal in onStop must stay paired, because unregistering a
        // receiver that is not registered throws.
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregister the receiver
        unregisterReceiver(networkReceiver);
    }


}
