package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a plain answer that holds only the success flag.
 */
public class DeleteAddressCevap {
    @SerializedName("success")
    @Expose
    private String success;

    public String getSuccess() {
        return success;
    }
}
