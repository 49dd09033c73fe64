/*
 * Holds the seven text fields of one order record, set through the constructor and read or changed
 * through plain getters and setters. ModelOrderHolder reads these values to fill its rows and to
 * build the extras for EditOrderActivity.
 */
package com.example.store;

//MVC Pattern ModelOrder(MO): The model object stores data retrieved from the database

public class ModelOrder
{
    //Variables
    private String order_id, customer_id, order_operator, order_created_on, order_last_updated;
    /**
     * The status fields are text, not numbers. ModelOrderHolder compares them with "0" and "1", so
     * a value such as " 0" would not match.
     */
    private String order_sync_status, order_update_status;

    //Constructor
    public ModelOrder(String order_id, String customer_id, String order_operator, String order_created_on, String order_last_updated, String order_sync_status, String order_update_status)
    {
        // Values are stored as given, with no checks or conversion, and each getter returns the
        // same reference it was given.
        this.order_id = order_id;
        this.customer_id = customer_id;
        this.order_operator = order_operator;
        this.order_created_on = order_created_on;
        this.order_last_updated = order_last_updated;
        this.order_sync_status = order_sync_status;
        this.order_update_status = order_update_status;
    }

    //Getters and Setters
    public String getOrder_id()
    {
        return order_id;
    }

    /**
     * Each setter replaces one field and leaves the other six unchanged.
     */
    public void setOrder_id(String order_id)
    {
        this.order_id = order_id;
    }

    public String getCustomer_id()
    {
        return customer_id;
    }

    public void setCustomer_id(String customer_id)
    {
        this.customer_id = customer_id;
    }

    public String getOrder_operator()
    {
        return order_operator;
    }

    public void setOrder_operator(String order_operator)
    {
        this.order_operator = order_operator;
    }

    public String getOrder_created_on()
    {
        return order_created_on;
    }

    public void setOrder_created_on(String order_created_on)
    {
        this.order_created_on = order_created_on;
    }

    public String getOrder_last_updated()
    {
        return order_last_updated;
    }

    public void setOrder_last_updated(String order_last_updated)
    {
        this.order_last_updated = order_last_updated;
    }

    public String getOrder_sync_status()
    {
        return order_sync_status;
    }

    public void setOrder_sync_status(String order_sync_status)
    {
        this.order_sync_status = order_sync_status;
    }

    public String getOrder_update_status()
    {
        return order_update_status;
    }

    public void setOrder_update_status(String order_update_status)
    {
        this.order_update_status = order_update_status;
    }
}
