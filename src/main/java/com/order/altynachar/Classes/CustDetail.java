/*
 * Gson fills these fields by reflection; unlike Cust, the customer id arrives here as a string, so
 * copying it into Cust's int field needs a conversion.
 */
package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the customer returned by login and registration; loggedin and hasaddress are numbers.
 */
public class CustDetail {
    @SerializedName("id_customer")
    @Expose
    private String idCustomer;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Being ints, loggedin and hasaddress read 0 when the JSON lacks them.
     */
    @SerializedName("loggedin")
    @Expose
    private int loggedin;
    @SerializedName("hasaddress")
    @Expose
    private int hasaddress;

    public String getIdCustomer() {
        return idCustomer;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getEmail() {
        return email;
    }

    public int getLoggedin() {
        return loggedin;
    }

    public int getHasaddress() {
        return hasaddress;
    }
}
