/*
 * Checks that the list screens, the login screen and the add/edit forms move rows between the
 * local SQLite database and the server object inherited from ScreenTest. Each test seeds rows on
 * the server with server.put and locally with putLocal, drives a screen through Robolectric, and
 * waits with waitFor until an effect shows up. It then compares rows as column-to-text maps read
 * back by local and onServer. TABLES and LISTS drive the loops so that every table and list gets
 * the same checks. Local flags live in columns named from the TABLES prefix plus sync_status or
 * update_status, and appear in the maps as "sync" and "update".
 */
package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The sync jobs of the list screens, the login screen and the add/edit forms against the API replacement:
 * download by the cloud icon, upload of flagged rows when the connection comes back, the server's row count,
 * and online saves.
 */
public class SyncTest extends ScreenTest {

    /** Each table as the server holds it: name, prefix of its local flags, columns (key first). */
    private static final String[][] TABLES = {
            {"tbl_store", "store_", "store_id", "store_name", "store_latitude", "store_longitude", "store_operator",
                    "store_created_on", "store_last_updated"},
            {"tbl_category", "categ_", "category_id", "category_name", "categ_operator", "categ_created_on", "categ_last_updated"},
            {"tbl_customer", "cus_", "customer_id", "full_name", "cus_score", "cus_operator", "cus_created_on", "cus_last_updated"},
            {"tbl_product", "prod_", "product_id", "category_id", "product_image", "product_name", "product_descr",
                    "product_price", "prod_operator", "prod_created_on", "prod_last_updated"},
            {"tbl_inventory", "inv_", "inventory_id", "store_id", "product_id", "product_quantity", "inv_operator",
                    "inv_created_on", "inv_last_updated"},
            {"tbl_order", "order_", "order_id", "customer_id", "order_operator", "order_created_on", "order_last_updated"},
            {"tbl_sales", "sales_", "sales_id", "order_id", "product_id", "item_quantity", "sales_total", "sales_operator",
                    "sales_created_on", "sales_last_updated"},
            {"tbl_user", "", "email", "fullname", "group_user", "password", "register_signature", "created_on",
                    "last_updated", "isCurrentUser", "isBilledUser"},
    };

    /** Each list screen with its cloud icon, and the table it syncs. */
    private static final Object[][] LISTS = {
            {ListStoreActivity.class, "tbl_store"}, {ListCategoryActivity.class, "tbl_category"},
            {ListCustomerActivity.class, "tbl_customer"}, {ListProductActivity.class, "tbl_product"},
            {ListNonStockActivity.class, "tbl_product"}, {ListInventoryActivity.class, "tbl_inventory"},
            {ListWrongInventoryActivity.class, "tbl_inventory"}, {ListOrderActivity.class, "tbl_order"},
            {ListSalesActivity.class, "tbl_sales"}, {ListUserActivity.class, "tbl_user"},
    };

    @Before
    public void signInFirst() {
        signIn(); // the trial refuses sales lines while nobody is signed in
    }

    @Test
    public void cloudIconDownloadsTheServerRowsOfEachList() {
        for (Object[] list : LISTS) {
            Class<? extends Activity> screen = screen(list);
            String table = (String) list[1];
            // The id carries the screen's name, so ListProductActivity and ListNonStockActivity
            // write distinct keys into the shared tbl_product instead of colliding.
            Map<String, String> row = serverRow(table, "d-" + screen.getSimpleName());
            server.put(table, row);

            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            controller.get().findViewById(R.id.btnCloud).performClick();
            // A local row with the server's key is the sign that the download has been stored.
            waitFor(() -> local(table, row) != null);

            // The whole row must match, with both flags "0", which is how a freshly downloaded row
            // is marked.
            assertEquals(screen.getSimpleName(), synced(row), local(table, row));
            // Every list except the users list starts its own class again once the download is
            // done, so the next started activity names the same screen.
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            if (screen == ListUserActivity.class) {
                assertNull(next); // the users list shows the rows without starting again
            } else {
                assertEquals(screen.getName(), next.getComponent().getClassName());
            }
            // Destroying each screen keeps its callbacks and pending work out of the next
            // iteration.
            controller.destroy();
        }
    }

    @Test
    public void cloudIconKeepsALocalEditNotYetSent() {
        for (Object[] list : Arrays.copyOf(LISTS, LISTS.length - 1)) { // all but the users list
            Class<? extends Activity> screen = screen(list);
            String table = (String) list[1];
            Map<String, String> edited = serverRow(table, "k-" + screen.getSimpleName());
            // The server gets a copy, so the offline edit on the next line changes only the local
            // version.
            server.put(table, new LinkedHashMap<>(edited));
            // Index 1 is the first column after the key, e.g. store_name for tbl_store but
            // category_id for tbl_product.
            edited.put(columns(table)[1], "edited offline");
            // Flags sync "0" and update "1" mark a row the server already has but which was edited
            // locally.
            putLocal(table, edited, "0", "1");

            connection(false); // the edit is not sent before the download
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            controller.get().findViewById(R.id.btnCloud).performClick();
            // The list starting itself again signals that the download has finished.
            waitFor(() -> shadowOf(controller.get()).getNextStartedActivity() != null);

            assertEquals(screen.getSimpleName(), "edited offline", local(table, edited).get(columns(table)[1]));
            // The row is still flagged for upload, so the download neither sent nor cleared the
            // pending edit.
            assertEquals(screen.getSimpleName(), "1", local(table, edited).get("update"));
            controller.destroy();
        }
    }

    @Test
    public void aFailedDownloadHidesTheProgressBar() {
        // A non-JSON HTML body is the first failure mode; after server.stop, the second pass sees
        // no reply at all.
        server.answerWith("<html><body>Fatal error</body></html>");
        for (int pass = 0; pass < 2; pass++) {
            for (Object[] list : LISTS) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen(list)).setup();
                View bar = controller.get().findViewById(R.id.progressBar);
                controller.get().findViewById(R.id.btnCloud).performClick();
                // The bar is already visible when performClick returns, before any reply is
                // handled, so the later wait really checks that it was hidden again.
                assertEquals(View.VISIBLE, bar.getVisibility());
                waitFor(() -> bar.getVisibility() != View.VISIBLE);
                controller.destroy();
            }
            server.stop(); // the second pass gets no answer at all
        }
    }

    @Test
    public void cloudIconOnTheLoginScreenDownloadsUsersAndTheSmeProfile() {
        Map<String, String> user = serverRow("tbl_user", "login");
        server.put("tbl_user", user);
        Map<String, String> sme = new LinkedHashMap<>();
        sme.put("sme_id", "1");
        sme.put("sme_name", "Corner Shop");
        sme.put("sme_address", "1 Main Street");
        // The logo travels as Base64 and is stored locally as a blob, so the comparison below
        // re-encodes the blob before checking it.
        sme.put("sme_logo", Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}));
        sme.put("sme_phone1", "5550100");
        sme.put("sme_phone2", "5550101");
        server.put("tbl_sme", sme);

        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.findViewById(R.id.btnCloud).performClick();
        // Both the user row and exactly one SME row must be present before anything is compared.
        waitFor(() -> local("tbl_user", user) != null && count("tbl_sme") == 1);

        assertEquals(synced(user), local("tbl_user", user));
        try (Cursor c = db().rawQuery("SELECT * FROM tbl_sme", null)) {
            c.moveToFirst();
            for (String column : sme.keySet()) {
                int i = c.getColumnIndexOrThrow(column);
                assertEquals(column, sme.get(column),
                        column.equals("sme_logo") ? Base64.getEncoder().encodeToString(c.getBlob(i)) : c.getString(i));
            }
        }
    }

    @Test
    public void flaggedRowsGoUpWhenTheConnectionComesBack() {
        for (Object[] list : LISTS) {
            Class<? extends Activity> screen = screen(list);
            String table = (String) list[1];
            // saved while the server was down, and edited offline a row that the server already has
            Map<String, String> added = serverRow(table, "a-" + screen.getSimpleName());
            Map<String, String> edited = serverRow(table, "e-" + screen.getSimpleName());
            // The server holds an older version of the edited row, whose first non-key column
            // differs, so the upload has to overwrite it.
            Map<String, String> before = new LinkedHashMap<>(edited);
            before.put(columns(table)[1], "before the edit");
            server.put(table, before);
            // Flags sync "1" and update "0" mark a row created locally that the server has never
            // received.
            putLocal(table, added, "1", "0");
            putLocal(table, edited, "0", "1");

            connection(false);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // While the connection is reported lost, opening the list leaves the new row flagged.
            assertEquals("1", local(table, added).get("sync"));
            connection(true);
            // Both flags back at "0" mean that each row was sent and confirmed.
            waitFor(() -> local(table, added).get("sync").equals("0") && local(table, edited).get("update").equals("0"));

            // added and edited carry no flag keys, so they compare directly with the server's rows
            // after onServer strips whitespace from the images.
            assertEquals(screen.getSimpleName(), added, onServer(table, added));
            assertEquals(screen.getSimpleName(), edited, onServer(table, edited));
            controller.destroy();
        }
    }

    @Test
    public void severalFlaggedRowsGoUpOnceWithoutStartingTheListAgain() {
        for (Object[] list : LISTS) {
            Class<? extends Activity> screen = screen(list);
            String table = (String) list[1];
            server.reset(); // two lists share a table: the server holds this list's rows alone
            for (String id : new String[]{"1", "2"}) {
                putLocal(table, serverRow(table, "a" + id + "-" + screen.getSimpleName()), "1", "0");
                Map<String, String> edited = serverRow(table, "e" + id + "-" + screen.getSimpleName());
                server.put(table, edited);
                putLocal(table, edited, "0", "1");
            }

            connection(false);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            connection(true);
            // For tbl_store this reads SELECT COUNT(*) FROM tbl_store WHERE store_sync_status =
            // '1' OR store_update_status = '1'; tbl_user has an empty prefix and uses plain
            // sync_status.
            String pending = "SELECT COUNT(*) FROM " + table + " WHERE " + table(table)[1] + "sync_status = '1' OR "
                    + table(table)[1] + "update_status = '1'";
            waitFor(() -> "0".equals(value(pending)));

            // No relaunch of the list may follow the upload.
            assertNull(screen.getSimpleName(), shadowOf(controller.get()).getNextStartedActivity());
            // Two added rows plus two edited rows that replace their server copies make exactly 4
            // rows.
            assertEquals(screen.getSimpleName(), 4, server.rows(table).size());
            controller.destroy();
        }
    }

    @Test
    public void eachListShowsTheServerRowCountOrAQuestionMarkWhenTheServerIsDown() {
        // 1 store, 2 categories, ... 8 users; inventory rows 2..6 stock products 2 and 3 of 0..3, so 2 have no stock
        for (int t = 0; t < TABLES.length; t++) {
            for (int i = 0; i <= t; i++) {
                // Row i of table t uses id i, or i + 2 for inventory, so keys such as product_id-2
                // in inventory rows point at products created with the same id.
                server.put(TABLES[t][0], serverRow(TABLES[t][0], String.valueOf(TABLES[t][0].equals("tbl_inventory") ? i + 2 : i)));
            }
        }
        // The counts follow the order of LISTS; index 4 is ListNonStockActivity and shows 2, and
        // index 6 is ListWrongInventoryActivity and shows 5.
        String[] shown = {"1", "2", "3", "4", "2", "5", "5", "6", "7", "8"};
        for (int i = 0; i < LISTS.length; i++) {
            assertEquals(screen(LISTS[i]).getSimpleName(), shown[i], rowsShownBy(screen(LISTS[i])));
        }
        server.stop();
        for (Object[] list : LISTS) {
            assertEquals(screen(list).getSimpleName(), "?", rowsShownBy(screen(list)));
        }
    }

    @Test
    public void addingACategoryOnlineStoresItOnTheServerAndLocallyOrOnlyLocallyWhenTheServerIsDown() throws ParseException {
        signIn();
        Map<String, String> saved = addCategory("Drinks");
        // sync "0" means the server accepted the row at save time.
        assertEquals("0", saved.get("sync"));
        // The flag keys are dropped so that saved has the same columns as the server's row.
        saved.remove("sync");
        saved.remove("update");
        Map<String, String> held = onServer("tbl_category", saved);
        assertNotNull(held);
        // the form reads the clock at the click for the server and again at the answer for the phone
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (String column : new String[]{"categ_created_on", "categ_last_updated"}) {
            // apart is the phone's time minus the server's: server 10:00:00 and phone 10:00:03
            // give 3000 ms, which passes; a negative value would mean the phone read its clock
            // first.
            long apart = format.parse(saved.remove(column)).getTime() - format.parse(held.remove(column)).getTime();
            assertTrue(column + " " + apart, apart >= 0 && apart <= 10_000); // waitFor's longest wait
        }
        assertEquals(saved, held);
        assertEquals(EMAIL, saved.get("categ_operator"));

        // With the server stopped, the second category must be kept only locally, flagged "1", and
        // the server still holds just Drinks.
        server.stop();
        Map<String, String> kept = addCategory("Snacks");
        assertEquals("1", kept.get("sync"));
        assertEquals(1, server.rows("tbl_category").size());
    }

    @Test
    public void editingASaleOnlineSendsItsOrderAndARefusedEditStaysFlagged() {
        signIn();
        Map<String, String> product = serverRow("tbl_product", "p");
        // Price 2 times the new quantity 3 gives the expected sales_total "6.0".
        product.put("product_price", "2");
        putLocal("tbl_product", product, "0", "0");
        Map<String, String> sale = serverRow("tbl_sales", "s");
        sale.put("product_id", product.get("product_id"));
        sale.put("sales_created_on", "2026-01-02 10:00:00");
        putLocal("tbl_sales", sale, "0", "0");
        server.put("tbl_sales", sale);
        // This sale exists only locally and is never put on the server.
        Map<String, String> unknown = serverRow("tbl_sales", "never-uploaded");
        unknown.put("product_id", product.get("product_id"));
        putLocal("tbl_sales", unknown, "0", "0");

        editQuantity(sale, "3");
        assertEquals("0", local("tbl_sales", sale).get("update"));
        Map<String, String> up = onServer("tbl_sales", sale);
        assertEquals(sale.get("order_id"), up.get("order_id"));
        assertEquals("3", up.get("item_quantity"));
        assertEquals("6.0", up.get("sales_total"));
        // the line keeps the date it was sold on
        assertEquals("2026-01-02 10:00:00", up.get("sales_created_on"));
        assertEquals("2026-01-02 10:00:00", local("tbl_sales", sale).get("sales_created_on"));

        // the server does not hold this sale and answers with another message: the edit waits for the next sync
        editQuantity(unknown, "3");
        assertEquals("1", local("tbl_sales", unknown).get("update"));
        // The refused edit must not add a row, so the server still holds only the first sale.
        assertEquals(1, server.rows("tbl_sales").size());
    }

    @Test
    public void updatingAUserOnlineReachesTheServer() {
        Map<String, String> user = serverRow("tbl_user", "u");
        user.put("isCurrentUser", "true");
        server.put("tbl_user", user);
        putLocal("tbl_user", user, "0", "0");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 20x20 bitmap compressed to JPEG supplies real image bytes for the signature extra.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);

        Intent edit = new Intent(context, UpdateUser.class).putExtra("editMode", true).putExtra("EMAIL", user.get("email"))
                .putExtra("FULLNAME", user.get("fullname")).putExtra("GROUP_USER", user.get("group_user"))
                .putExtra("PASSWORD", user.get("password")).putExtra("REGISTER_SIGNATURE", jpeg.toByteArray())
                .putExtra("CREATED_ON", user.get("created_on")).putExtra("SYNC_STATUS", "0");
        Activity screen = Robolectric.buildActivity(UpdateUser.class, edit).setup().get();
        ((EditText) screen.findViewById(R.id.fullname)).setText("Renamed Seller");
        screen.findViewById(R.id.updateUser).performClick();
        waitFor(() -> "Renamed Seller".equals(local("tbl_user", user).get("fullname")));

        assertEquals("0", local("tbl_user", user).get("update"));
        assertEquals("Renamed Seller", onServer("tbl_user", user).get("fullname"));
        // The edit must keep the user's boolean flags as they were: current user true, billed user
        // false.
        assertEquals("true", onServer("tbl_user", user).get("isCurrentUser"));
        assertEquals("false", onServer("tbl_user", user).get("isBilledUser"));
    }

    // ---- helpers ---------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(Object[] list) {
        // Each LISTS entry holds the screen class at index 0, so this unchecked cast always holds
        // for that array.
        return (Class<? extends Activity>) list[0];
    }

    private static String[] table(String name) {
        for (String[] table : TABLES) {
            if (table[0].equals(name)) {
                return table;
            }
        }
        // Any table name missing from TABLES fails at once instead of yielding null.
        throw new IllegalArgumentException(name);
    }

    private static String[] columns(String name) {
        String[] table = table(name);
        // Drops the table name and the flag prefix, leaving the columns with the key first.
        return Arrays.copyOfRange(table, 2, table.length);
    }

    private static boolean isImage(String column) {
        return column.equals("product_image") || column.equals("register_signature");
    }

    /** A row as the server keeps it: texts, numbers where the app counts, the seller as operator, images as Base64. */
    private static Map<String, String> serverRow(String table, String id) {
        // A LinkedHashMap keeps the TABLES column order, so rows print and compare in a fixed
        // order.
        Map<String, String> row = new LinkedHashMap<>();
        for (String column : columns(table)) {
            // The default is column-id, e.g. store_name-x; a foreign key such as product_id-2
            // therefore matches the key of a row built with id 2.
            String value = column + "-" + id;
            // The images are tested first, so register_signature becomes Base64 even though
            // tbl_user has other special columns.
            if (isImage(column)) {
                value = Base64.getEncoder().encodeToString(("image " + id).getBytes());
            } else if (column.equals("email")) {
                value = "user-" + id + "@shop.example";
            } else if (column.endsWith("operator")) {
                value = EMAIL;
            } else if (column.matches("cus_score|product_price|product_quantity|item_quantity|sales_total")) {
                // Columns the app does arithmetic on get the number 4 instead of text.
                value = "4";
            } else if (column.endsWith("created_on") || column.endsWith("last_updated")) {
                value = now();
            } else if (column.startsWith("is")) {
                // Covers isCurrentUser and isBilledUser, which default to "false".
                value = "false";
            }
            row.put(column, value);
        }
        return row;
    }

    /** The row with the flags a downloaded or confirmed row has. */
    private static Map<String, String> synced(Map<String, String> row) {
        // A copy, so the caller's row keeps its shape without flag keys.
        Map<String, String> expected = new LinkedHashMap<>(row);
        expected.put("sync", "0");
        expected.put("update", "0");
        return expected;
    }

    /**
     * Created lazily by db() and reused for the rest of the test.
     */
    private DatabaseHelper helper;

    private SQLiteDatabase db() {
        if (helper == null) {
            helper = new DatabaseHelper(context);
        }
        return helper.getWritableDatabase();
    }

    private void putLocal(String table, Map<String, String> row, String sync, String update) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> e : row.entrySet()) {
            if (isImage(e.getKey())) {
                // The image columns hold blobs locally, so the Base64 text is decoded to bytes
                // before insertion.
                values.put(e.getKey(), Base64.getDecoder().decode(e.getValue()));
            } else {
                values.put(e.getKey(), e.getValue());
            }
        }
        // The flag columns take the table's prefix, e.g. cus_sync_status for tbl_customer.
        values.put(table(table)[1] + "sync_status", sync);
        values.put(table(table)[1] + "update_status", update);
        // insertOrThrow throws on a failed insert, so a bad seed stops the test instead of passing
        // silently.
        db().insertOrThrow(table, null, values);
    }

    /** The local row with that row's key, as the server would hold it, with its flags as "sync" and "update"; null if none. */
    private Map<String, String> local(String table, Map<String, String> row) {
        String key = columns(table)[0];
        try (Cursor c = db().rawQuery("SELECT * FROM " + table + " WHERE " + key + " = ?", new String[]{row.get(key)})) {
            // No row with that key gives null, which the waitFor conditions use as "not arrived
            // yet".
            if (!c.moveToFirst()) {
                return null;
            }
            Map<String, String> local = new LinkedHashMap<>();
            for (String column : columns(table)) {
                int i = c.getColumnIndexOrThrow(column);
                // Blobs are re-encoded as Base64 so that local rows compare directly with
                // serverRow output.
                local.put(column, isImage(column) ? Base64.getEncoder().encodeToString(c.getBlob(i)) : c.getString(i));
            }
            local.put("sync", c.getString(c.getColumnIndexOrThrow(table(table)[1] + "sync_status")));
            local.put("update", c.getString(c.getColumnIndexOrThrow(table(table)[1] + "update_status")));
            return local;
        }
    }

    /** The server's row with that row's key, images without the line breaks the app's encoder adds. */
    private Map<String, String> onServer(String table, Map<String, String> row) {
        String key = columns(table)[0];
        for (Map<String, String> held : server.rows(table)) {
            if (held.get(key).equals(row.get(key))) {
                for (String column : columns(table)) {
                    if (isImage(column)) {
                        // The server's image text has its whitespace removed in place, in the map
                        // that is returned.
                        held.put(column, held.get(column).replaceAll("\\s", ""));
                    }
                }
                return held;
            }
        }
        // A key the server does not hold gives null.
        return null;
    }

    private int count(String table) {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** The connection state as the app's own network callback publishes it on losing and regaining the network. */
    private void connection(boolean available) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            // Only the app's NetworkMonitoringUtil callbacks are driven; any other registered
            // callback is left alone.
            if (callback instanceof NetworkMonitoringUtil) {
                if (available) {
                    callback.onAvailable(cm.getActiveNetwork());
                } else {
                    callback.onLost(cm.getActiveNetwork());
                }
            }
        }
        // Idling the main looper runs whatever the callback posted before the published state is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The assertion confirms that the app's shared connectivity state now matches the
        // requested value.
        assertEquals(available, NetworkStateManager.getInstance().getNetworkConnectivityStatus().getValue());
    }

    /** What the screen's tv_rows shows once the row count has arrived (or failed). */
    private String rowsShownBy(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        TextView rows = controller.get().findViewById(R.id.tv_rows);
        // Reading earlier would return an empty text instead of a count or "?".
        waitFor(() -> rows.length() > 0); // empty until the reply (or the failure) has arrived
        String shown = rows.getText().toString();
        controller.destroy();
        return shown;
    }

    /** Saves a category from the add form and returns its local row once the reply (or failure) has been handled. */
    private Map<String, String> addCategory(String name) {
        Activity form = Robolectric.buildActivity(AddCategoryActivity.class).setup().get();
        // The operator field showing the signed-in email means the form has finished loading its
        // defaults.
        waitFor(() -> EMAIL.equals(((TextView) form.findViewById(R.id.categOperator)).getText().toString()));
        ((EditText) form.findViewById(R.id.CategoryName)).setText(name);
        Map<String, String> key = new LinkedHashMap<>();
        // The generated id is read before saving, so the saved row can be found by key afterwards.
        key.put("category_id", ((EditText) form.findViewById(R.id.CategoryId)).getText().toString());
        form.findViewById(R.id.saveInfoBt).performClick();
        waitFor(() -> local("tbl_category", key) != null);
        // An empty id would match no row, so the check guards the lookups that follow.
        assertFalse(key.get("category_id").isEmpty());
        assertEquals(name, local("tbl_category", key).get("category_name"));
        return local("tbl_category", key);
    }

    /** Opens the sale in the edit form as its list row does, changes the quantity and saves; waits for the local update. */
    private void editQuantity(Map<String, String> sale, String quantity) {
        // Both flags are passed as "0", as for a sale already in step with the server.
        Intent edit = new Intent(context, EditSalesActivity.class).putExtra("editMode", true)
                .putExtra("SALES_ID", sale.get("sales_id")).putExtra("ORDER_ID", sale.get("order_id"))
                .putExtra("PRODUCT_ID", sale.get("product_id")).putExtra("ITEM_QUANTITY", sale.get("item_quantity"))
                .putExtra("SALES_TOTAL", sale.get("sales_total")).putExtra("SALES_OPERATOR", sale.get("sales_operator"))
                .putExtra("SALES_CREATED_ON", sale.get("sales_created_on")).putExtra("SALES_LAST_UPDATED", sale.get("sales_last_updated"))
                .putExtra("SALES_SYNC_STATUS", "0").putExtra("SALES_UPDATE_STATUS", "0");
        Activity form = Robolectric.buildActivity(EditSalesActivity.class, edit).setup().get();
        waitFor(() -> EMAIL.equals(((TextView) form.findViewById(R.id.salesOperator)).getText().toString()));
        ((EditText) form.findViewById(R.id.ItemQuantity)).setText(quantity);
        form.findViewById(R.id.addButton).performClick();
        // The new quantity in the local row shows that the save has been handled, whatever the
        // server answered.
        waitFor(() -> quantity.equals(local("tbl_sales", sale).get("item_quantity")));
    }
}
