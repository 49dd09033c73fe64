/*
 * Holds the four display values of one invoice line, fixed at construction and read back through
 * getters.
 */
package com.example.store;

/**
 * One line of an invoice: a tbl_sales row with the name and price of its product. Every value is
 * text, so the adapters can pass it straight to setText.
 */
public class SectionGroupItem {

    private String quantity, item, price, subtotal;

    /**
     * All four parameters are String, so a call that swaps price and subtotal still compiles.
     */
    public SectionGroupItem(String quantity, String item, String price, String subtotal) {
        this.quantity = quantity;
        this.item = item;
        this.price = price;
        this.subtotal = subtotal;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getItem() {
        return item;
    }

    public String getPrice() {
        return price;
    }

    public String getSubtotal() {
        return subtotal;
    }
}
