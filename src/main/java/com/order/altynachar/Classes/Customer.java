/*
 * Mutable holder for one stored customer: int id and address id, with name, email, phone and a
 * password string, each field set and read through its own accessor; no method checks or
 * transforms the values.
 */
package com.order.altynachar.Classes;

/**
 * Plain holder for one row of the customers table.
 */
public class Customer {
    private int cid;
    private String cname;
    private String cmail;
    private String cphone;
    /**
     * caddressid is an int and starts at 0 until setCaddressid runs.
     */
    private int caddressid;
    private String cpass;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCmail() {
        return cmail;
    }

    public void setCmail(String cmail) {
        this.cmail = cmail;
    }

    public String getCphone() {
        return cphone;
    }

    public void setCphone(String cphone) {
        this.cphone = cphone;
    }

    public int getCaddressid() {
        return caddressid;
    }

    public void setCaddressid(int caddressid) {
        this.caddressid = caddressid;
    }

    public String getCpass() {
        return cpass;
    }

    public void setCpass(String cpass) {
        this.cpass = cpass;
    }
}
