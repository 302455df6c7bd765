package com.milevia.magickey.adapter.base;

/**
 * One door found by a Bluetooth scan, as the door picker lists it: the permission's name, colour
 * and door type, the signal level (0 weak, 1 middle, 2 strong) and the device MAC.
 */
public class ScanDev {
    private String name;
    private int colorId;
    private int doorType;
    private int rssiLevel;
    private byte[] mac;

    public ScanDev(String name, int colorId, int doorType, int rssiLevel, byte[] mac) {
        this.name = name;
        this.colorId = colorId;
        this.doorType = doorType;
        this.rssiLevel = rssiLevel;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public int getColorId() {
        return colorId;
    }

    public int getDoorType() {
        return doorType;
    }

    public int getRssiLevel() {
        return rssiLevel;
    }

    public byte[] getMac() {
        return mac;
    }
}
