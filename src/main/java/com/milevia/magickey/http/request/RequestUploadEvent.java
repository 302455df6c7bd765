package com.milevia.magickey.http.request;

/**
 * Reports a tap on a shop or service (eventId).
 */
public class RequestUploadEvent {
    private String token;
    private int opcId;
    private int eventId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpcId(int opcId) {
        this.opcId = opcId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
}
