/*
 * Shows the sale groups of one invoice as cards in a RecyclerView. The invoice key comes from the
 * "INVOICE" intent extra, and the list can be narrowed to the date range saved under FILTER1 and
 * FILTER2 in the default SharedPreferences. onCreate builds the adapter from DatabaseHelper and
 * wires the bottom navigation, the print/save dialog and two date pickers. onResume runs the query
 * again with the same invoice and saved range, then hands the rows to the existing adapter through
 * swapList. In both places isRange decides whether the date-bounded query or the whole-invoice
 * query runs.
 */
package com.example.store;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.store.databinding.ActivitySelectGroupBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Calendar;

public class SelectGroupActivity extends DrawerBaseActivity {
    ActivitySelectGroupBinding activitySelectGroupBinding;
    private PrintDocumentHelper printDocumentHelper;
    /**
     * Created once in onCreate and kept, so onResume can swap in fresh rows instead of building a
     * new adapter.
     */
    private SelectGroupAdapter groupAdapter;
    private Context context;
    private RecyclerView rvGroup;
    /**
     * date1 and date2 show the saved range bounds at start and are later rewritten by their date
     * pickers; tv_rows is hidden right after the list is set.
     */
    private TextView date1,date2,tv_rows;
    private ImageView print_invoice,btnCloud;
    private ActivityResultLauncher<Intent> launcher;
    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitySelectGroupBinding = ActivitySelectGroupBinding.inflate(getLayoutInflater());
        setContentView(activitySelectGroupBinding.getRoot());

        allocateActivityTitle(getResources().getString(R.string.invoices));

        databaseHelper = new DatabaseHelper(this);

        printDocumentHelper = new PrintDocumentHelper();

        date1 = findViewById(R.id.date1);
        date2 = findViewById(R.id.date2);
        print_invoice = findViewById(R.id.print_invoice);
        tv_rows = findViewById(R.id.tv_rows);
        rvGroup = findViewById(R.id.rvGroup);
        btnCloud = findViewById(R.id.btnCloud);
        databaseHelper = new DatabaseHelper(this);

        rvGroup.setLayoutManager(new LinearLayoutManager(this));

        // The same launching intent is read again in onResume, so both queries target the same
        // invoice key.
        String invoice = getIntent().getStringExtra("INVOICE");

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing keys fall back to "no date", which isRange rejects because it contains a space,
        // so with no saved range the whole invoice is listed.
        String filter1  = sp.getString("FILTER1","no date");
        String filter2  = sp.getString("FILTER2","no date");

        // The saved values, including the "no date" fallback, are shown as they are in the two
        // date fields.
        date1.setText(filter1);
        date2.setText(filter2);

        // The date-range query runs only when both saved values are dates (isRange); otherwise
        // getOne lists the whole invoice.
        if(isRange(filter1, filter2)) {

            groupAdapter = new SelectGroupAdapter(databaseHelper.getOneDate(invoice,filter1,filter2));
        }else{

            groupAdapter = new SelectGroupAdapter(databaseHelper.getOne(invoice));
        }
        rvGroup.setAdapter(groupAdapter);
        tv_rows.setVisibility(View.INVISIBLE);
        btnCloud.setImageResource(R.drawable.invoice4);

        tv_rows = findViewById(R.id.tv_rows);

        databaseHelper = new DatabaseHelper(this);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        Menu menu = bottomNavigationView.getMenu(); // Get the menu from the bottom navigation

        MenuItem products = menu.findItem(R.id.products);
        MenuItem sales = menu.findItem(R.id.sales);
        MenuItem invoices = menu.findItem(R.id.orders);

        // Each tab title carries its row count in brackets; if nbProduct() returns 12, the
        // products label reads label + "[12]". The counts are computed here once and refreshed
        // only when a tab is tapped.
        products.setTitle(getResources().getString(R.string.products)+"["+databaseHelper.nbProduct()+"]");
        sales.setTitle(getResources().getString(R.string.sales)+"["+databaseHelper.nbSales()+"]");
        invoices.setTitle(getResources().getString(R.string.invoices)+"["+databaseHelper.nbOrder()+"]");

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // A tap refreshes that tab's count, opens its list screen and returns true so the
                // item shows as selected. overridePendingTransition(0,0) switches screens without
                // an animation. Any other id returns false, which leaves the selection unchanged.
                switch (item.getItemId()) {
                    case R.id.products:
                        MenuItem products = menu.findItem(R.id.products);
                        products.setTitle(getResources().getString(R.string.products)+"["+databaseHelper.nbProduct()+"]");
                        startActivity(new Intent(getApplicationContext(),ListProductActivity.class));
                        overridePendingTransition(0,0);
                        return true;

                    case R.id.sales:
                        MenuItem sales = menu.findItem(R.id.sales);
                        sales.setTitle(getResources().getString(R.string.sales)+"["+databaseHelper.nbSales()+"]");
                        startActivity(new Intent(getApplicationContext(), ListSalesActivity.class));
                        overridePendingTransition(0, 0);
                        return true;

                    case R.id.orders:
                        MenuItem invoices = menu.findItem(R.id.orders);
                        invoices.setTitle(getResources().getString(R.string.invoices)+"["+databaseHelper.nbOrder()+"]");
                        startActivity(new Intent(getApplicationContext(),ListOrderActivity.class));
                        overridePendingTransition(0,0);
                        return true;
                }
                return false;
            }

        });

        // Today's date is read once here, so both pickers open on the day the screen was created
        // rather than the day they are tapped.
        final Calendar c= Calendar.getInstance();
        int year= c.get(Calendar.YEAR);
        int month= c.get(Calendar.MONTH);
        int day= c.get(Calendar.DAY_OF_MONTH);

        print_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertDialog.Builder builder = new AlertDialog.Builder(SelectGroupActivity.this);
                builder.setTitle(R.string.choose_an_option)
                        .setItems(new CharSequence[]{getResources().getString(R.string.print_invoice), getResources().getString(R.string.save_as_image)}, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position of the selected item
                                switch (which) {
                                    case 0:

                                        printDocumentHelper.printRecyclerView(rvGroup, SelectGroupActivity.this);
                                        break;
                                    case 1:

                                        printDocumentHelper.saveRecyclerViewAsImage(rvGroup, SelectGroupActivity.this);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(SelectGroupActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        month = month + 1;

                        boolean monthLess = month < 10;
                        boolean dayLess = day< 10;
                        boolean monthMore = month>= 10;
                        boolean dayMore = day>= 10;


                        // The four branches zero-pad month and day to two digits so the text reads
                        // year-MM-DD. For example, a month argument of 2 with day 5 becomes
                        // "-03-05", while 11 with day 20 becomes "-12-20". The non-short-circuit &
                        // behaves like && here because both sides are plain booleans.
                        if(monthLess & dayLess) {
                            String date = year + "-0" + month + "-0" + day;
                            // Only the field's text changes; nothing in this listener writes
                            // FILTER1.
                            date1.setText(date);
                        }
                        else if(monthLess & dayMore){
                            String date = year + "-0" + month + "-" + day;
                            date1.setText(date);
                        }
                        else if(monthMore & dayLess){
                            String date = year + "-" + month + "-0" + day;
                            date1.setText(date);
                        }
                        else{
                            String date = year + "-" + month + "-" + day;
                            date1.setText(date);
                        }
                    }
                }, year, month, day);

                datePickerDialog.show();
            }
        });

        date2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(SelectGroupActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        month = month + 1;

                        boolean monthLess = month < 10;
                        boolean dayLess = day< 10;
                        boolean monthMore = month>= 10;
                        boolean dayMore = day>= 10;


                        if(monthLess & dayLess) {
                            String date = year + "-0" + month + "-0" + day;
                            date2.setText(date);
                        }
                        else if(monthLess & dayMore){
                            String date = year + "-0" + month + "-" + day;
                            date2.setText(date);
                        }
                        else if(monthMore & dayLess){
                            String date = year + "-" + month + "-0" + day;
                            date2.setText(date);
                        }
                        else{
                            String date = year + "-" + month + "-" + day;
                            date2.setText(date);
                        }
                    }
                }, year, month, day);

                datePickerDialog.show();
            }
        });

    }

    @Override
    protected void onResume() {
        // The invoice key is read before super.onResume, from the same intent that onCreate used.
        String invoice = getIntent().getStringExtra("INVOICE");
        super.onResume();
        // Here the list is reloaded with the same choice as onCreate: the saved date range when both
        // bounds hold a date, otherwise getOne for the whole invoice; groupAdapter is never null
        // because onCreate always runs first.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The values are read again on every resume, so a range saved while this screen was in the
        // background takes effect here.
        String filter1 = sp.getString("FILTER1", "no date");
        String filter2 = sp.getString("FILTER2", "no date");
        groupAdapter.swapList(isRange(filter1, filter2)
                ? databaseHelper.getOneDate(invoice, filter1, filter2) : databaseHelper.getOne(invoice));
    }

    /**
     * True when neither saved value is empty (no date picked on the invoice cards) or contains a
     * space, such as the default "no date".
     */
    private static boolean isRange(String filter1, String filter2) {
        // Both bounds must pass. One dated field paired with "no date" still yields false, so
        // getOne lists the whole invoice.
        return !filter1.isEmpty() && !filter2.isEmpty() && !filter1.contains(" ") && !filter2.contains(" ");
    }
}
