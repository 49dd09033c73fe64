/*
 * Carries one invoice as a value that cannot change after construction: the constructor takes all
 * eighteen values at once and the getters hand them back unchanged, with no setters and no checks
 * on any input. Money appears twice, as the doubles salesSumTotal and salesDiscount and as the
 * text salesTotal, and nothing here ties them together, so whoever builds the object keeps them
 * consistent. The sales lines are carried along as a list of SectionGroupItem.
 */
package com.example.store;

import java.util.List;

/**
 * One invoice: an order with its customer, the operator who made it, its sales lines and the
 * branding of tbl_sme. The signature and the logo are Base64 text, "" when there is no image.
 */
public class SectionGroup {

    private String salesDate, salesInvoice, salesCustomer, salesCustomerId, salesPerson, salesScore,
            salesRole, salesSignature, salesTotal, salesLogo, salesName, salesAddress, salesPhone1, salesPhone2;
    private double salesSumTotal, salesDiscount;
    private int salesCount;
    private List<SectionGroupItem> sectionGroupItems;

    /**
     * Arguments are positional and mostly String, and their order differs from the field order:
     * salesSumTotal, salesDiscount, salesTotal and salesCount sit between salesSignature and the
     * item list, and the logo and branding come last, so swapping two strings still compiles and
     * shows up only on screen.
     */
    public SectionGroup(String salesDate, String salesInvoice, String salesCustomer, String salesCustomerId,
                        String salesPerson, String salesScore, String salesRole, String salesSignature,
                        double salesSumTotal, double salesDiscount, String salesTotal, int salesCount,
                        List<SectionGroupItem> sectionGroupItems, String salesLogo, String salesName,
                        String salesAddress, String salesPhone1, String salesPhone2) {
        this.salesDate = salesDate;
        this.salesInvoice = salesInvoice;
        this.salesCustomer = salesCustomer;
        this.salesCustomerId = salesCustomerId;
        this.salesPerson = salesPerson;
        this.salesScore = salesScore;
        this.salesRole = salesRole;
        this.salesSignature = salesSignature;
        this.salesSumTotal = salesSumTotal;
        this.salesDiscount = salesDiscount;
        this.salesTotal = salesTotal;
        this.salesCount = salesCount;
        // The list is stored as given, not copied, and getSectionGroupItems returns that same
        // reference, so later changes to it by either side show in this invoice; a null list stays
        // null.
        this.sectionGroupItems = sectionGroupItems;
        this.salesLogo = salesLogo;
        this.salesName = salesName;
        this.salesAddress = salesAddress;
        this.salesPhone1 = salesPhone1;
        this.salesPhone2 = salesPhone2;
    }

    public String getSalesDate() {
        return salesDate;
    }

    public String getSalesInvoice() {
        return salesInvoice;
    }

    public String getSalesCustomer() {
        return salesCustomer;
    }

    public String getSalesCustomerId() {
        return salesCustomerId;
    }

    public String getSalesPerson() {
        return salesPerson;
    }

    public String getSalesScore() {
        return salesScore;
    }

    public String getSalesRole() {
        return salesRole;
    }

    public String getSalesSignature() {
        return salesSignature;
    }

    public double getSalesSumTotal() {
        return salesSumTotal;
    }

    public double getSalesDiscount() {
        return salesDiscount;
    }

    public String getSalesTotal() {
        return salesTotal;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public List<SectionGroupItem> getSectionGroupItems() {
        return sectionGroupItems;
    }

    public String getSalesLogo() {
        return salesLogo;
    }

    public String getSalesName() {
        return salesName;
    }

    public String getSalesAddress() {
        return salesAddress;
    }

    public String getSalesPhone1() {
        return salesPhone1;
    }

    public String getSalesPhone2() {
        return salesPhone2;
    }
}
