package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores, categories and customers, reached as a user would: the home screen's drawer, the list's add
 * button, a row's edit and delete buttons with their confirm dialogs, and the search menu.
 */
public class StoreCategoryCustomerTest extends ScreenTest {

    /** Opens the home screen, taps the drawer item, and starts the screen it opens. */
    protected Activity fromDrawer(int item) {
        Activity home = Robolectric.buildActivity(AboutUs.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        return next(home);
    }

    /** Starts the activity that the given one has just asked for. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the list screen's rows (built after the profile read) and returns their views, laid out. */
    protected static List<View> rows(Activity list, int count) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            views.add(rv.getChildAt(i));
        }
        assertEquals(count, views.size());
        return views;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Types into the list screen's search field (search_menu's SearchView). */
    protected static void search(Activity list, String query) {
        Toolbar toolbar = list.findViewById(R.id.toolBar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.actionSearch).getActionView();
        searchView.setQuery(query, false);
    }

    /** Taps Yes on the latest confirm dialog. */
    protected static void yes() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void tap(View view, int id) {
        view.findViewById(id).performClick();
    }

    protected String value(String query, String... args) {
        try (Cursor c = new DatabaseHelper(context).getReadableDatabase().rawQuery(query, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void storesAddListSearchEditDelete() {
        signIn();
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        new DatabaseHelper(context).getWritableDatabase().execSQL("INSERT INTO tbl_store (store_id, store_name, store_operator)"
                + " VALUES ('x', 'Other depot', 'other@shop.example')");

        Activity list = fromDrawer(R.id.store_profile);
        assertTrue(list instanceof ListStoreActivity);
        rows(list, 0);

        // A store without GPS
        list.findViewById(R.id.addFabButton).performClick();
        Activity add = next(list);
        type(add, R.id.storeName, "North depot");
        add.findViewById(R.id.addButton).performClick();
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
        assertEquals("4.05", ((TextView) add.findViewById(R.id.latitude)).getText().toString());
        add.findViewById(R.id.addButton).performClick();
        waitFor(() -> server.rows("tbl_store").size() == 2);
        waitFor(() -> value("SELECT store_id FROM tbl_store WHERE store_name = 'South depot'") != null);
        assertEquals("4.05", value("SELECT store_latitude FROM tbl_store WHERE store_name = 'South depot'"));
        assertEquals("9.7", value("SELECT store_longitude FROM tbl_store WHERE store_name = 'South depot'"));
        assertEquals(EMAIL, value("SELECT store_operator FROM tbl_store WHERE store_name = 'South depot'"));

        // The list shows the operator's two stores, not the other operator's
        list = next(add);
        List<View> shown = rows(list, 2);
        assertEquals("North depot", text(shown.get(0), R.id.storeDescription));
        assertEquals("South depot", text(shown.get(1), R.id.storeDescription));
        assertEquals("4.05", text(shown.get(1), R.id.storeLatitude));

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
        waitFor(() -> "South warehouse".equals(value("SELECT store_name FROM tbl_store WHERE store_latitude = '4.05'")));
        assertEquals("9.7", value("SELECT store_longitude FROM tbl_store WHERE store_name = 'South warehouse'"));
        waitFor(() -> server.rows("tbl_store").stream().anyMatch(r -> r.get("store_name").equals("South warehouse")
                && r.get("store_latitude").equals("4.05")));

        // Delete the first store after confirming
        list = next(edit);
        shown = rows(list, 2);
        tap(shown.get(0), R.id.editDel);
        yes();
        assertEquals(null, value("SELECT store_id FROM tbl_store WHERE store_name = 'North depot'"));
        rows(list, 1);
    }
}
