package com.milevia.magickey.http.request;

/**
 * Asks for the basic settings (global configuration) of the signed-in user.
 */
public class RequestGetBasicSetting {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
