/*
 * Pairs a historyId with a state, both kept as strings, through plain getters and setters; either
 * is null until set.
 */
package com.milevia.magickey.http.js.jsdata;

public class JsdMsgState {
    private String historyId;
    private String state;

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
