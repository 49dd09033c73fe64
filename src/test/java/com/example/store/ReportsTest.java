/*
 * Robolectric tests for the report screens, which seed sales rows through DatabaseHelper and then
 * open each screen from the navigation drawer of AboutUs. Every test calls signIn first, because
 * the seeded rows carry EMAIL as operator. The helpers drive the screens: pick and click run
 * dialogs and then idle the main looper, drawn reads back the texts a PieChart paints, card lays
 * out the RecyclerView, and galleryImage reads MediaStore. The PrintQueue shadow keeps print jobs
 * in a static list, which setUpPhone empties before each test.
 */
package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The reports reached from the drawer: the monthly sales pie chart, the invoice cards, one invoice printed or
 * saved as an image, and the company branding shown on the cards.
 */
public class ReportsTest extends ScreenTest {
    /**
     * Computed once when the class loads, from the current calendar, so JAN and FEB always fall in
     * the year the chart shows by default.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Same "yyyy-MM-dd HH:mm:ss" layout that now() writes, so seeded rows look like rows the app
     * stores itself.
     */
    private static final String JAN = YEAR + "-01-15 10:00:00";
    private static final String FEB = YEAR + "-02-10 09:30:00";

    /** An empty print queue, and the shared storage that a phone always has and PieChartActivity looks up. */
    @Before
    public void setUpPhone() {
        // The list is static and outlives a test, so without this the size check in the print test
        // would count earlier jobs.
        PrintQueue.jobs.clear();
        StorageManager storage = context.getSystemService(StorageManager.class);
        // The volume is flagged primary and mounted at the external storage directory, so a lookup
        // of the primary volume returns a usable path.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "Internal shared storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
    }

    /** A customer, a product, an order and its one sales line, stored as the Add screens store them. */
    private void invoice(String orderId, String date, String customer, String product, String quantity, String price) {
        // Row ids are derived from orderId ("C", "P", "S" prefixes), so two invoices with
        // different order ids never collide in any table.
        DatabaseHelper db = new DatabaseHelper(context);
        assertTrue(db.insertCustomer("C" + orderId, customer, "7", EMAIL, date, date, "1", "0"));
        ContentValues values = new ContentValues();
        values.put("product_id", "P" + orderId);
        values.put("product_name", product);
        values.put("product_price", price);
        values.put("prod_operator", EMAIL);
        values.put("prod_created_on", date);
        // The product goes in as raw ContentValues; only the customer, order and sales inserts
        // have their boolean results asserted.
        db.getWritableDatabase().insert("tbl_product", null, values);
        assertTrue(db.insertOrder(orderId, "C" + orderId, EMAIL, date, date, "1", "0"));
        // Line total is quantity times price as a double, e.g. "3" and "83.5" give "250.5", and
        // "2" and "50" give "100.0".
        String total = String.valueOf(Double.parseDouble(quantity) * Double.parseDouble(price));
        assertTrue(db.insertSales("S" + orderId, orderId, "P" + orderId, quantity, total, EMAIL, date, date, "1", "0"));
    }

    /** Opens the drawer item from the screen the login leads to and starts the screen it asks for. */
    private <T extends Activity> T fromDrawer(int item, Class<T> screen) {
        // AboutUs hosts nav_view, so it serves as the screen the drawer is opened from.
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        NavigationView drawer = about.findViewById(R.id.nav_view);
        // The handler is called directly with the menu item, which skips any drawer animation.
        about.onNavigationItemSelected(drawer.getMenu().findItem(item));
        // getNextStartedActivity consumes the intent, and the class-name check fails early if the
        // item leads elsewhere.
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the received intent carries any extras it holds into the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Picks a date in the picker that the date field opens; month is 0-based as in DatePicker. */
    private static void pick(Activity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        // The tap on the field must have opened a DatePickerDialog, or this cast throws.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the date listener posted, so the field text is set before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the chart draws: each slice's label and value, then the centre text. */
    private static List<String> drawn(PieChart chart) {
        // A bare Canvas is enough because ShadowCanvas records every drawText call in order,
        // without any real rendering.
        Canvas canvas = new Canvas();
        chart.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** The card at position in the screen's list, after a layout pass. */
    private static View card(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvGroup);
        // Views have no size until measured; a 1000 by 20000 exact spec gives room for every card
        // these tests create, so findViewByPosition finds them instead of returning null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The width of the logo a card shows, 0 when it shows none. */
    private static int logoWidth(View card) {
        // Assumes the ImageView holds a BitmapDrawable; only its bitmap being null counts as no
        // logo.
        Bitmap logo = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.editImage)).getDrawable()).getBitmap();
        return logo == null ? 0 : logo.getWidth();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The gallery image whose name starts with prefix, decoded, or null when there is none. */
    private static Bitmap galleryImage(Activity activity, String prefix) throws Exception {
        ContentResolver resolver = activity.getContentResolver();
        // Every external image is scanned and the first display name with the prefix wins, so at
        // most one matching image should exist per test.
        try (Cursor images = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            while (images.moveToNext()) {
                if (images.getString(1).startsWith(prefix)) {
                    Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images.getLong(0));
                    try (InputStream in = resolver.openInputStream(image)) {
                        return BitmapFactory.decodeStream(in);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void pieChartShowsThisYearsMonthsAndFiltersByDates() {
        // Signed in before seeding, so the operator EMAIL matches the current user.
        signIn();
        invoice("A1111111-jan", JAN, "Rose Client", "Rice", "2", "50");
        invoice("B2222222-feb", FEB, "Jean Client", "Oil", "3", "83.5");
        // December of last year: it must be left out of this year's chart.
        invoice("C3333333-old", (YEAR - 1) + "-12-20 08:00:00", "Old Client", "Salt", "1", "40");

        PieChartActivity chartScreen = fromDrawer(R.id.pieChart, PieChartActivity.class);
        PieChart chart = chartScreen.findViewById(R.id.pieChart);
        // Slices come out February first; 100.0 + 250.5 gives the 350.5 in the centre text.
        assertEquals(Arrays.asList("February", "250.5", "January", "100.0", "Sales of 350.5 $ HT in " + YEAR), drawn(chart));

        // The date fields start empty: filtering then leaves the chart as it is.
        PieData yearly = chart.getData();
        // Both date fields are still empty here.
        click(chartScreen, R.id.group_filter);
        // assertSame proves the data object was not even replaced, not just that it has equal
        // values.
        assertSame(yearly, chart.getData());

        // Month 0 is January, so the range is January 1 to 31 and only the first invoice falls in
        // it.
        pick(chartScreen, R.id.date1, YEAR, 0, 1);
        pick(chartScreen, R.id.date2, YEAR, 0, 31);
        assertEquals(YEAR + "-01-01", text(chartScreen.getWindow().getDecorView(), R.id.date1));
        assertEquals(YEAR + "-01-31", text(chartScreen.getWindow().getDecorView(), R.id.date2));
        click(chartScreen, R.id.group_filter);
        // The centre shows 100 without a decimal, while the slice value reads 100.0.
        assertEquals(Arrays.asList("January", "100.0", "Sales of 100 $ HT from " + YEAR + "-01-01 to " + YEAR + "-01-31"),
                drawn(chart));

        // Checked, the switch hides the values; unchecked again, the month labels.
        click(chartScreen, R.id.toggleX);
        assertEquals(Arrays.asList("January", "Sales of 100 $ HT from " + YEAR + "-01-01 to " + YEAR + "-01-31"), drawn(chart));
        click(chartScreen, R.id.toggleX);
        assertEquals(Arrays.asList("Sales of 100 $ HT from " + YEAR + "-01-01 to " + YEAR + "-01-31"), drawn(chart));

        // October 10 to December 5 holds no sales, so the chart is cleared to null data and
        // nothing is drawn.
        pick(chartScreen, R.id.date1, YEAR, 9, 10);
        pick(chartScreen, R.id.date2, YEAR, 11, 5);
        click(chartScreen, R.id.group_filter);
        assertNull(chart.getData());
        assertTrue(drawn(chart).isEmpty());

        click(chartScreen, R.id.group_restart);
        // Restart works by starting PieChartActivity again.
        assertEquals(PieChartActivity.class.getName(), shadowOf(chartScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pieValuesSwitchAfterARangeWithNoSales() {
        // No invoices are seeded here at all.
        signIn();
        PieChartActivity chartScreen = fromDrawer(R.id.pieChart, PieChartActivity.class);
        pick(chartScreen, R.id.date1, YEAR, 9, 10);
        pick(chartScreen, R.id.date2, YEAR, 11, 5);
        click(chartScreen, R.id.group_filter);
        // The switch is toggled while the chart has null data; the test passes only if that tap
        // neither throws nor creates data.
        click(chartScreen, R.id.toggleX);
        assertNull(((PieChart) chartScreen.findViewById(R.id.pieChart)).getData());
    }

    @Test
    public void pieChartIsSavedToTheGalleryAndShared() throws Exception {
        signIn();
        invoice("A1111111-jan", JAN, "Rose Client", "Rice", "2", "50");
        PieChartActivity chartScreen = fromDrawer(R.id.pieChart, PieChartActivity.class);

        // btnPrint stores the chart in MediaStore under a name starting "Chart_", at the chart
        // view's width.
        click(chartScreen, R.id.btnPrint);
        assertEquals("Chart saved to gallery", ShadowToast.getTextOfLatestToast());
        PieChart chart = chartScreen.findViewById(R.id.pieChart);
        Bitmap saved = galleryImage(chartScreen, "Chart_");
        assertEquals(chart.getWidth(), saved.getWidth());

        // Share wraps an ACTION_SEND in a chooser; the stream is a content URI of the app's
        // FileProvider that decodes to the chart's height.
        click(chartScreen, R.id.btnShare);
        Intent chooser = shadowOf(chartScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("com.example.store.fileprovider", shared.getAuthority());
        try (InputStream in = chartScreen.getContentResolver().openInputStream(shared)) {
            assertEquals(chart.getHeight(), BitmapFactory.decodeStream(in).getHeight());
        }
    }

    @Test
    public void invoiceCardsShowEachInvoiceWithBrandingAndFilterByDates() {
        signIn();
        // A 30 by 20 JPEG logo; a card shows it decoded, so its width stays 30.
        Bitmap logo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream logoBytes = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.JPEG, 80, logoBytes);
        // Stores the branding row (logo, name, address, two phones) that every card reads.
        new DatabaseHelper(context).insertSME(logoBytes.toByteArray(), "Ti Boutik", "12 Rue Pavée", "509-1111", "509-2222");
        invoice("A1111111-jan", JAN, "Rose Client", "Rice", "2", "50");
        invoice("B2222222-feb", FEB, "Jean Client", "Oil", "3", "83.5");

        GroupSalesActivity cards = fromDrawer(R.id.sales_group, GroupSalesActivity.class);
        assertEquals(2, ((RecyclerView) cards.findViewById(R.id.rvGroup)).getAdapter().getItemCount());
        // Position 0 is the February order: cards are listed newest first.
        View newest = card(cards, 0);
        assertEquals(FEB, text(newest, R.id.tvDateSales));
        assertEquals("B2222222-feb", text(newest, R.id.tvInvoice));
        assertEquals("Jean Client", text(newest, R.id.tvCustomer));
        assertEquals(FULL_NAME, text(newest, R.id.tvSalesPerson));
        View line = ((RecyclerView) newest.findViewById(R.id.rvGroupItem)).getChildAt(0);
        // Quantity, item, price and subtotal of the single sales line, with 3 × 83.5 = 250.5.
        assertEquals(Arrays.asList("3", "Oil", "83.5", "250.5"), Arrays.asList(text(line, R.id.tvQuantity),
                text(line, R.id.tvItem), text(line, R.id.tvPrice), text(line, R.id.tvSubtotal)));
        assertEquals("250.5", text(newest, R.id.tvSumTotal));
        assertEquals("1252.5", text(newest, R.id.tvTotal));
        assertEquals("1 of 1 item(s)", text(newest, R.id.tvCountItem));
        assertEquals("Ti Boutik", text(newest, R.id.tvName));
        assertEquals("509-2222", text(newest, R.id.tvPhone2));
        assertEquals(30, logoWidth(newest));

        // Picking dates alone does not filter; the list changes only after group_filter is tapped.
        pick(cards, R.id.date1, YEAR, 0, 1);
        pick(cards, R.id.date2, YEAR, 0, 31);
        click(cards, R.id.group_filter);
        // Only the January order is left after filtering.
        assertEquals(1, ((RecyclerView) cards.findViewById(R.id.rvGroup)).getAdapter().getItemCount());
        assertEquals("A1111111-jan", text(card(cards, 0), R.id.tvInvoice));

        click(cards, R.id.group_restart);
        assertEquals(GroupSalesActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    /** Robolectric has no print service; this keeps the jobs handed to PrintManager.print. */
    @Implements(PrintManager.class)
    public static class PrintQueue {
        /**
         * Static, because Robolectric creates the shadow instances itself; tests read jobs through
         * the class.
         */
        static final List<PrintDocumentAdapter> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            // The job name must be the app's invoice_printing string.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invoice_printing), printJobName);
            jobs.add(documentAdapter);
            // No PrintJob is made; the adapter is kept so the test can run its layout itself.
            return null;
        }
    }

    @Test
    @Config(shadows = PrintQueue.class)
    public void tappingAnInvoiceNumberOpensThatInvoiceToPrintOrSave() throws Exception {
        signIn();
        invoice("A1111111-jan", JAN, "Rose Client", "Rice", "2", "50");
        invoice("B2222222-feb", FEB, "Jean Client", "Oil", "3", "83.5");
        GroupSalesActivity cards = fromDrawer(R.id.sales_group, GroupSalesActivity.class);

        // Position 1 is the older, January order.
        card(cards, 1).findViewById(R.id.tvInvoice).performClick();
        Intent open = shadowOf(cards).getNextStartedActivity();
        // The extra holds "A1111111", the first eight characters of "A1111111-jan"; the short-id
        // test shows "A12" is passed whole.
        assertEquals("A1111111", open.getStringExtra("INVOICE"));
        // The invoice screen opened with that intent lists only the matching order.
        SelectGroupActivity one = Robolectric.buildActivity(SelectGroupActivity.class, open).setup().get();
        assertEquals(1, ((RecyclerView) one.findViewById(R.id.rvGroup)).getAdapter().getItemCount());
        assertEquals("A1111111-jan", text(card(one, 0), R.id.tvInvoice));
        assertEquals("Rose Client", text(card(one, 0), R.id.tvCustomer));

        click(one, R.id.print_invoice);
        // Item 0 of the choice dialog prints; item 1, used below, saves an image.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(1, PrintQueue.jobs.size());
        // Laid out on A4, the one invoice takes one page.
        PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("r", "300 dpi", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        PrintDocumentInfo[] layout = new PrintDocumentInfo[1];
        // Layout runs with null old attributes and null extras; the callback captures the
        // resulting document info.
        PrintQueue.jobs.get(0).onLayout(null, a4, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                layout[0] = info;
            }
        }, null);
        assertEquals(1, layout[0].getPageCount());

        click(one, R.id.print_invoice);
        // The second choice saves the invoice list to the gallery under a name starting
        // "invoice_", at the list's width.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(one.getString(R.string.image_saved_to_gallery), ShadowToast.getTextOfLatestToast());
        assertEquals(one.findViewById(R.id.rvGroup).getWidth(), galleryImage(one, "invoice_").getWidth());
    }

    @Test
    public void aShortInvoiceNumberOpensThatInvoice() {
        signIn();
        // An id shorter than eight characters.
        invoice("A12", JAN, "Rose Client", "Rice", "2", "50");
        GroupSalesActivity cards = fromDrawer(R.id.sales_group, GroupSalesActivity.class);
        card(cards, 0).findViewById(R.id.tvInvoice).performClick();
        assertEquals("A12", shadowOf(cards).getNextStartedActivity().getStringExtra("INVOICE"));
    }

    @Test
    public void anInvoiceOpenedWithDatesPickedListsOnlyItsLinesInThatRange() {
        signIn();
        invoice("A1111111-jan", JAN, "Rose Client", "Rice", "2", "50");
        // Both order ids share the prefix "A1111111", so the number a card passes matches both
        // orders.
        invoice("A1111111-feb", FEB, "Jean Client", "Oil", "3", "83.5");
        GroupSalesActivity cards = fromDrawer(R.id.sales_group, GroupSalesActivity.class);
        pick(cards, R.id.date1, YEAR, 0, 1);
        pick(cards, R.id.date2, YEAR, 0, 31);
        // The dates were picked but not filtered, so both cards are listed; the opened screen
        // still lists only the January order, which means the picked range reaches it along with
        // the number.
        card(cards, 0).findViewById(R.id.tvInvoice).performClick();
        SelectGroupActivity one = Robolectric.buildActivity(SelectGroupActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        assertEquals(1, ((RecyclerView) one.findViewById(R.id.rvGroup)).getAdapter().getItemCount());
        assertEquals("A1111111-jan", text(card(one, 0), R.id.tvInvoice));
    }

    /** Taps the logo on the first card, picks an image through the given option, fills the dialog and saves. */
    private void brand(GroupSalesActivity cards, int option, Bitmap image, String name) throws Exception {
        // The tap opens the branding dialog; the image-source chooser only appears after a delay,
        // which the 300 ms idle covers.
        card(cards, 0).findViewById(R.id.editImage).performClick();
        AlertDialog branding = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Option 0 picks from the gallery, option 1 takes a photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        ShadowActivity.IntentForResult request = shadowOf(cards).getNextStartedActivityForResult();
        Intent result = null;
        if (option == 0) {
            assertEquals(Intent.ACTION_PICK, request.intent.getAction());
            File picked = new File(context.getCacheDir(), "picked.png");
            try (OutputStream out = new FileOutputStream(picked)) {
                // The gallery reply is a file URI whose PNG the screen decodes.
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            result = new Intent().setData(Uri.fromFile(picked));
        } else {
            // The camera writes its photo where the intent asks.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
            // The photo goes to the EXTRA_OUTPUT URI the screen supplied, through its
            // FileProvider.
            Uri photo = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("com.example.store.fileprovider", photo.getAuthority());
            try (OutputStream out = context.getContentResolver().openOutputStream(photo)) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        // The reply goes back with the original request intent so its request code matches; in the
        // camera case the result data is null, as only the written file carries the photo.
        shadowOf(cards).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Idling lets the screen load the returned image into the dialog before its fields are
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) branding.findViewById(R.id.tvName)).setText(name);
        ((EditText) branding.findViewById(R.id.tvAddress)).setText("12 Rue Pavée");
        ((EditText) branding.findViewById(R.id.tvPhone1)).setText("509-1111");
        ((EditText) branding.findViewById(R.id.tvPhone2)).setText("509-2222");
        branding.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving then runs and, as the branding test shows, starts a fresh GroupSalesActivity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private byte[] smeRow(String name) {
        try (Cursor sme = new DatabaseHelper(context).getReadableDatabase().rawQuery("SELECT * FROM tbl_sme", null)) {
            // Exactly one row with sme_id 1: a second save must update the row, not add another.
            assertEquals(1, sme.getCount());
            sme.moveToFirst();
            assertEquals(name, sme.getString(sme.getColumnIndex("sme_name")));
            assertEquals("12 Rue Pavée", sme.getString(sme.getColumnIndex("sme_address")));
            assertEquals("509-1111", sme.getString(sme.getColumnIndex("sme_phone1")));
            assertEquals("509-2222", sme.getString(sme.getColumnIndex("sme_phone2")));
            assertEquals(1, sme.getInt(sme.getColumnIndex("sme_id")));
            return sme.getBlob(sme.getColumnIndex("sme_logo"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void brandingIsPickedOnACardSavedAndShownThenUpdated() throws Exception {
        signIn();
        invoice("A1111111-jan", JAN, "Rose Client", "Rice", "2", "50");
        // Both permissions are granted up front, so the gallery and camera paths run without
        // prompts.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GroupSalesActivity cards = fromDrawer(R.id.sales_group, GroupSalesActivity.class);
        // No branding row yet, so the card's logo bitmap is null.
        assertEquals(0, logoWidth(card(cards, 0)));
        // The screen asks READ_EXTERNAL_STORAGE, which Android 13+ refuses to apps that target 33 or more
        assertTrue(context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.TIRAMISU);

        // No logo yet: saving the name alone says the image is missing
        card(cards, 0).findViewById(R.id.editImage).performClick();
        AlertDialog branding = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Dismisses the chooser that popped up after the delay, leaving the branding dialog with
        // no image.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) branding.findViewById(R.id.tvName)).setText("Ti Boutik");
        branding.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast warns about the image, yet the name is still stored with a null logo.
        assertEquals("Missing image", ShadowToast.getTextOfLatestToast());
        try (Cursor sme = new DatabaseHelper(context).getReadableDatabase().rawQuery("SELECT sme_name, sme_logo FROM tbl_sme", null)) {
            assertTrue(sme.moveToFirst());
            assertEquals("Ti Boutik", sme.getString(0));
            assertTrue(sme.isNull(1));
        }

        // Gallery path with a 40 by 40 image, saved under the same name.
        brand(cards, 0, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), "Ti Boutik");
        byte[] galleryLogo = smeRow("Ti Boutik");
        assertEquals(40, BitmapFactory.decodeByteArray(galleryLogo, 0, galleryLogo.length).getWidth());

        // The save restarted the screen; building from that intent shows the new branding on the
        // cards.
        Intent relaunch = shadowOf(cards).getNextStartedActivity();
        GroupSalesActivity branded = Robolectric.buildActivity(GroupSalesActivity.class, relaunch).setup().get();
        assertEquals("Ti Boutik", text(card(branded, 0), R.id.tvName));
        assertEquals("12 Rue Pavée", text(card(branded, 0), R.id.tvAddress));
        assertEquals(40, logoWidth(card(branded, 0)));

        // Camera path with a 60 by 30 image and a new name; smeRow confirms the same single row
        // was updated.
        brand(branded, 1, Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888), "Ti Boutik Plus");
        byte[] cameraLogo = smeRow("Ti Boutik Plus");
        assertEquals(60, BitmapFactory.decodeByteArray(cameraLogo, 0, cameraLogo.length).getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSecondCropInTheSameBrandingDialogIsTheOneShown() throws Exception {
        signIn();
        invoice("A1111111-jan", JAN, "Rose Client", "Rice", "2", "50");
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GroupSalesActivity cards = fromDrawer(R.id.sales_group, GroupSalesActivity.class);
        // A quick double tap on the logo: both taps land before the dialog covers the card, so two
        // image choices follow, both for the branding dialog opened last.
        View logo = card(cards, 0).findViewById(R.id.editImage);
        logo.performClick();
        // Two taps before any idle, so two dialog flows are pending.
        logo.performClick();
        AlertDialog branding = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A copy, so removing from it leaves Robolectric's own list alone.
        List<android.app.Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int width : new int[]{40, 60}) {
            // Each pass takes the latest unused dialog, picks the gallery and returns a picture of
            // the next width, 40 then 60.
            shadowOf((AlertDialog) shown.remove(shown.size() - 1)).clickOnItem(0);
            ShadowActivity.IntentForResult request = shadowOf(cards).getNextStartedActivityForResult();
            File picked = new File(context.getCacheDir(), "picked.png");
            try (OutputStream out = new FileOutputStream(picked)) {
                Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(cards).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            shadowOf(Looper.getMainLooper()).idle();
        }
        ImageView logoInDialog = branding.findViewById(R.id.logoSME);
        // The later 60-pixel result must be the one shown in the branding dialog opened last.
        assertEquals(60, ((BitmapDrawable) logoInDialog.getDrawable()).getBitmap().getWidth());
    }
}
