package com.milevia.magickey.http.request;

/**
 * Asks for the carousel pictures of an operating company, newer than version.
 */
public class RequestGetShowImages {
    private String token;
    private String version;
    private int opcId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOpcId(int opcId) {
        this.opcId = opcId;
    }
}
