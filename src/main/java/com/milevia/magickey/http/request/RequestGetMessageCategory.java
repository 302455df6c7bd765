package com.milevia.magickey.http.request;

/**
 * Asks for the message categories, newer than version.
 */
public class RequestGetMessageCategory {
    private String token;
    private long version;

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
