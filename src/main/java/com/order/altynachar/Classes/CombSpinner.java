/*
 * Mutable holder that pairs an attribute's display name with its attribute id, its attribute group
 * id and a product attribute id; each field is set on its own through a setter.
 */
package com.order.altynachar.Classes;

/**
 * Plain holder for one attribute choice shown in a spinner.
 */
public class CombSpinner {
    /**
     * All three ids are ints and start at 0, and name at null, until a setter runs.
     */
    private int id_attribute;
    private int id_attribute_group;
    private String name;
    private int id_product_attribute;

    public int getId_attribute() {
        return id_attribute;
    }

    public void setId_attribute(int id_attribute) {
        this.id_attribute = id_attribute;
    }

    public int getId_attribute_group() {
        return id_attribute_group;
    }

    public void setId_attribute_group(int id_attribute_group) {
        this.id_attribute_group = id_attribute_group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId_product_attribute() {
        return id_product_attribute;
    }

    public void setId_product_attribute(int id_product_attribute) {
        this.id_product_attribute = id_product_attribute;
    }
}
