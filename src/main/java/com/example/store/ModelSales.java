/*
 * Holds one sales record as ten strings, set together by the constructor and each exposed through
 * a getter and setter with no checks or conversion.
 */
package com.example.store;

public class ModelSales {
    /**
     * Ids, quantity and total are all kept as strings, so callers parse any numbers themselves.
     */
    private String sales_id ,order_id ,product_id ;
    private   String item_quantity ,sales_total;
    private  String sales_operator ;
    private  String sales_created_on ,sales_last_updated;
    private String sales_sync_status ,sales_update_status ;

    /**
     * Every parameter is a String, so arguments given in the wrong order still compile. Callers
     * must follow this order: sales, order and product ids, then quantity, total, operator,
     * created and updated times, sync status and update status.
     */
    public  ModelSales(String sales_id ,String order_id ,String product_id , String item_quantity , String sales_total
            ,String sales_operator, String sales_created_on ,String sales_last_updated ,String sales_sync_status ,
             String sales_update_status ) {
        this.sales_id = sales_id;
        this.order_id = order_id;
        this.product_id = product_id;
        this.item_quantity = item_quantity;
        this.sales_total = sales_total;
        this.sales_operator = sales_operator;
        this.sales_created_on = sales_created_on;
        this.sales_last_updated = sales_last_updated;
        this.sales_sync_status = sales_sync_status;
        this.sales_update_status = sales_update_status;
    }

    public String getSales_id() {
        return sales_id;
    }

    public void setSales_id(String sales_id) {
        this.sales_id = sales_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getItem_quantity() {
        return item_quantity;
    }

    public void setItem_quantity(String item_quantity) {
        this.item_quantity = item_quantity;
    }

    public String getSales_total() {
        return sales_total;
    }

    public void setSales_total(String sales_total) {
        this.sales_total = sales_total;
    }

    public String getSales_operator() {
        return sales_operator;
    }

    public void setSales_operator(String sales_operator) {
        this.sales_operator = sales_operator;
    }

    public String getSales_created_on() {
        return sales_created_on;
    }

    public void setSales_created_on(String sales_created_on) {
        this.sales_created_on = sales_created_on;
    }

    public String getSales_last_updated() {
        return sales_last_updated;
    }

    public void setSales_last_updated(String sales_last_updated) {
        this.sales_last_updated = sales_last_updated;
    }

    /**
     * Stored as given; no value is checked here, so its meaning depends on the code that reads it.
     */
    public String getSales_sync_status() {
        return sales_sync_status;
    }

    public void setSales_sync_status(String sales_sync_status) {
        this.sales_sync_status = sales_sync_status;
    }

    public String getSales_update_status() {
        return sales_update_status;
    }

    public void setSales_update_status(String sales_update_status) {
        this.sales_update_status = sales_update_status;
    }
}
