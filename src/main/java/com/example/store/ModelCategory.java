/*
 * A plain holder for one category record, with all seven fields kept as strings. The getters and
 * setters store and return values without validation or conversion.
 */
package com.example.store;

public class ModelCategory {

    /**
     * The id, timestamps and status flags are strings too, so any numeric or date handling is left
     * to callers.
     */
    private String category_id, category_name, categ_operator, categ_created_on,categ_last_updated,categ_sync_status,categ_update_status;

    /**
     * Arguments are assigned in field order. Since all of them are String, swapping two still
     * compiles, so callers must match this order exactly.
     */
    public ModelCategory(String category_id, String category_name, String categ_operator,String categ_created_on, String categ_last_updated,String categ_sync_status, String categ_update_status) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.categ_operator = categ_operator;
        this.categ_created_on = categ_created_on;
        this.categ_last_updated = categ_last_updated;
        this.categ_sync_status = categ_sync_status;
        this.categ_update_status = categ_update_status;
    }

    public String getCategory_id() {
        return category_id;
    }

    /**
     * The setters overwrite values in place and accept null without complaint; the same holds for
     * every setter below.
     */
    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCateg_operator() {
        return categ_operator;
    }

    public void setCateg_operator(String categ_operator) {
        this.categ_operator = categ_operator;
    }

    public String getCateg_created_on() {
        return categ_created_on;
    }

    public void setCateg_created_on(String categ_created_on) {
        this.categ_created_on = categ_created_on;
    }

    public String getCateg_last_updated() {
        return categ_last_updated;
    }

    public void setCateg_last_updated(String categ_last_updated) {
        this.categ_last_updated = categ_last_updated;
    }

    public String getCateg_sync_status() {
        return categ_sync_status;
    }

    public void setCateg_sync_status(String categ_sync_status) {
        this.categ_sync_status = categ_sync_status;
    }

    public String getCateg_update_status() {
        return categ_update_status;
    }

    public void setCateg_update_status(String categ_update_status) {
        this.categ_update_status = categ_update_status;
    }


}
