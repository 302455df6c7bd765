/*
 * Wraps a discovered Android GATT service. getCharacteristic looks up the UUID and returns a new
 * BleGattCharacteristic wrapper on each call, or null when the service has no such characteristic.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * 蓝牙服务：包装发现到的 BluetoothGattService
 */
public class BleGattService {
    private final BluetoothGattService mGattService;

    public BleGattService(BluetoothGattService gattService) {
        mGattService = gattService;
    }

    public UUID getUuid() {
        return mGattService.getUuid();
    }

    public BleGattCharacteristic getCharacteristic(UUID uuid) {
        BluetoothGattCharacteristic characteristic = mGattService.getCharacteristic(uuid);
        return characteristic == null ? null : new BleGattCharacteristic(characteristic);
    }
}
