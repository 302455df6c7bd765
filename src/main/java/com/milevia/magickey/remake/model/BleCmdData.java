package com.milevia.magickey.remake.model;

/**
 * Reply of a BLE device command (read card, Wi-Fi, network state and info), posted by BleService
 * with ACTION_RF_BLE_CMD_COMPLETED.
 */
public class BleCmdData {

    /** The result BleService gives when its timer ends an unanswered command. */
    private static final int RESULT_TIMEOUT = 3;

    public int action;
    public int result;
    public byte[] data;

    public BleCmdData(byte[] data) {
        this.data = data;
    }

    public boolean isTimeOut() {
        return result == RESULT_TIMEOUT;
    }
}
