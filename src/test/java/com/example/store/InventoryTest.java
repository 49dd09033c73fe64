/*
 * Robolectric tests for the stock screens: the drawer opens the inventory list, which leads to
 * add, edit and delete, and saves go through a fake server whose answer decides the row's sync
 * flags. Stores, products and stock rows are seeded first, and the screens are checked through
 * their views, the local table and server.rows. The remaining tests cover the row adapter when one
 * holder is reused for a second row, the search on both lists, and the wrong-inventory list of
 * records whose product no longer exists.
 */
package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The stock screens: inventory records, their list, and the records whose product is gone. */
public class InventoryTest extends ShopScreenTest {

    /**
     * i0 is seeded for Beans so the list shows two rows and the later search and delete must tell
     * them apart.
     */
    @Test
    public void addListSearchEditAndDeleteAnInventoryRecord() {
        signIn();
        store("s1", "North Depot");
        product("p1", "Rice", "2.5");
        product("p2", "Beans", "4");
        stock("i0", "s1", "p2", "12");

        AboutUs about = start(AboutUs.class);
        drawer(about, R.id.inventory_profile);
        ListInventoryActivity inventory = opened(about, ListInventoryActivity.class);
        click(inventory, R.id.addFabButton);
        AddInventoryActivity add = opened(inventory, AddInventoryActivity.class);
        waitFor(() -> text(add, R.id.invOperator).equals(EMAIL));

        // A quantity with no store or product chosen is refused with missing_value, and the table
        // still holds only i0.
        type(add, R.id.prodQuantity, "40");
        click(add, R.id.saveInfoBt);
        assertEquals(string(R.string.missing_value), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("tbl_inventory"));

        pick(add, R.id.storeName, "North Depot");
        pick(add, R.id.productName, "Rice");
        click(add, R.id.saveInfoBt);
        waitFor(() -> count("tbl_inventory") == 2);
        // The record id is read from the screen's own field, since the screen fills it in rather
        // than the test.
        String id = text(add, R.id.inventoryId);
        // inv_sync_status is "0" here because the fake server accepted the upload, and the
        // server's copy carries quantity 40.
        assertEquals("s1|p1|40|" + EMAIL + "|0", value("SELECT store_id || '|' || product_id || '|' || product_quantity"
                + " || '|' || inv_operator || '|' || inv_sync_status FROM tbl_inventory WHERE inventory_id = ?", id));
        assertEquals("40", server.rows("tbl_inventory").get(0).get("product_quantity"));

        ListInventoryActivity list = opened(add, ListInventoryActivity.class);
        waitFor(() -> list(list).getAdapter() != null);
        assertEquals(2, list(list).getAdapter().getItemCount());
        // The new Rice record shows at position 1, after Beans, with its names looked up from the
        // store and product tables.
        assertEquals("Rice", text(row(list, 1), R.id.product_name));
        assertEquals("North Depot", text(row(list, 1), R.id.store_name));
        assertEquals("40", text(row(list, 1), R.id.product_quantity));

        // The lower-case "ric" still matches Rice, and Beans is filtered out.
        search(list, "ric");
        RecyclerView rows = list(list);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Rice", text(row(list, 0), R.id.product_name));

        confirm(list, 0, R.id.editBtn);
        EditInventoryActivity edit = opened(list, EditInventoryActivity.class);
        assertEquals("Rice", text(edit, R.id.productName));
        assertEquals("North Depot", text(edit, R.id.storeName));
        type(edit, R.id.prodQuantity, "35");
        click(edit, R.id.saveInfoBt);
        waitFor(() -> "35".equals(server.rows("tbl_inventory").get(0).get("product_quantity")));
        // After the server confirms the edit, quantity 35 is stored and inv_update_status is back
        // to "0".
        waitFor(() -> "35|0".equals(value("SELECT product_quantity || '|' || inv_update_status FROM tbl_inventory"
                + " WHERE inventory_id = ?", id)));

        ListInventoryActivity again = opened(edit, ListInventoryActivity.class);
        waitFor(() -> list(again).getAdapter() != null);
        assertEquals("35", text(row(again, 1), R.id.product_quantity));
        // The delete removes Rice from both the table and the adapter, so Beans moves to position
        // 0.
        confirm(again, 1, R.id.editDel);
        assertNull(value("SELECT product_quantity FROM tbl_inventory WHERE inventory_id = ?", id));
        assertEquals(1, list(again).getAdapter().getItemCount());
        assertEquals("Beans", text(row(again, 0), R.id.product_name));
    }

    /** The edit screen as the list's edit button opens it, for a Rice record in North Depot. */
    private EditInventoryActivity edit(String id, String quantity) {
        // Both sync flags start at "0", matching a record the server already holds.
        return start(EditInventoryActivity.class, new Intent(context, EditInventoryActivity.class)
                .putExtra("editMode", true).putExtra("INVENTORY_ID", id).putExtra("STORE_ID", "s1")
                .putExtra("PRODUCT_ID", "p1").putExtra("PRODUCT_QUANTITY", quantity).putExtra("INV_OPERATOR", EMAIL)
                .putExtra("INV_CREATED_ON", now()).putExtra("INV_SYNC_STATUS", "0").putExtra("INV_UPDATE_STATUS", "0"));
    }

    /** Adds a Rice record from the add screen and returns that screen once the row is stored. */
    private AddInventoryActivity addRice() {
        AddInventoryActivity add = start(AddInventoryActivity.class);
        waitFor(() -> text(add, R.id.invOperator).equals(EMAIL));
        pick(add, R.id.storeName, "North Depot");
        pick(add, R.id.productName, "Rice");
        type(add, R.id.prodQuantity, "40");
        click(add, R.id.saveInfoBt);
        // The wait for a count of exactly 1 assumes an empty table, so addRice is only used where
        // no stock row was seeded.
        waitFor(() -> count("tbl_inventory") == 1);
        return add;
    }

    @Test
    public void savingARecordStartsOneListScreen() {
        signIn();
        store("s1", "North Depot");
        product("p1", "Rice", "2.5");

        AddInventoryActivity add = addRice();
        // One save starts exactly one list screen; the second getNextStartedActivity must be null.
        assertEquals(ListInventoryActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(add).getNextStartedActivity());

        String id = text(add, R.id.inventoryId);
        EditInventoryActivity edit = edit(id, "40");
        type(edit, R.id.prodQuantity, "35");
        click(edit, R.id.saveInfoBt);
        waitFor(() -> "35".equals(value("SELECT product_quantity FROM tbl_inventory WHERE inventory_id = ?", id)));
        assertEquals(ListInventoryActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void aServerErrorPageLeavesTheRecordOnThePhoneForTheNextSync() {
        signIn();
        store("s1", "North Depot");
        product("p1", "Rice", "2.5");
        // An HTML error page in place of the server's answer leaves inv_sync_status at "1" after
        // the add and inv_update_status at "1" after the edit, so both wait for the next sync.
        server.answerWith("<html><body>Fatal error</body></html>");

        String id = text(addRice(), R.id.inventoryId);
        assertEquals("40|1", value("SELECT product_quantity || '|' || inv_sync_status FROM tbl_inventory WHERE inventory_id = ?", id));

        EditInventoryActivity edit = edit(id, "40");
        type(edit, R.id.prodQuantity, "35");
        click(edit, R.id.saveInfoBt);
        waitFor(() -> "35|1".equals(value("SELECT product_quantity || '|' || inv_update_status FROM tbl_inventory WHERE inventory_id = ?", id)));
    }

    /**
     * A recycled row whose product and store are gone shows neither the previous row's product nor
     * its store, and an operator's row loses the orange of the row without operator before it.
     */
    @Test
    public void aRecycledInventoryRowKeepsNothingFromThePreviousRow() {
        store("s1", "North Depot");
        product("p1", "Rice", "2.5");
        ArrayList<ModelInventory> rows = new ArrayList<>();
        // The first row has an empty operator, and the second has an operator but ids that match
        // no store or product.
        rows.add(new ModelInventory("i1", "s1", "p1", "40", "", now(), now(), "0", "0"));
        rows.add(new ModelInventory("i2", "s-deleted", "p-deleted", "12", EMAIL, now(), now(), "0", "0"));
        ModelInventoryHolder adapter = new ModelInventoryHolder(new ContextThemeWrapper(context, R.style.Theme_store), rows);
        // One holder is bound to position 0 and then to position 1, as happens when a row is
        // recycled.
        ModelInventoryHolder.Holder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Rice", holder.product_name.getText().toString());
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", holder.product_name.getText().toString());
        assertEquals("", holder.store_name.getText().toString());
        // The operator row's background must be white, not the colour the empty-operator row left
        // on the same holder.
        assertEquals(context.getColor(R.color.white), ((ColorDrawable) holder.itemView.getBackground()).getColor());
    }

    @Test
    public void aRecordWhoseProductIsGoneDoesNotMatchAProductSearch() {
        signIn();
        store("s1", "North Depot");
        product("p1", "Rice", "2.5");
        // The record for a product id with no row cannot match "ric", so only i1 with quantity 40
        // is left.
        stock("i0", "s1", "gone", "3");
        stock("i1", "s1", "p1", "40");

        ListInventoryActivity list = start(ListInventoryActivity.class);
        waitFor(() -> list(list).getAdapter() != null);
        search(list, "ric");
        assertEquals(1, list(list).getAdapter().getItemCount());
        assertEquals("40", text(row(list, 0), R.id.product_quantity));
    }

    @Test
    public void searchingBothInventoryListsWithoutAProfileFindsNothing() {
        // The Firebase account exists but has no Users profile, so each list's search ends with
        // the no_data_found toast.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, PASSWORD); // no Users profile
        for (Class<? extends Activity> screen : List.of(ListInventoryActivity.class, ListWrongInventoryActivity.class)) {
            Activity list = start(screen);
            search(list, "rice");
            assertEquals(string(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aRecordWhoseProductWasDeletedIsListedAsWrongInventory() {
        signIn();
        store("s1", "North Depot");
        product("p1", "Rice", "2.5");
        product("p2", "Beans", "4");
        stock("i1", "s1", "p1", "40");
        stock("i2", "s1", "p2", "12");
        // Deleting p2 leaves i2 pointing at no product, so the wrong-inventory list holds that
        // record alone, with quantity 12 and its store name.
        db().deleteProduct("p2");

        AboutUs about = start(AboutUs.class);
        drawer(about, R.id.wrong_inventory_profile);
        ListWrongInventoryActivity wrong = opened(about, ListWrongInventoryActivity.class);
        waitFor(() -> list(wrong).getAdapter() != null);
        assertEquals(1, list(wrong).getAdapter().getItemCount());
        assertEquals("12", text(row(wrong, 0), R.id.product_quantity));
        assertEquals("North Depot", text(row(wrong, 0), R.id.store_name));
    }

    @Test
    public void wrongInventoryIsSearchedByTheStoreItsRowsShow() {
        signIn();
        store("s1", "North Depot");
        store("s2", "South Depot");
        stock("i1", "s1", "gone1", "40");
        stock("i2", "s2", "gone2", "12");

        ListWrongInventoryActivity wrong = start(ListWrongInventoryActivity.class);
        waitFor(() -> list(wrong).getAdapter() != null);
        // Both records have lost their products, so "south" can only match the store name each row
        // shows, leaving just the South Depot record.
        search(wrong, "south");
        assertEquals(1, list(wrong).getAdapter().getItemCount());
        assertEquals("South Depot", text(row(wrong, 0), R.id.store_name));
    }
}
