package com.milevia.magickey.http.request;

/**
 * Asks for the points task of updating the app.
 */
public class RequestGetUpdateTask {
    private String token;
    private String system;
    private String version;

    public void setToken(String token) {
        this.token = token;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
