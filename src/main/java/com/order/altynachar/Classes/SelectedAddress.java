/*
 * Pairs an Address with an int mSelected marker, both plain mutable fields with a getter and
 * setter each and no checks.
 */
package com.order.altynachar.Classes;

public class SelectedAddress {
    private Address address;
    private int mSelected;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public int getmSelected() {
        return mSelected;
    }

    public void setmSelected(int mSelected) {
        this.mSelected = mSelected;
    }
}
