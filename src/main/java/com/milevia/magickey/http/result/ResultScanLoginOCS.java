package com.milevia.magickey.http.result;

/**
 * A scanned office-system login code (uuid), with the project and company it logs into.
 */
public class ResultScanLoginOCS extends ResultBase {
    private String uuid;
    private String proName;
    private String cmpName;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getCmpName() {
        return cmpName;
    }

    public void setCmpName(String cmpName) {
        this.cmpName = cmpName;
    }
}
