/*
 * Holds the same device and version fields as RequestGetToken, but with a session token in place
 * of uid and authCode, so it reports them for a user already signed in; all six fields are strings
 * and stay null when unset.
 */
package com.milevia.magickey.http.request;

/**
 * Reports the phone model and the app version in use.
 */
public class RequestUploadAppAgent {
    private String token;
    private String model;
    private String osName;
    private String osVersion;
    private String version;
    private String build;

    public void setToken(String token) {
        this.token = token;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBuild(String build) {
        this.build = build;
    }
}
