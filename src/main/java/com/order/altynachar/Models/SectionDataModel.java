/*
 * Mutable holder for a section; the setter stores the item list it is given without copying, and
 * the getter returns that same list, so items added through either reference show in the section.
 */
package com.order.altynachar.Models;

import java.util.ArrayList;

/**
 * One home screen section: its title, its category id and its items.
 */
public class SectionDataModel {
    private String headerTitle;
    private String cat_id;
    private ArrayList<SingleItemModel> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public ArrayList<SingleItemModel> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<SingleItemModel> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
