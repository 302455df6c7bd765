/*
 * Paged request for offline permissions: a token, the door and elevator version strings, and a
 * start index with a page limit.
 */
package com.milevia.magickey.http.request;

public class RequestGetOfflinePermissions {

    private String token;

    private String doorVersion;

    private String elevatorVersion;

    /**
     * sIndex and limit are ints, so both read as 0 when never set.
     */
    private int sIndex;

    private int limit;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDoorVersion() {
        return doorVersion;
    }

    public void setDoorVersion(String doorVersion) {
        this.doorVersion = doorVersion;
    }

    public String getElevatorVersion() {
        return elevatorVersion;
    }

    public void setElevatorVersion(String elevatorVersion) {
        this.elevatorVersion = elevatorVersion;
    }

    /**
     * The accessors are named getSIndex and setSIndex, with a capital S, even though the field is
     * sIndex.
     */
    public int getSIndex() {
        return sIndex;
    }

    public void setSIndex(int sIndex) {
        this.sIndex = sIndex;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
