/*
 * Carries one customer's eight values as text, set once by the constructor and read only through
 * getters, since there are no setters; ModelCustomerHolder reads them to fill a row, pick its
 * icons and build the edit screen's extras.
 */
package com.example.store;

/**
 * Customer record as held in memory. Every field is a String, the score included, so no number
 * parsing happens here. ModelCustomerHolder compares the sync and update statuses to "0" and "1".
 */
public class ModelCustomer {

    /**
     * None of these is checked for null here, but ModelCustomerHolder calls equals on the sync and
     * update statuses, so those two must be non-null when a row is bound.
     */
    private String customer_id, full_name, cus_score, cus_operator, cus_created_on, cus_last_updated,
    cus_sync_status, cus_update_status;

    /**
     * Arguments are positional and all Strings, so they must follow the field order; two swapped
     * values still compile.
     */
    public ModelCustomer(String customer_id, String full_name, String cus_score, String cus_operator, String cus_created_on, String cus_last_updated, String cus_sync_status, String cus_update_status) {
        this.customer_id = customer_id;
        this.full_name = full_name;
        this.cus_score = cus_score;
        this.cus_operator = cus_operator;
        this.cus_created_on = cus_created_on;
        this.cus_last_updated = cus_last_updated;
        this.cus_sync_status = cus_sync_status;
        this.cus_update_status = cus_update_status;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getCus_score() {
        return cus_score;
    }

    public String getCus_operator() {
        return cus_operator;
    }

    public String getCus_created_on() {
        return cus_created_on;
    }

    public String getCus_last_updated() {
        return cus_last_updated;
    }

    public String getCus_sync_status() {
        return cus_sync_status;
    }

    public String getCus_update_status() {
        return cus_update_status;
    }
}
