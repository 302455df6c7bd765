/*
 * Data holder with eight private fields: a device name and code, two long times, and int event
 * type, id type, floor code and company id. Each field has a plain getter and setter that store
 * and return the value unchanged, with no checks or conversion. Fields keep their Java defaults
 * (null, 0) until set.
 */
package com.milevia.magickey.entity;

public class RecordsData {

    /**
     * No code here fixes units or ranges: the times stay raw longs and the codes raw ints, so any
     * meaning is set by whoever fills them in.
     */
    private String deviceName;
    private long eventTime;
    private int eventType;
    private int idType;
    private long operateTime;
    private int floorCode;
    private int cmpId;
    private String deviceCode;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public int getFloorCode() {
        return floorCode;
    }

    public void setFloorCode(int floorCode) {
        this.floorCode = floorCode;
    }

    public int getCmpId() {
        return cmpId;
    }

    public void setCmpId(int cmpId) {
        this.cmpId = cmpId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
