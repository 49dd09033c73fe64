/*
 * Drives the product and stock screens under Robolectric with real image decoding, checking the
 * phone's SQLite tables and the rows the test server received. addForm() opens the add screen from
 * a list, pickImage() answers its gallery request, choose() picks a category or store from an
 * autocomplete, and next() follows each screen to the one it starts. A sync flag reads "0" after
 * the server accepted a row and "1" after an HTML error reply. products() seeds tbl_product and a
 * store directly for the stock tests, and the adapter checks bind one holder twice to mimic a
 * reused row.
 */
package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Products, reached from the drawer: add (image through the gallery and the crop step, category by name),
 * list, search, edit, delete, the refusal of a product without image or category, and putting a product
 * into stock from its row. The picked image is decoded for real (ImageView.setImageURI goes through
 * ImageDecoder), which Robolectric's native graphics do.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductTest extends CatalogueScreenTest {

    /** Answers the screen's gallery pick with a small PNG, which then goes through the crop step. */
    private void pickImage(Activity screen, int color) throws IOException {
        // Tapping the image must start a pick, caught here as the next started intent.
        screen.findViewById(R.id.imageView).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8 × 8 bitmap filled with the given colour is written as a PNG file, so the screen
        // decodes a real image.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File png = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the file's URI as if the gallery had returned it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Idling the main looper runs the work the result queued, including the crop step, before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the start of a name into the autocomplete and picks its first suggestion as a tap on the
     * drop-down does (AutoCompleteTextView.performCompletion): the suggestion's text, then the item listener.
     */
    private static void choose(AutoCompleteTextView field, String suggestion) {
        // The first three letters make the autocomplete filter, for example "Dri" for Drinks.
        field.setText(suggestion.substring(0, 3));
        // Suggestions arrive after filtering, so the method waits for one and checks that the
        // first is the expected name.
        waitFor(() -> field.getAdapter().getCount() > 0);
        assertEquals(suggestion, field.getAdapter().getItem(0));
        field.setText(suggestion);
        // The item listener gets position 0 with no parent view, and the screen's handler then
        // sets the matching id, such as store_id s1 in saveStock().
        field.getOnItemClickListener().onItemClick(null, field, 0, 0);
    }

    private Activity addForm(Activity list) {
        list.findViewById(R.id.addFabButton).performClick();
        // The add screen is the activity the list started.
        Activity add = next(list);
        assertTrue(add instanceof AddProductActivity);
        waitFor(() -> EMAIL.equals(((TextView) add.findViewById(R.id.emailOperator)).getText().toString()));
        return add;
    }

    @Test
    public void productsAddListSearchEditDelete() throws IOException {
        signIn();
        new DatabaseHelper(context).insertCategory("c1", "Drinks", EMAIL, now(), now(), "0", "0");
        new DatabaseHelper(context).insertCategory("c2", "Bakery", EMAIL, now(), now(), "0", "0");
        Activity list = fromDrawer(R.id.product_profile);
        assertTrue(list instanceof ListProductActivity);
        // The product list starts empty.
        rows(list, 0);

        String[][] products = {{"Orange juice", "1 litre", "2.50", "Drinks"}, {"Baguette", "Fresh bread", "1.20", "Bakery"}};
        for (String[] p : products) {
            Activity add = addForm(list);
            pickImage(add, Color.RED);
            type(add, R.id.productName, p[0]);
            type(add, R.id.productDescr, p[1]);
            type(add, R.id.productPrice, p[2]);
            choose(add.findViewById(R.id.prodCategory), p[3]);
            add.findViewById(R.id.addButton).performClick();
            // Waiting for prod_sync_status 0 makes sure the server accepted the product before the
            // next step.
            waitFor(() -> "0".equals(value("SELECT prod_sync_status FROM tbl_product WHERE product_name = ?", p[0])));
            // Saving starts the list again, and that new list is used for the next product.
            list = next(add);
        }
        assertEquals(2, server.rows("tbl_product").size());
        assertEquals("c1", value("SELECT category_id FROM tbl_product WHERE product_name = 'Orange juice'"));
        // The picked image is stored as a non-empty blob.
        assertTrue(Integer.parseInt(value("SELECT length(product_image) FROM tbl_product WHERE product_name = 'Orange juice'")) > 0);

        List<View> shown = rows(list, 2);
        assertEquals("Orange juice", text(shown.get(0), R.id.name));
        assertEquals("1 litre", text(shown.get(0), R.id.category));
        // The price keeps its typed form "2.50" and is followed by " $ HT".
        assertEquals("2.50 $ HT", text(shown.get(0), R.id.price));

        // Searching "JUICE" in upper case still finds Orange juice, so the search ignores case.
        search(list, "JUICE");
        shown = rows(list, 1);
        assertEquals("Orange juice", text(shown.get(0), R.id.name));

        // Edit: the form shows the product and its category by name; a new price and category are saved
        tap(shown.get(0), R.id.editBtn);
        // The edit button asks for confirmation before the edit screen opens.
        yes();
        Activity edit = next(list);
        assertTrue(edit instanceof EditProductActivity);
        assertEquals("Drinks", ((TextView) edit.findViewById(R.id.prodCategory)).getText().toString());
        assertEquals("2.50", ((TextView) edit.findViewById(R.id.productPrice)).getText().toString());
        type(edit, R.id.productPrice, "2.75");
        choose(edit.findViewById(R.id.prodCategory), "Bakery");
        edit.findViewById(R.id.addButton).performClick();
        // The row with the new price must reach update status 0, and its category moves from c1 to
        // c2.
        waitFor(() -> "0".equals(value("SELECT prod_update_status FROM tbl_product WHERE product_price = '2.75'")));
        assertEquals("c2", value("SELECT category_id FROM tbl_product WHERE product_name = 'Orange juice'"));
        assertTrue(server.rows("tbl_product").stream().anyMatch(r -> r.get("product_price").equals("2.75")));

        list = next(edit);
        shown = rows(list, 2);
        assertEquals("2.75 $ HT", text(shown.get(0), R.id.price));
        // The second row is Baguette, and deleting it leaves one row.
        tap(shown.get(1), R.id.editDel);
        yes();
        assertNull(value("SELECT product_id FROM tbl_product WHERE product_name = 'Baguette'"));
        rows(list, 1);
    }

    /** A reply that is not JSON (a PHP error page) keeps the new and the edited product on the phone, flagged for sync. */
    @Test
    public void productKeptOnThePhoneWhenTheServerAnswersAnErrorPage() throws IOException {
        signIn();
        new DatabaseHelper(context).insertCategory("c1", "Drinks", EMAIL, now(), now(), "0", "0");
        // Server replies are now an HTML page, so both the save and the edit fail remotely.
        server.answerWith("<html>error</html>");
        Activity add = addForm(fromDrawer(R.id.product_profile));
        pickImage(add, Color.RED);
        type(add, R.id.productName, "Water");
        choose(add.findViewById(R.id.prodCategory), "Drinks");
        add.findViewById(R.id.addButton).performClick();
        // The new product stays with prod_sync_status 1.
        waitFor(() -> "1".equals(value("SELECT prod_sync_status FROM tbl_product WHERE product_name = 'Water'")));

        Activity list = next(add);
        tap(rows(list, 1).get(0), R.id.editBtn);
        yes();
        Activity edit = next(list);
        type(edit, R.id.productName, "Sparkling water");
        edit.findViewById(R.id.addButton).performClick();
        // The edit stays with prod_update_status 1.
        waitFor(() -> "1".equals(value("SELECT prod_update_status FROM tbl_product WHERE product_name = 'Sparkling water'")));
    }

    @Test
    public void searchingBothProductListsWithoutAProfileFindsNothing() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, PASSWORD); // no Users profile
        for (Class<? extends Activity> screen : List.of(ListProductActivity.class, ListNonStockActivity.class)) {
            // Each list is built directly, and the main looper is idled so its start-up work runs
            // before the search.
            Activity list = Robolectric.buildActivity(screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            search(list, "tea");
            // Without a profile neither list has loaded anything, so the search shows
            // no_data_found.
            assertEquals(context.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void productWithoutImageOrCategoryIsRefused() throws IOException {
        signIn();
        new DatabaseHelper(context).insertCategory("c1", "Drinks", EMAIL, now(), now(), "0", "0");
        Activity list = fromDrawer(R.id.product_profile);
        Activity add = addForm(list);
        type(add, R.id.productName, "Water");
        type(add, R.id.productPrice, "1");
        choose(add.findViewById(R.id.prodCategory), "Drinks");
        add.findViewById(R.id.addButton).performClick();
        // No image has been picked yet, so the save is refused with the missing_value toast.
        assertEquals(context.getString(R.string.missing_value), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.categoryId)).setText("");
        // With the category id now cleared and an image picked, only the category is missing.
        pickImage(add, Color.BLUE);
        // The toast is cleared so the check below reads only the new one.
        ShadowToast.reset();
        add.findViewById(R.id.addButton).performClick();
        assertEquals(context.getString(R.string.missing_value), ShadowToast.getTextOfLatestToast());
        // Pending work runs first, so the checks see that neither the phone nor the server got a
        // product and that no screen was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(value("SELECT product_id FROM tbl_product"));
        assertTrue(server.rows("tbl_product").isEmpty());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /** Puts products of the given operator straight into tbl_product, and the store 's1' once. */
    private void products(String operator, String... names) {
        DatabaseHelper db = new DatabaseHelper(context);
        // One ContentValues is reused, and every key is put again on each pass, so no value
        // carries over between products.
        android.content.ContentValues row = new android.content.ContentValues();
        for (String name : names) {
            // The id is the lower-cased name, for example "tea" for Tea, which the stock checks
            // query by.
            row.put("product_id", name.toLowerCase());
            row.put("category_id", "c1");
            row.put("product_image", new byte[]{1});
            row.put("product_name", name);
            row.put("product_price", "3");
            row.put("prod_operator", operator);
            row.put("prod_created_on", now());
            row.put("prod_last_updated", now());
            db.getWritableDatabase().insert("tbl_product", null, row);
        }
        // INSERT OR IGNORE skips the store row instead of failing when a constraint rejects it on
        // a later call.
        db.getWritableDatabase().execSQL("INSERT OR IGNORE INTO tbl_store (store_id, store_name, store_operator) VALUES ('s1', 'Main depot', ?)",
                new Object[]{EMAIL});
    }

    /** Fills the open stock dialog with a quantity and the store by name, saves, and waits for the synced row. */
    private void saveStock(AlertDialog dialog, String productId) {
        ((EditText) dialog.findViewById(R.id.quantity_input)).setText("40");
        choose(dialog.findViewById(R.id.store_name), "Main depot");
        // Choosing the store by name must fill its id s1 in the dialog.
        assertEquals("s1", ((EditText) dialog.findViewById(R.id.store_id)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for inv_sync_status 0 for this product, then checks the quantity 40 in s1 and that
        // the dialog closed.
        waitFor(() -> "0".equals(value("SELECT inv_sync_status FROM tbl_inventory WHERE product_id = ?", productId)));
        assertEquals("40", value("SELECT product_quantity FROM tbl_inventory WHERE product_id = ? AND store_id = 's1'", productId));
        assertFalse(dialog.isShowing());
    }

    /** Only the non-stock list's rows open the stock dialog; that list shows the operator's products without stock. */
    @Test
    public void stockFromTheNonStockList() {
        signIn();
        products(EMAIL, "Tea", "Coffee");
        Activity products = fromDrawer(R.id.product_profile);
        search(products, "tea");
        rows(products, 1).get(0).performClick();
        // A row on the plain product list opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Nothing is stocked yet: every product is on the list, and its rows open the dialog
        Activity list = fromDrawer(R.id.stock_profile);
        assertTrue(list instanceof ListNonStockActivity);
        List<View> shown = rows(list, 2);
        // Tea's row is picked by its name, whichever of the two rows it is.
        View tea = "Tea".equals(text(shown.get(0), R.id.name)) ? shown.get(0) : shown.get(1);
        tea.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        EditText quantity = dialog.findViewById(R.id.quantity_input);

        // No quantity: the dialog stays and flags the field
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving without a quantity sets missing_value on the field and keeps the dialog open.
        assertEquals(context.getString(R.string.missing_value), quantity.getError().toString());
        assertTrue(dialog.isShowing());

        saveStock(dialog, "tea");
        assertEquals("s1", server.rows("tbl_inventory").get(0).get("store_id"));
        // Once Tea is stocked, the same list shows only Coffee.
        assertEquals("Coffee", text(rows(list, 1).get(0), R.id.name));
        products("other@shop.example", "Cocoa");
        // Cocoa belongs to another operator and stays off the list, so the list holds only the
        // signed-in operator's products.
        assertEquals("Coffee", text(rows(fromDrawer(R.id.stock_profile), 1).get(0), R.id.name));
    }

    /**
     * A stock save answered by an error page is kept on the phone, not synced, and closes the dialog;
     * and an operator's product row loses the orange of the row without operator it recycles.
     */
    @Test
    public void stockSaveAnsweredByAnErrorPageAndRecycledRowColour() {
        signIn();
        products(EMAIL, "Tea");
        Activity list = fromDrawer(R.id.stock_profile);
        rows(list, 1).get(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.quantity_input)).setText("40");
        choose(dialog.findViewById(R.id.store_name), "Main depot");
        // Only the stock save below is answered by the error page.
        server.answerWith("<html><body>Fatal error</body></html>");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The stock row stays with inv_sync_status 1, yet the dialog still closes.
        waitFor(() -> "1".equals(value("SELECT inv_sync_status FROM tbl_inventory WHERE product_id = 'tea'")));
        assertFalse(dialog.isShowing());

        ArrayList<ModelProduct> two = new ArrayList<>();
        // Old has an empty operator and New has EMAIL, and binding both into one holder mimics a
        // reused row.
        two.add(new ModelProduct("p1", "c1", new byte[]{1}, "Old", "", "3", "", now(), now(), "0", "0"));
        two.add(new ModelProduct("p2", "c1", new byte[]{1}, "New", "", "3", EMAIL, now(), now(), "0", "0"));
        ModelProductHolder adapter = new ModelProductHolder(new ContextThemeWrapper(context, R.style.Theme_store), two);
        ModelProductHolder.Holder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // After the operator row is bound, the background must be plain white.
        assertEquals(context.getColor(R.color.white), ((ColorDrawable) holder.itemView.getBackground()).getColor());
    }

    /** The bottom navigation's counts and the drawer's product badge after a product is added through the screens. */
    @Test
    public void countsFollowAProductAddedThroughTheScreens() throws IOException {
        signIn();
        DatabaseHelper db = new DatabaseHelper(context);
        db.insertCategory("c1", "Drinks", EMAIL, now(), now(), "0", "0");
        // One order and two sales lines, all referring to id "x", set the Invoices and Sales
        // counts.
        db.insertOrder("o1", "x", EMAIL, now(), now(), "0", "0");
        db.insertSales("a1", "o1", "x", "1", "1", EMAIL, now(), now(), "0", "0");
        db.insertSales("a2", "o1", "x", "1", "1", EMAIL, now(), now(), "0", "0");
        Activity list = fromDrawer(R.id.product_profile);
        // Before any product is added, the titles read Products[0] Sales[2] Invoices[1].
        assertEquals("Products[0] Sales[2] Invoices[1]", counts(list));

        Activity add = addForm(list);
        pickImage(add, Color.RED);
        type(add, R.id.productName, "Water");
        type(add, R.id.productPrice, "1");
        choose(add.findViewById(R.id.prodCategory), "Drinks");
        add.findViewById(R.id.addButton).performClick();
        waitFor(() -> "0".equals(value("SELECT prod_sync_status FROM tbl_product")));
        list = next(add);
        // After the save, only the product count moves, to 1.
        assertEquals("Products[1] Sales[2] Invoices[1]", counts(list));
        NavigationView drawer = list.findViewById(R.id.nav_view);
        // The drawer's product item shows the same count as text in its action view.
        assertEquals("1", ((TextView) drawer.getMenu().findItem(R.id.product_profile).getActionView()).getText().toString());
    }

    private static String counts(Activity screen) {
        // Joins the titles of the bottom navigation's products, sales and orders items with
        // spaces, giving the form the test checks.
        Menu menu = ((BottomNavigationView) screen.findViewById(R.id.bottom_navigation)).getMenu();
        return menu.findItem(R.id.products).getTitle() + " " + menu.findItem(R.id.sales).getTitle() + " "
                + menu.findItem(R.id.orders).getTitle();
    }
}
