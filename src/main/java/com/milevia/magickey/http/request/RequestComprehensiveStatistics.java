/*
 * Has the same header fields (phoneId, token, phoneModel, systemModel) as
 * RequestBluetoothFailStatistics and differs only in its record type, so both bodies are filled
 * the same way; an unset records array stays null and the array is kept by reference.
 */
package com.milevia.magickey.http.request;

import com.milevia.magickey.http.base.StartUpStatistics;

/**
 * Uploads start-up statistics.
 */
public class RequestComprehensiveStatistics {
    private String phoneId;
    private String token;
    private String phoneModel;
    private String systemModel;
    private StartUpStatistics[] records;

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setSystemModel(String systemModel) {
        this.systemModel = systemModel;
    }

    public void setRecords(StartUpStatistics[] records) {
        this.records = records;
    }
}
