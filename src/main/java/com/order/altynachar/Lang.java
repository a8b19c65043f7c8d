package com.order.altynachar;

/**
 * Plain holder for the stored language row; lang is the index into the app's language arrays.
 */
public class Lang {
    private int lid;
    private int lang;

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }
}
