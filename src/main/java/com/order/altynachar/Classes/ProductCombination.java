/*
 * Read-only Gson model; each combination attribute carries both a name and a public name along
 * with its language and attribute group ids, all kept as strings and null when the JSON lacks the
 * key.
 */
package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one attribute of a product combination; every field arrives as a string.
 */
public class ProductCombination {
    /**
     * idAttribute is a string here, while CombSpinner holds the attribute id as an int.
     */
    @SerializedName("id_attribute")
    @Expose
    private String idAttribute;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("public_name")
    @Expose
    private String publicName;
    @SerializedName("id_lang")
    @Expose
    private String idLang;
    @SerializedName("id_attribute_group")
    @Expose
    private String idAttributeGroup;

    public String getIdAttribute() {
        return idAttribute;
    }

    public String getName() {
        return name;
    }

    public String getPublicName() {
        return publicName;
    }

    public String getIdLang() {
        return idLang;
    }

    public String getIdAttributeGroup() {
        return idAttributeGroup;
    }
}
