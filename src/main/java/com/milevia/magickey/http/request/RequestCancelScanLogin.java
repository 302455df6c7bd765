/*
 * Three strings give the session token, the login code to cancel and the user; userId is a string
 * here, unlike the int of RequestDoScanLoginSys.
 */
package com.milevia.magickey.http.request;

/**
 * Cancels a QR-code login (uuid).
 */
public class RequestCancelScanLogin {
    private String token;
    private String uuid;
    private String userId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
