/*
 * Holds one cart line as plain mutable fields: a product name, an attribute id, a product_mount
 * count and a price, each exposed by a getter and setter.
 */
package com.order.altynachar.Classes;

public class CardRow {
    private String productName;
    private int product_attribute;
    private int product_mount;
    /**
     * Stored as a double; nothing here combines it with product_mount, so any line total is
     * computed by the caller.
     */
    private double product_price;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProduct_attribute() {
        return product_attribute;
    }

    public void setProduct_attribute(int product_attribute) {
        this.product_attribute = product_attribute;
    }

    public int getProduct_mount() {
        return product_mount;
    }

    public void setProduct_mount(int product_mount) {
        this.product_mount = product_mount;
    }

    public double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }
}
