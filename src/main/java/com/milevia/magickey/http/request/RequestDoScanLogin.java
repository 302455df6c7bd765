/*
 * memberId is an int and userId a string, so the body can name either; a memberId that is never
 * set holds 0 rather than null, unlike the three string fields.
 */
package com.milevia.magickey.http.request;

/**
 * Confirms a QR-code login (uuid) as a member or user.
 */
public class RequestDoScanLogin {
    private String token;
    private String uuid;
    private int memberId;
    private String userId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
