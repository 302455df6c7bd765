/*
 * Drives Android's BLE stack for BleService. The request* methods only queue a BleRequest and
 * return true. Methods such as connect, discoverServices, characteristicNotification and
 * writeCharacteristic act on the stored connection for an address. One BluetoothGatt per address
 * lives in mBluetoothGatts under its own lock: connect replaces it, and disconnect removes and
 * closes it. The GATT callbacks drop events from a connection that isCurrent no longer matches and
 * report the rest to BleService's ble* methods. A successful connection queues service discovery,
 * and each CCC descriptor write is matched back to its request by the value written.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 蓝牙接口的 Android 4.3 (API 18) 实现：BluetoothAdapter.startLeScan 扫描；连接、发现服务、
 * 经 CCC 描述符 0x2902 打开通知/指示、写特征这些 GATT 操作由 BleService 排队 (BleRequest) 逐个交来，
 * 结果回调 BleService 的 ble* 方法。
 */
public class AndroidBle18 implements IBle, IBleRequestHandler {

    protected final BleService mService;
    protected final BluetoothAdapter mBtAdapter;
    /**
     * Set through useLargeMtu and read by AndroidBle21 when a connection comes up.
     */
    protected boolean mUseLargeMtu;
    /**
     * Each requestConnect call sets this flag, and connect reads it later. When several connects
     * are queued, all of them use the flag from the last requestConnect call.
     */
    private boolean mAutoConnect;
    // 当前连接，一个地址一个；关闭后的连接的回调不再处理
    private final Map<String, BluetoothGatt> mBluetoothGatts = new HashMap<String, BluetoothGatt>();
    /**
     * Holds the latest status per address from onConnectionStateChange. The callback thread writes
     * it and other threads read it, so it uses a concurrent map. Entries are kept after
     * disconnect.
     */
    private final Map<String, Integer> mLastStatus = new ConcurrentHashMap<String, Integer>();

    /**
     * Forwards every scan hit. startScan and stopScan pass this same instance, because stopLeScan
     * needs the callback that started the scan.
     */
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            mService.bleDeviceFound(device, rssi, scanRecord, BleService.DEVICE_SOURCE_SCAN);
        }
    };

    /**
     * Without a Bluetooth service or adapter, mBtAdapter stays null and BleService is told.
     * adapterEnabled then returns false, so scanning and connect do nothing.
     */
    public AndroidBle18(BleService service) {
        mService = service;
        BluetoothManager manager = (BluetoothManager) service.getSystemService(Context.BLUETOOTH_SERVICE);
        mBtAdapter = manager == null ? null : manager.getAdapter();
        if (mBtAdapter == null) {
            service.bleNoBtAdapter();
        }
    }

    @Override
    public void startScan() {
        // Does nothing while the adapter is missing or switched off, and no error reaches the
        // caller.
        if (adapterEnabled()) {
            mBtAdapter.startLeScan(mLeScanCallback);
        }
    }

    @Override
    public void stopScan() {
        if (adapterEnabled()) {
            mBtAdapter.stopLeScan(mLeScanCallback);
        }
    }

    @Override
    public void useLargeMtu(boolean use) {
        mUseLargeMtu = use;
    }

    @Override
    public boolean requestConnect(String address) {
        return requestConnect(address, false);
    }

    @Override
    public boolean requestConnect(String address, boolean isAutoConnect) {
        mAutoConnect = isAutoConnect;
        mService.addBleRequest(new BleRequest(BleRequest.RequestType.CONNECT_GATT, address));
        return true;
    }

    @Override
    public boolean connect(String hwAddress) {
        if (!adapterEnabled()) {
            return false;
        }
        // Closes any earlier connection to this address first, so the map never holds two and the
        // old connection's callbacks stop counting.
        disconnect(hwAddress);
        // getRemoteDevice throws IllegalArgumentException for a malformed address.
        BluetoothDevice device = mBtAdapter.getRemoteDevice(hwAddress);
        // connectGatt runs inside the lock. A callback that arrives before put waits in getGatt
        // and then finds this gatt, instead of being dropped by isCurrent.
        synchronized (mBluetoothGatts) {
            BluetoothGatt gatt = connectGatt(device, mAutoConnect);
            // If connectGatt returns null, no entry is stored for the address and connect reports
            // false.
            if (gatt == null) {
                return false;
            }
            mBluetoothGatts.put(hwAddress, gatt);
        }
        return true;
    }

    /**
     * AndroidBle21 overrides this to choose the LE transport. Every callback goes to
     * mGattCallback.
     */
    protected BluetoothGatt connectGatt(BluetoothDevice device, boolean autoConnect) {
        return device.connectGatt(mService, autoConnect, mGattCallback);
    }

    @Override
    public void disconnect(String address) {
        BluetoothGatt gatt;
        synchronized (mBluetoothGatts) {
            // Removing the entry under the lock first makes isCurrent false for this gatt, so the
            // disconnect event it produces is ignored. An unknown address does nothing.
            gatt = mBluetoothGatts.remove(address);
        }
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    @Override
    public int getLastStatus(String address) {
        Integer status = mLastStatus.get(address);
        // An address with no recorded status reads as GATT_SUCCESS.
        return status == null ? BluetoothGatt.GATT_SUCCESS : status;
    }

    @Override
    public boolean discoverServices(String address) {
        BluetoothGatt gatt = getGatt(address);
        // Returns false when there is no connection. True only means discovery started; the result
        // arrives in onServicesDiscovered.
        return gatt != null && gatt.discoverServices();
    }

    @Override
    public ArrayList<BleGattService> getServices(String address) {
        ArrayList<BleGattService> services = new ArrayList<BleGattService>();
        BluetoothGatt gatt = getGatt(address);
        // The list is empty when there is no connection or before discovery has filled in the
        // services.
        if (gatt != null) {
            for (BluetoothGattService service : gatt.getServices()) {
                services.add(new BleGattService(service));
            }
        }
        return services;
    }

    @Override
    public BleGattService getService(String address, UUID uuid) {
        BluetoothGatt gatt = getGatt(address);
        BluetoothGattService service = gatt == null ? null : gatt.getService(uuid);
        // Null when there is no connection or when the service is not among those discovered.
        return service == null ? null : new BleGattService(service);
    }

    @Override
    public boolean requestCharacteristicNotification(String address, BleGattCharacteristic characteristic) {
        mService.addBleRequest(new BleRequest(BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION, address, characteristic));
        return true;
    }

    @Override
    public boolean requestStopNotification(String address, BleGattCharacteristic characteristic) {
        mService.addBleRequest(new BleRequest(BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION, address, characteristic));
        return true;
    }

    @Override
    public boolean freeCharNotification(String address, BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = getGatt(address);
        // Only turns off local delivery. Unlike characteristicNotification it writes no CCC
        // descriptor, so the device keeps its own setting.
        return gatt != null && gatt.setCharacteristicNotification(characteristic.getGattCharacteristic(), false);
    }

    @Override
    public boolean requestReadCharacteristic(String address, BleGattCharacteristic characteristic) {
        // BleService's queue has no read step: the read goes out at once
        return readCharacteristic(address, characteristic);
    }

    @Override
    public boolean requestWriteCharacteristic(String address, BleGattCharacteristic characteristic, String message) {
        // The request holds only the characteristic. writeCharacteristic later sends whatever
        // value is currently set on it.
        mService.addBleRequest(new BleRequest(BleRequest.RequestType.WRITE_CHARACTERISTIC, address, characteristic));
        return true;
    }

    @Override
    public boolean requestIndication(String address, BleGattCharacteristic characteristic) {
        mService.addBleRequest(new BleRequest(BleRequest.RequestType.CHARACTERISTIC_INDICATION, address, characteristic));
        return true;
    }

    @Override
    public boolean adapterEnabled() {
        return mBtAdapter != null && mBtAdapter.isEnabled();
    }

    @Override
    public String getBTAdapterMacAddr() {
        return mBtAdapter == null ? null : mBtAdapter.getAddress();
    }

    @Override
    public boolean writeCharacteristic(String address, BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = getGatt(address);
        // Sends the characteristic's current value; the result arrives in onCharacteristicWrite.
        return gatt != null && gatt.writeCharacteristic(characteristic.getGattCharacteristic());
    }

    @Override
    public boolean readCharacteristic(String address, BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = getGatt(address);
        return gatt != null && gatt.readCharacteristic(characteristic.getGattCharacteristic());
    }

    // 按当前请求打开指示、打开通知或关闭：设本地通知后写 CCC 描述符，结果见 onDescriptorWrite
    @Override
    public boolean characteristicNotification(String address, BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = getGatt(address);
        // The direction comes from BleService's current request, not from an argument. This must
        // therefore run while that request is the one being processed.
        BleRequest request = mService.getCurrentRequest();
        if (gatt == null || characteristic == null || request == null) {
            return false;
        }
        BluetoothGattCharacteristic gattChar = characteristic.getGattCharacteristic();
        // Every request type except CHARACTERISTIC_STOP_NOTIFICATION enables.
        // CHARACTERISTIC_INDICATION writes the indication value; any other enabling type writes
        // the notification value.
        boolean enable = request.type != BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION;
        BluetoothGattDescriptor descriptor = gattChar.getDescriptor(BleService.DESC_CCC);
        // With no CCC descriptor, or when the local switch fails, nothing is written and false is
        // returned.
        if (descriptor == null || !gatt.setCharacteristicNotification(gattChar, enable)) {
            return false;
        }
        if (request.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        } else if (enable) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        return gatt.writeDescriptor(descriptor);
    }

    private BluetoothGatt getGatt(String address) {
        synchronized (mBluetoothGatts) {
            return mBluetoothGatts.get(address);
        }
    }

    private boolean isCurrent(BluetoothGatt gatt) {
        // Compares by identity with the map entry, so a gatt that was removed or replaced for the
        // same address is not current.
        return getGatt(gatt.getDevice().getAddress()) == gatt;
    }

    // 连接建立后：发现服务（API 21 起先换大 MTU）
    protected void gattConnected(BluetoothGatt gatt) {
        requestDiscoverServices(gatt);
    }

    protected void requestDiscoverServices(BluetoothGatt gatt) {
        // Discovery goes through BleService's queue like the other operations. Nothing is queued
        // for a connection that is no longer in the map.
        if (isCurrent(gatt)) {
            mService.addBleRequest(new BleRequest(BleRequest.RequestType.DISCOVER_SERVICE, gatt.getDevice().getAddress()));
        }
    }

    protected final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (!isCurrent(gatt)) {
                return;
            }
            String address = gatt.getDevice().getAddress();
            // Every event from the current connection records its status. This includes events
            // that reach neither branch below, such as a connecting state.
            mLastStatus.put(address, status);
            // Only success together with STATE_CONNECTED counts as connected. A non-zero status
            // with STATE_CONNECTED falls to the next branch and drops the link.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                mService.bleGattConnected(gatt.getDevice());
                gattConnected(gatt);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                // disconnect removes and closes the gatt before BleService hears of it, so later
                // events from that gatt are ignored.
                disconnect(address);
                mService.bleGattDisConnected(address);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // Discovery follows whatever the MTU outcome, since its status is not checked.
            // requestDiscoverServices still skips a connection that is no longer current.
            requestDiscoverServices(gatt);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (!isCurrent(gatt)) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mService.bleServiceDiscovered(gatt.getDevice().getAddress());
            } else {
                // the link is dropped; BleService's disconnect hook tries again
                gatt.disconnect();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Only CCC writes from the current connection matter; other descriptors are ignored.
            if (!isCurrent(gatt) || !BleService.DESC_CCC.equals(descriptor.getUuid())) {
                return;
            }
            String address = gatt.getDevice().getAddress();
            String uuid = descriptor.getCharacteristic().getUuid().toString();
            // The value set before the write shows which request it answers: indication,
            // notification or stop.
            byte[] value = descriptor.getValue();
            if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                // a failed write is left to BleService's request timeout, which connects again
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mService.bleCharacteristicIndication(address, uuid, status);
                }
            } else if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                // For a notification, the current request is closed here, with success or failure,
                // before the notification callback runs.
                mService.requestProcessed(address, BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION, status == BluetoothGatt.GATT_SUCCESS);
                mService.bleCharacteristicNotification(address, uuid, true, status);
            } else {
                // Any other value, including a disable write, is reported as a stop whatever its
                // status.
                mService.bleCharacteristicStopNotication(address, uuid, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (isCurrent(gatt)) {
                mService.bleCharacteristicWrite(gatt.getDevice().getAddress(), characteristic.getUuid().toString(), status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (isCurrent(gatt)) {
                mService.bleCharacteristicRead(gatt.getDevice().getAddress(), characteristic.getUuid().toString(), status, characteristic.getValue());
            }
        }

        // up to Android 12
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        // Android 13 on
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Both forms end here, so each change passes the same isCurrent check and is reported
            // once.
            if (isCurrent(gatt)) {
                mService.bleCharacteristicChanged(gatt.getDevice().getAddress(), characteristic.getUuid().toString(), value);
            }
        }
    };
}
