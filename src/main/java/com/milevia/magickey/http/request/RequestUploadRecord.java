/*
 * The smallest upload body, a session token plus an array of Record; setRecords keeps the given
 * array itself, not a copy.
 */
package com.milevia.magickey.http.request;

import com.milevia.magickey.http.base.Record;

/**
 * Uploads door-opening records.
 */
public class RequestUploadRecord {
    private String token;
    private Record[] records;

    public void setToken(String token) {
        this.token = token;
    }

    public void setRecords(Record[] records) {
        this.records = records;
    }
}
