package com.milevia.magickey.http.request;

/**
 * Asks for the operating companies, newer than version.
 */
public class RequestGetOpCompany {
    private String token;
    private String version;

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
