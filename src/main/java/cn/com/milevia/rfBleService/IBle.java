/*
 * Declares the BLE operations offered to the rest of the app: scanning, MTU choice, connecting and
 * disconnecting, service discovery and lookup, characteristic notification, read, write and
 * indication requests, and adapter queries. Calls that act on one device take its address string,
 * and most requests report their outcome as a boolean.
 */
package cn.com.milevia.rfBleService;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 蓝牙服务接口，对外提供的接口
 */
public interface IBle {
    /**
     * 扫描相关接口
     **/
    void startScan();

    void stopScan();

    /**
     * 设置相关接口
     **/
    //请求使用较大的MTU
    void useLargeMtu(boolean use);
    /**
     * 蓝牙连接接口
     **/
    boolean requestConnect(String address);

    /**
     * Same as the one-argument form, with an extra auto-connect flag.
     */
    boolean requestConnect(String address, boolean isAutoConnect);

    void disconnect(String address);

    int getLastStatus(String address);

    /**
     * 蓝牙服务接口
     **/
    boolean discoverServices(String address);

    ArrayList<BleGattService> getServices(String address);

    BleGattService getService(String address, UUID uuid);

    /**
     * 蓝牙特征接口
     **/
    //更改蓝牙特征的通知
    boolean requestCharacteristicNotification(String address, BleGattCharacteristic characteristic);

    boolean requestStopNotification(String address, BleGattCharacteristic characteristic);

    boolean freeCharNotification(String address, BleGattCharacteristic characteristic);

    boolean requestReadCharacteristic(String address, BleGattCharacteristic characteristic);

    /**
     * Unlike the other characteristic requests, the payload is passed as a String message.
     */
    boolean requestWriteCharacteristic(String address, BleGattCharacteristic characteristic,
                                       String message);

    boolean requestIndication(String address, BleGattCharacteristic characteristic);

    /**
     * 蓝牙适配器接口
     **/
    boolean adapterEnabled();

    String getBTAdapterMacAddr();
}
