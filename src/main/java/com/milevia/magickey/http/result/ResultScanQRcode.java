package com.milevia.magickey.http.result;

/**
 * The door that a scanned QR code opened: its name, the time, and a page to show.
 */
public class ResultScanQRcode extends ResultBase {
    private String device;
    private String time;
    private String url;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
