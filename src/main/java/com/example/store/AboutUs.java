/*
 * Shows the About page inside the drawer layout, puts row counts for products, sales and invoices
 * into the bottom navigation titles, and sends each tab to its list screen. On creation it also
 * reads the current user's creation date from the local database and, while the 30-day
 * registration window is still open, shows a dialog with the days left. The database helper
 * created in onCreate serves both the title counts and the tab listener; the warning method opens
 * and closes its own helper and connection.
 */
package com.example.store;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.store.databinding.ActivityAboutUsBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutUs extends DrawerBaseActivity{
    ActivityAboutUsBinding activityAboutUsBinding;
    DatabaseHelper databaseHelper;
    private TextView tv_rows;
    private ImageView btnCloud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityAboutUsBinding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        setContentView(activityAboutUsBinding.getRoot());

        allocateActivityTitle(getResources().getString(R.string.about_us));

        // The shared header's cloud button slot shows the about icon here, and the row counter
        // text is hidden on this page.
        btnCloud = findViewById(R.id.btnCloud);
        tv_rows = findViewById(R.id.tv_rows);
        btnCloud.setImageResource(R.drawable.ic_about);
        tv_rows.setVisibility(View.INVISIBLE);

        databaseHelper = new DatabaseHelper(AboutUs.this);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Runs before the menu titles are filled, using its own connection that it closes itself,
        // separate from databaseHelper.
        showRegistrationExpiryWarning();
        final Menu menu = bottomNavigationView.getMenu();
        MenuItem toProduct = menu.findItem(R.id.products);
        MenuItem toSales = menu.findItem(R.id.sales);
        MenuItem toOrders = menu.findItem(R.id.orders);

        // Each title is the label followed by the count in brackets, so a Products label with 12
        // rows reads Products[12]; counts are read once here and refreshed only for the tab that
        // is tapped.
        toProduct.setTitle(getResources().getString(R.string.products)+"["+databaseHelper.nbProduct()+"]");
        toSales.setTitle(getResources().getString(R.string.sales)+"["+databaseHelper.nbSales()+"]");
        toOrders.setTitle(getResources().getString(R.string.invoices)+"["+databaseHelper.nbOrder()+"]");

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The tapped tab's count is read again before leaving; any other id falls through
                // to false, so the selection is not reported as handled.
                switch (item.getItemId()){
                    case R.id.products:
                        menu.findItem(R.id.products).setTitle(getResources().getString(R.string.products)+"["+databaseHelper.nbProduct()+"]");
                        startActivity(new Intent(getApplicationContext(),ListProductActivity.class));
                        // Zero enter and exit animations make the switch to the list screen
                        // instant.
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.sales :
                        menu.findItem(R.id.sales).setTitle(getResources().getString(R.string.sales)+"["+databaseHelper.nbSales()+"]");
                        startActivity(new Intent(getApplicationContext(),ListSalesActivity.class));
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.orders:
                        menu.findItem(R.id.orders).setTitle(getResources().getString(R.string.invoices)+"["+databaseHelper.nbOrder()+"]");
                        startActivity(new Intent(getApplicationContext(),ListOrderActivity.class));
                        overridePendingTransition(0,0);
                        return true;
                }
                return false;
            }
        });


    }
    /**
     * Warns only when between 1 and 29 days remain of a 30-day window counted from the account's
     * creation date; no current-user row, or a date that fails to parse, shows nothing.
     */
    public void showRegistrationExpiryWarning() {
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Récupérer la date de création du compte de l'utilisateur actuel
        String query = "SELECT created_on FROM tbl_user WHERE isCurrentUser = 'true'";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            String createdOnStr = cursor.getString(cursor.getColumnIndex("created_on"));
            cursor.close();

            // The stored value must begin with a yyyy-MM-dd date; a null or unparsable value
            // throws and lands in the catch below.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date createdDate = sdf.parse(createdOnStr);

                // Calculer la date actuelle
                Date currentDate = new Date();

                // Calculer la différence en jours
                long diff = currentDate.getTime() - createdDate.getTime();
                // A day is 86,400,000 ms, and integer division drops partial days, so 10 days and
                // 23 hours counts as 10.
                long days = diff / (1000 * 60 * 60 * 24);

                // Si des jours restent jusqu'à l'expiration, afficher l'avertissement
                long daysUntilExpiry = 30 - days;
                // Example: created 10 days ago gives 30 - 10 = 20, so the dialog shows 20; created
                // today gives 30, which fails the < 30 test, and day 30 or later gives 0 or less,
                // so neither shows a dialog.
                if (daysUntilExpiry > 0 && daysUntilExpiry < 30) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.registration_expiry_warning)
                            .setMessage(getResources().getString(R.string.your_registration_will_expire_in) + " " + daysUntilExpiry + " " + getResources().getString(R.string.buy_the_app))
                            .setPositiveButton("OK", null)
                            .show();
                }
            } catch (Exception e) {
                // Any failure in the date handling is only logged and the screen carries on
                // without a dialog.
                e.printStackTrace();
            }
        } else {
            cursor.close();
        }
        // Reached on both the found and not-found paths, so the connection opened above is always
        // closed.
        db.close();
    }
}
