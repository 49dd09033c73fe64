/*
 * Shared helpers for screen tests that need shop data. They insert warehouses, products, stock and
 * customers straight into the app's database, start screens with Robolectric and act on them as a
 * tap would. Each data helper opens a new DatabaseHelper on the test context, so a screen started
 * afterwards reads those rows. The click, search, confirm and list helpers idle the main looper
 * afterwards, so posted work has run before the caller checks a result. opened walks the recorded
 * starts to reach a given screen.
 */
package com.example.store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the stock and selling screen tests share: the shop's data, and the taps a user makes. */
public abstract class ShopScreenTest extends ScreenTest {

    protected DatabaseHelper db() {
        // Returns a new helper on every call instead of sharing one.
        return new DatabaseHelper(context);
    }

    /** A warehouse as AddStoreActivity stores it. */
    protected void store(String id, String name) {
        ContentValues row = new ContentValues();
        row.put("store_id", id);
        row.put("store_name", name);
        row.put("store_latitude", "18.54");
        row.put("store_longitude", "-72.33");
        // store_operator is EMAIL, the same operator the store list filters on, so these stores
        // appear in the signed-in user's list.
        row.put("store_operator", EMAIL);
        row.put("store_created_on", now());
        row.put("store_last_updated", now());
        db().getWritableDatabase().insert("tbl_store", null, row);
    }

    /** A product as AddProductActivity stores it. */
    protected void product(String id, String name, String price) {
        ContentValues row = new ContentValues();
        row.put("product_id", id);
        // Every product goes into category c1. No category row is inserted here.
        row.put("category_id", "c1");
        row.put("product_name", name);
        row.put("product_descr", name);
        row.put("product_price", price);
        row.put("prod_operator", EMAIL);
        row.put("prod_created_on", now());
        row.put("prod_last_updated", now());
        db().getWritableDatabase().insert("tbl_product", null, row);
    }

    protected void stock(String id, String storeId, String productId, String quantity) {
        // Both the created and the updated time are now().
        db().insertInventory(id, storeId, productId, quantity, EMAIL, now(), now(), "0", "0");
    }

    protected void customer(String id, String name) {
        db().insertCustomer(id, name, "0", EMAIL, now(), now(), "0", "0");
    }

    protected int count(String table) {
        // The table name goes into the SQL text, so pass only fixed table names. value returns
        // COUNT(*) as text, which is parsed to an int.
        return Integer.parseInt(value("SELECT COUNT(*) FROM " + table));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs work that setup posted, so the screen's first load has happened before the test
        // looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> screen) {
        // An explicit intent for the screen is built, so the activity always has one even when no
        // extras are needed.
        return start(screen, new Intent(context, screen));
    }

    /** Starts the screen that the given one asked for last, with its intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Takes recorded starts oldest first. Starts for other screens are consumed on the way and
        // lost to later calls.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // For example, if from started A and then B, opened(from, B) discards A and starts B. If B
        // never comes, the assertion names B.
        while (!intent.getComponent().getClassName().equals(screen.getName())) {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(screen.getSimpleName() + " not started", intent);
        }
        return start(screen, intent);
    }

    protected static void drawer(Activity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Runs the item's action without idling. Callers that need the started screen idle or poll
        // afterwards.
        nav.getMenu().performIdentifierAction(item, 0);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Flushes what the click posted, so the next statement sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes any TextView, so it also fills auto-complete fields and plain labels.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a name from the field's drop-down, as a tap on the suggestion does. */
    protected static void pick(Activity activity, int id, String name) {
        AutoCompleteTextView field = activity.findViewById(id);
        ListAdapter names = field.getAdapter();
        int position = -1;
        // Scans the whole adapter. If two entries carry the same name, the last match wins.
        for (int i = 0; i < names.getCount(); i++) {
            if (name.equals(names.getItem(i))) {
                position = i;
            }
        }
        assertTrue(name + " is not offered", position >= 0);
        // The false argument stops filtering, so setting the text does not reopen the drop-down.
        field.setText(name, false);
        // Calls the listener directly with null parent and view, and with the position used as
        // both position and id. The listener must work from the position alone.
        field.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    /** The screen's list, laid out so that its rows exist. */
    protected static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring exactly 1000 by 2000 and laying out gives the RecyclerView room to bind rows.
        // Without this, findViewHolderForAdapterPosition finds no holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    protected static View row(Activity activity, int position) {
        // A position outside the data or beyond the laid-out area gives a null holder, and the
        // call throws here.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a row's button and answers Yes in the dialog it opens. */
    protected static void confirm(Activity activity, int position, int button) {
        row(activity, position).findViewById(button).performClick();
        // The row's button is expected to have opened an alert dialog. Its positive button is
        // pressed, then the looper runs what the answer posted.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the toolbar's search field. */
    protected static void search(Activity activity, String text) {
        Toolbar toolbar = activity.findViewById(R.id.toolBar);
        if (toolbar == null) {
            // Screens use either toolBar or toolbar as the id, so the second is tried when the
            // first is not found.
            toolbar = activity.findViewById(R.id.toolbar); // the invoice screens' name for it
        }
        MenuItem item = toolbar.getMenu().findItem(R.id.actionSearch);
        // The SearchView exists only once the action is expanded. setQuery with submit false fires
        // the text-change listener and not a submit.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String string(int id) {
        return context.getString(id);
    }
}
