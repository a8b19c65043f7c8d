package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one home slider entry, holding only its image file name.
 */
public class HomeSlider {
    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}
