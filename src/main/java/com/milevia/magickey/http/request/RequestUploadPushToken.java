/*
 * Two tokens travel here: token is the session, pushToken the value being registered; pushType is
 * an int code that holds 0 when never set.
 */
package com.milevia.magickey.http.request;

/**
 * Registers the phone's push token.
 */
public class RequestUploadPushToken {
    private String token;
    private String osName;
    private String pushToken;
    private int pushType;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }
}
