package com.milevia.magickey.http.request;

/**
 * Asks for the web page address of a given type.
 */
public class RequestGetUrl {
    private String token;
    private int opcId;
    private int type;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpcId(int opcId) {
        this.opcId = opcId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
