package com.milevia.magickey.http.request;

/**
 * Asks whether a newer app version than version exists.
 */
public class RequestGetNewVersion {
    private String token;
    private String osName;
    private String version;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
