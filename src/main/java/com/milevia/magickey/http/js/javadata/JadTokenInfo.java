/*
 * Holds eight values that callers fill through setters before the object is handed over; nothing
 * in the class reads them back, so a field left unset keeps its default: null for the strings and
 * zero for opcId, cmpId and shopUid.
 */
package com.milevia.magickey.http.js.javadata;

/**
 * The signed-in user's identity handed to a web page: phone, token, access token, project and company.
 */
public class JadTokenInfo {
    private String uid;
    private String token;
    private String accessToken;
    private int opcId;
    private String opcName;
    private long cmpId;
    private String cmpName;
    private long shopUid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOpcId(int opcId) {
        this.opcId = opcId;
    }

    public void setOpcName(String opcName) {
        this.opcName = opcName;
    }

    public void setCmpId(long cmpId) {
        this.cmpId = cmpId;
    }

    public void setCmpName(String cmpName) {
        this.cmpName = cmpName;
    }

    public void setShopUid(long shopUid) {
        this.shopUid = shopUid;
    }
}
