/*
 * Holds one Android characteristic. Any caller can set its value, but only this package can reach
 * the platform object through getGattCharacteristic, which AndroidBle18 uses for writes, reads and
 * CCC setup.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * 蓝牙特征：包装 BluetoothGattCharacteristic，setValue 设置下一次写入的内容
 */
public class BleGattCharacteristic {
    private final BluetoothGattCharacteristic mGattCharacteristic;

    public BleGattCharacteristic(BluetoothGattCharacteristic gattCharacteristic) {
        mGattCharacteristic = gattCharacteristic;
    }

    public boolean setValue(byte[] value) {
        return mGattCharacteristic.setValue(value);
    }

    BluetoothGattCharacteristic getGattCharacteristic() {
        return mGattCharacteristic;
    }
}
