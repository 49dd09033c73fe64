/*
 * Keeps the shop's local SQLite data (users, one business profile, stores, categories, customers,
 * products, inventory, orders and sales lines) and gives the screens one method per read, write,
 * count or invoice query. Every table but tbl_sme carries a sync flag and an update flag, both
 * text defaulting to '0'. The insert and update methods take these flags as arguments, and the
 * setStatus family later rewrites one flag by primary key. Session state is the isCurrentUser text
 * of tbl_user. reinitializeUser clears it, updateCurrentUser sets it, and currentUserValue,
 * updateBilledUser and the trial trigger read it. Invoice lists come from readGroups, which
 * combines each order with its customer, operator, sales lines and the lowest-id profile row.
 */
package com.example.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

/**
 * The local SQLite database of every screen. Callers close the database they get from
 * getWritableDatabase() and keep using this helper, so each method opens the database itself and
 * never closes it; only cursors are closed here.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising DATABASE_VERSION makes onUpgrade drop and rebuild every table, so every local row is
     * lost, including rows whose flags are still '0'.
     */
    private static final String DATABASE_NAME = "store.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * onUpgrade drops exactly these tables. A table added to onCreate but not listed here would
     * still exist on upgrade, and its plain CREATE TABLE (no IF NOT EXISTS) would then throw.
     */
    private static final String[] TABLES = {"tbl_user", "tbl_sme", "tbl_store", "tbl_category", "tbl_customer",
            "tbl_product", "tbl_inventory", "tbl_order", "tbl_sales"};

    /**
     * Passes no cursor factory. SQLiteOpenHelper opens the file lazily on the first
     * getWritableDatabase call, and that is when onCreate or onUpgrade runs.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, on a fresh file. Every key except sme_id is text supplied by the caller, so
     * inserting an id that already exists violates the primary key and SQLiteDatabase.insert
     * reports it as -1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // tbl_user and tbl_product are read by position (SELECT *), so their column order is fixed.
        db.execSQL("CREATE TABLE tbl_user (email TEXT PRIMARY KEY, fullname TEXT, group_user TEXT, password TEXT, "
                + "register_signature BLOB, created_on TEXT, last_updated TEXT, isCurrentUser TEXT, isBilledUser TEXT, "
                + "sync_status TEXT NOT NULL DEFAULT '0', update_status TEXT NOT NULL DEFAULT '0')");
        // sme_id is INTEGER PRIMARY KEY and smeValues never sets it, so SQLite assigns the next
        // rowid. sme_id() and readGroups both use the lowest one.
        db.execSQL("CREATE TABLE tbl_sme (sme_id INTEGER PRIMARY KEY, sme_name TEXT, sme_address TEXT, sme_logo BLOB, "
                + "sme_phone1 TEXT, sme_phone2 TEXT)");
        db.execSQL("CREATE TABLE tbl_store (store_id TEXT PRIMARY KEY, store_name TEXT, store_latitude TEXT, "
                + "store_longitude TEXT, store_operator TEXT, store_created_on TEXT, store_last_updated TEXT, "
                + "store_sync_status TEXT NOT NULL DEFAULT '0', store_update_status TEXT NOT NULL DEFAULT '0')");
        db.execSQL("CREATE TABLE tbl_category (category_id TEXT PRIMARY KEY, category_name TEXT, categ_operator TEXT, "
                + "categ_created_on TEXT, categ_last_updated TEXT, categ_sync_status TEXT NOT NULL DEFAULT '0', "
                + "categ_update_status TEXT NOT NULL DEFAULT '0')");
        db.execSQL("CREATE TABLE tbl_customer (customer_id TEXT PRIMARY KEY, full_name TEXT, cus_score TEXT, "
                + "cus_operator TEXT, cus_created_on TEXT, cus_last_updated TEXT, cus_sync_status TEXT NOT NULL DEFAULT '0', "
                + "cus_update_status TEXT NOT NULL DEFAULT '0')");
        db.execSQL("CREATE TABLE tbl_product (product_id TEXT PRIMARY KEY, category_id TEXT, product_image BLOB, "
                + "product_name TEXT, product_descr TEXT, product_price TEXT, prod_operator TEXT, prod_created_on TEXT, "
                + "prod_last_updated TEXT, prod_sync_status TEXT NOT NULL DEFAULT '0', "
                + "prod_update_status TEXT NOT NULL DEFAULT '0')");
        db.execSQL("CREATE TABLE tbl_inventory (inventory_id TEXT PRIMARY KEY, store_id TEXT, product_id TEXT, "
                + "product_quantity TEXT, inv_operator TEXT, inv_created_on TEXT, inv_last_updated TEXT, "
                + "inv_sync_status TEXT NOT NULL DEFAULT '0', inv_update_status TEXT NOT NULL DEFAULT '0')");
        db.execSQL("CREATE TABLE tbl_order (order_id TEXT PRIMARY KEY, customer_id TEXT, order_operator TEXT, "
                + "order_created_on TEXT, order_last_updated TEXT, order_sync_status TEXT NOT NULL DEFAULT '0', "
                + "order_update_status TEXT NOT NULL DEFAULT '0')");
        // No foreign keys are declared, so order_id and product_id are only matched by readGroups'
        // queries. The trigger created next measures days from midnight of the created_on date.
        // For an account created on day D, at 23:59 on day D+29 the difference is about 29.99 and
        // sales still insert; from 00:00 on day D+30 it is at least 30 and they are skipped. The
        // trigger fires on INSERT only, so updateSales keeps working.
        db.execSQL("CREATE TABLE tbl_sales (sales_id TEXT PRIMARY KEY, order_id TEXT, product_id TEXT, item_quantity TEXT, "
                + "sales_total TEXT, sales_operator TEXT, sales_created_on TEXT, sales_last_updated TEXT, "
                + "sales_sync_status TEXT NOT NULL DEFAULT '0', sales_update_status TEXT NOT NULL DEFAULT '0')");

        // Trial: once the current user's account is 30 days old (created_on, as AboutUs counts it),
        // or while nobody is the current user, new sales lines are skipped. RAISE(IGNORE) makes insert
        // return -1 instead of throwing, so the screens show their "failed to insert" message.
        // removeTrigger drops it after the unlock.
        db.execSQL("CREATE TRIGGER trial_sales BEFORE INSERT ON tbl_sales"
                + " WHEN NOT EXISTS (SELECT 1 FROM tbl_user WHERE isCurrentUser = 'true')"
                + " OR EXISTS (SELECT 1 FROM tbl_user WHERE isCurrentUser = 'true'"
                + " AND (julianday(substr(created_on, 1, 10)) IS NULL"
                + " OR julianday('now', 'localtime') - julianday(substr(created_on, 1, 10)) >= 30))"
                + " BEGIN SELECT RAISE(IGNORE); END");
    }

    /**
     * Dropping tbl_sales also drops trial_sales, and onCreate then creates it again, so an upgrade
     * brings the trial back even after removeTrigger has run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Recreates everything, including the trigger, only after all the drops, so no CREATE
        // meets a table that is still there.
        onCreate(db);
    }

    //---------------- Session ----------------//
    public boolean loginuserdata(String email, String password) {
        // Needs both email and password to match exactly. SQLite's default BINARY comparison is
        // case-sensitive, and because email is the primary key at most one row can match.
        SQLiteDatabase db = this.getWritableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT * FROM tbl_user WHERE email = ? AND password = ?", new String[]{email, password})) {
            return cursor.getCount() > 0;
        }
    }

    // Nobody is the current user until updateCurrentUser runs after the next sign-in.
    public void reinitializeUser() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isCurrentUser", "false");
        // A null where clause updates every row of tbl_user, and the row count it returns is
        // ignored.
        db.update("tbl_user", contentValues, null, null);
    }

    // AboutUs, PieChartActivity and the trial trigger look for exactly 'true'.
    public void updateCurrentUser(String email) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isCurrentUser", "true");
        // Only sets the flag and never clears others. If reinitializeUser has not run first, two
        // rows can both hold 'true', and currentUserValue then returns whichever row the query
        // yields first.
        db.update("tbl_user", contentValues, "email = ?", new String[]{email});
    }

    // Null when no user is signed in.
    public String userEmail() {
        return currentUserValue("email");
    }

    /**
     * Null when no row is flagged 'true', or when that row's fullname is null.
     */
    public String userFullname() {
        return currentUserValue("fullname");
    }

    /**
     * column is pasted into the SQL text rather than bound, so it must be a tbl_user column name;
     * only "email" and "fullname" are passed here.
     */
    private String currentUserValue(String column) {
        SQLiteDatabase db = this.getWritableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT " + column + " FROM tbl_user WHERE isCurrentUser = 'true'", null)) {
            // An empty result skips the return; the try closes the cursor and the method falls
            // through to null.
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    // isCurrentUser and isBilledUser are left as they are.
    public boolean updateuserdata(String email, String fullname, String group_user, String password, byte[] register_signature,
                                  String created_on, String last_updated, String sync_status, String update_status) {
        // email is only the key and is never rewritten. Returns false, with no insert, when no row
        // has that email.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("fullname", fullname);
        contentValues.put("group_user", group_user);
        contentValues.put("password", password);
        // Stored as a blob; readGroups Base64-encodes it as the operator signature on each
        // invoice.
        contentValues.put("register_signature", register_signature);
        contentValues.put("created_on", created_on);
        contentValues.put("last_updated", last_updated);
        contentValues.put("sync_status", sync_status);
        contentValues.put("update_status", update_status);
        return db.update("tbl_user", contentValues, "email = ?", new String[]{email}) > 0;
    }

    // Marks the signed-in user as billed (MainActivity calls it right after updateCurrentUser).
    public void updateBilledUser(String password) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isBilledUser", "true");
        // Touches only rows flagged 'true', so it changes nothing while nobody is signed in.
        db.update("tbl_user", contentValues, "isCurrentUser = 'true'", null);
    }

    // Lifts the trial on this phone for good.
    public void removeTrigger() {
        // IF EXISTS lets it run again without error after the trigger is gone; from then on
        // insertSales fails only on row conflicts such as a repeated sales_id.
        this.getWritableDatabase().execSQL("DROP TRIGGER IF EXISTS trial_sales");
    }

    //---------------- Insert ----------------//
    public boolean insertCategory(String category_id, String category_name, String categ_operator, String categ_created_on,
                                  String categ_last_updated, String categ_sync_status, String categ_update_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = categoryValues(category_id, category_name, categ_operator, categ_created_on,
                categ_last_updated, categ_sync_status, categ_update_status);
        // SQLiteDatabase.insert catches the SQLException and returns -1 for a duplicate
        // category_id or a null flag (the flag columns are NOT NULL and the helper stores an
        // explicit null), so callers see false rather than an exception.
        return db.insert("tbl_category", null, contentValues) != -1;
    }

    public boolean insertCustomer(String customer_id, String full_name, String cus_score, String cus_operator, String cus_created_on,
                                  String cus_last_updated, String cus_sync_status, String cus_update_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = customerValues(customer_id, full_name, cus_score, cus_operator, cus_created_on,
                cus_last_updated, cus_sync_status, cus_update_status);
        // Same -1 rule as insertCategory: a repeated customer_id or a null flag gives false.
        return db.insert("tbl_customer", null, contentValues) != -1;
    }

    public boolean insertInventory(String inventory_id, String store_id, String product_id, String product_quantity, String inv_operator,
                                   String inv_created_on, String inv_last_updated, String inv_sync_status, String inv_update_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = inventoryValues(inventory_id, store_id, product_id, product_quantity, inv_operator,
                inv_created_on, inv_last_updated, inv_sync_status, inv_update_status);
        // Nothing checks that store_id or product_id exist; a product_id missing from tbl_product
        // is counted by nbWrongInventory.
        return db.insert("tbl_inventory", null, contentValues) != -1;
    }

    public boolean insertOrder(String order_id, String customer_id, String order_operator, String order_created_on,
                               String order_last_updated, String order_sync_status, String order_update_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = orderValues(order_id, customer_id, order_operator, order_created_on,
                order_last_updated, order_sync_status, order_update_status);
        // customer_id is not checked either; readGroups then leaves the customer name and score
        // null for that order.
        return db.insert("tbl_order", null, contentValues) != -1;
    }

    public boolean insertSales(String sales_id, String order_id, String product_id, String item_quantity, String sales_total,
                               String sales_operator, String sales_created_on, String sales_last_updated,
                               String sales_sync_status, String sales_update_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = salesValues(sales_id, order_id, product_id, item_quantity, sales_total, sales_operator,
                sales_created_on, sales_last_updated, sales_sync_status, sales_update_status);
        // Also returns false while the trial trigger applies, because RAISE(IGNORE) makes SQLite
        // skip the row without an error and insert reports -1.
        return db.insert("tbl_sales", null, contentValues) != -1;
    }

    //---------------- Update ----------------//
    public boolean updateCategory(String category_id, String category_name, String categ_operator, String categ_created_on,
                                  String categ_last_updated, String categ_sync_status, String categ_update_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = categoryValues(category_id, category_name, categ_operator, categ_created_on,
                categ_last_updated, categ_sync_status, categ_update_status);
        // The key is also written back in the values, with the same value the where clause
        // matched, so it never changes. Returns false when no row has that id. Unlike insert,
        // update does not catch constraint errors, so a null flag throws.
        return db.update("tbl_category", contentValues, "category_id = ?", new String[]{category_id}) > 0;
    }

    public boolean updateCustomer(String customer_id, String full_name, String cus_score, String cus_operator, String cus_created_on,
                                  String cus_last_updated, String cus_sync_status, String cus_update_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = customerValues(customer_id, full_name, cus_score, cus_operator, cus_created_on,
                cus_last_updated, cus_sync_status, cus_update_status);
        return db.update("tbl_customer", contentValues, "customer_id = ?", new String[]{customer_id}) > 0;
    }

    public boolean updateInventory(String inventory_id, String store_id, String product_id, String product_quantity, String inv_operator,
                                   String inv_created_on, String inv_last_updated, String inv_sync_status, String inv_update_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = inventoryValues(inventory_id, store_id, product_id, product_quantity, inv_operator,
                inv_created_on, inv_last_updated, inv_sync_status, inv_update_status);
        return db.update("tbl_inventory", contentValues, "inventory_id = ?", new String[]{inventory_id}) > 0;
    }

    public boolean updateOrder(String order_id, String customer_id, String order_operator, String order_created_on,
                               String order_last_updated, String order_sync_status, String order_update_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = orderValues(order_id, customer_id, order_operator, order_created_on,
                order_last_updated, order_sync_status, order_update_status);
        // Rewrites every column, including order_created_on, so callers must pass the stored
        // creation time again or the invoice date and sort order change.
        return db.update("tbl_order", contentValues, "order_id = ?", new String[]{order_id}) > 0;
    }

    public boolean updateSales(String sales_id, String order_id, String product_id, String item_quantity, String sales_total,
                               String sales_operator, String sales_created_on, String sales_last_updated,
                               String sales_sync_status, String sales_update_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = salesValues(sales_id, order_id, product_id, item_quantity, sales_total, sales_operator,
                sales_created_on, sales_last_updated, sales_sync_status, sales_update_status);
        // The trial trigger fires BEFORE INSERT only, so editing an existing sales line is never
        // blocked.
        return db.update("tbl_sales", contentValues, "sales_id = ?", new String[]{sales_id}) > 0;
    }

    public boolean updateStore(String store_id, String store_name, String store_latitude, String store_longitude, String store_operator,
                               String store_created_on, String store_last_updated, String store_sync_status, String store_update_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("store_id", store_id);
        contentValues.put("store_name", store_name);
        contentValues.put("store_latitude", store_latitude);
        contentValues.put("store_longitude", store_longitude);
        contentValues.put("store_operator", store_operator);
        contentValues.put("store_created_on", store_created_on);
        contentValues.put("store_last_updated", store_last_updated);
        contentValues.put("store_sync_status", store_sync_status);
        contentValues.put("store_update_status", store_update_status);
        // Builds its values inline rather than through a helper; same rules as the other updates:
        // false when no row matches, and an exception on a null flag.
        return db.update("tbl_store", contentValues, "store_id = ?", new String[]{store_id}) > 0;
    }

    /**
     * Shared by insertCategory and updateCategory, so both always write the same seven columns.
     * Because every column is put, even when null, the '0' column default never applies through
     * these helpers.
     */
    private ContentValues categoryValues(String category_id, String category_name, String categ_operator, String categ_created_on,
                                         String categ_last_updated, String categ_sync_status, String categ_update_status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("category_id", category_id);
        contentValues.put("category_name", category_name);
        contentValues.put("categ_operator", categ_operator);
        contentValues.put("categ_created_on", categ_created_on);
        contentValues.put("categ_last_updated", categ_last_updated);
        contentValues.put("categ_sync_status", categ_sync_status);
        contentValues.put("categ_update_status", categ_update_status);
        return contentValues;
    }

    /**
     * Shared by insertCustomer and updateCustomer. cus_score stays text, exactly as passed, and
     * readGroups hands it on unchanged.
     */
    private ContentValues customerValues(String customer_id, String full_name, String cus_score, String cus_operator, String cus_created_on,
                                         String cus_last_updated, String cus_sync_status, String cus_update_status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("customer_id", customer_id);
        contentValues.put("full_name", full_name);
        contentValues.put("cus_score", cus_score);
        contentValues.put("cus_operator", cus_operator);
        contentValues.put("cus_created_on", cus_created_on);
        contentValues.put("cus_last_updated", cus_last_updated);
        contentValues.put("cus_sync_status", cus_sync_status);
        contentValues.put("cus_update_status", cus_update_status);
        return contentValues;
    }

    /**
     * Shared by insertInventory and updateInventory. product_quantity is stored as text exactly as
     * passed and is never parsed here.
     */
    private ContentValues inventoryValues(String inventory_id, String store_id, String product_id, String product_quantity, String inv_operator,
                                          String inv_created_on, String inv_last_updated, String inv_sync_status, String inv_update_status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("inventory_id", inventory_id);
        contentValues.put("store_id", store_id);
        contentValues.put("product_id", product_id);
        contentValues.put("product_quantity", product_quantity);
        contentValues.put("inv_operator", inv_operator);
        contentValues.put("inv_created_on", inv_created_on);
        contentValues.put("inv_last_updated", inv_last_updated);
        contentValues.put("inv_sync_status", inv_sync_status);
        contentValues.put("inv_update_status", inv_update_status);
        return contentValues;
    }

    /**
     * Shared by insertOrder and updateOrder. order_created_on is what the getGroupDate and
     * getOneDate filters parse with strftime, and what every invoice list sorts on.
     */
    private ContentValues orderValues(String order_id, String customer_id, String order_operator, String order_created_on,
                                      String order_last_updated, String order_sync_status, String order_update_status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("order_id", order_id);
        contentValues.put("customer_id", customer_id);
        contentValues.put("order_operator", order_operator);
        contentValues.put("order_created_on", order_created_on);
        contentValues.put("order_last_updated", order_last_updated);
        contentValues.put("order_sync_status", order_sync_status);
        contentValues.put("order_update_status", order_update_status);
        return contentValues;
    }

    /**
     * Shared by insertSales and updateSales. sales_total is the text readGroups sums with
     * getDouble, and sales_created_on orders the lines within an invoice.
     */
    private ContentValues salesValues(String sales_id, String order_id, String product_id, String item_quantity, String sales_total,
                                      String sales_operator, String sales_created_on, String sales_last_updated,
                                      String sales_sync_status, String sales_update_status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sales_id", sales_id);
        contentValues.put("order_id", order_id);
        contentValues.put("product_id", product_id);
        contentValues.put("item_quantity", item_quantity);
        contentValues.put("sales_total", sales_total);
        contentValues.put("sales_operator", sales_operator);
        contentValues.put("sales_created_on", sales_created_on);
        contentValues.put("sales_last_updated", sales_last_updated);
        contentValues.put("sales_sync_status", sales_sync_status);
        contentValues.put("sales_update_status", sales_update_status);
        return contentValues;
    }

    //---------------- Delete ----------------//
    public void deleteStore(String store_id) {
        this.getWritableDatabase().delete("tbl_store", "store_id = ?", new String[]{store_id});
    }

    public void deleteCategory(String category_id) {
        this.getWritableDatabase().delete("tbl_category", "category_id = ?", new String[]{category_id});
    }

    public void deleteCustomer(String customer_id) {
        this.getWritableDatabase().delete("tbl_customer", "customer_id = ?", new String[]{customer_id});
    }

    public void deleteProduct(String product_id) {
        // No cascade: inventory rows for the product remain and become wrong inventory, and
        // readGroups' LEFT JOIN still lists its sales lines, with a null name and price.
        this.getWritableDatabase().delete("tbl_product", "product_id = ?", new String[]{product_id});
    }

    public void deleteInventory(String inventory_id) {
        this.getWritableDatabase().delete("tbl_inventory", "inventory_id = ?", new String[]{inventory_id});
    }

    public void deleteOrder(String order_id) {
        // The order's sales lines stay in tbl_sales; they no longer appear on any invoice, but
        // nbSales still counts them.
        this.getWritableDatabase().delete("tbl_order", "order_id = ?", new String[]{order_id});
    }

    public void deleteSales(String sales_id) {
        this.getWritableDatabase().delete("tbl_sales", "sales_id = ?", new String[]{sales_id});
    }

    //---------------- Sync flags, set once the server has confirmed a row ----------------//
    public void updateLocalDatabase(String sales_id, String sales_sync_status) {
        // The plain methods write the sync flag and the U methods write the update flag; each
        // numbered pair targets one table by its primary key.
        setStatus("tbl_sales", "sales_sync_status", sales_sync_status, "sales_id", sales_id);
    }

    public void updateLocalDatabaseU(String sales_id, String sales_update_status) {
        setStatus("tbl_sales", "sales_update_status", sales_update_status, "sales_id", sales_id);
    }

    public void updateLocalDatabase1(String store_id, String store_sync_status) {
        setStatus("tbl_store", "store_sync_status", store_sync_status, "store_id", store_id);
    }

    public void updateLocalDatabase1U(String store_id, String store_update_status) {
        setStatus("tbl_store", "store_update_status", store_update_status, "store_id", store_id);
    }

    public void updateLocalDatabase2(String product_id, String prod_sync_status) {
        setStatus("tbl_product", "prod_sync_status", prod_sync_status, "product_id", product_id);
    }

    public void updateLocalDatabase2U(String product_id, String prod_update_status) {
        setStatus("tbl_product", "prod_update_status", prod_update_status, "product_id", product_id);
    }

    public void updateLocalDatabase3(String inventory_id, String inv_sync_status) {
        setStatus("tbl_inventory", "inv_sync_status", inv_sync_status, "inventory_id", inventory_id);
    }

    public void updateLocalDatabase3U(String inventory_id, String inv_update_status) {
        setStatus("tbl_inventory", "inv_update_status", inv_update_status, "inventory_id", inventory_id);
    }

    public void updateLocalDatabase4(String customer_id, String cus_sync_status) {
        setStatus("tbl_customer", "cus_sync_status", cus_sync_status, "customer_id", customer_id);
    }

    public void updateLocalDatabase4U(String customer_id, String cus_update_status) {
        setStatus("tbl_customer", "cus_update_status", cus_update_status, "customer_id", customer_id);
    }

    public void updateLocalDatabase5(String category_id, String categ_sync_status) {
        setStatus("tbl_category", "categ_sync_status", categ_sync_status, "category_id", category_id);
    }

    public void updateLocalDatabase5U(String category_id, String categ_update_status) {
        setStatus("tbl_category", "categ_update_status", categ_update_status, "category_id", category_id);
    }

    public void updateLocalDatabase6(String order_id, String order_sync_status) {
        setStatus("tbl_order", "order_sync_status", order_sync_status, "order_id", order_id);
    }

    public void updateLocalDatabase6U(String order_id, String order_update_status) {
        setStatus("tbl_order", "order_update_status", order_update_status, "order_id", order_id);
    }

    /**
     * The user pair is keyed by email rather than an id column.
     */
    public void updateLocalDatabase7(String email, String sync_status) {
        setStatus("tbl_user", "sync_status", sync_status, "email", email);
    }

    public void updateLocalDatabase7U(String email, String update_status) {
        setStatus("tbl_user", "update_status", update_status, "email", email);
    }

    /**
     * table, column and keyColumn are pasted into the SQL text, so only the literal names above
     * should reach it. key is bound, and an id that matches no row changes nothing, silently. A
     * null value on these NOT NULL columns makes update throw.
     */
    private void setStatus(String table, String column, String value, String keyColumn, String key) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(column, value);
        db.update(table, contentValues, keyColumn + " = ?", new String[]{key});
    }

    //---------------- Counts (whole tables) ----------------//
    public int nbProduct() {
        // Each count covers the whole table, with no filter by operator or flag.
        return count("SELECT COUNT(*) FROM tbl_product");
    }

    public int nbSales() {
        return count("SELECT COUNT(*) FROM tbl_sales");
    }

    public int nbOrder() {
        return count("SELECT COUNT(*) FROM tbl_order");
    }

    public int nbCustomer() {
        return count("SELECT COUNT(*) FROM tbl_customer");
    }

    public int nbInventory() {
        return count("SELECT COUNT(*) FROM tbl_inventory");
    }

    public int nbCategory() {
        return count("SELECT COUNT(*) FROM tbl_category");
    }

    public int nbStore() {
        return count("SELECT COUNT(*) FROM tbl_store");
    }

    // Products with no inventory row, as ListNonStockActivity lists them.
    public int nbNonStock() {
        // NOT IN follows SQL null rules: if any inventory row has a NULL product_id, the test is
        // unknown for every product and the count becomes 0.
        return count("SELECT COUNT(*) FROM tbl_product WHERE product_id NOT IN (SELECT product_id FROM tbl_inventory)");
    }

    // Inventory rows whose product is not in tbl_product, as ListWrongInventoryActivity lists them.
    public int nbWrongInventory() {
        // Counts inventory rows whose product_id has no product, for example after deleteProduct
        // removed the product.
        return count("SELECT COUNT(*) FROM tbl_inventory WHERE product_id NOT IN (SELECT product_id FROM tbl_product)");
    }

    public int nbSME() {
        return count("SELECT COUNT(*) FROM tbl_sme");
    }

    private int count(String query) {
        SQLiteDatabase db = this.getWritableDatabase();
        try (Cursor cursor = db.rawQuery(query, null)) {
            // COUNT(*) always yields one row, so the 0 branch is a guard only.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    //---------------- SME (invoice branding) ----------------//
    // The id of the first tbl_sme row, 0 when there is none.
    public int sme_id() {
        // Uses the same ordering and limit as readGroups, so the row edited through
        // updateSME(sme_id(), ...) is the one printed on invoices.
        SQLiteDatabase db = this.getWritableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT sme_id FROM tbl_sme ORDER BY sme_id LIMIT 1", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Each call adds another row with a new sme_id; only the lowest-id row is ever read back.
     */
    public boolean insertSME(byte[] sme_logo, String sme_name, String sme_address, String sme_phone1, String sme_phone2) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = smeValues(sme_logo, sme_name, sme_address, sme_phone1, sme_phone2);
        return db.insert("tbl_sme", null, contentValues) != -1;
    }

    public boolean updateSME(int sme_id, byte[] sme_logo, String sme_name, String sme_address, String sme_phone1, String sme_phone2) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = smeValues(sme_logo, sme_name, sme_address, sme_phone1, sme_phone2);
        // The id is bound as text, and the INTEGER affinity of sme_id turns the text 1 back into 1
        // for the comparison, so the match works.
        return db.update("tbl_sme", contentValues, "sme_id = ?", new String[]{String.valueOf(sme_id)}) > 0;
    }

    private ContentValues smeValues(byte[] sme_logo, String sme_name, String sme_address, String sme_phone1, String sme_phone2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sme_logo", sme_logo);
        contentValues.put("sme_name", sme_name);
        contentValues.put("sme_address", sme_address);
        contentValues.put("sme_phone1", sme_phone1);
        contentValues.put("sme_phone2", sme_phone2);
        return contentValues;
    }

    //---------------- Invoices: one SectionGroup per order, newest first ----------------//
    public List<SectionGroup> getGroup() {
        // Sorting is by text, so newest first holds only while every order_created_on uses one
        // fixed-width, year-first format.
        return readGroups("SELECT * FROM tbl_order ORDER BY order_created_on DESC", null);
    }

    // Both bounds are yyyy-MM-dd and inclusive.
    public List<SectionGroup> getGroupDate(String from, String to) {
        // strftime keeps only the date part, so an order at 18:40 passes when from and to are both
        // that day. A value strftime cannot parse gives NULL and never matches, although getGroup
        // still lists it. Neither bound may be null, because Android rejects a null bind argument.
        return readGroups("SELECT * FROM tbl_order WHERE strftime('%Y-%m-%d', order_created_on) >= ? "
                + "AND strftime('%Y-%m-%d', order_created_on) <= ? ORDER BY order_created_on DESC", new String[]{from, to});
    }

    // The orders whose id starts with invoice (the first 8 characters shown by GroupAdapter).
    public List<SectionGroup> getOne(String invoice) {
        // Returns early because a null in the bind array would make rawQuery throw
        // IllegalArgumentException.
        if (invoice == null) {
            return new ArrayList<>();
        }
        // This is a case-sensitive prefix match: for invoice A1B2, length is 4 and the first 4
        // characters of order_id must equal A1B2. The value is bound twice because each ?
        // placeholder takes its own argument.
        return readGroups("SELECT * FROM tbl_order WHERE substr(order_id, 1, length(?)) = ? "
                + "ORDER BY order_created_on DESC", new String[]{invoice, invoice});
    }

    public List<SectionGroup> getOneDate(String invoice, String from, String to) {
        if (invoice == null) {
            return new ArrayList<>();
        }
        // The same prefix test plus the inclusive date filter of getGroupDate; from and to must be
        // non-null too.
        return readGroups("SELECT * FROM tbl_order WHERE substr(order_id, 1, length(?)) = ? "
                + "AND strftime('%Y-%m-%d', order_created_on) >= ? AND strftime('%Y-%m-%d', order_created_on) <= ? "
                + "ORDER BY order_created_on DESC", new String[]{invoice, invoice, from, to});
    }

    /**
     * Reads the profile once, then runs three lookups per order (customer, operator and sales
     * lines), so the query count grows with the number of orders returned.
     */
    private List<SectionGroup> readGroups(String query, String[] selectionArgs) {
        List<SectionGroup> groups = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        // When tbl_sme is empty, name, address and phones stay null and logo keeps the same value
        // toBase64 gives a missing blob.
        String logo = "", name = null, address = null, phone1 = null, phone2 = null;
        try (Cursor sme = db.rawQuery("SELECT * FROM tbl_sme ORDER BY sme_id LIMIT 1", null)) {
            if (sme.moveToFirst()) {
                // Columns are found by name because the query selects *. Base64.DEFAULT wraps its
                // output with line breaks every 76 characters.
                logo = toBase64(sme.getBlob(sme.getColumnIndex("sme_logo")));
                name = sme.getString(sme.getColumnIndex("sme_name"));
                address = sme.getString(sme.getColumnIndex("sme_address"));
                phone1 = sme.getString(sme.getColumnIndex("sme_phone1"));
                phone2 = sme.getString(sme.getColumnIndex("sme_phone2"));
            }
        }

        try (Cursor order = db.rawQuery(query, selectionArgs)) {
            while (order.moveToNext()) {
                // getColumnIndex is needed because tbl_order is read with SELECT * under whatever
                // query the caller passed.
                String order_id = order.getString(order.getColumnIndex("order_id"));
                String customer_id = order.getString(order.getColumnIndex("customer_id"));
                String order_operator = order.getString(order.getColumnIndex("order_operator"));
                String order_created_on = order.getString(order.getColumnIndex("order_created_on"));

                String customer = null, score = null;
                try (Cursor cus = db.rawQuery("SELECT full_name, cus_score FROM tbl_customer WHERE customer_id = ?",
                        new String[]{String.valueOf(customer_id)})) {
                    if (cus.moveToFirst()) {
                        customer = cus.getString(0);
                        score = cus.getString(1);
                    }
                }

                String person = null, role = null, signature = "";
                // The operator is matched to tbl_user by email, not by isCurrentUser, so each
                // invoice shows whoever created the order.
                try (Cursor user = db.rawQuery("SELECT fullname, group_user, register_signature FROM tbl_user WHERE email = ?",
                        new String[]{String.valueOf(order_operator)})) {
                    if (user.moveToFirst()) {
                        person = user.getString(0);
                        role = user.getString(1);
                        signature = toBase64(user.getBlob(2));
                    }
                }

                // items holds the order's sales lines in sales_created_on text order; sumTotal
                // adds up their line totals.
                List<SectionGroupItem> items = new ArrayList<>();
                double sumTotal = 0;
                // The LEFT JOIN keeps sales lines whose product is gone, with null name and price,
                // so their totals still count.
                try (Cursor sales = db.rawQuery("SELECT tbl_sales.item_quantity, tbl_product.product_name, tbl_product.product_price, "
                        + "tbl_sales.sales_total FROM tbl_sales LEFT JOIN tbl_product ON tbl_product.product_id = tbl_sales.product_id "
                        + "WHERE tbl_sales.order_id = ? ORDER BY tbl_sales.sales_created_on", new String[]{String.valueOf(order_id)})) {
                    while (sales.moveToNext()) {
                        // Values are passed in select order: quantity, product name, unit price,
                        // line total, all as stored text.
                        items.add(new SectionGroupItem(sales.getString(0), sales.getString(1), sales.getString(2), sales.getString(3)));
                        // Totals are stored as text; SQLite reads "7.5" as 7.5 and non-numbers as 0.
                        sumTotal += sales.getDouble(3);
                    }
                }

                // No discount is recorded anywhere, so it stays 0. The total is shown in HTG, 5 per
                // $ HT, as AddOrderActivity shows its sums.
                double discount = 0;
                // Example: line totals "7.5" and "2.5" give sumTotal 10.0, and
                // String.valueOf(50.0) yields "50.0", with the decimal kept.
                String total = String.valueOf((sumTotal - discount) * 5);

                // The raw sum and the discount go in as numbers, total as text, and items.size()
                // as the line count. The same profile fields are repeated on every group.
                groups.add(new SectionGroup(order_created_on, order_id, customer, customer_id, person, score, role, signature,
                        sumTotal, discount, total, items.size(), items, logo, name, address, phone1, phone2));
            }
        }
        // Empty, never null, when no order matches.
        return groups;
    }

    private String toBase64(byte[] image) {
        // A null blob (no logo or signature) becomes an empty string, so SectionGroup always
        // receives text.
        return image == null ? "" : Base64.encodeToString(image, Base64.DEFAULT);
    }
}
