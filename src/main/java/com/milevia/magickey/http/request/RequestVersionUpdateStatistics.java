/*
 * Carries six strings: the session token, phone and system names, system version, and app version
 * with its build; the names differ from RequestUploadAppAgent (phoneModel, systemModel,
 * systemVersion, appVersion against model, osName, osVersion, version), so fill each through its
 * own setters.
 */
package com.milevia.magickey.http.request;

/**
 * Reports the app version running on the phone.
 */
public class RequestVersionUpdateStatistics {
    private String token;
    private String phoneModel;
    private String systemModel;
    private String systemVersion;
    private String appVersion;
    private String build;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setSystemModel(String systemModel) {
        this.systemModel = systemModel;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBuild(String build) {
        this.build = build;
    }
}
