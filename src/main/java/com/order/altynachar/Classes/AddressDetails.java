/*
 * Gson fills the private fields of this address by reflection while parsing; with no setters, the
 * getters only return what the JSON held, or null for a key it lacked.
 */
package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one address of a customer; every field arrives as a string.
 */
public class AddressDetails {
    @SerializedName("id_address")
    @Expose
    private String idAddress;
    @SerializedName("id_customer")
    @Expose
    private String idCustomer;
    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("phone_mobile")
    @Expose
    private String phoneMobile;
    /**
     * The deleted flag is kept as the raw string and is not turned into a boolean here.
     */
    @SerializedName("deleted")
    @Expose
    private String deleted;

    public String getIdAddress() {
        return idAddress;
    }

    public String getIdCustomer() {
        return idCustomer;
    }

    public String getAddress1() {
        return address1;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public String getDeleted() {
        return deleted;
    }
}
