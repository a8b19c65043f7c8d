package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the answer to a new order: success flag, message, order id and reference.
 */
public class NewOrderCevap {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("oid")
    @Expose
    private String oid;
    @SerializedName("reference")
    @Expose
    private String reference;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getOid() {
        return oid;
    }

    public String getReference() {
        return reference;
    }
}
