package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the answer to adding an address: the success flag and the new address id.
 */
public class AddAddressCevap {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("address_id")
    @Expose
    private String addressId;

    public String getSuccess() {
        return success;
    }

    public String getAddressId() {
        return addressId;
    }
}
