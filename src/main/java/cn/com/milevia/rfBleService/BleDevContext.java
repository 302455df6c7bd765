/*
 * Holds one BLE device's name, address, signal strength, 9-byte MAC, timestamp and linked
 * device-info entity.
 */
package cn.com.milevia.rfBleService;

import com.milevia.magickey.remake.model.entity.DeviceInfoEntity;

public class BleDevContext {
    public String name;
    public String address;
    public int rssi = 0;
    public byte[] mac = new byte[9];
    public long time;
    public DeviceInfoEntity deviceInfoEntity;

    public BleDevContext(){
        super();
    }

    public BleDevContext(String name, String address, int rssi, byte[] mac, long time) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        // Keeps the caller's array itself, not a copy, in place of the zeroed 9-byte default.
        this.mac = mac;
        this.time = time;
    }


}
