package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one category; id, name and update date arrive as strings.
 */
public class Category {
    @SerializedName("id_category")
    @Expose
    private String idCategory;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("date_upd")
    @Expose
    private String dateUpd;

    public String getIdCategory() {
        return idCategory;
    }

    public String getName() {
        return name;
    }

    public String getDateUpd() {
        return dateUpd;
    }
}
