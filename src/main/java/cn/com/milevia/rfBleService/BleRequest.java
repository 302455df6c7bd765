/*
 * A mutable record of one queued GATT operation: its type, the device address and, for descriptor
 * and write operations, the characteristic. The two-argument constructor, used for connect and
 * discovery, leaves the characteristic null.
 */
package cn.com.milevia.rfBleService;

/**
 * 排队的蓝牙请求：BleService 一次只处理一个，处理完由 requestProcessed 取下一个
 */
public class BleRequest {

    public enum RequestType {
        CONNECT_GATT, DISCOVER_SERVICE, CHARACTERISTIC_NOTIFICATION, CHARACTERISTIC_INDICATION,
        CHARACTERISTIC_STOP_NOTIFICATION, WRITE_CHARACTERISTIC
    }

    public RequestType type;
    public String address;
    public BleGattCharacteristic characteristic;

    public BleRequest(RequestType type, String address) {
        this(type, address, null);
    }

    public BleRequest(RequestType type, String address, BleGattCharacteristic characteristic) {
        this.type = type;
        this.address = address;
        this.characteristic = characteristic;
    }
}
