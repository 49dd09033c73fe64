/*
 * Carries one inventory record as text (store and product ids, quantity, operator, timestamps and
 * two statuses), set once by the constructor and read only through getters, since there are no
 * setters.
 */
package com.example.store;

/**
 * Inventory record as held in memory. Every field is a String, the quantity included, so no
 * number parsing happens here. ModelInventoryHolder compares the sync and update statuses to "0"
 * and "1".
 */
public class ModelInventory {

    /**
     * store_id and product_id are kept as plain strings; nothing here checks them against a store
     * or product.
     */
    private String inventory_id, store_id, product_id, product_quantity, inv_operator, inv_created_on,
    inv_last_updated, inv_sync_status, inv_update_status;

    /**
     * Nine positional String arguments in field order, so two swapped ids still compile; none is
     * checked for null here.
     */
    public ModelInventory(String inventory_id, String store_id, String product_id, String product_quantity, String inv_operator, String inv_created_on, String inv_last_updated, String inv_sync_status, String inv_update_status) {
        this.inventory_id = inventory_id;
        this.store_id = store_id;
        this.product_id = product_id;
        this.product_quantity = product_quantity;
        this.inv_operator = inv_operator;
        this.inv_created_on = inv_created_on;
        this.inv_last_updated = inv_last_updated;
        this.inv_sync_status = inv_sync_status;
        this.inv_update_status = inv_update_status;
    }

    public String getInventory_id() {
        return inventory_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_quantity() {
        return product_quantity;
    }

    public String getInv_operator() {
        return inv_operator;
    }

    public String getInv_created_on() {
        return inv_created_on;
    }

    public String getInv_last_updated() {
        return inv_last_updated;
    }

    public String getInv_sync_status() {
        return inv_sync_status;
    }

    public String getInv_update_status() {
        return inv_update_status;
    }
}
