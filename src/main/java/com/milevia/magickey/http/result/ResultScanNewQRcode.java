package com.milevia.magickey.http.result;

/**
 * The door that a scanned (new style) QR code opened: its mac and name.
 */
public class ResultScanNewQRcode extends ResultBase {
    private String mac;
    private String device;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
