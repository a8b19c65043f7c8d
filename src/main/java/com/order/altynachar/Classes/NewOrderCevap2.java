package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the answer to a guest order: a NewOrderCevap plus the customer and address ids.
 */
public class NewOrderCevap2 extends NewOrderCevap {
    @SerializedName("customer_id")
    @Expose
    private String customerId;
    @SerializedName("address_id")
    @Expose
    private String addressId;

    public String getCustomerId() {
        return customerId;
    }

    public String getAddressId() {
        return addressId;
    }
}
