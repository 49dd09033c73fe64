/*
 * Holds one product record: ten text fields plus the picture as raw bytes, set by the constructor
 * and read or replaced through getters and setters. The price and the status values stay text, and
 * nothing here parses or checks them.
 */
package com.example.store;

//MVC Pattern ModelProduct(MP): The model object stores data retrieved from the database

public class ModelProduct
{
    //Variables
    private String product_id,  category_id;
    /**
     * The array reference is kept, not copied, so changing the bytes through getProduct_image also
     * changes this model, and so does changing the array first passed in.
     */
    private byte[] product_image;
    private String product_name, product_descr, product_price, prod_operator, prod_created_on;
    private String prod_last_updated, prod_sync_status, prod_update_status;

    //Constructor for Product Table
    public ModelProduct(String product_id, String category_id, byte[] product_image, String product_name, String product_descr, String product_price, String prod_operator, String prod_created_on, String prod_last_updated, String prod_sync_status, String prod_update_status)
    {
        this.product_id = product_id;
        this.category_id = category_id;
        this.product_image = product_image;
        this.product_name = product_name;
        this.product_descr = product_descr;
        this.product_price = product_price;
        this.prod_operator = prod_operator;
        this.prod_created_on = prod_created_on;
        this.prod_last_updated = prod_last_updated;
        this.prod_sync_status = prod_sync_status;
        this.prod_update_status = prod_update_status;
    }

    //Getters & Setters
    public String getProduct_id()
    {
        return product_id;
    }

    public void setProduct_id(String product_id)
    {
        this.product_id = product_id;
    }

    public String getCategory_id()
    {
        return category_id;
    }

    public void setCategory_id(String category_id)
    {
        this.category_id = category_id;
    }

    public byte[] getProduct_image()
    {
        // Returns the stored array itself, not a copy.
        return product_image;
    }

    public void setProduct_image(byte[] product_image)
    {
        // Stores the given array as is, so the caller still shares it.
        this.product_image = product_image;
    }

    public String getProduct_name()
    {
        return product_name;
    }

    public void setProduct_name(String product_name)
    {
        this.product_name = product_name;
    }

    public String getProduct_descr()
    {
        return product_descr;
    }

    public void setProduct_descr(String product_descr)
    {
        this.product_descr = product_descr;
    }

    public String getProduct_price()
    {
        // The price comes back exactly as stored, for example "12.50", with no numeric conversion.
        return product_price;
    }

    public void setProduct_price(String product_price)
    {
        this.product_price = product_price;
    }

    public String getProd_operator()
    {
        return prod_operator;
    }

    public void setProd_operator(String prod_operator)
    {
        this.prod_operator = prod_operator;
    }

    public String getProd_created_on()
    {
        return prod_created_on;
    }

    public void setProd_created_on(String prod_created_on)
    {
        this.prod_created_on = prod_created_on;
    }

    public String getProd_last_updated()
    {
        return prod_last_updated;
    }

    public void setProd_last_updated(String prod_last_updated)
    {
        this.prod_last_updated = prod_last_updated;
    }

    public String getProd_sync_status()
    {
        return prod_sync_status;
    }

    public void setProd_sync_status(String prod_sync_status)
    {
        this.prod_sync_status = prod_sync_status;
    }

    public String getProd_update_status()
    {
        return prod_update_status;
    }

    public void setProd_update_status(String prod_update_status)
    {
        this.prod_update_status = prod_update_status;
    }
}
