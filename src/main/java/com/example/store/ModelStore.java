/*
 * Plain data holder for one store record that keeps every field as a String, coordinates and
 * status flags included, each with a getter and setter pair. ModelStoreHolder reads these getters
 * when it binds a row and passes them on as intent extras when editing.
 */
package com.example.store;

public class ModelStore {

    /**
     * Latitude and longitude are text, so any numeric use must parse them; the status fields are
     * compared with "0" and "1" by the adapter.
     */
    private String store_id, store_name, store_latitude, store_longitude, store_operator, store_created_on,
    store_last_updated, store_sync_status, store_update_status;

    /**
     * Arguments are stored as given, with no checks or conversion, so a null or malformed value
     * reaches the adapter unchanged.
     */
    public ModelStore(String store_id, String store_name, String store_latitude, String store_longitude, String store_operator, String store_created_on, String store_last_updated, String store_sync_status, String store_update_status) {
        this.store_id = store_id;
        this.store_name = store_name;
        this.store_latitude = store_latitude;
        this.store_longitude = store_longitude;
        this.store_operator = store_operator;
        this.store_created_on = store_created_on;
        this.store_last_updated = store_last_updated;
        this.store_sync_status = store_sync_status;
        this.store_update_status = store_update_status;
    }

    public String getStore_id() {
        return store_id;
    }

    /**
     * Setters change a single field in place; a row already bound from this object only shows the
     * change once the adapter rebinds it.
     */
    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_latitude() {
        return store_latitude;
    }

    public void setStore_latitude(String store_latitude) {
        this.store_latitude = store_latitude;
    }

    public String getStore_longitude() {
        return store_longitude;
    }

    public void setStore_longitude(String store_longitude) {
        this.store_longitude = store_longitude;
    }

    public String getStore_operator() {
        return store_operator;
    }

    public void setStore_operator(String store_operator) {
        this.store_operator = store_operator;
    }

    public String getStore_created_on() {
        return store_created_on;
    }

    public void setStore_created_on(String store_created_on) {
        this.store_created_on = store_created_on;
    }

    public String getStore_last_updated() {
        return store_last_updated;
    }

    public void setStore_last_updated(String store_last_updated) {
        this.store_last_updated = store_last_updated;
    }

    public String getStore_sync_status() {
        return store_sync_status;
    }

    public void setStore_sync_status(String store_sync_status) {
        this.store_sync_status = store_sync_status;
    }

    public String getStore_update_status() {
        return store_update_status;
    }

    public void setStore_update_status(String store_update_status) {
        this.store_update_status = store_update_status;
    }
}
