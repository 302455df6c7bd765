package com.milevia.magickey.http.request;

/**
 * Asks for the companies the user belongs to, newer than version.
 */
public class RequestGetListCompany {
    private String userToken;
    private String version;

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
