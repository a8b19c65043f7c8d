package com.order.altynachar.Classes;

/**
 * Plain holder for one stored order state; every field is a string, as the server sends it.
 */
public class OrderState {
    private String idOrderState;
    private String name;
    private String color;
    private String idLang;

    public String getIdOrderState() {
        return idOrderState;
    }

    public void setIdOrderState(String idOrderState) {
        this.idOrderState = idOrderState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIdLang() {
        return idLang;
    }

    public void setIdLang(String idLang) {
        this.idLang = idLang;
    }
}
