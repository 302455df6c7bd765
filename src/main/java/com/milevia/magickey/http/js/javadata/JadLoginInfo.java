/*
 * Holds the login details handed to the page: a result code, an opc id and name, a uid, a token,
 * an access token and a cmp id, each behind a plain getter and setter with no checks.
 */
package com.milevia.magickey.http.js.javadata;

public class JadLoginInfo {

    private int result;

    private int opcId;

    private String uid;

    private String token;

    private String opcName;

    private String accessToken;

    /**
     * cmpId is a long while opcId is an int, so the two ids are not interchangeable without a
     * cast; both read as 0 until set.
     */
    private long cmpId;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getOpcId() {
        return opcId;
    }

    public void setOpcId(int opcId) {
        this.opcId = opcId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpcName() {
        return opcName;
    }

    public void setOpcName(String opcName) {
        this.opcName = opcName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getCmpId() {
        return cmpId;
    }

    public void setCmpId(long cmpId) {
        this.cmpId = cmpId;
    }
}
