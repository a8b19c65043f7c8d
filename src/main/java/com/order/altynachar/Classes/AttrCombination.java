/*
 * Carries one attribute value of a product combination as plain mutable fields: an attribute group
 * id, a combination id, an attribute id, a public name, a name and a language id. Each has a
 * getter and setter with no validation, so values stay at Java defaults (0 or null) until set.
 */
package com.order.altynachar.Classes;

public class AttrCombination {
    private int id_attribute_group;
    private int id_product_attribute;
    private int id_attribute;
    /**
     * The two name fields are separate strings; nothing here ties their values together.
     */
    private String public_name;
    private String name;
    /**
     * No constructor assigns the language id, so it stays 0 until setId_lang is called.
     */
    private int id_lang;

    public int getId_attribute_group() {
        return id_attribute_group;
    }

    public void setId_attribute_group(int id_attribute_group) {
        this.id_attribute_group = id_attribute_group;
    }

    public int getId_product_attribute() {
        return id_product_attribute;
    }

    public void setId_product_attribute(int id_product_attribute) {
        this.id_product_attribute = id_product_attribute;
    }

    public int getId_attribute() {
        return id_attribute;
    }

    public void setId_attribute(int id_attribute) {
        this.id_attribute = id_attribute;
    }

    public String getPublic_name() {
        return public_name;
    }

    public void setPublic_name(String public_name) {
        this.public_name = public_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId_lang() {
        return id_lang;
    }

    public void setId_lang(int id_lang) {
        this.id_lang = id_lang;
    }
}
