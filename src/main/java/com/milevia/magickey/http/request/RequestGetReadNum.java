package com.milevia.magickey.http.request;

/**
 * Asks how many users have read the messages ids.
 */
public class RequestGetReadNum {
    private String token;
    private long[] ids;

    public void setToken(String token) {
        this.token = token;
    }

    public void setIds(long[] ids) {
        this.ids = ids;
    }
}
