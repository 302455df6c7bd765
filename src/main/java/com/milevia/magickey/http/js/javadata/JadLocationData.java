package com.milevia.magickey.http.js.javadata;

/**
 * The reply to the web page's location request: the address and coordinates, or result 201 when none.
 */
public class JadLocationData {
    private int result;
    private String workPlace;
    private String longitude;
    private String latitude;

    public void setResult(int result) {
        this.result = result;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
