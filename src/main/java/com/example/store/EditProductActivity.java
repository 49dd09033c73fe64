/*
 * Loads one product from intent extras into editable fields, offers every category name from
 * tbl_category as typing suggestions, and lets the user replace the image through a gallery pick
 * followed by a UCrop crop. On save, getVar copies every field back into the shared String fields,
 * the image and category checks run, and saveData posts the values to the server when a network is
 * up. Whatever the outcome, updateProduct then writes the same fields into tbl_product with update
 * status "0" or "1", and the product list is started. The operator label is filled asynchronously
 * from the Users node in Firebase, or at once from the local helper.
 */
package com.example.store;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one product passed through intent extras and shows its category name looked up by id in
 * the local database. The image can be replaced from the gallery. It saves to the server and the
 * phone.
 */
public class EditProductActivity extends AppCompatActivity {

    TextView categoryLabel;
    AutoCompleteTextView prodCategory;
    ImageView imageView, editImage;

    private EditText productIdEt;
    private EditText categoryIdEt;
    private EditText productNameEt;
    private EditText productDescrEt;
    private EditText productPriceEt;
    TextView prodOperatorEt;
    Button btnCancel;
    Button addButton;

    /**
     * Working copies of the product. In edit mode they are filled from the intent, and getVar
     * overwrites most of them on every save; updateProduct reads them, so getVar must run before
     * saveData or either save helper.
     */
    String product_id, category_id, product_name, product_descr, product_price, prod_operator, prod_created_on, prod_last_updated;
    String prod_sync_status, prod_update_status;
    byte[] product_image;

    private String category_name;

    //DB HELPER
    private DatabaseHelper dbHelper;
    /**
     * Shared by every instance, but only used from getVar, which runs in the save click handler on
     * the UI thread. It formats in the device's default time zone.
     */
    private static final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Must differ from UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_CODE_GALLERY = 2000;

    private boolean editMode = false;

    //Reference for our database in Firebase
    private DatabaseReference reference;
    /**
     * Set only when a Firebase user is signed in; otherwise it stays null and is never read.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_product);

        //INITIALIZE VARIABLES

        categoryLabel = findViewById(R.id.categoryLabel);

        productIdEt = findViewById(R.id.productId);
        categoryIdEt = findViewById(R.id.categoryId);
        productNameEt = findViewById(R.id.productName);
        productDescrEt = findViewById(R.id.productDescr);
        productPriceEt = findViewById(R.id.productPrice);

        prodCategory = findViewById(R.id.prodCategory);
        imageView = findViewById(R.id.imageView);
        editImage = findViewById(R.id.editImage);

        prodOperatorEt = findViewById(R.id.emailOperator);

        btnCancel = findViewById(R.id.btnCancel);
        addButton = findViewById(R.id.addButton);

        // The writable database opened here serves only the category lookups below.
        SQLiteDatabase sqLiteDatabase = new DatabaseHelper(this).getWritableDatabase(); //open db or create new one
        // A separate helper is kept for updateProduct and the operator email. The local
        // sqLiteDatabase above stays in scope because the category click listener captures it.
        dbHelper = new DatabaseHelper(this);

        // get data from intent
        Intent intent = getIntent();
        // Edit mode defaults to false, and only when it is true are the fields prefilled from the
        // intent.
        editMode = intent.getBooleanExtra("editMode", editMode);

        // set data
        if (editMode) {

            //get data via intent

            product_id = intent.getStringExtra("PRODUCT_ID");
            category_id = intent.getStringExtra("CATEGORY_ID");
            // Null when the extra is absent, in which case the layout's own image is left in
            // place.
            product_image = intent.getByteArrayExtra("PRODUCT_IMAGE");
            product_name = intent.getStringExtra("PRODUCT_NAME");
            product_descr = intent.getStringExtra("PRODUCT_DESCR");
            product_price = intent.getStringExtra("PRODUCT_PRICE");
            prod_operator = intent.getStringExtra("PROD_OPERATOR");
            prod_created_on = intent.getStringExtra("PROD_CREATED_ON");
            prod_sync_status = intent.getStringExtra("PROD_SYNC_STATUS");
            prod_update_status = intent.getStringExtra("PROD_UPDATE_STATUS");


            //set data in the components

            productIdEt.setText(product_id);
            categoryIdEt.setText(category_id);
            productNameEt.setText(product_name);
            productDescrEt.setText(product_descr);
            productPriceEt.setText(product_price);
            if (product_image != null) {
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(product_image, 0, product_image.length));
            }


            // to retrieve the category name
            try {
                // If no category has this id, reading the column throws. The exception is caught,
                // so the name field stays empty.
                Cursor cursor = sqLiteDatabase.rawQuery("select * from tbl_category where category_id =?", new String[]{category_id}); // search category from id
                cursor.moveToNext(); //initialize
                int column_index_category_name = cursor.getColumnIndex("category_name");
                category_name = cursor.getString(column_index_category_name);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            prodCategory.setText(category_name);

        }

        // Create an adapter for the category suggestions
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);

        // Fill it with the category names from the database
        try {
            // Every category name is added in table order, and the AutoCompleteTextView filters
            // this adapter as the user types. An empty table leaves no suggestions, because
            // moveToFirst returns false.
            Cursor cursor = sqLiteDatabase.rawQuery("select category_name from tbl_category", null);
            int nameIndex = cursor.getColumnIndex("category_name");
            if (cursor.moveToFirst()) {
                do {
                    categoryAdapter.add(cursor.getString(nameIndex));
                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        prodCategory.setAdapter(categoryAdapter);

        prodCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // The picked name's first row supplies the id. With no match, categoryIdEt
                    // keeps its previous text.
                    String selectedItem = prodCategory.getText().toString().trim();
                    Cursor cursor = sqLiteDatabase.rawQuery("select * from tbl_category where category_name =?", new String[]{selectedItem});
                    cursor.moveToFirst();
                    int Index = cursor.getColumnIndex("category_id");
                    categoryIdEt.setText(cursor.getString(Index));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // The suggestion list is built once in onCreate, so a category added on that screen is not
        // offered here until this screen is created again.
        categoryLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Call the category activity
                startActivity(new Intent(EditProductActivity.this, AddCategoryActivity.class));

            }
        });


        // The image and its edit icon both open the gallery.
        View.OnClickListener pickImage = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick result comes back to onActivityResult with REQUEST_CODE_GALLERY, which
                // starts the crop.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, REQUEST_CODE_GALLERY);
            }
        };
        imageView.setOnClickListener(pickImage);
        editImage.setOnClickListener(pickImage);

        //cancel button click
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without writing anything; the shown values are discarded.
                finish();
            }
        });


        //save data
        addButton.setOnClickListener(new View.OnClickListener() {
            // getVar must run first, because both checks read the fields it fills, including the
            // image bytes taken from the view.
            @Override
            public void onClick(View v) {

                //get data
                getVar();

                //check data is entered

                // A product needs an image and a category.
                if (product_image == null) {
                    Toast.makeText(EditProductActivity.this, R.string.missing_value, Toast.LENGTH_SHORT).show();
                    imageView.requestFocus();
                    return;
                }
                // category_id cannot be null here, since getVar always builds it from the field's
                // text. An empty category field, for example one never filled because the lookup
                // failed, stops the save.
                if (category_id.isEmpty()) {
                    Toast.makeText(EditProductActivity.this, R.string.missing_value, Toast.LENGTH_SHORT).show();
                    prodCategory.requestFocus();
                    return;
                }

                // else save to database
                saveData(product_id, category_id, product_image, product_name, product_descr, product_price, prod_operator, prod_created_on, prod_last_updated);

            }
        });



        //Extracting User Reference from Database for "Users"
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // With a signed-in user the operator label is filled later from Users/<uid>. Without one
        // the local helper supplies it at once.
        if (firebaseUser != null) {
            userID = firebaseUser.getUid();

            reference = FirebaseDatabase.getInstance().getReference("Users");
            // A one-time read of Users/<uid>. Until its callback runs on the main thread, the
            // label keeps its layout text.
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // The snapshot is mapped onto User, and only its email field is shown.
                    User userProfile = snapshot.getValue(User.class);

                    if (userProfile != null) {
                        prodOperatorEt.setText(userProfile.email);
                    } else {
                        Toast.makeText(EditProductActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(EditProductActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            prodOperatorEt.setText(dbHelper.userEmail());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The picked image goes through UCrop into one cache file, capped at 500 x 500. The crop's
        // own result then comes back here with UCrop.REQUEST_CROP. Cancelled results are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_GALLERY) {
                // The same cache file name is used every time, so each crop overwrites the
                // previous one.
                Uri tempFileUri = Uri.fromFile(new File(getCacheDir(), "cropped_img.jpg"));
                UCrop.of(data.getData(), tempFileUri)
                        .withAspectRatio(0, 0)
                        .withMaxResultSize(500, 500)
                        .withOptions(getOptions())
                        .start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    // Only the view changes here. The new bytes are read back from imageView by
                    // getVar when Save is pressed.
                    imageView.setImageURI(resultUri);
                }
            }
        }
    }

    // Custom options method for cropping
    private UCrop.Options getOptions() {
        // Free-style cropping lets the user drag the crop frame to any shape, and the bottom
        // controls stay visible.
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setHideBottomControls(false);
        return options;
    }

    /**
     * JPEG at quality 80 of the shown image, or null while the view shows no bitmap.
     */
    private byte[] ImageViewToByte(ImageView image) {
        // Any other drawable type yields null, which makes the save handler stop with the
        // missing-value toast.
        Drawable drawable = image.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Even an unchanged image is re-encoded at each save, so its bytes can differ from the
            // ones passed in the intent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return stream.toByteArray();
        }
        return null;
    }


    /**
     * Every text value read here is non-null, possibly empty, because toString never returns null.
     * The image may be null.
     */
    private void getVar() {

        //get data from editTExt

        product_id = "" + productIdEt.getText().toString().trim();
        category_id = "" + categoryIdEt.getText().toString().trim();
        product_image = ImageViewToByte(imageView);
        product_name = "" + productNameEt.getText().toString().trim();
        product_descr = "" + productDescrEt.getText().toString().trim();
        product_price = "" + productPriceEt.getText().toString().trim();
        // Operator holds whatever the label shows at save time, which may be before the profile
        // lookup returns.
        prod_operator = "" + prodOperatorEt.getText().toString().trim();
        // The last update is stamped with the current time as yyyy-MM-dd HH:mm:ss. Created date
        // and sync status keep their intent values.
        prod_last_updated = "" + dateformat.format(System.currentTimeMillis());

    }

    public void saveToLocalStorage() {
        // Update status "1" marks the row as changed on the phone but not yet confirmed by the
        // server.
        prod_update_status = "1";
        updateProduct();
    }

    public void saveToBothStorage() {
        // Update status "0" marks the row as already saved on the server.
        prod_update_status = "0";
        updateProduct();
    }

    private void updateProduct() {
        // Every column except product_id is overwritten, and the row is matched by the product_id
        // text. If the ID field was changed to an ID that is not in tbl_product, 0 rows match and
        // the failure toast shows.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("category_id", category_id);
        values.put("product_image", product_image);
        values.put("product_name", product_name);
        values.put("product_descr", product_descr);
        values.put("product_price", product_price);
        values.put("prod_operator", prod_operator);
        // Concatenating with "" turns a created date or sync status missing from the intent into
        // the text "null".
        values.put("prod_created_on", "" + prod_created_on);
        values.put("prod_last_updated", prod_last_updated);
        values.put("prod_sync_status", "" + prod_sync_status);
        values.put("prod_update_status", prod_update_status);
        int rows = db.update("tbl_product", values, "product_id = ?", new String[]{product_id});
        // The screen closes only when the row was updated, and on failure it stays open.
        if (rows > 0) {
            Toast.makeText(this, R.string.updated_in_the_phone, Toast.LENGTH_SHORT).show();
            // finish runs before saveData starts ListProductActivity. On success the list replaces
            // this screen, and on failure this screen stays open beneath the list.
            finish();
        } else{
            Toast.makeText(this, R.string.failed_to_update_in_the_phone, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameters shadow the fields and carry the values read by getVar before the call.
     */
    private void saveData(String product_id, String category_id, byte[] product_image, String product_name, String product_descr, String product_price, String prod_operator, String prod_created_on, String prod_last_updated) {
        //Save to server

        if (checkNetworkConnection()) {
            // The queue comes from the application object, so the request does not depend on this
            // activity's lifetime.
            RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();

            // A form POST to the update URL. Exactly one of the two listeners below runs, and each
            // one ends by saving locally and opening the product list.
            StringRequest request = new StringRequest(Request.Method.POST,
                    urlHelper.UPDATE_PRODUCT_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Logs the raw reply at error level under the tag "TAG".
                            Log.e("TAG", "RESPONSE IS " + response);
                            try {
                                final JSONObject jsonObj = new JSONObject(response);
                                String status = jsonObj.getString("message");
                                // Only this exact message counts as a server save, and any other
                                // message, or a reply that is not JSON with a "message" key,
                                // keeps the change on the phone only.
                                if (status.equals("updated in the server!")) {
                                    saveToBothStorage();
                                    Toast.makeText(EditProductActivity.this, R.string.updated_in_the_server, Toast.LENGTH_SHORT).show();
                                } else {
                                    saveToLocalStorage();
                                }
                                // The list is started after the local write in both branches, so
                                // it reads the row already updated.
                                startActivity(new Intent(EditProductActivity.this, ListProductActivity.class));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                saveToLocalStorage();
                                startActivity(new Intent(EditProductActivity.this, ListProductActivity.class));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(EditProductActivity.this, R.string.waiting_response_from_the_server, Toast.LENGTH_LONG).show();
                            // After any request error the edit is still kept on the phone with
                            // status "1".
                            saveToLocalStorage();
                            startActivity(new Intent(EditProductActivity.this, ListProductActivity.class));
                        }
                    }) {
                @Nullable
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // These keys are the form field names read by the server script, the same as
                    // the product update in ListProductActivity.
                    params.put("product_id", product_id);
                    params.put("category_id", category_id);
                    // product_image is non-null here because the save handler returned earlier
                    // otherwise. Base64.DEFAULT inserts line breaks, which the form encoding
                    // escapes.
                    params.put("product_image", Base64.encodeToString(product_image, Base64.DEFAULT));
                    params.put("product_name", product_name);
                    params.put("product_descr", product_descr);
                    params.put("product_price", product_price);
                    params.put("prod_operator", prod_operator);
                    // A created date missing from the intent is sent as the text "null", the same
                    // text updateProduct stores.
                    params.put("prod_created_on", "" + prod_created_on);
                    params.put("prod_last_updated", prod_last_updated);
                    return params;
                }


                @Override
                public String getBodyContentType() {
                    // Sends the params as a URL-encoded form in UTF-8, matching getParams.
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }


            };
            // With Volley's default of one retry and a multiplier of 1, the first attempt waits
            // 5000 ms and the retry waits 5000 + 5000 × 1 = 10000 ms. That makes about 15 s before
            // the error listener runs.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            // Offline saves skip the request entirely and mark the row with update status "1".
            saveToLocalStorage();
            startActivity(new Intent(EditProductActivity.this, ListProductActivity.class));
        }
    }



    /**
     * True only when an active network reports connected, and server reachability is left to the
     * error listener.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, which counts as offline.
        return (networkInfo != null && networkInfo.isConnected());

    }


    /**
     * The toolbar up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes this activity, so nothing is saved.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
