/*
 * Robolectric tests that drive the app's screens, and call DatabaseHelper directly, against the
 * local SQLite database, then read the written rows back with raw SQL. Rows are seeded with put,
 * which inserts or replaces the way the download loops do. They are checked with row or the
 * inherited value, and both read only the first row a query returns. The shared helpers deletes
 * and flag always seed two rows and change one, so each check also proves the other row was left
 * alone. openDatabase runs before every test, so every test and helper works through a fresh
 * DatabaseHelper built on the Robolectric context.
 */
package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The local database as the screens use it: sign-in, the rows the Add/Edit screens and adapters write and
 * delete, the sync flags, the drawer counts, the invoice groups and the trial on new sales lines.
 */
public class DatabaseHelperTest extends ScreenTest {

    /**
     * The helper every test and private method writes and reads through; it is replaced before
     * each test, so no test depends on the order tests run in.
     */
    private DatabaseHelper db;

    @Before
    public void openDatabase() {
        db = new DatabaseHelper(context);
    }

    @Test
    public void signInChecksTheStoredPasswordAndMovesTheCurrentUser() {
        // Users as the login screen's download (AddUser) stores them.
        put("tbl_user", "email", "ana@shop.example", "fullname", "Ana", "password", "secret12", "created_on", now(),
                "isCurrentUser", "false", "isBilledUser", "false", "sync_status", "0", "update_status", "0");
        put("tbl_user", "email", "ben@shop.example", "fullname", "Ben", "password", "other123", "created_on", now(),
                "isCurrentUser", "false", "isBilledUser", "false", "sync_status", "0", "update_status", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup starts the permission request first; taking it off the queue here means the later
        // getNextStartedActivity calls see only what the sign-in clicks start.
        shadowOf(main).getNextStartedActivity(); // the permission request

        // A wrong password for a stored email is refused with the connectivity toast, not a
        // password message, and it leaves no current user and starts no screen.
        typeAndSignIn(main, "ana@shop.example", "wrong123");
        assertToast(R.string.check_your_internet_connection);
        assertNull(db.userEmail());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The matching password opens AboutUs and makes Ana the current user, so userEmail and
        // userFullname now read her row.
        typeAndSignIn(main, "ana@shop.example", "secret12");
        assertEquals(AboutUs.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ana@shop.example", db.userEmail());
        assertEquals("Ana", db.userFullname());

        // Signing in as Ben must also clear Ana's flag: the count of rows holding the string
        // 'true' stays at exactly 1.
        typeAndSignIn(main, "ben@shop.example", "other123");
        assertEquals("ben@shop.example", db.userEmail());
        assertEquals("1", value("SELECT COUNT(*) FROM tbl_user WHERE isCurrentUser = 'true'"));
    }

    @Test
    public void insertsAndUpdatesSayWhetherTheRowWasWritten() {
        signIn();
        AddCategoryActivity add = Robolectric.buildActivity(AddCategoryActivity.class).setup().get();
        // The operator field is filled after setup, and the saved categ_operator is checked
        // against EMAIL below, so the save waits until the field shows it.
        waitFor(() -> EMAIL.equals(text(add, R.id.categOperator)));
        ((EditText) add.findViewById(R.id.CategoryId)).setText("cat-1");
        ((EditText) add.findViewById(R.id.CategoryName)).setText("Drinks");
        add.saveToLocalStorage();
        assertToast(R.string.inserted_in_the_phone);
        // A second save with the same CategoryId is not written and shows the failure toast; the
        // one stored row keeps sync 1 and update 0.
        add.saveToLocalStorage();
        assertToast(R.string.failed_to_insert_in_the_phone);
        assertEquals("Drinks|" + EMAIL + "|1|0",
                row("SELECT category_name, categ_operator, categ_sync_status, categ_update_status FROM tbl_category"));

        EditCategoryActivity edit = editCategory("cat-1");
        ((EditText) edit.findViewById(R.id.CategoryName)).setText("Cold drinks");
        edit.updateToLocalStorage();
        assertToast(R.string.updated_in_the_phone);
        assertEquals("Cold drinks|1|1", row("SELECT category_name, categ_sync_status, categ_update_status FROM tbl_category"));
        // No row has id cat-2, so the update writes nothing and the screen shows the failure toast
        // instead of the success one.
        editCategory("cat-2").updateToLocalStorage();
        assertToast(R.string.failed_to_update_in_the_phone);

        // The other Add/Edit screens' calls, with their arguments in their order.
        String t = now();
        // Each insert and update returns true only when a row was written; an insert is stored
        // with update status "0", and the matching update passes "1".
        assertTrue(db.insertCustomer("cus-1", "Marie", "10", EMAIL, t, t, "1", "0"));
        assertTrue(db.updateCustomer("cus-1", "Marie Claire", "12", EMAIL, t, t, "1", "1"));
        assertEquals("Marie Claire|12|1", row("SELECT full_name, cus_score, cus_update_status FROM tbl_customer"));
        assertTrue(db.insertInventory("inv-1", "sto-1", "pro-1", "5", EMAIL, t, t, "1", "0"));
        assertTrue(db.updateInventory("inv-1", "sto-1", "pro-1", "7", EMAIL, t, t, "1", "1"));
        assertEquals("sto-1|pro-1|7|1", row("SELECT store_id, product_id, product_quantity, inv_update_status FROM tbl_inventory"));
        assertTrue(db.insertOrder("ord-0001-x", "cus-1", EMAIL, t, t, "1", "0"));
        assertTrue(db.updateOrder("ord-0001-x", "cus-2", EMAIL, t, t, "1", "1"));
        assertEquals("cus-2|1", row("SELECT customer_id, order_update_status FROM tbl_order"));
        assertTrue(db.insertSales("sal-1", "ord-0001-x", "pro-1", "2", "5.0", EMAIL, t, t, "1", "0"));
        // Inserting the same sales_id twice returns false the second time, so a duplicate line
        // never replaces the first.
        assertFalse(db.insertSales("sal-1", "ord-0001-x", "pro-1", "2", "5.0", EMAIL, t, t, "1", "0"));
        assertTrue(db.updateSales("sal-1", "ord-0001-x", "pro-1", "3", "7.5", EMAIL, t, t, "1", "1"));
        assertEquals("3|7.5|1", row("SELECT item_quantity, sales_total, sales_update_status FROM tbl_sales"));
        put("tbl_store", "store_id", "sto-1", "store_name", "Main", "store_operator", EMAIL, "store_sync_status", "1");
        assertTrue(db.updateStore("sto-1", "Harbour", "18.5", "-72.3", EMAIL, t, t, "1", "1"));
        // updateStore for an id that has no row returns false, while sto-1, seeded by put, is
        // rewritten with its new name and coordinates.
        assertFalse(db.updateStore("sto-9", "Harbour", "18.5", "-72.3", EMAIL, t, t, "1", "1"));
        assertEquals("Harbour|18.5|-72.3|1", row("SELECT store_name, store_latitude, store_longitude, store_update_status FROM tbl_store"));

        // The branding dialog: insert when there is none, then update the one there is.
        assertTrue(db.insertSME(null, "Shop", "Main street", "111", "222"));
        // After one insertSME the table holds a single row, and sme_id returns the key that
        // updateSME then rewrites.
        assertEquals(1, db.nbSME());
        assertTrue(db.updateSME(db.sme_id(), null, "Shop & Co", "Main street", "111", "333"));
        assertEquals("Shop & Co|333", row("SELECT sme_name, sme_phone2 FROM tbl_sme"));

        // UpdateUser leaves who is signed in and billed as they are.
        assertTrue(db.updateuserdata(EMAIL, "Ana S.", "Manager", "newpass1", new byte[]{1}, t, t, "0", "1"));
        // updateuserdata takes no current or billed argument, yet the row keeps isCurrentUser
        // 'true' and isBilledUser 'false' from the sign-in.
        assertEquals("Ana S.|Manager|newpass1|true|false|1",
                row("SELECT fullname, group_user, password, isCurrentUser, isBilledUser, update_status FROM tbl_user"));
    }

    @Test
    public void deletesRemoveOnlyTheirRow() {
        signIn();
        // The store list's delete button (it used to delete a sales line with the store's id).
        put("tbl_store", "store_id", "sto-1", "store_name", "Main", "store_operator", EMAIL);
        // A sales line deliberately shares the store's id sto-1, so deleting the store shows that
        // only tbl_store loses a row.
        put("tbl_sales", "sales_id", "sto-1", "order_id", "ord-1");
        ListStoreActivity stores = Robolectric.buildActivity(ListStoreActivity.class).setup().get();
        RecyclerView list = stores.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // RecyclerView creates no child views until it is measured and laid out, and getChildAt(0)
        // would be null without this.
        layOut(list);
        list.getChildAt(0).findViewById(R.id.editDel).performClick();
        // The delete button only opens a confirmation dialog; the row goes only after its positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store count is polled until it reaches 0, then the sales line with the same id must
        // still be there (nbSales 1).
        waitFor(() -> db.nbStore() == 0);
        assertEquals(1, db.nbSales());

        // The other adapters' deletes.
        deletes("tbl_sales", "sales_id", db::deleteSales);
        deletes("tbl_product", "product_id", db::deleteProduct);
        deletes("tbl_order", "order_id", db::deleteOrder);
        deletes("tbl_inventory", "inventory_id", db::deleteInventory);
        deletes("tbl_category", "category_id", db::deleteCategory);
        deletes("tbl_customer", "customer_id", db::deleteCustomer);
    }

    @Test
    public void theServersConfirmationClearsTheSyncFlag() {
        signIn();
        assertTrue(db.insertCategory("cat-1", "Drinks", EMAIL, now(), now(), "1", "0"));
        // With connectivity set to true, opening the category list uploads the unsynced row, and
        // the server's answer turns categ_sync_status from "1" to "0".
        NetworkStateManager.getInstance().setNetworkConnectivityStatus(true);
        Robolectric.buildActivity(ListCategoryActivity.class).setup();
        waitFor(() -> "0".equals(value("SELECT categ_sync_status FROM tbl_category")));
        assertEquals("Drinks", server.rows("tbl_category").get(0).get("category_name"));

        // Each list screen's setter clears its own table's flag.
        flag("tbl_sales", "sales_id", "sales_sync_status", db::updateLocalDatabase);
        flag("tbl_sales", "sales_id", "sales_update_status", db::updateLocalDatabaseU);
        flag("tbl_store", "store_id", "store_sync_status", db::updateLocalDatabase1);
        flag("tbl_store", "store_id", "store_update_status", db::updateLocalDatabase1U);
        flag("tbl_product", "product_id", "prod_sync_status", db::updateLocalDatabase2);
        flag("tbl_product", "product_id", "prod_update_status", db::updateLocalDatabase2U);
        flag("tbl_inventory", "inventory_id", "inv_sync_status", db::updateLocalDatabase3);
        flag("tbl_inventory", "inventory_id", "inv_update_status", db::updateLocalDatabase3U);
        flag("tbl_customer", "customer_id", "cus_sync_status", db::updateLocalDatabase4);
        flag("tbl_customer", "customer_id", "cus_update_status", db::updateLocalDatabase4U);
        flag("tbl_category", "category_id", "categ_update_status", db::updateLocalDatabase5U);
        flag("tbl_order", "order_id", "order_sync_status", db::updateLocalDatabase6);
        flag("tbl_order", "order_id", "order_update_status", db::updateLocalDatabase6U);
        flag("tbl_user", "email", "sync_status", db::updateLocalDatabase7);
        flag("tbl_user", "email", "update_status", db::updateLocalDatabase7U);
    }

    @Test
    public void theDrawerCountsWholeTablesAndTheStockMismatches() {
        signIn();
        put("tbl_product", "product_id", "pro-1", "product_name", "Soap", "prod_operator", EMAIL);
        // pro-2 belongs to another operator yet is still counted, so the product badge counts the
        // whole table (2).
        put("tbl_product", "product_id", "pro-2", "product_name", "Rice", "prod_operator", "other@shop.example");
        put("tbl_inventory", "inventory_id", "inv-1", "product_id", "pro-1", "product_quantity", "4");
        // inv-2 points at a product that has no row; it is the one counted by the wrong-inventory
        // badge (1), while the inventory badge counts both rows (2).
        put("tbl_inventory", "inventory_id", "inv-2", "product_id", "pro-gone", "product_quantity", "1");
        put("tbl_store", "store_id", "sto-1");
        put("tbl_category", "category_id", "cat-1");
        put("tbl_customer", "customer_id", "cus-1");
        put("tbl_order", "order_id", "ord-00001");
        // The sales line goes through insertSales, like a screen save, rather than through put.
        assertTrue(db.insertSales("sal-1", "ord-00001", "pro-1", "1", "2", EMAIL, now(), now(), "1", "0"));

        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        NavigationView drawer = about.findViewById(R.id.nav_view);
        // Each badge is the text of its drawer item's action view, read right after AboutUs is set
        // up.
        assertEquals("2", badge(drawer, R.id.product_profile));
        assertEquals("2", badge(drawer, R.id.inventory_profile));
        assertEquals("1", badge(drawer, R.id.stock_profile));
        assertEquals("1", badge(drawer, R.id.wrong_inventory_profile));
        assertEquals("1|1|1|1|1", badge(drawer, R.id.store_profile) + "|" + badge(drawer, R.id.category_profile) + "|"
                + badge(drawer, R.id.customer_profile) + "|" + badge(drawer, R.id.order_profile) + "|" + badge(drawer, R.id.sales_profile));
    }

    @Test
    public void anOrderWithTwoLinesMakesOneInvoice() {
        signIn();
        String today = now();
        put("tbl_sme", "sme_id", 1, "sme_name", "Shop", "sme_address", "Main street", "sme_phone1", "111", "sme_phone2", "222");
        put("tbl_customer", "customer_id", "cus-1", "full_name", "Marie", "cus_score", "10");
        put("tbl_product", "product_id", "pro-1", "product_name", "Soap", "product_price", "2.5");
        put("tbl_product", "product_id", "pro-2", "product_name", "Rice", "product_price", "10");
        // One order with two lines, sal-1 and sal-2, must come out as one group whose sum is 15.0,
        // the two sales_total values 5.0 plus 10.0, with "1 of 2 item(s)" as the item count.
        assertTrue(db.insertOrder("ord-0001-abcd", "cus-1", EMAIL, today, today, "1", "0"));
        assertTrue(db.insertSales("sal-1", "ord-0001-abcd", "pro-1", "2", "5.0", EMAIL, today, today, "1", "0"));
        assertTrue(db.insertSales("sal-2", "ord-0001-abcd", "pro-2", "1", "10.0", EMAIL, today, today, "1", "0"));

        GroupSalesActivity groups = Robolectric.buildActivity(GroupSalesActivity.class).setup().get();
        RecyclerView list = groups.findViewById(R.id.rvGroup);
        // The invoice list and the nested lines list are each laid out by hand before their
        // children are read.
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        View invoice = list.getChildAt(0);
        assertEquals("ord-0001-abcd|Marie|cus-1|10|" + FULL_NAME + "|Seller|15.0|0.0|75.0|1 of 2 item(s)|Shop|Main street",
                text(invoice, R.id.tvInvoice) + "|" + text(invoice, R.id.tvCustomer) + "|" + text(invoice, R.id.tvCustomerId) + "|"
                        + text(invoice, R.id.tvSalesScore) + "|" + text(invoice, R.id.tvSalesPerson) + "|"
                        + text(invoice, R.id.tvSalesPersonRole) + "|" + text(invoice, R.id.tvSumTotal) + "|"
                        + text(invoice, R.id.tvDiscount) + "|" + text(invoice, R.id.tvTotal) + "|"
                        + text(invoice, R.id.tvCountItem) + "|" + text(invoice, R.id.tvName) + "|" + text(invoice, R.id.tvAddress));
        RecyclerView lines = invoice.findViewById(R.id.rvGroupItem);
        layOut(lines);
        // The first line shows quantity 2, the product name and price from tbl_product (2.5), and
        // its stored sales_total 5.0 as the subtotal.
        assertEquals("2|Soap|2.5|5.0", text(lines.getChildAt(0), R.id.tvQuantity) + "|" + text(lines.getChildAt(0), R.id.tvItem)
                + "|" + text(lines.getChildAt(0), R.id.tvPrice) + "|" + text(lines.getChildAt(0), R.id.tvSubtotal));

        // The date filter: a range before today leaves nothing, one that holds today keeps the invoice.
        ((TextView) groups.findViewById(R.id.date1)).setText("2001-01-01");
        ((TextView) groups.findViewById(R.id.date2)).setText("2001-12-31");
        // A range wholly in 2001 holds no order made now, so the filter leaves no group.
        groups.findViewById(R.id.group_filter).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        ((TextView) groups.findViewById(R.id.date2)).setText(today.substring(0, 10));
        groups.findViewById(R.id.group_filter).performClick();
        assertEquals(1, list.getAdapter().getItemCount());

        // Tapping the invoice number opens that invoice alone, by its first 8 characters.
        invoice.findViewById(R.id.tvInvoice).performClick();
        // The extra carries "ord-0001", the first 8 characters of "ord-0001-abcd", and
        // SelectGroupActivity shows the single group that matches it.
        Intent selected = shadowOf(groups).getNextStartedActivity();
        assertEquals("ord-0001", selected.getStringExtra("INVOICE"));
        SelectGroupActivity one = Robolectric.buildActivity(SelectGroupActivity.class, selected).setup().get();
        RecyclerView oneList = one.findViewById(R.id.rvGroup);
        assertEquals(1, oneList.getAdapter().getItemCount());
    }

    @Test
    public void theTrialRefusesNewSalesLinesFrom30DaysOnUntilTheUnlockDropsIt() {
        // A user created exactly 30 days ago is already refused new sales lines by the trial.
        signIn(daysAgo(30));
        saleOnScreen("sal-1");
        assertToast(R.string.failed_to_insert_in_the_phone);
        // The sales download inserts directly: the row is skipped, nothing throws.
        ContentValues downloaded = new ContentValues();
        downloaded.put("sales_id", "sal-2");
        // Under the trial, a direct insert-or-replace returns -1 instead of throwing, and no row
        // is added (nbSales stays 0).
        assertEquals(-1, db.getWritableDatabase().insertWithOnConflict("tbl_sales", null, downloaded, SQLiteDatabase.CONFLICT_REPLACE));
        assertEquals(0, db.nbSales());

        // Moving created_on to 29 days ago is inside the trial, so the same screen save now
        // succeeds.
        setCreatedOn(daysAgo(29));
        saleOnScreen("sal-3");
        assertToast(R.string.inserted_in_the_phone);
        // Signed out (the sign-in click clears the current user first): no sales line either.
        db.reinitializeUser();
        saleOnScreen("sal-4");
        assertToast(R.string.failed_to_insert_in_the_phone);
        assertEquals(1, db.nbSales());

        // What the login screen does after the unlock password.
        db.updateCurrentUser(EMAIL);
        // A created_on 400 days back would be refused, so the next insert succeeding shows
        // removeTrigger lifted the trial.
        setCreatedOn(daysAgo(400));
        db.removeTrigger();
        db.updateBilledUser("typed-at-login"); // the row keeps an older password after a Firebase reset
        saleOnScreen("sal-5");
        assertToast(R.string.inserted_in_the_phone);
        assertEquals(2, db.nbSales());
        // updateBilledUser leaves the current user's row with isBilledUser 'true', whatever the
        // password passed in.
        assertEquals("true", value("SELECT isBilledUser FROM tbl_user WHERE email = ?", EMAIL));
    }

    //---------------- helpers ----------------//

    private void typeAndSignIn(MainActivity main, String email, String password) {
        ((EditText) main.findViewById(R.id.email)).setText(email);
        ((EditText) main.findViewById(R.id.password)).setText(password);
        // The sign-in click reads both fields at the moment of the click, so the fields must be
        // typed before it.
        main.findViewById(R.id.signIn).performClick();
    }

    /**
     * Builds the edit screen with the extras the category list passes, using the given id with
     * sync status "1" and update status "0".
     */
    private EditCategoryActivity editCategory(String id) {
        Intent intent = new Intent(context, EditCategoryActivity.class).putExtra("editMode", true)
                .putExtra("CATEGORY_ID", id).putExtra("CATEGORY_NAME", "Drinks").putExtra("CATEG_OPERATOR", EMAIL)
                .putExtra("CATEG_CREATED_ON", now()).putExtra("CATEG_LAST_UPDATED", now())
                .putExtra("CATEG_SYNC_STATUS", "1").putExtra("CATEG_UPDATE_STATUS", "0");
        return Robolectric.buildActivity(EditCategoryActivity.class, intent).setup().get();
    }

    /**
     * Product pro-1 at 2.5 and order ord-0001-abcd are fixed; only the sales id and a quantity of
     * 2 are typed, and the result is read from the toast the save shows.
     */
    private void saleOnScreen(String salesId) {
        Intent intent = new Intent(context, AddSalesActivity.class).putExtra("PRODUCT_ID", "pro-1")
                .putExtra("PRODUCT_PRICE", "2.5").putExtra("ORDER_ID", "ord-0001-abcd");
        AddSalesActivity screen = Robolectric.buildActivity(AddSalesActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.SalesId)).setText(salesId);
        ((EditText) screen.findViewById(R.id.ItemQuantity)).setText("2");
        screen.saveToLocalStorage();
    }

    /**
     * Two rows are seeded and a-1 is deleted; group_concat over both keys must give "b-2" alone,
     * and the table name is the failure message.
     */
    private void deletes(String table, String key, Consumer<String> delete) {
        put(table, key, "a-1");
        put(table, key, "b-2");
        delete.accept("a-1");
        assertEquals(table, "b-2", value("SELECT group_concat(" + key + ") FROM " + table + " WHERE " + key + " IN ('a-1', 'b-2')"));
    }

    /**
     * The inner ORDER BY key puts f-1 before f-2, so a correct setter gives "0,1"; a setter that
     * hit both rows gives "0,0" and one that hit none gives "1,1".
     */
    private void flag(String table, String key, String column, BiConsumer<String, String> setter) {
        put(table, key, "f-1", column, "1");
        put(table, key, "f-2", column, "1");
        setter.accept("f-1", String.valueOf(0));
        assertEquals(table + "." + column, "0,1",
                value("SELECT group_concat(" + column + ") FROM (SELECT " + column + " FROM " + table + " WHERE " + key
                        + " IN ('f-1', 'f-2') ORDER BY " + key + ")"));
    }

    /**
     * Rewrites created_on for EMAIL's row straight through SQLite, outside DatabaseHelper, to move
     * the user's age in the trial.
     */
    private void setCreatedOn(String createdOn) {
        ContentValues values = new ContentValues();
        values.put("created_on", createdOn);
        db.getWritableDatabase().update("tbl_user", values, "email = ?", new String[]{EMAIL});
    }

    /**
     * Returns the moment that many calendar days back as "yyyy-MM-dd HH:mm:ss" in Locale.US; for
     * example, 30 moves the day of month back 30 days, crossing month ends as Calendar does.
     */
    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }

    /** Inserts or replaces a row as the download loops do; the pairs are column, value. */
    private void put(String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Every value is stored as its String.valueOf, so sme_id 1 becomes "1"; an odd count
            // of arguments fails on pairs[i + 1] with an index exception.
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        // A row id above 0 is required, so put fails the test on any insert that returns -1, such
        // as one the trial refuses.
        assertTrue(db.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) > 0);
    }

    /** The first row's values joined by '|'. */
    private String row(String sql) {
        // The cursor is closed by try-with-resources; a query with no row fails with the SQL as
        // the message, and a NULL column is appended as "null".
        try (Cursor cursor = db.getReadableDatabase().rawQuery(sql, null)) {
            assertTrue(sql, cursor.moveToFirst());
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.append(i == 0 ? "" : "|").append(cursor.getString(i));
            }
            return row.toString();
        }
    }

    private static String badge(NavigationView drawer, int item) {
        // The drawer keeps each count in its menu item's action view, which is cast to a TextView.
        return ((TextView) drawer.getMenu().findItem(item).getActionView()).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Fixes the list at 1000 by 4000 pixels with EXACTLY specs and lays it out at the origin, so
     * it binds as many rows as fit before getChildAt is used.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }

    private void assertToast(int text) {
        // Compares only the latest toast, so each check must follow the action whose toast it
        // expects, before any other toast is shown.
        assertEquals(context.getString(text), ShadowToast.getTextOfLatestToast());
    }
}
