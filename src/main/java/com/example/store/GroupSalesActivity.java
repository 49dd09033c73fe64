/*
 * Lists grouped sales from DatabaseHelper in a RecyclerView and narrows the list to a range
 * entered through two date pickers. It also edits the branding row (logo, name, address, two
 * phones) through a dialog that GroupAdapter opens via the ImagePickerCallback. The logo path runs
 * from promptImageSelection to showImagePickOptions, which starts the gallery or the camera.
 * onActivityResult then sends the picked image through UCrop and shows the crop in the open
 * dialog's logo view, and Save turns that view into JPEG bytes and inserts or updates the row.
 * Fields byteLogoInDialog, imageUri and bytes carry state between these callbacks, so their order
 * matters.
 */
package com.example.store;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.store.databinding.ActivityGroupSalesBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;

/**
 * Screen activity that also serves as GroupAdapter's callback target for opening the branding
 * dialog and starting logo selection.
 */
@SuppressWarnings("ALL")
public class GroupSalesActivity extends DrawerBaseActivity implements GroupAdapter.ImagePickerCallback {

    ActivityGroupSalesBinding activityGroupSalesBinding;
    private GroupAdapter groupAdapter;
    private DatabaseHelper databaseHelper;

    private RecyclerView rvGroup;
    private ImageView btnCloud;
    private TextView tv_rows;

    private TextView date1, date2;
    private ImageView group_filter;
    private ImageView group_restart;

    /**
     * Starts as the activity layout's logoSME view and is repointed by showImageDialog to the
     * dialog's logo view; onActivityResult draws the crop into whichever view it refers to at that
     * moment.
     */
    private ImageView byteLogoInDialog;
    /**
     * Result of the last successful ImageViewToByte conversion, null until one succeeds; it is
     * returned again when the view holds no bitmap.
     */
    private byte[] bytes;

    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to
     * promptImageSelection's request.
     */
    private static final int PERMISSION_CODE = 100;

    /**
     * Set just before the camera is launched and read when the REQUEST_CODE_CAMERA result comes
     * back, as the crop source.
     */
    private Uri imageUri;
    private static final int REQUEST_CODE_GALLERY = 2000;
    private static final int REQUEST_CODE_CAMERA = 2001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityGroupSalesBinding = ActivityGroupSalesBinding.inflate(getLayoutInflater());
        setContentView(activityGroupSalesBinding.getRoot());
        allocateActivityTitle(getResources().getString(R.string.list_of_invoices));

        databaseHelper = new DatabaseHelper(this);

        rvGroup = findViewById(R.id.rvGroup);
        btnCloud = findViewById(R.id.btnCloud);
        tv_rows = findViewById(R.id.tv_rows);
        date1 = findViewById(R.id.date1);
        date2 = findViewById(R.id.date2);

        group_filter = findViewById(R.id.group_filter);
        group_restart = findViewById(R.id.group_restart);
        byteLogoInDialog = findViewById(R.id.logoSME);

        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the full unfiltered list; onResume loads that same list again
        // right after onCreate.
        groupAdapter = new GroupAdapter(databaseHelper.getGroup(), this);
        groupAdapter.setImagePickerCallback(this);

        rvGroup.setAdapter(groupAdapter);

        btnCloud.setImageResource(R.drawable.invoice4);
        tv_rows.setVisibility(View.INVISIBLE);

        //BottomNavigation view
        tv_rows = findViewById(R.id.tv_rows);
        // Replaces the helper created above; the adapter's initial list was already read through
        // the earlier instance.
        databaseHelper = new DatabaseHelper(this);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        Menu menu = bottomNavigationView.getMenu();
        MenuItem productsItem = menu.findItem(R.id.products);
        MenuItem salesItem = menu.findItem(R.id.sales);
        MenuItem invoicesItem = menu.findItem(R.id.orders);

        // Each title is the label plus the count in brackets, so a product count of 12 shows as
        // the products label followed by [12].
        productsItem.setTitle(getResources().getString(R.string.products) + "[" + databaseHelper.nbProduct() + "]");
        salesItem.setTitle(getResources().getString(R.string.sales) + "[" + databaseHelper.nbSales() + "]");
        invoicesItem.setTitle(getResources().getString(R.string.invoices) + "[" + databaseHelper.nbOrder() + "]");

        // Each branch refreshes its own item's count, then opens the target list without a
        // transition animation; returning true marks the item selected, and unknown ids return
        // false.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.orders:
                        menu.findItem(R.id.orders).setTitle(getResources().getString(R.string.invoices) + "[" + databaseHelper.nbOrder() + "]");
                        startActivity(new Intent(getApplicationContext(), ListOrderActivity.class));
                        overridePendingTransition(0, 0);
                        return true;

                    case R.id.products:
                        menu.findItem(R.id.products).setTitle(getResources().getString(R.string.products) + "[" + databaseHelper.nbProduct() + "]");
                        startActivity(new Intent(getApplicationContext(), ListProductActivity.class));
                        overridePendingTransition(0, 0);
                        return true;

                    case R.id.sales:
                        menu.findItem(R.id.sales).setTitle(getResources().getString(R.string.sales) + "[" + databaseHelper.nbSales() + "]");
                        startActivity(new Intent(getApplicationContext(), ListSalesActivity.class));
                        overridePendingTransition(0, 0);
                        return true;
                }
                return false;
            }
        });

        //Today's date as the initial value of the date pickers
        final Calendar calendar = Calendar.getInstance();
        // Read once in onCreate; Calendar's month is zero-based, as DatePickerDialog expects, so
        // both pickers open on today each time rather than on the last picked date.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        //Onclick on fixed buttons
        group_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //when the user selects dates from the datepickers
                String filter1 = date1.getText().toString().trim();
                String filter2 = date2.getText().toString().trim();

                // The two strings go to getGroupDate exactly as displayed, in yyyy-MM-dd form once
                // picked; how an unpicked field's text is treated is left to getGroupDate, and
                // swapList replaces the adapter's contents.
                groupAdapter.swapList(databaseHelper.getGroupDate(filter1, filter2));
            }
        });

        group_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting a fresh instance rebuilds the screen with the full list and unpicked
                // date fields; this instance is not finished, so it stays on the back stack.
                Intent intent = new Intent(GroupSalesActivity.this, GroupSalesActivity.class);
                startActivity(intent);
            }
        });

        groupAdapter.setWhenClickListener(new GroupAdapter.OnItemsClickListener() {
            @Override
            public void onItemClick(SectionGroup group) {

                // An item click only stores the current date texts under FILTER1 and FILTER2 in
                // the default preferences.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GroupSalesActivity.this);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                String filter1 = date1.getText().toString().trim();
                String filter2 = date2.getText().toString().trim();

                editor.putString("FILTER1", filter1);
                editor.putString("FILTER2", filter2);
                // commit writes synchronously, so the values are on disk before the click handler
                // returns.
                editor.commit();
            }
        });

        //Date picker popups; the picked date is written as yyyy-MM-dd
        date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(GroupSalesActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker reports a zero-based month, so one is added. For example,
                        // month index 2 with day 5 becomes month 3; both are below 10, so the text
                        // ends in -03-05.
                        month = month + 1;
                        boolean monthLess = (month < 10);
                        boolean dayLess = (day < 10);
                        String date;

                        // The four branches zero-pad month and day independently, giving a
                        // fixed-width yyyy-MM-dd string; month 11 with day 12 takes the last
                        // branch and ends in -11-12.
                        if (monthLess & dayLess) {
                            date = "" + year + "-" + "0" + month + "-" + "0" + day;
                            date1.setText(date);
                        } else if (monthLess & !dayLess) {
                            date = "" + year + "-" + "0" + month + "-" + day;
                            date1.setText(date);
                        } else if (!monthLess & dayLess) {
                            date = "" + year + "-" + month + "-" + "0" + day;
                            date1.setText(date);
                        } else {
                            date = "" + year + "-" + month + "-" + day;
                            date1.setText(date);
                        }
                    }
                }, year, month, day).show();
            }
        });

        date2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(GroupSalesActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Same conversion as the first picker, but the result is written to date2.
                        month = month + 1;
                        boolean monthLess = (month < 10);
                        boolean dayLess = (day < 10);
                        String date;

                        if (monthLess & dayLess) {
                            date = "" + year + "-" + "0" + month + "-" + "0" + day;
                            date2.setText(date);
                        } else if (monthLess & !dayLess) {
                            date = "" + year + "-" + "0" + month + "-" + day;
                            date2.setText(date);
                        } else if (!monthLess & dayLess) {
                            date = "" + year + "-" + month + "-" + "0" + day;
                            date2.setText(date);
                        } else {
                            date = "" + year + "-" + month + "-" + day;
                            date2.setText(date);
                        }
                    }
                }, year, month, day).show();
            }
        });
    }

    /**
     * Show editable invoice info dialog
     */
    @Override
    public void showImageDialog(Bitmap logoBitmap, String strName, String strAddress, String strPhone1, String strPhone2) {
        // Called through the adapter callback with the current branding values, which prefill the
        // dialog's fields.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_sme, null);
        builder.setView(dialogView);

        // Repointing the field makes a later crop result land in this dialog's logo view, and it
        // is the view that Save reads back.
        byteLogoInDialog = dialogView.findViewById(R.id.logoSME);
        final EditText NameET = dialogView.findViewById(R.id.tvName);
        final EditText AddressET = dialogView.findViewById(R.id.tvAddress);
        final EditText Phone1ET = dialogView.findViewById(R.id.tvPhone1);
        final EditText Phone2ET = dialogView.findViewById(R.id.tvPhone2);

        builder    .setTitle(R.string.update_branding)
                .setIcon(R.drawable.ic_edit);

        // Prefill the dialog with the current values
        byteLogoInDialog.setImageBitmap(logoBitmap);
        NameET.setText(strName);
        AddressET.setText(strAddress);
        Phone1ET.setText(strPhone1);
        Phone2ET.setText(strPhone2);

        builder    .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Converts whatever the view shows at Save time, either the prefilled logo
                        // or a newer crop; with no bitmap in the view, the previous conversion or
                        // null is saved instead.
                        byte[] sme_logo = ImageViewToByte(byteLogoInDialog);
                        String sme_name = "" + NameET.getText().toString().trim();
                        String sme_address = "" + AddressET.getText().toString().trim();
                        String sme_phone1 = "" + Phone1ET.getText().toString().trim();
                        String sme_phone2 = "" + Phone2ET.getText().toString().trim();
                        // Get sme count from database
                        if(databaseHelper.nbSME() > 0){
                            // When at least one branding row exists, the row whose id sme_id
                            // returns is updated in place rather than another row being added.
                            int sme_id = databaseHelper.sme_id();
                            // update sme
                            databaseHelper.updateSME(sme_id, sme_logo,"" + sme_name, "" + sme_address, "" +sme_phone1, "" +sme_phone2);
                        } else {
                            // add sme
                            databaseHelper.insertSME(sme_logo, "" + sme_name, "" + sme_address, "" +sme_phone1, "" +sme_phone2);
                        }
                        // Relaunches the screen so it reloads from the database; this instance is
                        // not finished and remains underneath.
                        Intent intent = new Intent(GroupSalesActivity.this, GroupSalesActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

        // Create the AlertDialog object and show it
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void promptImageSelection() {
        // Both permissions are checked whichever source is chosen later, and one missing grant is
        // enough to request the pair.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        boolean permissionsNeeded = false;

        // Check if any of the permissions are needed
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded = true;
                break;
            }
        }

        // When everything is already granted, the chooser opens 300 ms later through a Handler;
        // otherwise the chooser waits for onRequestPermissionsResult.
        if (permissionsNeeded) {
            // If permissions are missing, request them
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_CODE);
        } else {
            // Permissions already granted, show the image pick options
            new Handler().postDelayed(this::showImagePickOptions, 300);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Other request codes are left to the superclass alone.
        if (requestCode == PERMISSION_CODE) {
            boolean allGranted = true;

            // Check if all permissions were granted
            for (int result : grantResults) {
                // An empty grantResults, as when the request is interrupted, skips this loop and
                // leaves allGranted true, so the chooser still opens.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                // All permissions granted, show image pick options
                showImagePickOptions();
            } else {
                // Handle denial of permissions
                Toast.makeText(this, "Permissions are required to select images", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showImagePickOptions() {
        // Index 0 opens the gallery and any other index opens the camera.
        String[] options = {"Pick from Gallery", "Capture from Camera"};
        new android.app.AlertDialog.Builder(this)
                .setTitle("Select Image")
                .setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        // Launch gallery
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                        galleryIntent.setType("image/*");
                        startActivityForResult(galleryIntent, REQUEST_CODE_GALLERY);
                    } else {
                        // Launch camera
                        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes its full image to the single file camera_img.jpg in
                        // the app's pictures directory, overwriting the previous capture; the
                        // authority must match a FileProvider declared for this app, or
                        // getUriForFile throws.
                        imageUri = FileProvider.getUriForFile(this, "com.example.store.fileprovider", new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_img.jpg"));
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(takePhotoIntent, REQUEST_CODE_CAMERA);
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Gallery results are sent through UCrop into one cache file, which is overwritten on each
        // crop and capped at 500 x 500. The crop's own result then comes back here with
        // UCrop.REQUEST_CROP. Cancelled results are ignored and a failed crop is only logged.
        super.onActivityResult(requestCode, resultCode, data);

        // Check if the result is OK
        if (resultCode == RESULT_OK) {
            // Temporary file to store the cropped image
            Uri tempFileUri = Uri.fromFile(new File(getCacheDir(), "cropped_img.jpg"));

            // For image selection from gallery
            if (requestCode == REQUEST_CODE_GALLERY && data != null) {
                Uri sourceUri = data.getData(); // Get the selected image URI
                // Gallery and camera results take the same crop settings and write to the same
                // destination, so the REQUEST_CROP branch below handles both.
                UCrop.of(sourceUri, tempFileUri)
                        .withAspectRatio(0, 0) // Adjust aspect ratio as needed
                        .withMaxResultSize(500, 500) // Set max size for the cropped image
                        .withOptions(getOptions()) // Apply custom options
                        .start(this); // Start the UCrop activity
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                // For image capture from camera
                UCrop.of(imageUri, tempFileUri)
                        .withAspectRatio(0, 0)
                        .withMaxResultSize(500, 500)
                        .withOptions(getOptions())
                        .start(this);
            } else if (requestCode == UCrop.REQUEST_CROP && data != null) {
                // Handle the cropped image result
                final Uri resultUri = UCrop.getOutput(data); // Get the cropped image URI
                if (resultUri != null) {
                    // The cropped image is only displayed here. It reaches the database when Save
                    // in the branding dialog converts the view's contents. Every crop has the same
                    // file address, which the view would not reload, so it is cleared first.
                    byteLogoInDialog.setImageURI(null);
                    byteLogoInDialog.setImageURI(resultUri); // Set cropped image to the ImageView
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Handle the error in cropping
            final Throwable cropError = UCrop.getError(data);
            // getError can return null, and then the failure is dropped without any trace.
            if (cropError != null) {
                cropError.printStackTrace(); // Log the error
            }
        }
    }

    // Custom options method for cropping
    private UCrop.Options getOptions() {
        // Free-style cropping lets the user resize the crop frame on both axes, and the bottom
        // controls stay visible.
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true); // Enable free-style cropping
        options.setHideBottomControls(false); // Show bottom controls
        return options; // Return custom options
    }

    // Returns the last successfully converted image if the view holds no bitmap
    private byte[] ImageViewToByte(ImageView projectLogo) {
        // Only a BitmapDrawable that actually holds a bitmap is converted; any other drawable or
        // an empty view shows a toast and falls through to the stored bytes.
        Drawable drawable = projectLogo.getDrawable();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG at quality 80, so the stored logo is lossy and smaller than the displayed
            // bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            bytes = stream.toByteArray();
        } else {
            Toast.makeText(this, "Missing image", Toast.LENGTH_SHORT).show();
        }
        return bytes;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any date filter is dropped when the screen is shown again, because the full list is
        // reloaded on every resume.
        groupAdapter.swapList(databaseHelper.getGroup());
    }
}
