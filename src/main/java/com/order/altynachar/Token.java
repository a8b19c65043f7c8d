package com.order.altynachar;

/**
 * Plain holder for the stored push token row.
 */
public class Token {
    private int tid;
    private String token;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
