/*
 * Shows the logged-in user's sales per month as a pie chart. It starts with the current calendar
 * year and can switch to a date range the user picks. onCreate builds the default view through
 * setupChartView, fills the bottom navigation titles with record counts, and wires two date
 * pickers that write zero-padded yyyy-MM-dd text into date1 and date2. The filter button passes
 * those two texts to filterChartView, which queries again and replaces the chart data. Both query
 * methods find the operator email from the tbl_user row marked isCurrentUser, add up sales_total
 * for each yyyy-MM prefix of sales_created_on, and turn each month number into a name through
 * getMonth. The print, share, restart and toggle buttons all act on the same PieChart view.
 */
package com.example.store;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.example.store.databinding.ActivityPieChartBinding;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

public class PieChartActivity extends DrawerBaseActivity {
    /**
     * Inflated at the start of onCreate; its root becomes the content view before any findViewById
     * call runs.
     */
    ActivityPieChartBinding activityPieChartBinding;
    private DatabaseHelper dbHelper;
    private File filePDFOutput;
    /**
     * date1 and date2 keep the picked range bounds as yyyy-MM-dd text, and the filter button reads
     * them back from here; tv_rows is hidden on this screen.
     */
    private TextView tv_rows, date1, date2;
    private ImageView group_filter, group_restart;
    private ImageView btnPrint, btnShare;
    private Switch toggleX;
    private ImageView btnCloud;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityPieChartBinding = ActivityPieChartBinding.inflate(getLayoutInflater());
        setContentView(activityPieChartBinding.getRoot());

        allocateActivityTitle(getResources().getString(R.string.monthly_sales));

        // btnCloud only shows the pie chart icon here; no click listener is attached to it in this
        // activity.
        btnCloud = findViewById(R.id.btnCloud);
        btnCloud.setImageResource(R.drawable.ic_pie_chart);
        btnPrint=findViewById(R.id.btnPrint);
        btnShare=findViewById(R.id.btnShare);
        toggleX = findViewById(R.id.toggleX);
        dbHelper = new DatabaseHelper(PieChartActivity.this);
        tv_rows = findViewById(R.id.tv_rows);
        tv_rows.setVisibility(View.INVISIBLE);
        date1 = findViewById(R.id.date1);
        date2 = findViewById(R.id.date2);
        group_filter = findViewById(R.id.group_filter);
        group_restart = findViewById(R.id.group_restart);
        btnPrint = findViewById(R.id.btnPrint);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        PieChart pieChart = findViewById(R.id.pieChart);

        StorageManager mStorageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        StorageVolume storageVolume = mStorageManager.getStorageVolumes().get(0);

        Menu menu = bottomNavigationView.getMenu();
        MenuItem products = menu.findItem(R.id.products);
        MenuItem sales = menu.findItem(R.id.sales);
        MenuItem orders = menu.findItem(R.id.orders);
        // Changer le titre du menu
        products.setTitle(getResources().getString(R.string.products)+"["+dbHelper.nbProduct()+"]");
        sales.setTitle(getResources().getString(R.string.sales)+"["+dbHelper.nbSales()+"]");
        orders.setTitle(getResources().getString(R.string.invoices)+"["+dbHelper.nbOrder()+"]");

        // Ajouter un écouteur d'événements au menu
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected (MenuItem item){
                // Before launching its list screen, each known tab refreshes its own count.
                // overridePendingTransition(0, 0) turns off the switch animation, and returning
                // true marks the item as handled. Any other id returns false, so the selection is
                // ignored.
                switch (item.getItemId()) {
                    case R.id.products:
                        menu.findItem(R.id.products).setTitle(getResources().getString(R.string.products)+"["+dbHelper.nbProduct()+"]");
                        startActivity(new Intent(getApplicationContext(), ListProductActivity.class));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.sales:
                        menu.findItem(R.id.sales).setTitle(getResources().getString(R.string.sales)+"["+dbHelper.nbSales()+"]");
                        startActivity(new Intent(getApplicationContext(), ListSalesActivity.class));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.orders:
                        menu.findItem(R.id.orders).setTitle(getResources().getString(R.string.invoices)+"["+dbHelper.nbOrder()+"]");
                        startActivity(new Intent(getApplicationContext(), ListOrderActivity.class));
                        overridePendingTransition(0, 0);
                        return true;
                }

                return false;
            }
        });

        // Builds the default current-year chart before the listeners are attached, so the screen
        // opens already filled.
        setupChartView();

        // Les dates
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);

        // Date 1
        date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The month that DatePickerDialog delivers is zero-based, so it is increased by
                // one before formatting.
                DatePickerDialog datePickerDialog = new DatePickerDialog(PieChartActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String date_selected;
                        month ++;
                        // The four branches pad the month and the day to two digits each, so the
                        // text always has the form yyyy-MM-dd. For example, picker month 2 and day
                        // 5 become 3 and 5, which takes the first branch and gives "2024-03-05".
                        // Month 11 (now 12) and day 15 take the last branch and give "2024-12-15".
                        // The padding matters because filterChartView compares these strings as
                        // text. The single & evaluates both sides but gives the same boolean
                        // result as &&.
                        if((month < 10) & (dayOfMonth < 10)){
                            date_selected =  year + "-0" + month + "-0" + dayOfMonth;
                            date1.setText(date_selected); //Afficher la date
                        }  // jour et mois avec moins de 10
                        else if ((month < 10) & (dayOfMonth >= 10)){
                            date_selected =  year + "-0" + month + "-" + dayOfMonth;
                            date1.setText(date_selected); //Afficher la date
                        }  // jour est plus de 9
                        else if ((dayOfMonth < 10) & (month >= 10)) {
                            date_selected =  year + "-" + month + "-0" + dayOfMonth;
                            date1.setText(date_selected); //Afficher la date
                        }  // mois est plus de 9
                        else {
                            date_selected =  year + "-" + month + "-" + dayOfMonth;
                            date1.setText(date_selected); //Afficher la date
                        }  // jour et mois sont plus de 9

                    }
                }, year, month, day_of_month);
                datePickerDialog.show();
            }
        });

        // Date 2
        date2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same formatting as the first picker, but the result goes to date2, the upper
                // bound of the range.
                DatePickerDialog datePickerDialog = new DatePickerDialog(PieChartActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String date_selected;
                        month ++;
                        if((month < 10) & (dayOfMonth < 10)){
                            date_selected =  year + "-0" + month + "-0" + dayOfMonth;
                            date2.setText(date_selected); //Afficher la date
                        }  // jour et mois avec moins de 10
                        else if ((month < 10) & (dayOfMonth >= 10)){
                            date_selected =  year + "-0" + month + "-" + dayOfMonth;
                            date2.setText(date_selected); //Afficher la date
                        }  // jour est plus de 9
                        else if ((dayOfMonth < 10) & (month >= 10)) {
                            date_selected =  year + "-" + month + "-0" + dayOfMonth;
                            date2.setText(date_selected); //Afficher la date
                        }  // mois est plus de 9
                        else {
                            date_selected =  year + "-" + month + "-" + dayOfMonth;
                            date2.setText(date_selected); //Afficher la date
                        }  // jour et mois sont plus de 9
                    }
                }, year, month, day_of_month);
                datePickerDialog.show();
            }
        });

        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sauvegarder le graphique dans la galerie
                boolean saved = pieChart.saveToGallery("Chart_" + System.currentTimeMillis(), 100);

                if (saved) {
                    Toast.makeText(PieChartActivity.this, "Chart saved to gallery", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PieChartActivity.this, "Failed to save chart", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Obtenir le Bitmap du graphique
                Bitmap chartBitmap = pieChart.getChartBitmap();

                // Sauvegarder le graphique dans un fichier
                try {
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "chart_" + System.currentTimeMillis() + ".png");
                    FileOutputStream out = new FileOutputStream(file);
                    chartBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    // The stream is flushed and closed before the share intent starts, so the
                    // receiving app reads a complete PNG.
                    out.flush();
                    out.close();

                    // Partager le fichier
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PieChartActivity.this, getPackageName() + ".fileprovider", file));
                    startActivity(Intent.createChooser(shareIntent, "Share Chart"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PieChartActivity.this, "Error sharing chart", Toast.LENGTH_SHORT).show();
                }
            }
        });

        group_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filter1, filter2;

                // The texts are trimmed before they are passed on; filterChartView does nothing
                // unless both bounds are non-empty.
                filter1 = date1.getText().toString().trim();
                filter2 = date2.getText().toString().trim();
                filterChartView(filter1, filter2);
            }
        });

        group_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh copy of this activity, which redraws the current-year chart. The
                // copy being shown now is not finished, so it stays on the back stack.
                Intent intent = new Intent(PieChartActivity.this, PieChartActivity.class);
                startActivity(intent);
            }
        });

        toggleX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the switch is off, a click flips the month-name labels on the slices. When
                // it is on, a click flips the value labels of every data set. Each click inverts
                // the flag that is currently set rather than copying the switch state, so what is
                // shown depends on how many clicks were made in each mode.
                if (!toggleX.isChecked()) {
                    // Basculer l'affichage des étiquettes des entrées
                    pieChart.setDrawEntryLabels(!pieChart.isDrawEntryLabelsEnabled());
                    pieChart.invalidate(); // Rafraîchir le graphique
                } else if (pieChart.getData() != null) {
                    // Basculer l'affichage des valeurs pour chaque jeu de données (none after a
                    // range with no sales has cleared the chart)
                    for (IDataSet<?> dataSet : pieChart.getData().getDataSets()) {
                        dataSet.setDrawValues(!dataSet.isDrawValuesEnabled());
                    }
                    pieChart.invalidate(); // Rafraîchir le graphique
                }
            }
        });
    }

    /**
     * Replaces the chart data with monthly totals between two inclusive yyyy-MM-dd bounds. The
     * bounds are compared as strings against strftime('%Y-%m-%d', sales_created_on), which orders
     * correctly only because both sides are zero-padded. The legend and description settings made
     * in setupChartView are kept because the same chart view is reused.
     */
    private void filterChartView(String filter1, String filter2) {
        PieChart pieChart = findViewById(R.id.pieChart);
        ArrayList<PieEntry> dataEntries = new ArrayList<>();

        if ((filter1.isEmpty()) || (filter2.isEmpty())) {
            return;
        } else {

            DatabaseHelper databaseHelper = new DatabaseHelper(PieChartActivity.this);
            SQLiteDatabase db = databaseHelper.getWritableDatabase();

            // Only sales whose sales_operator equals the email of the first user row flagged
            // isCurrentUser = 'true' are counted.
            Cursor cursor = db.rawQuery("Select * from tbl_user where isCurrentUser = 'true' ", null);
            cursor.moveToFirst();
            String salesEmail = cursor.getString(cursor.getColumnIndex("email"));
            cursor.close();

            // Without GROUP BY this gives one row holding the total for the whole range, which is
            // used in the center text. SQLite gives the type name BigDecimal NUMERIC affinity, so
            // the CAST turns stored text amounts into numbers before they are added.
            Cursor sumCursor = db.rawQuery("select SUM(CAST(sales_total AS BigDecimal))  as sales_total, substr(sales_created_on, 1, 7) as sales_created_on from tbl_sales WHERE strftime('%Y-%m-%d', sales_created_on) >= ? AND strftime('%Y-%m-%d', sales_created_on) <= ? and tbl_sales.sales_operator = ? ",
                    new String[]{filter1, filter2, String.valueOf(salesEmail)});
            sumCursor.moveToNext();
            String annualSales = sumCursor.getString(sumCursor.getColumnIndex("sales_total"));

            // Grouping on the first seven characters (yyyy-MM) gives one row per month. For
            // example, sales on 2024-03-02 and 2024-03-28 fall into a single "2024-03" slice, and
            // the months come out in ascending order.
            String query = "SELECT SUM(CAST(sales_total AS BigDecimal)) as sales_total, substr(sales_created_on, 1, 7) as sales_created_on " +
                    "FROM tbl_sales " +
                    "WHERE strftime('%Y-%m-%d', sales_created_on) >= ? AND strftime('%Y-%m-%d', sales_created_on) <= ? and tbl_sales.sales_operator = ? " +
                    "GROUP BY substr(sales_created_on,1,7) " +
                    "ORDER BY sales_created_on ASC";
            // Exécution de la requête
            Cursor pieCursor = db.rawQuery(query, new String[]{filter1, filter2, String.valueOf(salesEmail)});

            // When no month matches, the chart is cleared and the method returns. This leaves the
            // chart with no data, which is the case the toggle listener guards against.
            if (pieCursor.getCount() == 0) {
                pieChart.clear();
                pieChart.invalidate();
                return;
            } else {
                // Ajouter les données à la liste des entrées (dataEntries)
                for (int i = 0; i < pieCursor.getCount(); i++) {
                    pieCursor.moveToNext();
                    String sale = pieCursor.getString(pieCursor.getColumnIndex("sales_total"));
                    String month = pieCursor.getString(pieCursor.getColumnIndex("sales_created_on"));
                    String month_name = getMonth(Integer.valueOf(month.split("-")[1]));
                    dataEntries.add(new PieEntry(Float.parseFloat(sale), month_name));
                }
                pieCursor.close();

                // Configurer l'ensemble de données (PieDataSet) avec les configurations souhaitées
                PieDataSet pieDataSet = new PieDataSet(dataEntries, null);
                pieDataSet.setColors(ColorTemplate.COLORFUL_COLORS); // Set custom colors
                pieDataSet.setValueTextColor(Color.BLACK); // Définir la couleur du texte
                pieDataSet.setValueTextSize(16f); // Définir la taille du texte
                pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE); // Position des valeurs
                pieDataSet.setValueLinePart1Length(0.2f); // Longueur de la première partie de la ligne de valeur
                pieDataSet.setValueLinePart2Length(0.4f); // Longueur de la deuxième partie de la ligne de valeur
                pieDataSet.setSliceSpace(3f); // Espace entre les tranches
                pieDataSet.setSelectionShift(5f); // Décalage lors de la sélection

                // Créer l'objet PieData avec l'ensemble de données configuré
                PieData pieData = new PieData(pieDataSet);
                pieChart.setData(pieData);
                // The center text shows the range total and both bounds as they were typed, for
                // example "Sales of 1250.5 $ HT from 2024-01-01 to 2024-06-30".
                String text = "Sales of "+annualSales+" $ HT from "+filter1+" to "+filter2;
                pieChart.setCenterText(text);
                pieChart.invalidate();
            }
        }
    }

    /**
     * Turns a 1-based month number into the month name for the default locale, by reading index
     * month - 1. For example, 3 reads index 2, which is "March" in an English locale. Callers pass
     * values parsed from a yyyy-MM prefix, so they are in 1..12.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    // Method to setup the chart view
    private void setupChartView() {
        PieChart pieChart = findViewById(R.id.pieChart);
        ArrayList<PieEntry> dataEntries = new ArrayList<>();
        // Obtenir l'année actuelle
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        DatabaseHelper databaseHelper = new DatabaseHelper(PieChartActivity.this);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("Select * from tbl_user where isCurrentUser = 'true' ", null);
        cursor.moveToFirst();
        String salesEmail = cursor.getString(cursor.getColumnIndex("email"));
        cursor.close();

        // Returns one row with the year's total, used only in the center text. If the year has no
        // matching sales, SUM yields NULL, so annualSales becomes null.
        Cursor sumCursor = db.rawQuery("select SUM(CAST(sales_total AS BigDecimal))  as sales_total, substr(sales_created_on, 1, 7) as sales_created_on from tbl_sales where substr(sales_created_on,1 ,7) like '%"+currentYear+"%' and tbl_sales.sales_operator = ? ",
                new String[]{String.valueOf(salesEmail)});
        sumCursor.moveToNext();
        String annualSales = sumCursor.getString(sumCursor.getColumnIndex("sales_total"));

        // Requête SQL avec clause WHERE pour filtrer par l'année actuelle
        Cursor pieCursor = db.rawQuery("select SUM(sales_total) as sales_total, substr(sales_created_on, 1, 7) as sales_created_on from tbl_sales " +
                "where substr(sales_created_on,1 ,7) like '%" + currentYear + "%' and tbl_sales.sales_operator = ? " +
                "group by substr(sales_created_on,1 ,7) " +
                "order by sales_created_on desc", new String[]{String.valueOf(salesEmail)});

        // Ajouter les données à la liste des entrées (dataEntries)
        for (int i = 0; i < pieCursor.getCount(); i++) {
            pieCursor.moveToNext();
            String sale = pieCursor.getString(pieCursor.getColumnIndex("sales_total"));
            String month = pieCursor.getString(pieCursor.getColumnIndex("sales_created_on"));
            String month_name = getMonth(Integer.valueOf(month.split("-")[1]));
            dataEntries.add(new PieEntry(Float.parseFloat(sale), month_name));
        }
        pieCursor.close();

        // Configurer l'ensemble de données (PieDataSet) avec les configurations souhaitées
        PieDataSet pieDataSet = new PieDataSet(dataEntries, null);
        pieDataSet.setColors(ColorTemplate.COLORFUL_COLORS); // Set custom colors
        pieDataSet.setValueTextColor(Color.BLACK); // Définir la couleur du texte
        pieDataSet.setValueTextSize(16f); // Définir la taille du texte
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE); // Position des valeurs
        pieDataSet.setValueLinePart1Length(0.2f); // Longueur de la première partie de la ligne de valeur
        pieDataSet.setValueLinePart2Length(0.4f); // Longueur de la deuxième partie de la ligne de valeur
        pieDataSet.setSliceSpace(3f); // Espace entre les tranches
        pieDataSet.setSelectionShift(5f); // Décalage lors de la sélection

        // Créer l'objet PieData avec l'ensemble de données configuré
        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);

        // Configurer les options supplémentaires du graphique
        pieChart.getDescription().setEnabled(false); // Désactiver la description
        // With a null total, string concatenation prints the word "null", for example "Sales of
        // null $ HT in 2024".
        pieChart.setCenterText("Sales of " + annualSales +" $ HT in "+currentYear); // Définir le texte au centre du graphique
        pieChart.animate(); // Animation du graphique

        // Configurer la légende
        Legend legend = pieChart.getLegend();
        legend.setXEntrySpace(7f); // Espace horizontal entre les entrées de la légende
        legend.setYEntrySpace(5f); // Espace vertical entre les entrées de la légende
        legend.setYOffset(35f); // Décalage vertical de la légende
        legend.setTextSize(16f); // Taille du texte de la légende
        legend.setOrientation(Legend.LegendOrientation.VERTICAL); // Orientation verticale
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT); // Alignement horizontal à droite
    }
}
