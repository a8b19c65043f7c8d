/*
 * Gson fills these private fields by reflection while parsing a product; only getters are exposed,
 * so a Product holds exactly what the JSON gave, with null for a missing string key.
 */
package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one product; the price arrives as a number, the other scalars as strings.
 */
public class Product {
    @SerializedName("id_product")
    @Expose
    private String idProduct;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Being a double, price reads 0.0 when the key is absent, not null.
     */
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("id_image")
    @Expose
    private String idImage;
    @SerializedName("date_upd")
    @Expose
    private String dateUpd;
    @SerializedName("cache_default_attribute")
    @Expose
    private String cacheDefaultAttribute;
    /**
     * The comment grade and count stay strings, so a caller that needs a number or a rating must
     * parse them itself.
     */
    @SerializedName("comments_grade")
    @Expose
    private String comments_grade;
    @SerializedName("comments_count")
    @Expose
    private String comments_count;
    @SerializedName("description_short")
    @Expose
    private String descriptionShort;

    public String getIdProduct() {
        return idProduct;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getIdImage() {
        return idImage;
    }

    public String getDateUpd() {
        return dateUpd;
    }

    public String getCacheDefaultAttribute() {
        return cacheDefaultAttribute;
    }

    public String getComments_grade() {
        return comments_grade;
    }

    public String getComments_count() {
        return comments_count;
    }

    public String getDescriptionShort() {
        return descriptionShort;
    }
}
