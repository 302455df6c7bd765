package com.milevia.magickey.http.request;

/**
 * Asks for message records newer than version.
 */
public class RequestGetMessageRecord {
    private String token;
    private long version;

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
