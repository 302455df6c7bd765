package com.milevia.magickey.http.request;

/**
 * Asks for the account details of the signed-in user.
 */
public class RequestGetAccountInfo {
    private String token;
    private int opcId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpcId(int opcId) {
        this.opcId = opcId;
    }
}
