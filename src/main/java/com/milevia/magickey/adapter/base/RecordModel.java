package com.milevia.magickey.adapter.base;

/**
 * One row of the access-record list: door name, time of day (HH:mm), floor, upload state, record
 * type (51-54 are elevator records) and floor code.
 */
public class RecordModel {
    private String name;
    private String time;
    private int floor;
    private int upload;
    private int type;
    private int floorCode;

    public RecordModel(String name, String time, int floor, int upload, int type, int floorCode) {
        this.name = name;
        this.time = time;
        this.floor = floor;
        this.upload = upload;
        this.type = type;
        this.floorCode = floorCode;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getFloorCode() {
        return floorCode;
    }
}
