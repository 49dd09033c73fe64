package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** Invoices (orders) and their sales lines, from the order screens and the sales list. */
public class InvoiceTest extends ShopScreenTest {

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
        waitFor(() -> text(order, R.id.operatorName).equals(EMAIL));
        return order;
    }

    /** The sales line screen, from the order screen's add button. */
    private AddSalesActivity lineScreen(Activity order) {
        click(order, R.id.addFabButton);
        AddSalesActivity line = opened(order, AddSalesActivity.class);
        waitFor(() -> text(line, R.id.salesOperator).equals(EMAIL));
        return line;
    }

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
        db().insertOrder("o-older-order", "c2", EMAIL, "2020-01-01 09:00:00", "2020-01-01 09:00:00", "0", "0");

        AddOrderActivity order = newOrder();
        String orderId = text(order, R.id.orderId);
        pick(order, R.id.customerName, "Marie Joseph");
        assertEquals("c1", text(order, R.id.customerId));

        AddSalesActivity line = lineScreen(order);
        assertEquals(orderId, text(line, R.id.OrderId));
        pick(line, R.id.ProductName, "Rice");
        assertEquals("p1", text(line, R.id.ProductId));
        assertEquals("2.5", text(line, R.id.ProductPrice));
        type(line, R.id.ItemQuantity, "4");
        click(line, R.id.addButton);
        waitFor(() -> count("tbl_sales") == 1);
        assertEquals("10.0", text(line, R.id.TotalSales));
        addLine(order, "Oil", "2");
        assertEquals("p2|2|20.0|" + orderId, value("SELECT product_id || '|' || item_quantity || '|' || sales_total"
                + " || '|' || order_id FROM tbl_sales WHERE product_id = 'p2'"));

        click(order, R.id.sum_sales);
        assertEquals("150.0 HTG", text(order, R.id.sum_sales));
        assertEquals(2, list(order).getAdapter().getItemCount());

        click(order, R.id.saveInfoBt);
        waitFor(() -> "c1|0".equals(value("SELECT customer_id || '|' || order_sync_status FROM tbl_order WHERE order_id = ?", orderId)));
        assertEquals("c1", server.rows("tbl_order").get(0).get("customer_id"));

        ListOrderActivity orders = opened(order, ListOrderActivity.class);
        waitFor(() -> list(orders).getAdapter() != null);
        assertEquals(2, list(orders).getAdapter().getItemCount());
        assertEquals(orderId.substring(0, 8), text(row(orders, 0), R.id.order_id));
        assertEquals("Marie Joseph", text(row(orders, 0), R.id.customer_name));
        assertEquals("Paul Rene", text(row(orders, 1), R.id.customer_name));

        row(orders, 0).performClick();
        EditOrderActivity view = opened(orders, EditOrderActivity.class);
        assertEquals("Marie Joseph", text(view, R.id.customerName));
        assertEquals("150.0 HTG", text(view, R.id.sum_sales));
        assertEquals(2, list(view).getAdapter().getItemCount());

        confirm(orders, 0, R.id.editBtn);
        EditOrderActivity edit = opened(orders, EditOrderActivity.class);
        edit.findViewById(R.id.customerName).requestFocus();
        pick(edit, R.id.customerName, "Paul Rene");
        click(edit, R.id.saveInfoBt);
        waitFor(() -> "c2".equals(server.rows("tbl_order").get(0).get("customer_id")));
        waitFor(() -> "c2|0".equals(value("SELECT customer_id || '|' || order_update_status FROM tbl_order WHERE order_id = ?", orderId)));

        confirm(orders, 0, R.id.editDel);
        assertNull(value("SELECT customer_id FROM tbl_order WHERE order_id = ?", orderId));
        assertEquals(1, list(orders).getAdapter().getItemCount());
    }

    @Test
    public void aSalesLineNeedsAQuantityAProductAndEnoughStock() {
        signIn();
        shop();
        stock("i3", "s2", "p1", "30");
        AddOrderActivity order = newOrder();

        AddSalesActivity line = lineScreen(order);
        type(line, R.id.ItemQuantity, "1");
        click(line, R.id.addButton);
        assertEquals(string(R.string.missing_value), ShadowToast.getTextOfLatestToast());

        pick(line, R.id.ProductName, "Rice");
        type(line, R.id.ItemQuantity, "");
        click(line, R.id.addButton);
        assertEquals(string(R.string.missing_value), ((EditText) line.findViewById(R.id.ItemQuantity)).getError().toString());

        // Rice has 5 + 30 in two warehouses
        type(line, R.id.ItemQuantity, "36");
        click(line, R.id.addButton);
        assertEquals(string(R.string.insufficient_stock), ((EditText) line.findViewById(R.id.ItemQuantity)).getError().toString());
        assertEquals(0, count("tbl_sales"));

        type(line, R.id.ItemQuantity, "12");
        click(line, R.id.addButton);
        waitFor(() -> count("tbl_sales") == 1);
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
        drawer(about, R.id.sales_profile);
        ListSalesActivity sales = opened(about, ListSalesActivity.class);
        waitFor(() -> list(sales).getAdapter() != null);
        assertEquals(2, list(sales).getAdapter().getItemCount());
        assertEquals("4 Rice", text(row(sales, 0), R.id.sales_description));
        assertEquals("10.0 $ HT", text(row(sales, 0), R.id.sales_total));
        assertEquals("2.5 $ HT", text(row(sales, 0), R.id.sales_price));
        assertEquals("2 Oil", text(row(sales, 1), R.id.sales_description));
        assertEquals("20.0 $ HT", text(row(sales, 1), R.id.sales_total));

        search(sales, "oil");
        assertEquals(1, list(sales).getAdapter().getItemCount());
        assertEquals("2 Oil", text(row(sales, 0), R.id.sales_description));

        confirm(sales, 0, R.id.editBtn);
        EditSalesActivity edit = opened(sales, EditSalesActivity.class);
        assertEquals("Oil", text(edit, R.id.ProductName));
        type(edit, R.id.ItemQuantity, "3");
        click(edit, R.id.addButton);
        waitFor(() -> "30.0|0".equals(value("SELECT sales_total || '|' || sales_update_status FROM tbl_sales WHERE product_id = 'p2'")));
        Map<String, String> onServer = server.rows("tbl_sales").get(1);
        assertEquals("3|30.0|" + orderId, onServer.get("item_quantity") + "|" + onServer.get("sales_total") + "|" + onServer.get("order_id"));

        confirm(sales, 0, R.id.editDel);
        assertEquals(1, count("tbl_sales"));
        assertNull(value("SELECT sales_id FROM tbl_sales WHERE product_id = 'p2'"));
    }

    @Test
    public void aSaleWhoseProductIsGoneDoesNotMatchASearch() {
        signIn();
        shop();
        db().insertSales("a1", "o1", "p1", "4", "10.0", EMAIL, now(), now(), "0", "0");
        db().insertSales("a2", "o1", "gone", "1", "3.0", EMAIL, now(), now(), "0", "0");

        ListSalesActivity sales = start(ListSalesActivity.class);
        waitFor(() -> list(sales).getAdapter() != null);
        search(sales, "ric");
        assertEquals(1, list(sales).getAdapter().getItemCount());
        assertEquals("4 Rice", text(row(sales, 0), R.id.sales_description));
    }

    @Test
    public void searchingTheSalesListWithoutAProfileFindsNothing() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, PASSWORD); // no Users profile
        search(start(ListSalesActivity.class), "rice");
        assertEquals(string(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAccountThirtyDaysOldCannotAddASalesLine() {
        signIn(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 31L * 24 * 3600 * 1000)));
        shop();
        AddSalesActivity line = lineScreen(newOrder());
        pick(line, R.id.ProductName, "Rice");
        type(line, R.id.ItemQuantity, "1");
        click(line, R.id.addButton);
        waitFor(() -> string(R.string.failed_to_insert_in_the_phone).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count("tbl_sales"));
    }
}
