/*
 * Wraps each subclass screen in a navigation drawer and installs the toolbar, the drawer toggle
 * and a count badge beside each list entry in the drawer menu. It also fills the drawer header
 * with the user's name and email. Subclasses get all of this by passing an inflated View to
 * setContentView. That method builds the layout, reads every badge count from the local SQLite
 * helper, and then fills the header. The header comes from the Firebase "Users" node when a
 * Firebase user is signed in, and from SQLite otherwise. Menu selections then use the drawerLayout
 * field stored there, so setContentView must run before any selection is handled.
 */
package com.example.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class DrawerBaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawerLayout;
    /**
     * These are set only when a Firebase user is signed in, so they stay null otherwise;
     * subclasses can read them after setContentView.
     */
    public DatabaseReference reference;
    public String userID;
    /**
     * These are the action views of the drawer menu items, used as count badges; they are looked
     * up in setContentView and filled by initializeCountDrawer.
     */
    private TextView customer, product,sales,order,inventory,category, non_stock, wrong_inventory, store;
    /**
     * Created at the start of setContentView, before both the badge counts and the SQLite header
     * branch read it.
     */
    private DatabaseHelper sqliteDB;

    /**
     * Only the View overload is overridden, so a subclass must pass an inflated View to get the
     * drawer; AppCompatActivity's layout-id overload does not route through this method.
     */
    @Override
    public void setContentView(View view) {
        // let's use SQLite database to get values
        sqliteDB = new DatabaseHelper((this));

        // The drawer is inflated without a parent, and the subclass view is placed inside its
        // activityContainer frame.
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_drawer_base, null);
        FrameLayout container = drawerLayout.findViewById(R.id.activityContainer);
        container.addView(view);
        // This must be the super call: calling setContentView(drawerLayout) unqualified would
        // re-enter this override and nest the drawer again.
        super.setContentView(drawerLayout);

        // These findViewById lookups only succeed once drawerLayout is attached by the line above.
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);

        NavigationView navigationView = findViewById(R.id.nav_view);

        // An exception here is only printed, so every badge field after the failing lookup stays
        // null.
        try{

                customer = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.customer_profile));
                product = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.product_profile));
                sales = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.sales_profile));
                order = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.order_profile));
                inventory = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.inventory_profile));
                category = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.category_profile));
                store = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.store_profile));
                non_stock = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.stock_profile));
                wrong_inventory = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.wrong_inventory_profile));

        }catch (Exception e){
            e.printStackTrace();
    }

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list makes the menu icons keep their own colours instead of the default
        // tint.
        navigationView.setItemIconTintList(null);

        // The toggle ties the toolbar's drawer button to drawerLayout, and syncState makes the
        // indicator match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,  R.string.menu_drawer_open, R.string.menu_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // This must follow the badge lookups above. The counts are read once per setContentView
        // call, so they change only when a screen is built again.
        initializeCountDrawer();

        // the active network info is queried but not used
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo connection =  connectivityManager.getActiveNetworkInfo();

        // - Verifying if the user uses Firebase or SQLite to retrieve data
        View headerView = navigationView.getHeaderView(0);

        final TextView fullNameTextView = headerView.findViewById(R.id.userSigned);
        final TextView emailTextView = headerView.findViewById(R.id.emailVerified);

        FirebaseAuth authProfile = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = authProfile.getCurrentUser();

        // A signed-in Firebase user gets an asynchronous read of its record; with no Firebase user
        // the header is filled at once from SQLite.
        if(firebaseUser != null){
            // we are going to retrieve the user ID from authentications
            userID = firebaseUser.getUid();
            // Extraire un utilisateur a partir d'une collection (Extracting a user from a collection)
            reference = FirebaseDatabase.getInstance().getReference("Users");
            // The single-value listener fires once and ignores later changes. It runs after
            // setContentView has returned, which is why the header TextViews are final captures.
            reference.child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    //getting user info
                    User userProfile = snapshot.getValue(User.class);


                    // The profile is null when nothing is stored under Users/<uid>.
                    if(userProfile != null){
                        // gets the full name and the email of the user
                        String fullNameString = userProfile.fullName;
                        String emailString = userProfile.email;

                        //setting up the name and the email in the drawer
                        fullNameTextView.setText(fullNameString);
                        emailTextView.setText(emailString);

                    }else{
                        Toast.makeText(DrawerBaseActivity.this, R.string.failed_to_retrieve_profile, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // This runs when the read is refused or cancelled, and the header then keeps
                    // its layout text.
                    Toast.makeText(DrawerBaseActivity.this, R.string.user_profile_not_retrieved, Toast.LENGTH_LONG).show();

                }
            });
        }else{
            // we are using a SQLite database
            fullNameTextView.setText(sqliteDB.userFullname());
            emailTextView.setText(sqliteDB.userEmail());
        }
    }

    /**
     * Each badge is centred vertically, made bold and teal, and shows its count as text; for
     * example, 12 customers shows "12". The block sits in one try, so the first exception stops it
     * and the remaining badges keep their defaults.
     */
    private void initializeCountDrawer(){
        try {
            customer.setGravity(Gravity.CENTER_VERTICAL);
            customer.setTypeface(null, Typeface.BOLD);
            customer.setTextColor(getResources().getColor(R.color.teal_700));
            customer.setText(String.valueOf(sqliteDB.nbCustomer()));

            product.setGravity(Gravity.CENTER_VERTICAL);
            product.setTypeface(null, Typeface.BOLD);
            product.setTextColor(getResources().getColor(R.color.teal_700));
            product.setText(String.valueOf(sqliteDB.nbProduct()));

            sales.setGravity(Gravity.CENTER_VERTICAL);
            sales.setTypeface(null, Typeface.BOLD);
            sales.setTextColor(getResources().getColor(R.color.teal_700));
            sales.setText(String.valueOf(sqliteDB.nbSales()));

            order.setGravity(Gravity.CENTER_VERTICAL);
            order.setTypeface(null, Typeface.BOLD);
            order.setTextColor(getResources().getColor(R.color.teal_700));
            order.setText(String.valueOf(sqliteDB.nbOrder()));

            inventory.setGravity(Gravity.CENTER_VERTICAL);
            inventory.setTypeface(null, Typeface.BOLD);
            inventory.setTextColor(getResources().getColor(R.color.teal_700));
            inventory.setText(String.valueOf(sqliteDB.nbInventory()));

            category.setGravity(Gravity.CENTER_VERTICAL);
            category.setTypeface(null, Typeface.BOLD);
            category.setTextColor(getResources().getColor(R.color.teal_700));
            category.setText(String.valueOf(sqliteDB.nbCategory()));

            store.setGravity(Gravity.CENTER_VERTICAL);
            store.setTypeface(null, Typeface.BOLD);
            store.setTextColor(getResources().getColor(R.color.teal_700));
            store.setText(String.valueOf(sqliteDB.nbStore()));

            non_stock.setGravity(Gravity.CENTER_VERTICAL);
            non_stock.setTypeface(null, Typeface.BOLD);
            non_stock.setTextColor(getResources().getColor(R.color.teal_700));
            non_stock.setText(String.valueOf(sqliteDB.nbNonStock()));

            wrong_inventory.setGravity(Gravity.CENTER_VERTICAL);
            wrong_inventory.setTypeface(null, Typeface.BOLD);
            wrong_inventory.setTextColor(getResources().getColor(R.color.teal_700));
            wrong_inventory.setText(String.valueOf(sqliteDB.nbWrongInventory()));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Every item of main_drawer_menu is hidden, and returning false tells Android not to show the
     * options menu at all.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_drawer_menu, menu);

        for(int i = 0; i < menu.size(); i++){
            menu.getItem(i).setVisible(false);
        }
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer is closed before the new activity starts, so it is already shut when the user
        // comes back. This activity is not finished, so Back returns to it.
        drawerLayout.closeDrawer(GravityCompat.START);
        // An id that matches no case only closes the drawer.
        switch (item.getItemId()){
            case R.id.customer_profile: startActivity(new Intent(this, ListCustomerActivity.class));
                break;
            case R.id.sales_profile: startActivity(new Intent(this, ListSalesActivity.class));
                break;
            case R.id.category_profile: startActivity(new Intent(this, ListCategoryActivity.class));
                break;
            case R.id.inventory_profile: startActivity(new Intent(this, ListInventoryActivity.class));
                break;
            case R.id.store_profile: startActivity(new Intent(this, ListStoreActivity.class));
                break;
            case R.id.product_profile: startActivity(new Intent(this, ListProductActivity.class));
                break;
            case R.id.order_profile: startActivity(new Intent(this, ListOrderActivity.class));
                break;
            case R.id.stock_profile: startActivity(new Intent(this, ListNonStockActivity.class));
                break;
            case R.id.wrong_inventory_profile: startActivity(new Intent(this, ListWrongInventoryActivity.class));
                break;
            case R.id.updateProfile: startActivity(new Intent(this, ListUserActivity.class));
                break;
            case R.id.aboutUs: startActivity(new Intent(this, AboutUs.class));
                break;
            // Logout opens a confirmation dialog instead of a new screen.
            case R.id.clickLogout: logout(this);
                break;
            case R.id.pieChart: startActivity(new Intent(this, PieChartActivity.class));
                break;
            case R.id.sales_group: startActivity(new Intent(this, GroupSalesActivity.class));
                break;
        }

        // Returning false keeps the tapped item from being shown as the selected item in the
        // drawer.
        return false;
    }

    /**
     * This does nothing until setContentView has installed the toolbar as the support action bar.
     */
    protected void allocateActivityTitle(String titleString){
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(titleString);
        }
    }

    /**
     * Yes signs the Firebase session out and opens MainActivity in a new task, clearing every screen of the
     * session so Back cannot return to them. No only dismisses the dialog.
     */
    private void logout(Activity context){
        // The dialog is built on the given activity, while the button callbacks start activities
        // from DrawerBaseActivity.this.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.log_out);
        builder.setMessage(R.string.are_you_sure_logout);
        /* confirming wether the user wants to log out or not*/
        /*Yes*/
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               FirebaseAuth authIdUser = FirebaseAuth.getInstance();
               // After signOut, getCurrentUser returns null, so any later setContentView fills the
               // header from the SQLite branch.
               authIdUser.signOut();
                startActivity(new Intent(DrawerBaseActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });

        /*No*/
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        /* Display the alert dialog box*/
        builder.show();
    }
}
