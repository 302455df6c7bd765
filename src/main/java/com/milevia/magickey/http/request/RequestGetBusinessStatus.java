package com.milevia.magickey.http.request;

import com.milevia.magickey.http.base.StateRecord;

/**
 * Asks for the status of businesses (messages needing an action).
 */
public class RequestGetBusinessStatus {
    private String token;
    private StateRecord[] records;

    public void setToken(String token) {
        this.token = token;
    }

    public void setRecords(StateRecord[] records) {
        this.records = records;
    }
}
