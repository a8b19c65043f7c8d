/*
 * Maps one product attribute entry from JSON through Gson, binding each field to a key by
 * @SerializedName and marking it @Expose. All scalar values, ids and price included, are kept as
 * strings, so callers parse them themselves. The combinations arrive as a list of lists of
 * ProductCombination.
 */
package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductAttribute {
    @SerializedName("id_product")
    @Expose
    private String idProduct;
    @SerializedName("id_product_attribute")
    @Expose
    private String idProductAttribute;
    /**
     * The key spelling atttibute_price must match the incoming JSON exactly; changing it here
     * alone would stop Gson filling this field and leave it null.
     */
    @SerializedName("atttibute_price")
    @Expose
    private String atttibutePrice;
    @SerializedName("default_on")
    @Expose
    private String defaultOn;
    /**
     * Starts null and stays null when the key is absent, so callers must check it before iterating
     * either list level.
     */
    @SerializedName("product_combination")
    @Expose
    private List<List<ProductCombination>> productCombination = null;

    public String getIdProduct() {
        return idProduct;
    }

    public void setIdProduct(String idProduct) {
        this.idProduct = idProduct;
    }

    public String getIdProductAttribute() {
        return idProductAttribute;
    }

    public void setIdProductAttribute(String idProductAttribute) {
        this.idProductAttribute = idProductAttribute;
    }

    public String getAtttibutePrice() {
        return atttibutePrice;
    }

    public void setAtttibutePrice(String atttibutePrice) {
        this.atttibutePrice = atttibutePrice;
    }

    public String getDefaultOn() {
        return defaultOn;
    }

    public void setDefaultOn(String defaultOn) {
        this.defaultOn = defaultOn;
    }

    public List<List<ProductCombination>> getProductCombination() {
        return productCombination;
    }

    public void setProductCombination(List<List<ProductCombination>> productCombination) {
        this.productCombination = productCombination;
    }
}
