/*
 * Walks the store, category and customer screens end to end. Each main test signs in and reaches a
 * list through the drawer or a form link. It adds rows through the add forms and checks the local
 * table and the server's rows. It then searches, edits and deletes through each row's buttons and
 * their confirm dialogs. Other tests make the server answer with an HTML page and expect the row
 * to stay with its sync or update status at "1". The store screens are checked to ask for GPS
 * updates only with the permission and to drop their listener when destroyed. Saves finish
 * asynchronously, so results are polled with waitFor.
 */
package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Stores, categories and customers, reached as a user would: the home screen's drawer, the list's add
 * button, a row's edit and delete buttons with their confirm dialogs, and the search menu.
 */
public class StoreCategoryCustomerTest extends CatalogueScreenTest {

    @Test
    public void storesAddListSearchEditDelete() {
        signIn();
        // Both location permissions are granted and GPS is enabled, so the add form can take a fix
        // later.
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A store owned by another operator is written directly. It must never show in the
        // signed-in user's list.
        new DatabaseHelper(context).getWritableDatabase().execSQL("INSERT INTO tbl_store (store_id, store_name, store_operator)"
                + " VALUES ('x', 'Other depot', 'other@shop.example')");

        Activity list = fromDrawer(R.id.store_profile);
        assertTrue(list instanceof ListStoreActivity);
        // The list starts empty because the other operator's store is filtered out.
        rows(list, 0);

        // A store without GPS
        list.findViewById(R.id.addFabButton).performClick();
        // The add button records a start, and next(list) opens that add form.
        Activity add = next(list);
        type(add, R.id.storeName, "North depot");
        add.findViewById(R.id.addButton).performClick();
        // The server copy is awaited first. A local status of "0" then marks the store as
        // accepted, unlike the "1" in the error-page test.
        waitFor(() -> server.rows("tbl_store").size() == 1);
        waitFor(() -> "0".equals(value("SELECT store_sync_status FROM tbl_store WHERE store_name = 'North depot'")));

        // A store with GPS tracking on: the fix fills the coordinates that are saved
        list.findViewById(R.id.addFabButton).performClick();
        add = next(list);
        type(add, R.id.storeName, "South depot");
        ((Switch) add.findViewById(R.id.sw_locationsUpdates)).setChecked(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(4.05);
        fix.setLongitude(9.7);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The fix's latitude shows as the text 4.05, and that same string is saved.
        assertEquals("4.05", ((TextView) add.findViewById(R.id.latitude)).getText().toString());
        add.findViewById(R.id.addButton).performClick();
        waitFor(() -> server.rows("tbl_store").size() == 2);
        // Polls for the local row as well, because the server count and the local save are not
        // awaited together.
        waitFor(() -> value("SELECT store_id FROM tbl_store WHERE store_name = 'South depot'") != null);
        assertEquals("4.05", value("SELECT store_latitude FROM tbl_store WHERE store_name = 'South depot'"));
        assertEquals("9.7", value("SELECT store_longitude FROM tbl_store WHERE store_name = 'South depot'"));
        assertEquals(EMAIL, value("SELECT store_operator FROM tbl_store WHERE store_name = 'South depot'"));
        // Every store gets one fixed store_last_updated. The edit below must replace it with
        // today's date, which is checked after saving.
        new DatabaseHelper(context).getWritableDatabase().execSQL("UPDATE tbl_store SET store_last_updated = '2026-01-02 10:00:00'");

        // The list shows the operator's two stores, not the other operator's
        list = next(add);
        List<View> shown = rows(list, 2);
        assertEquals("North depot", text(shown.get(0), R.id.storeDescription));
        assertEquals("South depot", text(shown.get(1), R.id.storeDescription));
        assertEquals("4.05", text(shown.get(1), R.id.storeLatitude));

        // SOUTH in capitals still finds the store, so the search ignores case.
        search(list, "SOUTH");
        shown = rows(list, 1);
        assertEquals("South depot", text(shown.get(0), R.id.storeDescription));

        // Edit the name without tracking: the coordinates stay
        tap(shown.get(0), R.id.editBtn);
        yes();
        Activity edit = next(list);
        assertTrue(edit instanceof EditStoreActivity);
        type(edit, R.id.storeName, "South warehouse");
        edit.findViewById(R.id.addButton).performClick();
        // The row is looked up by its latitude, which shows the name changed while the coordinates
        // stayed.
        waitFor(() -> "South warehouse".equals(value("SELECT store_name FROM tbl_store WHERE store_latitude = '4.05'")));
        assertEquals("9.7", value("SELECT store_longitude FROM tbl_store WHERE store_name = 'South warehouse'"));
        // The server row must carry the new name, the kept latitude and a last-updated value
        // starting with today's date.
        waitFor(() -> server.rows("tbl_store").stream().anyMatch(r -> r.get("store_name").equals("South warehouse")
                && r.get("store_latitude").equals("4.05") && r.get("store_last_updated").startsWith(now().substring(0, 10))));
        assertTrue(value("SELECT store_last_updated FROM tbl_store WHERE store_name = 'South warehouse'").startsWith(now().substring(0, 10)));

        // Delete the first store after confirming
        list = next(edit);
        shown = rows(list, 2);
        // The first row shown is the store added first. It is deleted once the dialog is answered.
        tap(shown.get(0), R.id.editDel);
        yes();
        assertNull(value("SELECT store_id FROM tbl_store WHERE store_name = 'North depot'"));
        rows(list, 1);
    }

    /** A reply that is not JSON (a PHP error page) keeps the new and the edited store on the phone, flagged for sync. */
    @Test
    public void storeKeptOnThePhoneWhenTheServerAnswersAnErrorPage() {
        signIn();
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Every request now gets this HTML body instead of JSON.
        server.answerWith("<html>error</html>");
        Activity add = Robolectric.buildActivity(AddStoreActivity.class).setup().get();
        type(add, R.id.storeName, "North depot");
        add.findViewById(R.id.addButton).performClick();
        // A status of "1" marks the new store as not yet on the server.
        waitFor(() -> "1".equals(value("SELECT store_sync_status FROM tbl_store WHERE store_name = 'North depot'")));

        // Opens the edit form directly with the extras the list would pass: edit mode, the only
        // store's id, its created time and sync status "1".
        Activity edit = Robolectric.buildActivity(EditStoreActivity.class, new Intent(context, EditStoreActivity.class)
                .putExtra("editMode", true).putExtra("STORE_ID", value("SELECT store_id FROM tbl_store"))
                .putExtra("STORE_CREATED_ON", now()).putExtra("STORE_SYNC_STATUS", "1")).setup().get();
        type(edit, R.id.storeName, "North warehouse");
        edit.findViewById(R.id.addButton).performClick();
        // An update status of "1" flags the edit as still to be uploaded.
        waitFor(() -> "1".equals(value("SELECT store_update_status FROM tbl_store WHERE store_name = 'North warehouse'")));
    }

    /** Without the fine-location permission (asked for on opening) the store screens request no GPS updates. */
    @Test
    public void storeScreensRequestNoLocationUpdatesWithoutThePermission() {
        signIn();
        // No permission is granted here. Both screens are built and left open, and neither may
        // register a listener.
        Robolectric.buildActivity(AddStoreActivity.class).setup();
        Robolectric.buildActivity(EditStoreActivity.class, new Intent(context, EditStoreActivity.class).putExtra("editMode", true)).setup();
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    /** A closed store screen leaves no GPS listener behind. */
    @Test
    public void storeScreensRemoveTheirLocationListenerWhenClosed() {
        signIn();
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // pause, stop and destroy run the full close. Afterwards the listener list must be empty.
        Robolectric.buildActivity(AddStoreActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(EditStoreActivity.class, new Intent(context, EditStoreActivity.class).putExtra("editMode", true))
                .setup().pause().stop().destroy();
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void searchingBeforeTheListIsLoadedFindsNothing() {
        signIn();
        FirebaseDatabase.reset(); // no Users profile: the lists are never loaded
        for (Class<? extends Activity> screen : List.of(ListStoreActivity.class, ListCategoryActivity.class, ListCustomerActivity.class)) {
            // Each list is searched right after setup. It must answer with the no-data toast, and
            // the screen's name labels a failure.
            Activity list = Robolectric.buildActivity(screen).setup().get();
            search(list, "depot");
            assertEquals(screen.getSimpleName(), context.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void categoriesAddListSearchEditDelete() {
        signIn();
        Activity list = fromDrawer(R.id.category_profile);
        assertTrue(list instanceof ListCategoryActivity);
        rows(list, 0);

        for (String name : new String[]{"Drinks", "Bakery"}) {
            // Each pass opens a new add form from the same list and saves one category.
            list.findViewById(R.id.addFabButton).performClick();
            Activity add = next(list);
            // The operator field is filled asynchronously, so the test waits for EMAIL there
            // before saving.
            waitFor(() -> EMAIL.equals(((TextView) add.findViewById(R.id.categOperator)).getText().toString()));
            type(add, R.id.CategoryName, name);
            add.findViewById(R.id.saveInfoBt).performClick();
            // The add form finishes as soon as the save is tapped, before the server has answered.
            assertTrue(add.isFinishing());
            waitFor(() -> "0".equals(value("SELECT categ_sync_status FROM tbl_category WHERE category_name = ?", name)));
        }
        // Both categories reached the server, since each local status became "0".
        assertEquals(2, server.rows("tbl_category").size());

        list = fromDrawer(R.id.category_profile);
        List<View> shown = rows(list, 2);
        assertEquals("Drinks", text(shown.get(0), R.id.category_name));
        assertEquals("Bakery", text(shown.get(1), R.id.category_name));

        // A lower-case fragment is enough to find the category.
        search(list, "bak");
        shown = rows(list, 1);
        assertEquals("Bakery", text(shown.get(0), R.id.category_name));

        // The id is read before the edit, so the later query can prove the same row was renamed
        // and not a new one added.
        String bakery = value("SELECT category_id FROM tbl_category WHERE category_name = 'Bakery'");
        tap(shown.get(0), R.id.editBtn);
        yes();
        Activity edit = next(list);
        assertTrue(edit instanceof EditCategoryActivity);
        assertEquals("Bakery", ((TextView) edit.findViewById(R.id.CategoryName)).getText().toString());
        waitFor(() -> EMAIL.equals(((TextView) edit.findViewById(R.id.categoryOperator)).getText().toString()));
        type(edit, R.id.CategoryName, "Bread");
        edit.findViewById(R.id.saveInfoBt).performClick();
        waitFor(() -> server.rows("tbl_category").stream().anyMatch(r -> r.get("category_name").equals("Bread")));
        // The rename must be stored on this same id with update status "0", meaning the edit
        // reached the server.
        waitFor(() -> "Bread".equals(value("SELECT category_name FROM tbl_category WHERE category_id = ?"
                + " AND categ_update_status = '0'", bakery)));

        list = next(edit);
        shown = rows(list, 2);
        // The first row is the category added first. Deleting it leaves only the renamed one.
        tap(shown.get(0), R.id.editDel);
        yes();
        assertNull(value("SELECT category_id FROM tbl_category WHERE category_name = 'Drinks'"));
        assertEquals("Bread", text(rows(list, 1).get(0), R.id.category_name));
    }

    /** A reply that is not JSON (a PHP error page) keeps the new and the edited category on the phone, flagged for sync. */
    @Test
    public void categoryKeptOnThePhoneWhenTheServerAnswersAnErrorPage() {
        signIn();
        server.answerWith("<html>error</html>");
        Activity add = Robolectric.buildActivity(AddCategoryActivity.class).setup().get();
        type(add, R.id.CategoryName, "Drinks");
        add.findViewById(R.id.saveInfoBt).performClick();
        // A status of "1" keeps the category flagged as not on the server.
        waitFor(() -> "1".equals(value("SELECT categ_sync_status FROM tbl_category WHERE category_name = 'Drinks'")));

        Activity edit = Robolectric.buildActivity(EditCategoryActivity.class, new Intent(context, EditCategoryActivity.class)
                .putExtra("editMode", true).putExtra("CATEGORY_ID", value("SELECT category_id FROM tbl_category"))
                .putExtra("CATEG_CREATED_ON", now()).putExtra("CATEG_SYNC_STATUS", "1")).setup().get();
        type(edit, R.id.CategoryName, "Cold drinks");
        edit.findViewById(R.id.saveInfoBt).performClick();
        waitFor(() -> "1".equals(value("SELECT categ_update_status FROM tbl_category WHERE category_name = 'Cold drinks'")));
    }

    @Test
    public void customersAddListSearchEditDelete() {
        signIn();
        // From the invoice form's customer link
        Activity orders = fromDrawer(R.id.order_profile);
        orders.findViewById(R.id.addFabButton).performClick();
        Activity order = next(orders);
        order.findViewById(R.id.tv_customer).performClick();
        Activity add = next(order);
        assertTrue(add instanceof AddCustomerActivity);
        waitFor(() -> EMAIL.equals(((TextView) add.findViewById(R.id.customerOperator)).getText().toString()));
        type(add, R.id.customerName, "Marie Client");
        // The score typed here is shown later in the list's score column.
        type(add, R.id.score_balance, "12");
        add.findViewById(R.id.saveInfoBt).performClick();
        waitFor(() -> "0".equals(value("SELECT cus_sync_status FROM tbl_customer WHERE full_name = 'Marie Client'")));

        // From the customer list
        Activity list = fromDrawer(R.id.customer_profile);
        assertTrue(list instanceof ListCustomerActivity);
        // The customer added from the invoice is already listed.
        rows(list, 1);
        list.findViewById(R.id.addFabButton).performClick();
        Activity add2 = next(list);
        waitFor(() -> EMAIL.equals(((TextView) add2.findViewById(R.id.customerOperator)).getText().toString()));
        type(add2, R.id.customerName, "Paul Buyer");
        type(add2, R.id.score_balance, "3");
        add2.findViewById(R.id.saveInfoBt).performClick();
        // The server must hold both customers before the second local row is checked.
        waitFor(() -> server.rows("tbl_customer").size() == 2);
        waitFor(() -> value("SELECT customer_id FROM tbl_customer WHERE full_name = 'Paul Buyer'") != null);

        list = fromDrawer(R.id.customer_profile);
        List<View> shown = rows(list, 2);
        assertEquals("Marie Client", text(shown.get(0), R.id.fullName));
        assertEquals("12", text(shown.get(0), R.id.score));
        // The identification column shows the customer's id from the table.
        assertEquals(value("SELECT customer_id FROM tbl_customer WHERE full_name = 'Marie Client'"),
                text(shown.get(0), R.id.identification));

        search(list, "paul");
        shown = rows(list, 1);
        assertEquals("Paul Buyer", text(shown.get(0), R.id.fullName));

        tap(shown.get(0), R.id.editBtn);
        yes();
        Activity edit = next(list);
        assertTrue(edit instanceof EditCustomerActivity);
        // The edit form is filled from the stored row, so the score of 3 saved earlier appears.
        assertEquals("3", ((TextView) edit.findViewById(R.id.score_balance)).getText().toString());
        type(edit, R.id.customerName, "Paul Buyer Jr");
        type(edit, R.id.score_balance, "5");
        edit.findViewById(R.id.saveInfoBt).performClick();
        waitFor(() -> server.rows("tbl_customer").stream().anyMatch(r -> r.get("full_name").equals("Paul Buyer Jr")));
        waitFor(() -> "5".equals(value("SELECT cus_score FROM tbl_customer WHERE full_name = 'Paul Buyer Jr' AND cus_update_status = '0'")));

        list = next(edit);
        shown = rows(list, 2);
        // Position 1 is the edited customer. Deleting it leaves the first customer alone in the
        // list.
        tap(shown.get(1), R.id.editDel);
        yes();
        assertNull(value("SELECT customer_id FROM tbl_customer WHERE full_name = 'Paul Buyer Jr'"));
        assertEquals("Marie Client", text(rows(list, 1).get(0), R.id.fullName));
    }

    /** A reply that is not JSON (a PHP error page) keeps the new and the edited customer on the phone, flagged for sync. */
    @Test
    public void customerKeptOnThePhoneWhenTheServerAnswersAnErrorPage() {
        signIn();
        server.answerWith("<html>error</html>");
        Activity add = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        type(add, R.id.customerName, "Marie Client");
        add.findViewById(R.id.saveInfoBt).performClick();
        waitFor(() -> "1".equals(value("SELECT cus_sync_status FROM tbl_customer WHERE full_name = 'Marie Client'")));

        // editCustomer passes sync status "1", matching the row left by the failed add.
        Activity edit = editCustomer(value("SELECT customer_id FROM tbl_customer"));
        type(edit, R.id.customerName, "Marie Claire");
        edit.findViewById(R.id.saveInfoBt).performClick();
        waitFor(() -> "1".equals(value("SELECT cus_update_status FROM tbl_customer WHERE full_name = 'Marie Claire'")));
    }

    /** Saving an edit starts the customer list once, after the server's reply. */
    @Test
    public void customerEditStartsOneList() {
        signIn();
        // A customer written directly with score 10, already synced, is given for the edit form to
        // open.
        new DatabaseHelper(context).insertCustomer("c1", "Marie", "10", EMAIL, now(), now(), "0", "0");
        Activity edit = editCustomer("c1");
        type(edit, R.id.customerName, "Marie Claire");
        edit.findViewById(R.id.saveInfoBt).performClick();
        waitFor(() -> value("SELECT customer_id FROM tbl_customer WHERE full_name = 'Marie Claire'") != null);
        int lists = 0;
        // Reads every recorded start until none is left and counts those for ListCustomerActivity.
        // A start on save plus another on the reply would give 2 and fail.
        for (Intent started; (started = shadowOf(edit).getNextStartedActivity()) != null; ) {
            lists += started.getComponent().getClassName().equals(ListCustomerActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, lists);
    }

    /**
     * Builds the edit form with the extras the customer list would send: edit mode, the id, EMAIL
     * as operator, created time now and sync status "1".
     */
    private Activity editCustomer(String id) {
        return Robolectric.buildActivity(EditCustomerActivity.class, new Intent(context, EditCustomerActivity.class)
                .putExtra("editMode", true).putExtra("CUSTOMER_ID", id).putExtra("CUS_OPERATOR", EMAIL)
                .putExtra("CUS_CREATED_ON", now()).putExtra("CUS_SYNC_STATUS", "1")).setup().get();
    }
}
