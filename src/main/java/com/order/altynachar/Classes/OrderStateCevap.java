package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one order state in one language; every field arrives as a string.
 */
public class OrderStateCevap {
    @SerializedName("id_order_state")
    @Expose
    private String idOrderState;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("id_lang")
    @Expose
    private String idLang;

    public String getIdOrderState() {
        return idOrderState;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getIdLang() {
        return idLang;
    }
}
