/*
 * Holds the fixed server addresses the app's screens call through Volley, one constant per remote
 * script on a single host. Most entities (sales, inventory, store, category, order, customer,
 * product, user) get four: a ROW_ address, a URL_ address, an add or sign-up address and an update
 * address. The last group breaks this pattern with three constants that use different entity
 * names. The constants are compile-time strings with no setup or state.
 */
package com.example.store;

/**
 * Only static constants are declared here, so callers read them straight off the class without
 * creating an instance.
 */
public class urlHelper {
    public static final String ROW_SALES = "https://store-api.example/store/rowSales.php";
    public static final String URL_SALES = "https://store-api.example/store/GetSales.php";
    public static final String SALES_URL = "https://store-api.example/store/addSales.php";
    public static final String UPDATE_SALES_URL = "https://store-api.example/store/updateSales.php";

    public static final String ROW_INVENTORY = "https://store-api.example/store/rowInventory.php";
    public static final String URL_INVENTORY = "https://store-api.example/store/GetInventory.php";
    public static final String INVENTORY_URL = "https://store-api.example/store/addInventory.php";
    public static final String UPDATE_INVENTORY_URL = "https://store-api.example/store/updateInventory.php";

    public static final String ROW_STORE = "https://store-api.example/store/rowStore.php";
    public static final String URL_STORE = "https://store-api.example/store/GetStore.php";
    public static final String STORE_URL = "https://store-api.example/store/addStore.php";
    public static final String UPDATE_STORE_URL = "https://store-api.example/store/updateStore.php";

    public static final String ROW_CATEGORY = "https://store-api.example/store/rowCategory.php";
    public static final String URL_CATEGORY = "https://store-api.example/store/GetCategory.php";
    public static final String CATEGORY_URL = "https://store-api.example/store/addCategory.php";
    public static final String UPDATE_CATEGORY_URL = "https://store-api.example/store/updateCategory.php";

    public static final String ROW_ORDER = "https://store-api.example/store/rowOrder.php";
    public static final String URL_ORDER = "https://store-api.example/store/GetOrder.php";
    public static final String ORDER_URL = "https://store-api.example/store/addOrder.php";
    public static final String UPDATE_ORDER_URL = "https://store-api.example/store/updateOrder.php";

    public static final String ROW_CUSTOMER = "https://store-api.example/store/rowCustomer.php";
    public static final String URL_CUSTOMER = "https://store-api.example/store/GetCustomer.php";
    public static final String CUSTOMER_URL = "https://store-api.example/store/addCustomer.php";
    public static final String UPDATE_CUSTOMER_URL = "https://store-api.example/store/updateCustomer.php";

    public static final String ROW_PRODUCT = "https://store-api.example/store/rowProduct.php";
    public static final String URL_PRODUCT = "https://store-api.example/store/GetProduct.php";
    public static final String PRODUCT_URL = "https://store-api.example/store/addProduct.php";
    public static final String UPDATE_PRODUCT_URL = "https://store-api.example/store/updateProduct.php";

    /**
     * The user group names its add-style address SIGN_URL rather than following the USER_URL
     * pattern of the other groups.
     */
    public static final String ROW_USER = "https://store-api.example/store/rowUser.php";
    public static final String URL_USER = "https://store-api.example/store/GetUser.php";
    public static final String SIGN_URL = "https://store-api.example/store/SignUp.php";
    /**
     * UpdateUser sends its form-encoded POST here and treats only the exact reply message "updated
     * in the server!" as a server-side success.
     */
    public static final String UPDATE_USER_URL = "https://store-api.example/store/updateUser.php";

    /**
     * These three constants use ROW_NON_STOCK, URL_SME and STOCK_URL, so code looking for a
     * matching update address in this group will not find one.
     */
    public static final String ROW_NON_STOCK = "https://store-api.example/store/rowNonStock.php";
    public static final String URL_SME = "https://store-api.example/store/GetSME.php";
    public static final String STOCK_URL = "https://store-api.example/store/addStock.php";



}
