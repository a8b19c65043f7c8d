/*
 * Maps one image entry from JSON through Gson, keeping only the id_image key as a string in
 * idImage.
 */
package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductImage {
    @SerializedName("id_image")
    @Expose
    private String idImage;

    public String getIdImage() {
        return idImage;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
    }
}
