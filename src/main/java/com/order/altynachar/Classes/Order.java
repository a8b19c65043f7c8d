/*
 * Holds a single order row as plain mutable fields: id, reference, customer id, address id, status
 * id, cost, a free string and a boxed Long time. Each field is read and written through a getter
 * and setter with no checks.
 */
package com.order.altynachar.Classes;

public class Order {
    private int oid;
    private String oreference;
    private int ocustomer_id;
    private int oaddress_id;
    private int ostatus_id;
    private double ocost;
    /**
     * No format is imposed on ostring here; it is stored and returned as given.
     */
    private String ostring;
    /**
     * Boxed Long, so it is null until set and getOdtime can return null; unboxing that into a long
     * throws NullPointerException.
     */
    private Long odtime;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getOreference() {
        return oreference;
    }

    public void setOreference(String oreference) {
        this.oreference = oreference;
    }

    public int getOcustomer_id() {
        return ocustomer_id;
    }

    public void setOcustomer_id(int ocustomer_id) {
        this.ocustomer_id = ocustomer_id;
    }

    public int getOaddress_id() {
        return oaddress_id;
    }

    public void setOaddress_id(int oaddress_id) {
        this.oaddress_id = oaddress_id;
    }

    public int getOstatus_id() {
        return ostatus_id;
    }

    public void setOstatus_id(int ostatus_id) {
        this.ostatus_id = ostatus_id;
    }

    public double getOcost() {
        return ocost;
    }

    public void setOcost(double ocost) {
        this.ocost = ocost;
    }

    public String getOstring() {
        return ostring;
    }

    public void setOstring(String ostring) {
        this.ostring = ostring;
    }

    public Long getOdtime() {
        return odtime;
    }

    public void setOdtime(Long odtime) {
        this.odtime = odtime;
    }
}
