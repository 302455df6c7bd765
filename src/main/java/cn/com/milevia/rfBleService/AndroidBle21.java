/*
 * Subclass of AndroidBle18 that scans with BluetoothLeScanner and changes two things: how a
 * connection is opened, and what happens once it is up. The rest of the request and callback flow
 * is inherited unchanged.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

/**
 * 蓝牙接口的 Android 5.0 (API 21) 起的实现：用 BluetoothLeScanner 扫描，6.0 起指定 LE 连接，
 * BleService 要大 MTU 时连接后先请求 MTU 再发现服务；其余同 AndroidBle18。
 */
public class AndroidBle21 extends AndroidBle18 {

    // Android 接受的最大 ATT MTU
    private static final int LARGE_MTU = 517;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            // A result without a scan record is passed on with null bytes.
            mService.bleDeviceFound(result.getDevice(), result.getRssi(), record == null ? null : record.getBytes(),
                    BleService.DEVICE_SOURCE_SCAN);
        }
    };

    public AndroidBle21(BleService service) {
        super(service);
    }

    @Override
    public void startScan() {
        // getBluetoothLeScanner can return null when Bluetooth is off, so both checks guard the
        // call. Null filters mean every advertising device is reported, in low-latency mode.
        BluetoothLeScanner scanner = adapterEnabled() ? mBtAdapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanner.startScan(null, settings, mScanCallback);
        }
    }

    @Override
    public void stopScan() {
        BluetoothLeScanner scanner = adapterEnabled() ? mBtAdapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            // Stops with the same callback instance that startScan registered.
            scanner.stopScan(mScanCallback);
        }
    }

    @Override
    protected BluetoothGatt connectGatt(BluetoothDevice device, boolean autoConnect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6.0 the LE transport is requested, so a dual-mode device is not reached
            // over classic Bluetooth. On older versions the platform chooses.
            return device.connectGatt(mService, autoConnect, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        }
        return super.connectGatt(device, autoConnect);
    }

    // 大 MTU 请求成功时，onMtuChanged 再发现服务
    @Override
    protected void gattConnected(BluetoothGatt gatt) {
        // Without large MTU, or when requestMtu is refused, discovery is queued at once.
        if (!mUseLargeMtu || !gatt.requestMtu(LARGE_MTU)) {
            super.gattConnected(gatt);
        }
    }
}
