/*
 * Every field is a string, version and build included, so no number parsing happens here; the
 * device and version fields match those of RequestUploadAppAgent, which sends them with a session
 * token in place of uid and authCode.
 */
package com.milevia.magickey.http.request;

/**
 * Signs in with a phone number and its SMS code, naming the phone and app version.
 */
public class RequestGetToken {
    private String uid;
    private String authCode;
    private String model;
    private String osName;
    private String osVersion;
    private String version;
    private String build;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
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
