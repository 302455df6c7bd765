package com.milevia.magickey.http.request;

/**
 * Asks the server to send an SMS code to the phone number uid; time is the local send time.
 */
public class RequestGetAuthCode {
    private String uid;
    private String time;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
