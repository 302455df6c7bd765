/*
 * Mixes four strings with two double coordinates; unset strings stay null while unset coordinates
 * hold 0.0, which this object alone cannot tell apart from a real position of zero.
 */
package com.milevia.magickey.http.request;

/**
 * Sends the user's name, address, location and phone mac.
 */
public class RequestUpdateAccountInfo {
    private String token;
    private double longitude;
    private double latitude;
    private String mac;
    private String name;
    private String address;

    public void setToken(String token) {
        this.token = token;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
