/*
 * Both fields are strings; serverTime is kept as text, the same type as the serverTime that
 * ResultGetMessage returns.
 */
package com.milevia.magickey.http.request;

/**
 * Asks for messages newer than serverTime.
 */
public class RequestGetMessage {
    private String token;
    private String serverTime;

    public void setToken(String token) {
        this.token = token;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
