package com.milevia.magickey.http.result;

/**
 * Whether (allowed 1) the user may open the device with this mac now.
 */
public class ResultHasPermission extends ResultBase {
    private int allowed;
    private String mac;

    public int getAllowed() {
        return allowed;
    }

    public void setAllowed(int allowed) {
        this.allowed = allowed;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
