package com.milevia.magickey.http.request;

/**
 * Asks for one page (sIndex, limit) of the shops of a company, newer than version.
 */
public class RequestGetShops {
    private String token;
    private String version;
    private int sIndex;
    private int limit;
    private int opcId;
    private long cmpId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSIndex(int sIndex) {
        this.sIndex = sIndex;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOpcId(int opcId) {
        this.opcId = opcId;
    }

    public void setCmpId(long cmpId) {
        this.cmpId = cmpId;
    }
}
