/*
 * Write-only request body filled through four setters; businessType is a plain int code and system
 * a free string, and any unset field keeps null or zero.
 */
package com.milevia.magickey.http.request;

/**
 * Earns points for a business action.
 */
public class RequestAddIntegral {
    private String appVersion;
    private String token;
    private int businessType;
    private String system;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
