/*
 * Longitude and latitude are primitive doubles, so an unset coordinate holds 0.0 rather than null;
 * JadLocationData carries the same kind of values as strings.
 */
package com.milevia.magickey.http.request;

/**
 * Asks which operating company serves a location.
 */
public class RequestGetOpcIdByLoc {
    private String token;
    private double longitude;
    private double latitude;

    public void setToken(String token) {
        this.token = token;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
