/*
 * Holds one address record as plain mutable fields: its id, a customer id, a mobile phone string,
 * the address text and an integer active flag. Each field is read and written through a matching
 * getter and setter with no checks.
 */
package com.order.altynachar.Classes;

public class Address {

    private int adressid;
    private int address_id_customer;
    private String mob_phone;
    private String address;
    /**
     * Kept as an int rather than a boolean, so callers compare its value themselves; it reads 0
     * until set.
     */
    private int active;

    public String getMob_phone() {
        return mob_phone;
    }

    public void setMob_phone(String mob_phone) {
        this.mob_phone = mob_phone;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getAdressid() {
        return adressid;
    }
    public void setAdressid(int adressid) {
        this.adressid = adressid;
    }
    public int getAddress_id_customer() {
        return address_id_customer;
    }
    public void setAddress_id_customer(int address_id_customer) {
        this.address_id_customer = address_id_customer;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
}
