/*
 * A test reaches a screen through fromDrawer or next, which turn the intent a screen has just
 * fired into a fully set-up activity. It then uses rows, text, search, type, tap and yes on that
 * activity's views. yes idles the main looper so that work posted by the click runs before the
 * test continues.
 */
package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the catalogue screen tests share: reaching a screen from the drawer or from the screen before it,
 * reading a list's rows, searching, confirming dialogs and reading the local tables.
 */
public abstract class CatalogueScreenTest extends ScreenTest {

    /** Opens the home screen, taps the drawer item, and starts the screen it opens. */
    protected Activity fromDrawer(int item) {
        Activity home = Robolectric.buildActivity(AboutUs.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // performIdentifierAction with flags 0 runs the item's action as a tap would. next then
        // fails the test if that started no activity.
        nav.getMenu().performIdentifierAction(item, 0);
        return next(home);
    }

    /** Starts the activity that the given one has just asked for. */
    protected static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so calling next twice
        // on the same activity needs two starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            // asSubclass throws ClassCastException if the component is not an Activity. setup runs
            // create, start and resume and makes the activity visible.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception so the helper needs no throws clause and a bad class
            // name fails the test.
            throw new AssertionError(e);
        }
    }

    /** Waits for the list screen's rows (built after the profile read) and returns their views, laid out. */
    protected static List<View> rows(Activity list, int count) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        // Specs of 0 measure as UNSPECIFIED, and the fixed 1000 by 2000 layout bounds decide how
        // many rows become children. Rows that do not fit make the size check below fail.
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
}
