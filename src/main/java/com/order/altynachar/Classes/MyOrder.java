/*
 * Holds one order in a single flat object that joins order fields with address and state details.
 * These are the order id and reference, customer and address ids, the address's active flag, a
 * phone and the address text, and the cost. It also keeps two long timestamps, two state ids, a
 * state name and a colour string. Every field is plain and mutable, read and written by a matching
 * getter and setter with no validation, so values stay at Java defaults (0 or null) until set.
 */
package com.order.altynachar.Classes;

public class MyOrder {
    private int oid;
    private String reference;
    private int id_customer;
    private int id_address;
    /**
     * An int flag like the active field of Address; it reads 0 until set.
     */
    private int address_active;
    private String customer_phone;
    private String address;
    private double ocost;
    /**
     * Both times are primitive longs, so an unset time reads 0 rather than null, unlike the boxed
     * Long in Order.
     */
    private long odtime;
    private long oupdtime;
    /**
     * ostateid and state_id are separate fields; nothing here keeps them equal, so callers must
     * set each one they later read.
     */
    private int ostateid;
    private int state_id;
    private String state;
    /**
     * Kept as a raw string; this class does not parse or check its format.
     */
    private String state_color;

    public int getAddress_active() {
        return address_active;
    }

    public void setAddress_active(int address_active) {
        this.address_active = address_active;
    }

    public int getState_id() {
        return state_id;
    }

    public void setState_id(int state_id) {
        this.state_id = state_id;
    }

    public String getState_color() {
        return state_color;
    }

    public void setState_color(String state_color) {
        this.state_color = state_color;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getId_address() {
        return id_address;
    }

    public void setId_address(int id_address) {
        this.id_address = id_address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getId_customer() {
        return id_customer;
    }

    public void setId_customer(int id_customer) {
        this.id_customer = id_customer;
    }

    public double getOcost() {
        return ocost;
    }

    public void setOcost(double ocost) {
        this.ocost = ocost;
    }

    public long getOdtime() {
        return odtime;
    }

    public void setOdtime(long odtime) {
        this.odtime = odtime;
    }

    public long getOupdtime() {
        return oupdtime;
    }

    public void setOupdtime(long oupdtime) {
        this.oupdtime = oupdtime;
    }

    public int getOstateid() {
        return ostateid;
    }

    public void setOstateid(int ostateid) {
        this.ostateid = ostateid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
