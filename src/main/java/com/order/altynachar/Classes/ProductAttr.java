/*
 * Mutable holder for one combination: product id, combination id, its price and a default flag,
 * all set and read through accessors that store values as given.
 */
package com.order.altynachar.Classes;

/**
 * Plain holder for one product combination row: ids, price and the default flag.
 */
public class ProductAttr {
    private int id_product;
    private int id_product_attribute;
    /**
     * attribute_price is a double and attribute_default an int flag; both start at 0 until their
     * setters run.
     */
    private double attribute_price;
    private int attribute_default;

    public int getId_product() {
        return id_product;
    }

    public void setId_product(int id_product) {
        this.id_product = id_product;
    }

    public int getId_product_attribute() {
        return id_product_attribute;
    }

    public void setId_product_attribute(int id_product_attribute) {
        this.id_product_attribute = id_product_attribute;
    }

    public double getAttribute_price() {
        return attribute_price;
    }

    public void setAttribute_price(double attribute_price) {
        this.attribute_price = attribute_price;
    }

    public int getAttribute_default() {
        return attribute_default;
    }

    public void setAttribute_default(int attribute_default) {
        this.attribute_default = attribute_default;
    }
}
