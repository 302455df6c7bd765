/*
 * Lower-level request hooks: connect to a hardware address, or write, read or enable notification
 * on a characteristic, each returning a boolean.
 */
package cn.com.milevia.rfBleService;

/**
 * 请求处理的接口
 */
public interface IBleRequestHandler {
    boolean connect(String hwAddress);

    boolean writeCharacteristic(String address, BleGattCharacteristic characteristic);

    boolean readCharacteristic(String address, BleGattCharacteristic characteristic);

    boolean characteristicNotification(String address, BleGattCharacteristic characteristic);
}
