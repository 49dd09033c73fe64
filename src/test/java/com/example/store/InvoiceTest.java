/*
 * Drives the invoice screens end to end under Robolectric, using helpers from ShopScreenTest.
 * Screens are reached by taps or started directly with the extras the app passes. Results are
 * checked both in the phone's SQLite tables and in the rows the test server received. shop() seeds
 * the data, and newOrder(), lineScreen() and addLine() chain the usual path from the bottom
 * navigation to a stored sales line. A sync flag reads "0" after the server accepted a row and "1"
 * after an HTML error reply, which keeps the row for a later sync. Two tests bind list adapters
 * directly to check row reuse.
 */
package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** Invoices (orders) and their sales lines, from the order screens and the sales list. */
public class InvoiceTest extends ShopScreenTest {

    /**
     * Seeds store s1 with 5 Rice at 2.5 and 50 Oil at 10, so each line total below is the quantity
     * times these prices. Customers c1 and c2 can then be picked by name.
     */
    private void shop() {
        store("s1", "North Depot");
        product("p1", "Rice", "2.5");
        product("p2", "Oil", "10");
        stock("i1", "s1", "p1", "5");
        stock("i2", "s1", "p2", "50");
        customer("c1", "Marie Joseph");
        customer("c2", "Paul Rene");
    }

    /** A new invoice, from the bottom navigation's invoices and the list's add button. */
    private AddOrderActivity newOrder() {
        AboutUs about = start(AboutUs.class);
        ((BottomNavigationView) about.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.orders);
        ListOrderActivity orders = opened(about, ListOrderActivity.class);
        click(orders, R.id.addFabButton);
        AddOrderActivity order = opened(orders, AddOrderActivity.class);
        // Waits until the operator field shows EMAIL, which the screen fills only after it opens;
        // steps run before that would act on a form that is still loading.
        waitFor(() -> text(order, R.id.operatorName).equals(EMAIL));
        return order;
    }

    /** The sales line screen, from the order screen's add button. */
    private AddSalesActivity lineScreen(Activity order) {
        click(order, R.id.addFabButton);
        AddSalesActivity line = opened(order, AddSalesActivity.class);
        // Same wait as in newOrder(), on the sales line screen's operator field.
        waitFor(() -> text(line, R.id.salesOperator).equals(EMAIL));
        return line;
    }

    /**
     * Returns only once tbl_sales has one more row than before, so it works whether or not lines
     * already exist. The line screen is left open, and the next call opens a new one from the
     * order screen's add button.
     */
    private void addLine(Activity order, String product, String quantity) {
        int before = count("tbl_sales");
        AddSalesActivity line = lineScreen(order);
        pick(line, R.id.ProductName, product);
        type(line, R.id.ItemQuantity, quantity);
        click(line, R.id.addButton);
        waitFor(() -> count("tbl_sales") == before + 1);
    }

    @Test
    public void createShowEditAndDeleteAnInvoiceWithTwoLines() {
        signIn();
        shop();
        // An older order for c2 gives the invoice list a second row, expected below the new order.
        db().insertOrder("o-older-order", "c2", EMAIL, "2020-01-01 09:00:00", "2020-01-01 09:00:00", "0", "0");

        AddOrderActivity order = newOrder();
        String orderId = text(order, R.id.orderId);
        pick(order, R.id.customerName, "Marie Joseph");
        // Picking the customer by name fills the customer id field with c1.
        assertEquals("c1", text(order, R.id.customerId));

        AddSalesActivity line = lineScreen(order);
        // The line screen receives the id of the order it was opened from.
        assertEquals(orderId, text(line, R.id.OrderId));
        pick(line, R.id.ProductName, "Rice");
        assertEquals("p1", text(line, R.id.ProductId));
        assertEquals("2.5", text(line, R.id.ProductPrice));
        type(line, R.id.ItemQuantity, "4");
        click(line, R.id.addButton);
        waitFor(() -> count("tbl_sales") == 1);
        // Once the row is stored, the line screen shows 4 × 2.5 = 10.0.
        assertEquals("10.0", text(line, R.id.TotalSales));
        addLine(order, "Oil", "2");
        // Concatenating the columns with || checks the product, quantity, total (2 × 10 = 20.0)
        // and order id of the Oil line in one comparison.
        assertEquals("p2|2|20.0|" + orderId, value("SELECT product_id || '|' || item_quantity || '|' || sales_total"
                + " || '|' || order_id FROM tbl_sales WHERE product_id = 'p2'"));

        click(order, R.id.sum_sales);
        assertEquals("150.0 HTG", text(order, R.id.sum_sales));
        assertEquals(2, list(order).getAdapter().getItemCount());

        click(order, R.id.saveInfoBt);
        // order_sync_status 0 means the server accepted the order, so the server's first tbl_order
        // row carries c1.
        waitFor(() -> "c1|0".equals(value("SELECT customer_id || '|' || order_sync_status FROM tbl_order WHERE order_id = ?", orderId)));
        assertEquals("c1", server.rows("tbl_order").get(0).get("customer_id"));

        ListOrderActivity orders = opened(order, ListOrderActivity.class);
        waitFor(() -> list(orders).getAdapter() != null);
        assertEquals(2, list(orders).getAdapter().getItemCount());
        // The list shows the order id cut to its first 8 characters, and the new order sits in row
        // 0 above the 2020 order.
        assertEquals(orderId.substring(0, 8), text(row(orders, 0), R.id.order_id));
        assertEquals("Marie Joseph", text(row(orders, 0), R.id.customer_name));
        assertEquals("Paul Rene", text(row(orders, 1), R.id.customer_name));

        // Tapping the row itself opens the order screen showing its customer, total and two lines.
        row(orders, 0).performClick();
        EditOrderActivity view = opened(orders, EditOrderActivity.class);
        assertEquals("Marie Joseph", text(view, R.id.customerName));
        assertEquals("150.0 HTG", text(view, R.id.sum_sales));
        assertEquals(2, list(view).getAdapter().getItemCount());

        // The row's edit button leads to the editable order screen.
        confirm(orders, 0, R.id.editBtn);
        EditOrderActivity edit = opened(orders, EditOrderActivity.class);
        edit.findViewById(R.id.customerName).requestFocus();
        pick(edit, R.id.customerName, "Paul Rene");
        click(edit, R.id.saveInfoBt);
        // Both the server copy and the phone row must carry c2, and order_update_status 0 marks
        // the update as accepted.
        waitFor(() -> "c2".equals(server.rows("tbl_order").get(0).get("customer_id")));
        waitFor(() -> "c2|0".equals(value("SELECT customer_id || '|' || order_update_status FROM tbl_order WHERE order_id = ?", orderId)));

        // Deleting through the row removes the phone row, so the query finds nothing and the list
        // keeps only the older order.
        confirm(orders, 0, R.id.editDel);
        assertNull(value("SELECT customer_id FROM tbl_order WHERE order_id = ?", orderId));
        assertEquals(1, list(orders).getAdapter().getItemCount());
    }

    /** The order screen as the list's edit button opens it. */
    private EditOrderActivity editOrder(String orderId, String customerId) {
        // Starting the screen directly with these extras skips the list, and both status extras
        // start at "0".
        return start(EditOrderActivity.class, new Intent(context, EditOrderActivity.class).putExtra("editMode", true)
                .putExtra("ORDER_ID", orderId).putExtra("CUSTOMER_ID", customerId).putExtra("ORDER_OPERATOR", EMAIL)
                .putExtra("ORDER_CREATED_ON", now()).putExtra("ORDER_SYNC_STATUS", "0").putExtra("ORDER_UPDATE_STATUS", "0"));
    }

    private AddOrderActivity orderScreen() {
        // Opens the add screen without the navigation path of newOrder(), with the same wait on
        // the operator field.
        AddOrderActivity order = start(AddOrderActivity.class);
        waitFor(() -> text(order, R.id.operatorName).equals(EMAIL));
        return order;
    }

    /** Saves the order screen with this customer and waits until the order row has it. */
    private void save(Activity order, String customerId) {
        // The id is read first because the wait below queries the order row by it.
        String orderId = text(order, R.id.orderId);
        // The customer id is typed straight into its field instead of being picked by name.
        type(order, R.id.customerId, customerId);
        click(order, R.id.saveInfoBt);
        waitFor(() -> customerId.equals(value("SELECT customer_id FROM tbl_order WHERE order_id = ?", orderId)));
    }

    private static void startedOnlyTheOrderList(Activity screen) {
        // Robolectric's getNextStartedActivity hands out started intents one at a time and removes
        // each one. The first must be the order list and the second must be null, so the save
        // started exactly one screen.
        assertEquals(ListOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void savingAnInvoiceStartsOneListScreen() {
        signIn();
        shop();
        AddOrderActivity order = orderScreen();
        save(order, "c1");
        startedOnlyTheOrderList(order);

        // The edit screen for the same order id, saved with c2, must likewise start only the list.
        EditOrderActivity edit = editOrder(text(order, R.id.orderId), "c1");
        save(edit, "c2");
        startedOnlyTheOrderList(edit);
    }

    @Test
    public void aServerErrorPageLeavesInvoicesAndLinesOnThePhoneForTheNextSync() {
        signIn();
        shop();
        // From here the test server answers with an HTML page instead of JSON, so uploads fail
        // while the phone keeps its rows.
        server.answerWith("<html><body>Fatal error</body></html>");
        AddOrderActivity order = orderScreen();
        String orderId = text(order, R.id.orderId);
        addLine(order, "Rice", "4");
        // The line is stored with quantity 4 and sales_sync_status 1, waiting for the next sync.
        assertEquals("4|1", value("SELECT item_quantity || '|' || sales_sync_status FROM tbl_sales"));
        save(order, "c1");
        assertEquals("1", value("SELECT order_sync_status FROM tbl_order WHERE order_id = ?", orderId));

        save(editOrder(orderId, "c1"), "c2");
        // The edited order likewise keeps order_update_status 1.
        assertEquals("1", value("SELECT order_update_status FROM tbl_order WHERE order_id = ?", orderId));

        // The sales edit screen is started with the extras of the stored line, and its sales id is
        // read from the table.
        EditSalesActivity edit = start(EditSalesActivity.class, new Intent(context, EditSalesActivity.class)
                .putExtra("editMode", true).putExtra("SALES_ID", value("SELECT sales_id FROM tbl_sales"))
                .putExtra("ORDER_ID", orderId).putExtra("PRODUCT_ID", "p1").putExtra("ITEM_QUANTITY", "4")
                .putExtra("SALES_TOTAL", "10.0").putExtra("SALES_OPERATOR", EMAIL).putExtra("SALES_CREATED_ON", now())
                .putExtra("SALES_SYNC_STATUS", "1").putExtra("SALES_UPDATE_STATUS", "0"));
        type(edit, R.id.ItemQuantity, "3");
        click(edit, R.id.addButton);
        // Quantity 3 gives the total 3 × 2.5 = 7.5, and the failed upload leaves
        // sales_update_status at 1.
        waitFor(() -> "3|7.5|1".equals(value("SELECT item_quantity || '|' || sales_total || '|' || sales_update_status FROM tbl_sales")));
    }

    /** Types into the order screen's toolbar search field. */
    @Test
    public void searchingLinesWhoseProductIsGoneDoesNotCrash() {
        signIn();
        shop();
        AddOrderActivity order = orderScreen();
        String orderId = text(order, R.id.orderId);
        // Both lines are inserted straight into the table. Deleting p1 then leaves line l1
        // pointing at a product that no longer exists.
        db().insertSales("l1", orderId, "p1", "4", "10.0", EMAIL, now(), now(), "0", "0");
        db().insertSales("l2", orderId, "p2", "2", "20.0", EMAIL, now(), now(), "0", "0");
        db().deleteProduct("p1");

        // As in the first test, the total is clicked before the line list is read.
        click(order, R.id.sum_sales);
        search(order, "oil");
        // Only the Oil line matches. The line without a product must drop out of the filter rather
        // than crash it.
        assertEquals(1, list(order).getAdapter().getItemCount());

        // The edit screen of the same order is searched the same way.
        EditOrderActivity edit = editOrder(orderId, "c1");
        search(edit, "oil");
        assertEquals(1, list(edit).getAdapter().getItemCount());
    }

    @Test
    public void searchingTheInvoiceAndSalesListsBeforeTheyAreLoadedFindsNothing() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, PASSWORD); // no Users profile: no list is loaded
        search(start(ListOrderActivity.class), "o-");
        // Searching a list that never loaded shows the no_data_found toast.
        assertEquals(string(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
        // The toast is cleared so the next check cannot pass on the toast from the order list.
        ShadowToast.reset();
        search(start(ListSalesActivity.class), "rice");
        assertEquals(string(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
    }

    /** A recycled order row whose customer is gone shows no name rather than the previous row's. */
    @Test
    public void anOrderRowWithoutItsCustomerKeepsNoOtherName() {
        customer("c1", "Marie Joseph");
        ArrayList<ModelOrder> rows = new ArrayList<>();
        rows.add(new ModelOrder("o-first-order", "c1", EMAIL, now(), now(), "0", "0"));
        rows.add(new ModelOrder("o-second-order", "c-deleted", EMAIL, now(), now(), "0", "0"));
        ModelOrderHolder adapter = new ModelOrderHolder(new ContextThemeWrapper(context, R.style.Theme_store), rows);
        // One holder is bound to row 0 and then to row 1, as a RecyclerView does when it reuses a
        // row's view.
        ModelOrderHolder.Holder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Marie Joseph", holder.customer_name.getText().toString());
        adapter.onBindViewHolder(holder, 1);
        // No customer row exists for c-deleted, so the name must be empty rather than still
        // showing Marie Joseph.
        assertEquals("", holder.customer_name.getText().toString());
    }

    @Test
    public void aSalesLineNeedsAQuantityAProductAndEnoughStock() {
        signIn();
        shop();
        // A second store s2 holds 30 more Rice; s2 itself is not seeded as a store.
        stock("i3", "s2", "p1", "30");
        AddOrderActivity order = newOrder();

        AddSalesActivity line = lineScreen(order);
        type(line, R.id.ItemQuantity, "1");
        click(line, R.id.addButton);
        // Without a product, a quantity alone is refused with the missing_value toast.
        assertEquals(string(R.string.missing_value), ShadowToast.getTextOfLatestToast());

        pick(line, R.id.ProductName, "Rice");
        type(line, R.id.ItemQuantity, "");
        click(line, R.id.addButton);
        // With a product but an empty quantity, the error goes on the quantity field instead of a
        // toast.
        assertEquals(string(R.string.missing_value), ((EditText) line.findViewById(R.id.ItemQuantity)).getError().toString());

        // Rice has 5 + 30 in two warehouses
        type(line, R.id.ItemQuantity, "36");
        click(line, R.id.addButton);
        // 36 is more than the 35 available, so the field shows insufficient_stock.
        assertEquals(string(R.string.insufficient_stock), ((EditText) line.findViewById(R.id.ItemQuantity)).getError().toString());
        // The refused add leaves tbl_sales empty.
        assertEquals(0, count("tbl_sales"));

        type(line, R.id.ItemQuantity, "12");
        click(line, R.id.addButton);
        waitFor(() -> count("tbl_sales") == 1);
        // 12 is more than s1's 5 but within the combined 35, so it is accepted with the total 12 ×
        // 2.5 = 30.0.
        assertEquals("30.0", value("SELECT sales_total FROM tbl_sales"));
    }

    @Test
    public void salesListShowsSearchesEditsAndDeletesLines() {
        signIn();
        shop();
        AddOrderActivity order = newOrder();
        String orderId = text(order, R.id.orderId);
        addLine(order, "Rice", "4");
        addLine(order, "Oil", "2");

        AboutUs about = start(AboutUs.class);
        // The sales list is opened from the drawer of another screen.
        drawer(about, R.id.sales_profile);
        ListSalesActivity sales = opened(about, ListSalesActivity.class);
        waitFor(() -> list(sales).getAdapter() != null);
        assertEquals(2, list(sales).getAdapter().getItemCount());
        // A row shows the quantity and product name, the line total and the unit price, with " $
        // HT" after each amount.
        assertEquals("4 Rice", text(row(sales, 0), R.id.sales_description));
        assertEquals("10.0 $ HT", text(row(sales, 0), R.id.sales_total));
        assertEquals("2.5 $ HT", text(row(sales, 0), R.id.sales_price));
        assertEquals("2 Oil", text(row(sales, 1), R.id.sales_description));
        assertEquals("20.0 $ HT", text(row(sales, 1), R.id.sales_total));

        search(sales, "oil");
        // Searching "oil" keeps only the Oil line, so the match ignores case.
        assertEquals(1, list(sales).getAdapter().getItemCount());
        assertEquals("2 Oil", text(row(sales, 0), R.id.sales_description));

        confirm(sales, 0, R.id.editBtn);
        EditSalesActivity edit = opened(sales, EditSalesActivity.class);
        // The edit screen shows the line's product by name.
        assertEquals("Oil", text(edit, R.id.ProductName));
        type(edit, R.id.ItemQuantity, "3");
        click(edit, R.id.addButton);
        // Quantity 3 gives 3 × 10 = 30.0, and sales_update_status 0 means the server accepted the
        // edit.
        waitFor(() -> "30.0|0".equals(value("SELECT sales_total || '|' || sales_update_status FROM tbl_sales WHERE product_id = 'p2'")));
        // The Oil line is the second row the server received, because it was added second.
        Map<String, String> onServer = server.rows("tbl_sales").get(1);
        assertEquals("3|30.0|" + orderId, onServer.get("item_quantity") + "|" + onServer.get("sales_total") + "|" + onServer.get("order_id"));

        confirm(sales, 0, R.id.editDel);
        // Deleting the filtered Oil row leaves only the Rice line on the phone.
        assertEquals(1, count("tbl_sales"));
        assertNull(value("SELECT sales_id FROM tbl_sales WHERE product_id = 'p2'"));
    }

    /**
     * A recycled sales row whose product is gone shows no other product's name or price, and an
     * operator's row loses the orange of the row without operator before it.
     */
    @Test
    public void aRecycledSalesRowKeepsNothingFromThePreviousRow() {
        product("p1", "Rice", "2.5");
        ArrayList<ModelSales> rows = new ArrayList<>();
        // Row a1 has an empty operator, and row a2 points at p-deleted, which has no product row.
        rows.add(new ModelSales("a1", "o1", "p1", "4", "10.0", "", now(), now(), "0", "0"));
        rows.add(new ModelSales("a2", "o1", "p-deleted", "1", "3.0", EMAIL, now(), now(), "0", "0"));
        ModelSalesHolder adapter = new ModelSalesHolder(new ContextThemeWrapper(context, R.style.Theme_store), rows);
        ModelSalesHolder.Holder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("4 Rice", holder.sales_description.getText().toString());
        adapter.onBindViewHolder(holder, 1);
        // "1 " is the quantity and a space with no product name after it.
        assertEquals("1 ", holder.sales_description.getText().toString());
        // The price is empty before " $ HT".
        assertEquals(" $ HT", holder.sales_price.getText().toString());
        // The operator row's background must be plain white, not a colour left from a1.
        assertEquals(context.getColor(R.color.white), ((ColorDrawable) holder.itemView.getBackground()).getColor());
    }

    @Test
    public void aSaleWhoseProductIsGoneDoesNotMatchASearch() {
        signIn();
        shop();
        db().insertSales("a1", "o1", "p1", "4", "10.0", EMAIL, now(), now(), "0", "0");
        // a2 refers to product id "gone", which has no product row.
        db().insertSales("a2", "o1", "gone", "1", "3.0", EMAIL, now(), now(), "0", "0");

        ListSalesActivity sales = start(ListSalesActivity.class);
        waitFor(() -> list(sales).getAdapter() != null);
        // Only the Rice line matches "ric", and the line without a product is skipped.
        search(sales, "ric");
        assertEquals(1, list(sales).getAdapter().getItemCount());
        assertEquals("4 Rice", text(row(sales, 0), R.id.sales_description));
    }

    @Test
    public void anAccountThirtyDaysOldCannotAddASalesLine() {
        // The account's creation time is 31L × 24 × 3600 × 1000 ms, that is 31 days, before now,
        // written as yyyy-MM-dd HH:mm:ss.
        signIn(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 31L * 24 * 3600 * 1000)));
        shop();
        AddSalesActivity line = lineScreen(newOrder());
        pick(line, R.id.ProductName, "Rice");
        type(line, R.id.ItemQuantity, "1");
        click(line, R.id.addButton);
        // The add fails with the failed_to_insert_in_the_phone toast, and tbl_sales stays empty.
        waitFor(() -> string(R.string.failed_to_insert_in_the_phone).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count("tbl_sales"));
    }
}
