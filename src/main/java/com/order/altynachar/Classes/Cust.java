/*
 * Mutable holder for the customer of the session: an id, first name and email with three int
 * flags, each field read and written through its own getter and setter.
 */
package com.order.altynachar.Classes;

/**
 * Plain holder for the session customer row; the flags are ints, 1 meaning yes.
 */
public class Cust {
    private int id_customer;
    private String firstname;
    private String email;
    /**
     * A new Cust has id_customer and all three flags at 0 until a setter runs, and no setter
     * checks the value it is given.
     */
    private int hasaddress;
    private int loggedin;
    private int hasprofile;

    public int getId_customer() {
        return id_customer;
    }

    public void setId_customer(int id_customer) {
        this.id_customer = id_customer;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getHasaddress() {
        return hasaddress;
    }

    public void setHasaddress(int hasaddress) {
        this.hasaddress = hasaddress;
    }

    public int getLoggedin() {
        return loggedin;
    }

    public void setLoggedin(int loggedin) {
        this.loggedin = loggedin;
    }

    public int getHasprofile() {
        return hasprofile;
    }

    public void setHasprofile(int hasprofile) {
        this.hasprofile = hasprofile;
    }
}
