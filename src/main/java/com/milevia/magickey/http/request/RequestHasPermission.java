package com.milevia.magickey.http.request;

/**
 * Asks whether the user may open the door (or floor) with this mac now.
 */
public class RequestHasPermission {
    private String token;
    private String mac;
    private String time;
    private Integer floorCode;

    public void setToken(String token) {
        this.token = token;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFloorCode(Integer floorCode) {
        this.floorCode = floorCode;
    }
}
