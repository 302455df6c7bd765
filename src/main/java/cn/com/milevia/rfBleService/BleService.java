/*
 * Runs a bound Android service that scans for BLE devices advertising service FDE6 or FDEB, keeps
 * a map of recent sightings, and drives a short encrypted frame exchange with one of them for the
 * action picked by RfBleKey's public methods. Every GATT operation goes through a single-slot
 * queue guarded by mRequestQueue. addBleRequest enqueues, processNextRequest dispatches one
 * request to the IBle backend and starts a watchdog thread, and requestProcessed or clearProcessed
 * free the slot when a callback arrives. The backend calls the service's ble* methods, which
 * forward to the inner RfBleKey. RfBleKey holds per-operation state, reassembles reply frames,
 * picks the next command and builds outgoing frames. An operation starts in connect, which resets
 * that state, and ends in callOnCompleted, whose mIsOver guard lets it act once per operation.
 */
package cn.com.milevia.rfBleService;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.com.milevia.rfBleService.util.ByteUtils;
import cn.com.milevia.rfBleService.util.RomUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.milevia.magickey.remake.model.BleCmdData;
import com.milevia.magickey.remake.model.event.ActionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Android Service reached through LocalBinder; onCreate builds the RfBleKey that owns the BLE
 * backend, so a client binds, calls getService().getRfBleKey() and then init before any action.
 */
public class BleService extends Service {
    private static final String TAG = "blelib";

    // Bluetooth UUIDS
    private static final UUID CONNECT_SHORT1 = UUID.fromString("0000fde6-0000-1000-8000-00805f9b34fb");
    /**
     * Second accepted service UUID; bleServiceDiscovered takes either this or the one above, and
     * the scan parser matches both by their 16-bit forms, which are stored little-endian in
     * advertisements as E6 FD and EB FD.
     */
    private static final UUID CONNECT_SHORT2 = UUID.fromString("0000fdeb-0000-1000-8000-00805f9b34fb");
    /**
     * Characteristics looked up inside whichever accepted service was found: frames are written to
     * WRITE_CHAR and replies arrive as indications on INDICATE_CHAR.
     */
    private static final UUID WRITE_CHAR = UUID.fromString("0000fde7-0000-1000-8000-00805f9b34fb");
    private static final UUID INDICATE_CHAR = UUID.fromString("0000fde8-0000-1000-8000-00805f9b34fb");
    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor UUID, the descriptor that
     * switches notifications and indications on a characteristic.
     */
    public static final UUID DESC_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final int DEVICE_SOURCE_SCAN = 0;

    /**
     * Backend choice made by getBleSDK; NOT_SUPPORTED leaves mBle null, and RfBleKey.init then
     * returns false.
     */
    public enum BLESDK {NOT_SUPPORTED, ANDROID18, ANDROID21}

    /**
     * Set by the RfBleKey constructor, not by the service itself.
     */
    private BLESDK mBleSDK;

    private final IBinder mBinder = new LocalBinder();
    /**
     * Pending GATT requests, taken one at a time; this object is also the lock for mCurrentRequest
     * and for callOnCompleted.
     */
    private Queue<BleRequest> mRequestQueue = new LinkedList<BleRequest>();
    /**
     * The request in flight, or null when the slot is free; processNextRequest dispatches nothing
     * while it is set.
     */
    private BleRequest mCurrentRequest = null;
    /**
     * Backend chosen in the RfBleKey constructor; null on hardware without BLE support.
     */
    private IBle mBle;
    private RfBleKey mRfBleKey;
    /**
     * Loop flag of the watchdog thread; volatile because clearTimeoutThread clears it from another
     * thread and then joins.
     */
    private volatile boolean mCheckTimeout = false;
    /**
     * Watchdog ticks of 100 ms counted for the current request.
     */
    private int mElapsed = 0;

    /**
     * Watchdog limit in ticks, overwritten by each watchdog according to the request type.
     */
    private int REQUEST_TIMEOUT = 30;
    private Thread mRequestTimeout;
    /**
     * Overall deadline timer of the current operation, created by connect and cancelled by
     * callOnCompleted.
     */
    private Timer mTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Stops the watchdog of any in-flight request before unbinding; queued requests and
        // RfBleKey state are left as they are.
        clearTimeoutThread();
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        // Constructing RfBleKey also probes the platform and creates mBle, so every RfBleKey path
        // depends on onCreate having run first.
        mRfBleKey = new RfBleKey(this);
    }

    /**
     * API 21 and above get the ANDROID21 backend and API 18 to 20 the ANDROID18 one; below 18, or
     * without the BLE system feature, BLE is reported unsupported.
     */
    private BLESDK getBleSDK() {
        // First check if BLE is supported on the device.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return BLESDK.ANDROID21;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return BLESDK.ANDROID18;
            }
        }
        return BLESDK.NOT_SUPPORTED;
    }



    public RfBleKey getRfBleKey() {
        return mRfBleKey;
    }

    protected void bleNoBtAdapter() {
        // when bluetooth donot support
    }

    protected void bleNotSupported() {
        // when bluetooth not supported
    }

    // Service callbacks
    protected void bleDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, int source) {
        // Backend callbacks land here and are forwarded unchanged to RfBleKey, which holds the
        // operation state.
        mRfBleKey.bleDeviceFound(device, rssi, scanRecord, source);
    }

    protected void bleGattConnected(BluetoothDevice device) {
        mRfBleKey.bleGattConnected(device);
    }

    protected void bleGattDisConnected(String address) {
        mRfBleKey.bleGattDisConnected(address);
    }

    protected void bleServiceDiscovered(String address) {
        mRfBleKey.bleServiceDiscovered(address);
    }

    protected void bleCharacteristicIndication(String address, String uuid, int status) {
        mRfBleKey.bleCharacteristicIndication(address, uuid, status);
    }

    /**
     * Notification results are ignored; only the indication callback advances the exchange.
     */
    protected void bleCharacteristicNotification(String address, String uuid, boolean isEnabled, int status) {
    }

    protected void bleCharacteristicStopNotication(String address, String uuid, int status) {
        mRfBleKey.bleCharacteristicStopNotication(address, uuid, status);
    }

    protected void bleCharacteristicWrite(String address, String uuid, int status) {
        mRfBleKey.bleCharacteristicWrite(address, uuid, status);
    }

    protected void bleCharacteristicChanged(String address, String uuid, byte[] value) {
        mRfBleKey.bleCharacteristicChanged(address, uuid, value);

    }

    /**
     * Read results are ignored.
     */
    protected void bleCharacteristicRead(String address, String uuid, int status, byte byDatas[]) {

    }

    /**
     * Walks the advertising payload as a chain of AD structures: a length byte counting the type
     * byte plus data, the type, then the data. Returns true when a 16-bit UUID list holds FDE6 or
     * FDEB, and copies a 9-byte id out of manufacturer data into macAddr; without such data
     * macAddr keeps whatever it held.
     */
    private boolean parseRfDeviceScanRecord(byte[] scanRecord, byte[] macAddr) {
        if (scanRecord == null || scanRecord.length == 0) {
            return false;
        }

        boolean ifRfDevice = false;

        int i = 0;
        int size = scanRecord.length;
        while (i < size) {
            // A zero length byte ends the significant part of the payload, so parsing stops with
            // what was found so far.
            int adLen = scanRecord[i++];
            if (adLen == 0x00) {
                return ifRfDevice;
            }

            byte adType = scanRecord[i++];
            // 0xFF is manufacturer-specific data; the 9 bytes are taken after its 2-byte company
            // identifier, so adLen must be at least 12 = 1 type byte + 2 identifier bytes + 9 id
            // bytes.
            if (adType == (byte) 0xFF) {
                if (adLen >= 12) {
                    System.arraycopy(scanRecord, i + 0x02, macAddr, 0, RfBleKey.MAC_LENGTH);
                }
            } else if ((adType == 0x02 || adType == 0x03) && adLen >= 0x03) {
                //Uuids
                int j = 0;
                // Types 0x02 and 0x03 are incomplete and complete lists of 16-bit UUIDs,
                // little-endian, so 0xFDE6 appears as E6 FD. With adLen 5 there are 4 data bytes
                // and j takes 0 and 2, checking two UUIDs.
                for (j = 0x00; j < adLen - 0x02; j += 2) {
                    if (scanRecord[i + j] == (byte) 0xE6 || scanRecord[i + j] == (byte) 0xEB) {
                        if (scanRecord[i + j + 1] == (byte) 0xFD) {
                            ifRfDevice = true;
                            break;
                        }
                    }
                }
            }

            // adLen counts the type byte that was already consumed, so adLen - 1 skips just the
            // data; with adLen 3, i moves past 2 data bytes to the next length byte.
            i += adLen - 1;
        }

        return ifRfDevice;
    }

    /**
     * Enqueues and tries to dispatch at once; if a request is already in flight,
     * processNextRequest returns immediately and the new one waits until the slot is freed.
     */
    protected void addBleRequest(final BleRequest request) {
        synchronized (mRequestQueue) {
            mRequestQueue.add(request);
            processNextRequest();
        }
    }

    /**
     * A completion counts only when its type matches the in-flight request, so a callback of
     * another type leaves the slot held. address and success are not consulted, and exceptions are
     * swallowed.
     */
    protected void requestProcessed(String address, BleRequest.RequestType requestType, boolean success) {
        try {
            if (mCurrentRequest != null) {
                if (mCurrentRequest.type == requestType) {
                    // The watchdog is stopped before the slot is freed, so it cannot start a retry
                    // for a request that already finished.
                    clearTimeoutThread();

                    // Freeing the slot and dispatching the next request happen on a new th-ble
                    // thread under the queue lock, so the calling callback returns without issuing
                    // the next GATT call itself.
                    Thread background = new Thread(new Runnable() {
                        public void run() {
                            synchronized (mRequestQueue) {
                                mCurrentRequest = null;
                                processNextRequest();
                            }
                        }
                    }, "th-ble");
                    background.start();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Used on disconnect: drops every queued request and the in-flight one, since none can
     * complete on a lost link. The trailing processNextRequest finds the queue empty unless
     * something was added in between.
     */
    protected void clearProcessed(final String address) {
        clearTimeoutThread();
        Thread background = new Thread(new Runnable() {
            public void run() {
                synchronized (mRequestQueue) {
                    mRequestQueue.clear();
                    mCurrentRequest = null;
                    processNextRequest();
                }
            }
        }, "th-ble");
        background.start();
    }

    /**
     * Stops the watchdog by clearing mCheckTimeout and joining; its loop wakes every 100 ms, so
     * the join waits about one tick at most. If the thread has already ended, the reference is
     * kept and nothing happens.
     */
    private void clearTimeoutThread() {
        if (mRequestTimeout == null)
            return;

        if (mRequestTimeout.isAlive()) {
            try {
                mCheckTimeout = false;
                mRequestTimeout.join();
                mRequestTimeout = null;
            } catch (InterruptedException e) {
                // do nothing
            }
        }
    }

    /**
     * Dispatches the head of the queue when the slot is free. The mMaxCount == 0 check holds
     * requests back after callOnCompleted or the stop-notification path set it to 0, until connect
     * or bleGattConnected raises it again.
     */
    private void processNextRequest() {
        // Unlocked quick exit; the lock below guards the actual removal.
        if (mCurrentRequest != null)
            return;

        synchronized (mRequestQueue) {
            if (mRequestQueue.isEmpty())
                return;

            if (mRfBleKey == null || mRfBleKey.mMaxCount == 0) {
                return;
            }

            mCurrentRequest = mRequestQueue.remove();
            // The watchdog starts before the backend call, so even a call that never produces a
            // callback is bounded in time.
            startTimeoutThread();

            boolean result = true;
            try {
                // The three notification types all call characteristicNotification on
                // mRfBleKey.mIndicateChar, not on a characteristic from the request. Any other
                // type keeps result true and is left to the watchdog.
                switch (mCurrentRequest.type) {
                    case CONNECT_GATT:
                        Log.e("blelog_connect", "====>");
                        result = ((IBleRequestHandler) mBle).connect(mCurrentRequest.address);
                        break;
                    case DISCOVER_SERVICE:
                        result = mBle.discoverServices(mCurrentRequest.address);
                        break;
                    case CHARACTERISTIC_NOTIFICATION:
                    case CHARACTERISTIC_INDICATION:
                    case CHARACTERISTIC_STOP_NOTIFICATION:
                        result = ((IBleRequestHandler) mBle).characteristicNotification(mCurrentRequest.address, mRfBleKey.mIndicateChar);
                        break;
                    case WRITE_CHARACTERISTIC:
                        result = ((IBleRequestHandler) mBle).writeCharacteristic(mCurrentRequest.address, mCurrentRequest.characteristic);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }

            // A false result means no callback will come, so after 100 ms the slot is freed on a
            // new thread and the next request dispatched. An exception in the switch leaves result
            // true, so that request waits for the watchdog instead.
            if (!result) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                }

                clearTimeoutThread();
                Thread background = new Thread(new Runnable() {
                    public void run() {
                        synchronized (mRequestQueue) {
                            mCurrentRequest = null;
                            processNextRequest();
                        }
                    }
                }, "th-ble");
                background.start();
            }
        }
    }

    /**
     * Starts a watchdog that counts 100 ms ticks while mCheckTimeout stays true. Limits are 50
     * ticks for DISCOVER_SERVICE, 20 for CONNECT_GATT and 10 otherwise; it fires only when
     * mElapsed exceeds the limit, so a connect times out after 21 ticks, about 2.1 s.
     */
    private void startTimeoutThread() {

        Runnable timeoutRunnable = new Runnable() {
            public void run() {
                mElapsed = 0;
                try {
                    if (mCurrentRequest == null)
                        return;
                    if (mCurrentRequest.type == BleRequest.RequestType.DISCOVER_SERVICE) {
                        REQUEST_TIMEOUT = 50;
                    } else if (mCurrentRequest.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION) {
                        REQUEST_TIMEOUT = 10;
                    } else if (mCurrentRequest.type == BleRequest.RequestType.CONNECT_GATT) {
                        REQUEST_TIMEOUT = 20;
                    } else {
                        REQUEST_TIMEOUT = 10;
                    }

                    while (mCheckTimeout) {
                        Thread.sleep(100);

                        mElapsed++;

                        if (mElapsed > REQUEST_TIMEOUT && mCurrentRequest != null) {
                            // With the adapter off no retry can succeed, so the operation ends
                            // with result 2, the value of RfBleKey.RESULT_ERROR_RUNNING.
                            if (mBle == null || !mBle.adapterEnabled()) {
                                mRfBleKey.callOnCompleted(2);
                                return;
                            }
                            // Only connect and indication timeouts retry: the slot is cleared and
                            // a fresh connect requested on a new thread, each retry using one of
                            // mMaxCount attempts. Timeouts of other types, or with no attempts
                            // left, end the watchdog and leave mCurrentRequest set.
                            if (mBle != null && (mCurrentRequest.type == BleRequest.RequestType.CONNECT_GATT || mCurrentRequest.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION)) {
                                if (mRfBleKey.mConnectCount < mRfBleKey.mMaxCount) {
                                    mRfBleKey.mConnectCount++;
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            synchronized (mRequestQueue) {
                                                mCurrentRequest = null;
                                                mBle.requestConnect(mRfBleKey.mAddress);
                                            }
                                        }
                                    }, "th-ble").start();

                                }
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mCheckTimeout = true;
        mRequestTimeout = new Thread(timeoutRunnable);
        mRequestTimeout.start();
    }

    protected BleRequest getCurrentRequest() {
        return mCurrentRequest;
    }

    /**
     * Runs one operation at a time: mIsOver is false from connect until callOnCompleted, and
     * connect refuses to start while it is false. The scan map filled by bleDeviceFound is the
     * only source of the addresses connect uses.
     */
    public class RfBleKey {

        /**
         * Connect attempts for the current operation; connect sets it to 0 and then counts its own
         * attempt, and retries from bleGattDisConnected and the watchdog add to it.
         */
        private int mConnectCount = 0;
        /**
         * Attempt limit, 6 while an operation runs; 0 stops processNextRequest and makes a
         * disconnect end the operation, because mConnectCount < 0 never holds.
         */
        private int mMaxCount = 3;

        private int mOpenType;
        private OnCompletedListener mOnCompletedListener;
        private OnBleDevListChangeListener mOnBleDevListChangeListener;

        /**
         * Action codes stored in mAction; they pick the first frame in bleCharacteristicIndication
         * and the command after a 0xCC reply, and decide whether the result goes to the listener
         * or to an EventBus event.
         */
        private static final int ACTION_OPENDOOR = 0;
        private static final int ACTION_UNLOCKFLOOR = 1;
        private static final int ACTION_UNLOCKCONTROL = 2;
        private static final int ACTION_READCARD = 3;
        private static final int ACTION_SETWIFI = 4;
        private static final int ACTION_GET_NET_STATE = 5;
        private static final int ACTION_GET_NET_INFO = 6;
        private static final int ACTION_SET_NET_INFO = 7;
        /**
         * Key types written into the command frame; connect accepts only these three, and
         * getNetState passes 0, which equals PHONE_KEY.
         */
        private static final int TEST_KEY = 0x08;
        private static final int DYNAMIC_KEY = 0x01;
        private static final int PHONE_KEY = 0x00;
        /**
         * Copy of the allowed 9-byte ids; null lets every device through.
         */
        private ArrayList<byte[]> mWhitelist = null;

        private BleService mService;

        ///////////////////////////////////
        private byte[] mReceiveDatas = new byte[40];
        /**
         * mIsInit is true between init and free and gates connect; mIsOver lets callOnCompleted
         * act once per operation; mHasReceiveHead says a frame head is buffered and more chunks
         * may follow.
         */
        private boolean mIsInit = false;
        private boolean mIsOver = true;
        private boolean mHasReceiveHead = false;

        private int mAction;
        /**
         * Output time sent in the 1050 and 1100 frames; only its low 16 bits go on the wire.
         */
        private int mOutputTime = 10;
        /**
         * Phone digits packed two per byte by getPhone, 6 bytes, or null for the actions that take
         * no phone.
         */
        private byte[] mOpenPhone = null;

        /**
         * 9-byte device id; connect stores the caller's array itself, so a 0xCE reply later writes
         * into that same array.
         */
        private byte[] mac = new byte[RfBleKey.MAC_LENGTH];
        /**
         * randDev and flagDev come from the 0xCC reply, bytes 6 to 9 and byte 10; key holds the
         * last encrypted block, read as bytes 0 to 15 across a first and a second write.
         */
        private byte[] randDev = new byte[4];
        private byte flagDev;
        private byte[] key;

        /**
         * Four random bytes chosen once per RfBleKey, taken big-endian from a SecureRandom int;
         * 0x12345678 would give 12 34 56 78. They go out in the 1040 frame and into the key
         * derivation and content.
         */
        private final int nAppRand = new SecureRandom().nextInt();
        private final byte[] appRand = new byte[]{
                (byte) ((nAppRand >> 24) & 0xFF), (byte) ((nAppRand >> 16) & 0xFF), (byte) ((nAppRand >> 8) & 0xFF),
                (byte) (nAppRand & 0xFF)
        };
        /**
         * Target address found by connect in the scan map; nSeq is the sequence byte of outgoing
         * frames, advanced on each handled reply and not reset by connect.
         */
        private String mAddress;
        private byte nSeq = 0x00;

        /**
         * Filled by bleServiceDiscovered; connect clears them, so each operation looks them up
         * again on its own link.
         */
        private BleGattService mGattService;
        private BleGattCharacteristic mIndicateChar;
        private BleGattCharacteristic mWriteChar;

        /**
         * Indication re-requests made after stop-notification callbacks, capped at 3.
         */
        private int mIndicateCount;

        private String mPhoneModel;

        /**
         * MAC_LENGTH is the byte length of the advertised id; Phone_Len counts characters, which
         * getPhone packs into 6 bytes.
         */
        private static final int MAC_LENGTH = 9;
        private static final int KeyVendor_Len = 32;
        private static final int Phone_Len = 12;

        /**
         * mScanDevMap maps the hex string of each 9-byte id to its latest sighting, and
         * getDiscoveredDevices rebuilds mScanedDevList from it; both are guarded by the
         * mScanDevMap lock.
         */
        private ArrayList<BleDevContext> mScanedDevList = new ArrayList<BleDevContext>();
        private Map<String, BleDevContext> mScanDevMap = new HashMap<String, BleDevContext>(); // key is mac

        ////////////////////////////////


        private void clearDevMap() {
            synchronized (mScanDevMap) {
                mScanDevMap.clear();
            }
        }

        /**
         * Command number being sent: 1040, 1050/1051, 1080/1081, 1090/1091, 1100/1101, or 133 and
         * 134, which SendMsg matches as 0x85 and 0x86.
         */
        private int mCurCmd;
        /**
         * Result codes handed to the listener or event; device status bytes from 0x11 to 0x7F are
         * passed through in their place.
         */
        private static final int RESULT_OK = 0;
        private static final int RESULT_ERROR_INITED = 1;
        private static final int RESULT_ERROR_RUNNING = 2;
        private static final int RESULT_ERROR_NORIGHT = 3;
        private static final int RESULT_ERROR_TIMEOUT = 4;
        /**
         * mParam is the floor or direction, 0 to 96, put into the 1080 and 1090 content;
         * mReceivePos counts the bytes of the current frame buffered so far.
         */
        private int mParam;
        private int mReceivePos;

        /**
         * Picks the backend through getBleSDK and stores it in the service's mBle; on unsupported
         * hardware mBle stays null and init later returns false.
         */
        public RfBleKey(BleService service) {
            mService = service;

            mBleSDK = getBleSDK();

            if (mBleSDK == BLESDK.NOT_SUPPORTED) {
                return;
            }

            if (mBleSDK == BLESDK.ANDROID18)
                mBle = new AndroidBle18(mService);
            else if (mBleSDK == BLESDK.ANDROID21)
                mBle = new AndroidBle21(mService);
        }

        public boolean getInitStatas() {
            return this.mIsInit;
        }

        /**
         * Replaces the whitelist on every call but starts scanning only on the first; returns
         * false only when no backend exists.
         */
        public boolean init(final ArrayList<byte[]> whitelist) {
            synchronized (this) {
                if (mBle == null) {
                    return false;
                }

                if (whitelist == null) {
                    mWhitelist = null;
                } else {
                    mWhitelist = new ArrayList<>(whitelist);
                }

                if (!mIsInit) {
                    mIsInit = true;
                    startScan();
                }
                return true;
            }
        }

        /**
         * Stops scanning, forgets all sightings and blocks new operations; an operation already
         * running is not ended here.
         */
        public void free() {
            if (mIsInit) {
                LogUtils.d(TAG, "====>free");
                stopScan();
                clearDevMap();
                mIsInit = false;
            }
        }

        /**
         * Dynamic-key action with the floor as param; connect accepts 0 to 96. An unusable phone
         * string returns RESULT_ERROR_INITED before any radio activity.
         */
        public int ctrlTK(final byte[] mac, final String phone, final int floor) {
            byte[] phoneArray = getPhone(phone);
            if (phoneArray == null) {
                return RESULT_ERROR_INITED;
            }
            return this.connect(mac, DYNAMIC_KEY, 0, phoneArray, ACTION_UNLOCKFLOOR, floor);
        }

        /**
         * HTAction.UP sends param 0 and any other value sends 1.
         */
        public int ctrlHT(final byte[] mac, final String phone, final HTAction action) {
            byte[] phoneArray = getPhone(phone);
            if (phoneArray == null) {
                return RESULT_ERROR_INITED;
            }
            return this.connect(mac, DYNAMIC_KEY, 0, phoneArray, ACTION_UNLOCKCONTROL, action == HTAction.UP ? 0 : 1);
        }

        /**
         * Uses a fixed built-in phone string.
         */
        public int openDoor(final byte[] mac, int time) {
            return this.openDoor(mac, "15212345678", time);
        }

        public int openDoor(final byte[] mac, final String phone, int time) {
            byte[] phoneArray = getPhone(phone);
            if (phoneArray == null) {
                return RESULT_ERROR_INITED;
            }
            return this.connect(mac, DYNAMIC_KEY, time, phoneArray, ACTION_OPENDOOR, 0);
        }

        /**
         * Phone-key variant with output time 0; on a 0xCC reply it takes the 1050 path unless the
         * device flag is 1, which selects 1100.
         */
        public int openDoor(final byte[] mac, final String phone) {
            byte[] phoneArray = getPhone(phone);
            if (phoneArray == null) {
                return RESULT_ERROR_INITED;
            }
            return this.connect(mac, PHONE_KEY, 0, phoneArray, ACTION_OPENDOOR, 0);
        }

        /**
         * Test key with no phone, so a 0xCC reply always leads to the 1050 frame.
         */
        public int openDoor(final byte[] mac) {
            return this.connect(mac, TEST_KEY, 0, null, ACTION_OPENDOOR, 0);
        }

        public int readCard(final byte[] mac) {
            return this.connect(mac, PHONE_KEY, 0, null, ACTION_READCARD, 0);
        }

        /**
         * The payload array is stored, not copied, and read only once indication is on, so it is
         * sent with whatever it holds at that moment.
         */
        public int setWIFI(final byte[] mac, byte[] info) {
            mWifiInfo = info;
            return this.connect(mac, PHONE_KEY, 0, null, ACTION_SETWIFI, 0);
        }

        public int getNetInfo(final byte[] mac) {
            return this.connect(mac, PHONE_KEY, 0, null, ACTION_GET_NET_INFO, 0);
        }

        public int setNetInfo(final byte[] mac, byte[] info) {
            mNetInfo = info;
            return this.connect(mac, PHONE_KEY, 0, null, ACTION_SET_NET_INFO, 0);
        }

        /**
         * Passes type 0, which is PHONE_KEY.
         */
        public int getNetState(final byte[] mac) {
            return this.connect(mac, 0, 0, null, ACTION_GET_NET_STATE, 0);
        }

        /**
         * Validates and starts one operation, then returns at once; the outcome arrives later
         * through callOnCompleted. Checks run in order: busy, not initialized, bad type, action or
         * param, unknown device, so a busy call reports RESULT_ERROR_RUNNING even with bad
         * arguments.
         */
        private int connect(final byte[] mac, final int type, final int time, final byte[] phone, final int action, final int param) {
            if (!mIsOver) {
                return RESULT_ERROR_RUNNING;
            }

            if (!mIsInit) {
                return RESULT_ERROR_INITED;
            }
            if (type != DYNAMIC_KEY && type != PHONE_KEY && type != TEST_KEY) {
                return RESULT_ERROR_INITED;
            }

            if (action != ACTION_OPENDOOR && action != ACTION_UNLOCKCONTROL && action != ACTION_UNLOCKFLOOR
                    && action != ACTION_READCARD && action != ACTION_SETWIFI
                    && action != ACTION_GET_NET_STATE && action != ACTION_GET_NET_INFO
                    && action != ACTION_SET_NET_INFO
            ) {
                return RESULT_ERROR_INITED;
            }

            if (param < 0 || param > 96) {
                return RESULT_ERROR_INITED;
            }
            // The mac must have been seen by a scan since the last free; its hex form is looked up
            // in mScanDevMap.
            String address = getAddressFromMac(mac);
            if (address.equals("")) {
                return RESULT_ERROR_NORIGHT;
            }

            // All per-operation state is reset before the connect request, so callbacks from the
            // new link see fresh values; mMaxCount 6 leaves room for five retries after this first
            // attempt.
            mOutputTime = time;
            mAction = action;
            mParam = param;
            mOpenPhone = phone;
            mOpenType = type;
            mIsOver = false;
            mHasReceiveHead = false;
            mConnectCount = 0;
            mMaxCount = 6;
            mIndicateCount = 0;

            mGattService = null;
            mIndicateChar = null;
            mWriteChar = null;
            mAddress = address;

            // Overall deadline: 15 s for the read and write data actions, 8 s for the rest. Both
            // branches enable the large MTU.
            long delayMillis = 8000L;
            if (action == ACTION_READCARD || action == ACTION_SETWIFI
                    || action == ACTION_GET_NET_STATE || action == ACTION_GET_NET_INFO
                    || action == ACTION_SET_NET_INFO) {
                mBle.useLargeMtu(true);
                delayMillis = 15000L;
            } else {
                mBle.useLargeMtu(true);
            }

            // mac is stored after the connect request; the exchange needs it only once the 0xCC
            // reply arrives.
            mBle.requestConnect(address, true);
            this.mac = mac;
            mConnectCount++;

            // Fires callOnCompleted(RESULT_ERROR_NORIGHT) at the deadline and every second after;
            // only the first call acts, since callOnCompleted sets mIsOver and cancels this timer.
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    callOnCompleted(RESULT_ERROR_NORIGHT);
                }
            }, delayMillis, 1000);

            return RESULT_OK;
        }

        /**
         * Rebuilds and returns the shared mScanedDevList, keeping entries seen recently and
         * allowed by the whitelist. The next call clears that same list, so a caller that keeps
         * the result must copy it.
         */
        public ArrayList<BleDevContext> getDiscoveredDevices() {

            synchronized (mScanDevMap) {
                long nowTime = System.currentTimeMillis();

                mScanedDevList.clear();

                for (Map.Entry<String, BleDevContext> entry : mScanDevMap.entrySet()) {
                    boolean ifRssi = true;
                    boolean ifWhitelist = true;
                    BleDevContext ctx = entry.getValue();

                    if (AppUtils.isAppDebug() && !TextUtils.isEmpty(ctx.name) && ctx.name.contains("RCX340")) {
                        ToastUtils.showLong(TimeUtils.millis2String(ctx.time));
                    }
                    // Names containing a fixed model marker stay listed for 60 s after their last
                    // sighting, all others for 10 s; an ordinary device last seen 12 s ago is left
                    // out. Entries are only filtered here, never removed from the map.
                    if (!TextUtils.isEmpty(ctx.name) && ctx.name.contains("RCX340")) {
                        if (nowTime - ctx.time > 60 * 1000) {
                            ifRssi = false;
                        }
                    } else {
                        if (nowTime - ctx.time > 10 * 1000) {
                            ifRssi = false;
                        }
                    }

                    // The whitelist is checked again because init may have replaced it after the
                    // device was stored.
                    if (!containBytesFromBytesLst(ctx.mac, mWhitelist)) {
                        ifWhitelist = false;
                    }

                    if (ifRssi && ifWhitelist) {
                        mScanedDevList.add(ctx);
                    }
                }

                if (AppUtils.isAppDebug()) {
                    LogUtils.dTag(TAG, "mScanDevMap.size():" + (ObjectUtils.isNotEmpty(mScanDevMap) ? mScanDevMap.size() : 0)
                            + "\nmWhitelist.size():" + (ObjectUtils.isNotEmpty(mWhitelist) ? mWhitelist.size() : 0)
                            + "\nmScanedDevList.size():" + (ObjectUtils.isNotEmpty(mScanedDevList) ? mScanedDevList.size() : 0));
                }
            }

            return mScanedDevList;
        }

        /**
         * Accepts 12 characters, or 11 with a 0 put in front, and packs them two per byte; 11
         * digits 12345678901 become 012345678901 and then 01 23 45 67 89 01. Any other length
         * gives null.
         */
        private byte[] getPhone(String phone) {
            StringBuffer phoneStr = new StringBuffer();
            if (phone.length() == Phone_Len) {
                phoneStr.append(phone);
            } else if (phone.length() == Phone_Len - 1) {
                phoneStr.append("0");
                phoneStr.append(phone);
            } else {
                return null;
            }

            byte[] byPhone = stringToBytes(phoneStr.toString(), Phone_Len);
            if (byPhone == null) {
                return null;
            }
            return byPhone;
        }

        /**
         * Scanning starts on a new thread, so this returns before the backend has begun.
         */
        public void startScan() {
            LogUtils.d(TAG, "startScan, thread:" + Thread.currentThread().getName());

            // call mBle.startScan() to asynchronously start scanning ble
            new Thread(() -> mBle.startScan()).start();
        }

        private void stopScan() {
            LogUtils.d(TAG, "stopScan, thread:" + Thread.currentThread().getName());

            // call mBle.stopScan() to asynchronously stop scanning ble
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mBle.stopScan();
                }
            }).start();
        }

        /**
         * Completion with only a result code and no data.
         */
        private void callOnCompleted(int result) {
            callOnCompleted(result, (byte) 0x00, null);
        }

        /**
         * Successful completion carrying a reply's content.
         */
        private void callOnCompleted(byte cmd, byte byDatas[]) {
            callOnCompleted(RESULT_OK, cmd, byDatas);
        }

        /**
         * Later calls see mIsOver and return. Under the queue lock it empties the queue, sets
         * mMaxCount to 0 so nothing more is dispatched, disconnects, cancels the deadline timer
         * and restarts scanning, then reports.
         */
        private void callOnCompleted(int result, byte cmd, byte byDatas[]) {
            synchronized (mRequestQueue) {
                if (mIsOver) {
                    return;
                }

                mRequestQueue.clear();
                mCurrentRequest = null;
                mMaxCount = 0;

                if (mBle != null) {
                    if (mBle.adapterEnabled()) {
                        mBle.disconnect(mAddress);
                    }
                }
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mIsOver = true;

                if (mIsInit) {
                    // Scanning is not restarted on the two ROM families matched here.
                    if (!RomUtils.getSystem().equals("sys_oppo") && !RomUtils.getSystem().equals("sys_vivo")) {
                        startScan();
                    }
                }
                if (AppUtils.isAppDebug()) {
                    ToastUtils.showLong("callOnCompleted mAction:"+mAction);
                }
                // Data actions report through an EventBus ActionEvent carrying the content, action
                // and result; the other actions call the listener with the target mac and result.
                // byDatas is null for result-only completions.
                if (this.mAction == ACTION_READCARD || this.mAction == ACTION_SETWIFI
                        || this.mAction == ACTION_GET_NET_STATE || this.mAction == ACTION_GET_NET_INFO
                        || this.mAction == ACTION_SET_NET_INFO
                ) {
                    ActionEvent event = new ActionEvent("ACTION_RF_BLE_CMD_COMPLETED");
                    BleCmdData runDatas = new BleCmdData(byDatas);
                    runDatas.action = this.mAction;
                    runDatas.result = result;
                    event.data = runDatas;
                    EventBus.getDefault().post(event);
                } else if (mOnCompletedListener != null) {
                    mOnCompletedListener.onCompleted(mac, result);
                }
            }
        }

        public void setOnCompletedListener(OnCompletedListener listener) {
            mOnCompletedListener = listener;
        }

        public OnCompletedListener getOnCompletedListener() {
            return mOnCompletedListener;
        }



        public void setOnBleDevListChangeListener(OnBleDevListChangeListener listener) {
            mOnBleDevListChangeListener = listener;
        }

        public OnBleDevListChangeListener getOnBleDevListChangeListener() {
            return mOnBleDevListChangeListener;
        }

        /**
         * Records a sighting only when the advertisement carries FDE6 or FDEB, the id passes the
         * whitelist and rssi is above -97; -97 itself is rejected. Each sighting replaces the
         * stored entry with a fresh timestamp, which getDiscoveredDevices uses for ageing.
         */
        protected void bleDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, int source) {
            byte[] macAddr = new byte[MAC_LENGTH];
            boolean ifRfDevice = parseRfDeviceScanRecord(scanRecord, macAddr);
            boolean ifWhitelist = true;
            boolean ifRssi = false;

            if (!containBytesFromBytesLst(macAddr, mWhitelist)) {
                ifWhitelist = false;
            }

            if (rssi > -97) {
                ifRssi = true;
            }

            if (AppUtils.isAppDebug()) {
                LogUtils.d("bleDeviceFound", "device:" + device.getName() + " mac:"
                        + ByteUtils.byte2HexString(macAddr) + " rssi:" + rssi
                        + ",ifRfDevice:" + ifRfDevice + ",ifWhitelist:" + ifWhitelist + ",ifRssi:" + ifRssi);
            }

            if (!ifRssi) {
                return;
            }

            if (ifRfDevice && ifWhitelist) {
                synchronized (mScanDevMap) {

                    BleDevContext devCtx = new BleDevContext(device.getName(), device.getAddress(),
                            rssi, macAddr, System.currentTimeMillis());

                    // Same hex form that getAddressFromMac compares against.
                    String keyStr = ByteUtils.byte2HexString(macAddr);

                    if (mScanDevMap.get(keyStr) == null) {
                        mScanDevMap.put(keyStr, devCtx);
                        if (mOnBleDevListChangeListener != null) {
                            mOnBleDevListChangeListener.onNewBleDev(devCtx);
                        }
                    } else {
                        mScanDevMap.put(keyStr, devCtx);
                        if (mOnBleDevListChangeListener != null) {
                            mOnBleDevListChangeListener.onUpdateBleDev(devCtx);
                        }
                    }
                }
            }
        }

        /**
         * Frees the CONNECT_GATT slot and restores six attempts; a link that comes up after the
         * operation has already ended is dropped at once.
         */
        protected void bleGattConnected(BluetoothDevice device) {

            Log.e("blelog_Connected", device.getAddress());

            requestProcessed(device.getAddress(), BleRequest.RequestType.CONNECT_GATT, true);
            mMaxCount = 6;
            if (mIsOver) {
                if (mBle != null) {
                    mBle.disconnect(device.getAddress());
                }
            }
        }

        /**
         * Drops every pending request; while the operation is open, a new thread waits 1 s, or 3 s
         * after last status 0x85, and reconnects. After connect mConnectCount is 1, so disconnects
         * retry at counts 1 to 5, and at 6 the operation ends with RESULT_ERROR_NORIGHT.
         */
        protected void bleGattDisConnected(final String address) {
            Log.e("blelog_DisConnected", "address:" + address + " IsOver:" + mIsOver + " mConnectCount:" + mConnectCount + " mMaxCount:" + mMaxCount);

            clearProcessed(address);

            // retry the connection on a background thread until the attempts run out
            if (!mIsOver) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mConnectCount < mMaxCount) {
                            int lastStatus = mBle.getLastStatus(address);
                            long sleepTime = 1000;
                            if (lastStatus == 0x85) {
                                sleepTime *= 3;
                            }
                            try {
                                Thread.sleep(sleepTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            LogUtils.iTag(getClass().getSimpleName(), "requestConnect");
                            mBle.requestConnect(mAddress);
                            mConnectCount++;

                            // After a 0x85 status one retry is made and the count is set to the
                            // limit, so the next disconnect ends the operation.
                            if (lastStatus == 0x85) {
                                mConnectCount = mMaxCount;
                            }
                        } else {
                            callOnCompleted(RESULT_ERROR_NORIGHT);
                        }
                    }
                }).start();

            }
        }

        /**
         * Takes the first service whose UUID matches either accepted one and looks up its write
         * and indicate characteristics. Indication is requested only when both exist; otherwise
         * the operation waits for the deadline timer.
         */
        protected void bleServiceDiscovered(String address) {

            requestProcessed(address, BleRequest.RequestType.DISCOVER_SERVICE, true);

            List<BleGattService> lstService = mBle.getServices(address);
            for (BleGattService serv : lstService) {
                if (serv.getUuid().equals(CONNECT_SHORT1) || serv.getUuid().equals(CONNECT_SHORT2)) {
                    mGattService = serv;
                    break;
                }
            }

            if (mGattService != null) {
                mIndicateChar = mGattService.getCharacteristic(INDICATE_CHAR);
                mWriteChar = mGattService.getCharacteristic(WRITE_CHAR);
            }
            if (mIndicateChar != null && mWriteChar != null) {
                mBle.requestIndication(mAddress, mIndicateChar);
            }

        }

        /**
         * Reassembles a reply frame from indication chunks: it starts FE 01, byte 2 is the total
         * length, byte 3 the command and byte 5 a status or the start of data. Chunks without a
         * buffered head are ignored unless they start a new frame; an overflowing or over-long
         * frame drops the buffered head.
         */
        protected void bleCharacteristicChanged(String address, String uuid, byte[] datas) {
            Log.i("ble","bleCharacteristicChanged");
            Log.i(getClass().getSimpleName(), ByteUtils.byte2HexString(datas));
            if (!mHasReceiveHead) {
                if (datas.length < 5 || datas[0] != (byte) 0xFE || datas[1] != 0x01) {
                    return;
                }

                mHasReceiveHead = true;

                mReceivePos = 0;
                // The buffer holds at least 40 bytes, so a short frame leaves zero padding that
                // later content copies include, 40 - 5 = 35 bytes for a short reply.
                mReceiveDatas = new byte[Math.max(40, Math.max(datas.length, datas[2] & 0xFF))];
                Arrays.fill(mReceiveDatas, (byte) 0x00);

                System.arraycopy(datas, 0x00, mReceiveDatas, 0x00, datas.length);
                mReceivePos = datas.length;

                // A head chunk shorter than the declared length waits for more; a complete
                // single-chunk frame falls through to dispatch.
                if (datas.length < datas[2]) {
                    return;
                }

            } else {
                if (mReceivePos + datas.length > mReceiveDatas.length) {
                    mHasReceiveHead = false;
                    return;
                }
                System.arraycopy(datas, 0x00, mReceiveDatas, mReceivePos, datas.length);
                mReceivePos += datas.length;

                // Still short of the declared length: wait. An exact match dispatches; an
                // overshoot discards the frame.
                if (mReceivePos < mReceiveDatas[2]) {
                    return;
                }
                if (mReceiveDatas[2] != mReceivePos) {
                    mHasReceiveHead = false;
                    return;
                }
            }

            // Dispatch on the command byte; every handled reply advances nSeq so the next outgoing
            // frame carries the new value.
            switch (mReceiveDatas[3]) {
                case (byte) 0xCC:
                    // A flag of 1 together with a phone selects the 1100 open frame, otherwise
                    // 1050; floor and control actions go to 1080 and 1090.
                    System.arraycopy(mReceiveDatas, 6, randDev, 0x00, 4);
                    flagDev = mReceiveDatas.length > 10 ? mReceiveDatas[10] : 0x00;
                    nSeq++;
                    if (mAction == ACTION_OPENDOOR) {
                        mCurCmd = (flagDev == 0x01 && mOpenPhone != null) ? 1100 : 1050;
                    } else if (mAction == ACTION_UNLOCKFLOOR) {
                        mCurCmd = 1080;
                    } else if (mAction == ACTION_UNLOCKCONTROL) {
                        mCurCmd = 1090;
                    }
                    SendMsg(mCurCmd);
                    break;

                case (byte) 0xCD:
                case (byte) 0xD0:
                case (byte) 0xD1:
                case (byte) 0xD2:
                    LogUtils.dTag(getClass().getSimpleName(), "bleCharacteristicChanged mReceiveDatas[3]:" + mReceiveDatas[3]);
                    nSeq++;
                    // Byte 5 maps to a result: 0x00 OK, 0x01 or 0x10 RESULT_ERROR_INITED, 0x11 to
                    // 0x7F passed through (0x11 gives 17). Anything else, including 0x02 to 0x0F
                    // and bytes from 0x80 up, which are negative as Java bytes, gives
                    // RESULT_ERROR_TIMEOUT.
                    if (mReceiveDatas[5] == 0x00) {
                        callOnCompleted(RESULT_OK);
                    } else if (mReceiveDatas[5] == 0x01 || mReceiveDatas[5] == 0x10) {
                        callOnCompleted(RESULT_ERROR_INITED);
                    } else if (mReceiveDatas[5] > 0x10) {
                        callOnCompleted(mReceiveDatas[5]);
                    } else {
                        callOnCompleted(RESULT_ERROR_TIMEOUT);
                    }
                    break;

                case (byte) 0xCE:
                    // 0xCE also copies a 9-byte id from byte 6 into mac and then falls through, so
                    // nSeq advances by two.
                    System.arraycopy(mReceiveDatas, 6, mac, 0x00, 9);
                    nSeq++;
                    // falls through
                case (byte) 0xE9: {
                    nSeq++;

                    // Content is everything after the 5-byte header, buffer padding included.
                    byte[] content = new byte[mReceiveDatas.length - 5];
                    System.arraycopy(mReceiveDatas, 5, content, 0x00, content.length);
                    callOnCompleted(mReceiveDatas[3], content);
                    break;
                }
                case (byte) 0xEA: {
                    nSeq++;

                    byte[] content = new byte[mReceiveDatas.length - 5];
                    System.arraycopy(mReceiveDatas, 5, content, 0x00, content.length);
                    callOnCompleted(mReceiveDatas[3], content);
                    break;
                }
                default:
                    break;
            }

            // Reset so the next indication must start a new frame, whether or not the command was
            // recognised.
            mHasReceiveHead = false;

        }

        /**
         * Each write confirmation frees the slot. After the first half of a two-part command, the
         * second half follows 50 ms later: 1050 to 1051, 1080 to 1081, 1090 to 1091, 1100 to 1101;
         * after any other write the device's reply drives the next step.
         */
        protected void bleCharacteristicWrite(String address, String uuid, int status) {
            requestProcessed(address, BleRequest.RequestType.WRITE_CHARACTERISTIC, true);
            if (mCurCmd == 1050 || mCurCmd == 1080 || mCurCmd == 1090 || mCurCmd == 1100) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                }
                mCurCmd++;
                SendMsg(mCurCmd);
            }
        }

        /**
         * Once indication is on, the first frame goes out: read and write data actions send 133
         * (0x85) or 134 (0x86) with a category byte, every other action sends the 1040 app-random
         * frame and waits for 0xCC.
         */
        protected void bleCharacteristicIndication(String address, String uuid, int status) {
            requestProcessed(address, BleRequest.RequestType.CHARACTERISTIC_INDICATION, true);
            switch (mAction) {
                case ACTION_READCARD:
                    mCurCmd = 133;
                    SendMsg(133, (byte) 0x19);
                    break;
                case ACTION_SETWIFI:
                    mCurCmd = 134;
                    SendMsg(134, (byte) 0x11);
                    break;
                case ACTION_GET_NET_STATE:
                    mCurCmd = 133;
                    SendMsg(133, (byte) 0x04);
                    break;
                case ACTION_GET_NET_INFO:
                    mCurCmd = 133;
                    SendMsg(133, (byte) 0x03);
                    break;
                case ACTION_SET_NET_INFO:
                    mCurCmd = 134;
                    SendMsg(134, (byte) 0x03);
                    break;
                default:
                    mCurCmd = 1040;
                    SendMsg(1040);
                    break;
            }
        }

        /**
         * Re-requests indication up to three times, 100 ms after each callback; then sets
         * mMaxCount to 0 and disconnects, and bleGattDisConnected finds no attempts left and ends
         * with RESULT_ERROR_NORIGHT.
         */
        protected void bleCharacteristicStopNotication(String address, String uuid, int status) {

            requestProcessed(address, BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION, true);
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }

            if (mIndicateCount < 3) {
                mIndicateCount++;
                mBle.requestIndication(mAddress, mIndicateChar);
            } else {
                mMaxCount = 0;
                mBle.disconnect(mAddress);
            }

        }

        /**
         * Parses pairs of hex digits into bytes, moving values above 127 into the signed range by
         * subtracting 256, so "FF" gives 255 - 256 = -1. Returns null when the length differs from
         * Length; a non-hex pair makes Integer.valueOf throw NumberFormatException.
         */
        private byte[] stringToBytes(String outStr, int Length) {
            if (outStr.length() != Length) {
                return null;
            }
            byte[] s;
            s = new byte[outStr.length() / 2];
            int i = 0;
            int iLength = outStr.length() / 2;
            for (i = 0; i < iLength; i++) {
                String s1 = outStr.substring(i * 2, i * 2 + 2);
                if (Integer.valueOf(s1, 16) > 127) {
                    s[i] = (byte) (Integer.valueOf(s1, 16) - 255 - 1);
                } else {
                    s[i] = Byte.valueOf(s1, 16);
                }
            }
            return s;
        }

        private void SendMsg(int mCurCmd) {
            SendMsg(mCurCmd, (byte) 0x00);
        }

        /**
         * Builds the frame for one command number and queues it as a write on mWriteChar. Frames
         * begin FE 01, a total length byte, a command byte and nSeq; two-part commands put 20
         * bytes in the first write and the rest in the next, and the length byte counts both.
         */
        private void SendMsg(int mCurCmd, byte complexCate) {
            LogUtils.iTag(getClass().getSimpleName(),"SendMsg:cmd"+mCurCmd+"categoryCode"+complexCate);
            switch (mCurCmd) {
                case 1050:
                    // PHONE_KEY content is the phone with the device random, other types use
                    // device random, mac, type and app random. RfPreKey derives the AES key from
                    // mac and appRand, and the encrypted block stays in key for the 1051 write.
                    byte type = (byte) mOpenType;
                    RfPreKey preKey = new RfPreKey();
                    byte[] keyPreset = preKey.GainKeyPreset(mac);
                    byte[] aesRealkey = preKey.GainAesRealkey(keyPreset, appRand);
                    byte[] tmp = (mOpenType == PHONE_KEY ?
                            preKey.GainContent(mOpenPhone, randDev) : preKey.GainContent(randDev, mac, type, appRand));
                    this.key = (new AES128Enc().aes128cbc_Pkcs7_Enc(tmp, aesRealkey));

                    // mOutputTime split little-endian; the frame takes outputTime[1] then
                    // outputTime[0], the low 16 bits high byte first, so 300 = 0x012C is sent as
                    // 01 2C.
                    byte[] outputTime = new byte[0x04];
                    for (int i = 0x00; i < 0x04; i++) {
                        outputTime[i] = (byte) ((mOutputTime >> (i * 8)) & 0xFF);
                    }

                    byte[] bySendContentHeads = new byte[0x14];
                    bySendContentHeads[0] = (byte) 0xFE;
                    bySendContentHeads[1] = 0x01;
                    // Length 0x18 = 24: this 20-byte head plus the 4-byte 1051 write holding key
                    // bytes 12 to 15.
                    bySendContentHeads[2] = 0x18;
                    bySendContentHeads[3] = 0x69;
                    bySendContentHeads[4] = nSeq;
                    bySendContentHeads[5] = type;
                    bySendContentHeads[6] = outputTime[1];
                    bySendContentHeads[7] = outputTime[0];
                    bySendContentHeads[8] = key[0];
                    bySendContentHeads[9] = key[1];
                    bySendContentHeads[10] = key[2];
                    bySendContentHeads[11] = key[3];
                    bySendContentHeads[12] = key[4];
                    bySendContentHeads[13] = key[5];
                    bySendContentHeads[14] = key[6];
                    bySendContentHeads[15] = key[7];
                    bySendContentHeads[16] = key[8];
                    bySendContentHeads[17] = key[9];
                    bySendContentHeads[18] = key[10];
                    bySendContentHeads[19] = key[11];

                    mWriteChar.setValue(bySendContentHeads);
                    mBle.requestWriteCharacteristic(mAddress, mWriteChar, "");
                    Log.e("blesend105DatasHead ", ByteUtils.byte2HexString(bySendContentHeads));

                    break;

                case 1051:
                    byte[] bySendContentLogins = new byte[4];
                    bySendContentLogins[0] = key[12];
                    bySendContentLogins[1] = key[13];
                    bySendContentLogins[2] = key[14];
                    bySendContentLogins[3] = key[15];

                    mWriteChar.setValue(bySendContentLogins);
                    mBle.requestWriteCharacteristic(mAddress, mWriteChar, "");
                    Log.e("blesend1051DatasBody ", ByteUtils.byte2HexString(bySendContentLogins));
                    break;

                // Five-byte frame with command 0x6A; bleCharacteristicWrite does not move on to it
                // from 1051.
                case 1060:
                    byte[] contentEnds = new byte[5];
                    contentEnds[0] = (byte) 0xFE;
                    contentEnds[1] = 0x01;
                    contentEnds[2] = 0x05;
                    contentEnds[3] = 0x6A;
                    contentEnds[4] = nSeq;

                    mWriteChar.setValue(contentEnds);
                    mBle.requestWriteCharacteristic(mAddress, mWriteChar, "");

                    break;

                // Nine-byte frame, matching length byte 0x09, carrying the 4 app-random bytes; the
                // device's 0xCC reply follows.
                case 1040:
                    byte[] contentAppRandHeads = new byte[9];
                    contentAppRandHeads[0] = (byte) 0xFE;
                    contentAppRandHeads[1] = 0x01;
                    contentAppRandHeads[2] = 0x09;
                    contentAppRandHeads[3] = 0x68;
                    contentAppRandHeads[4] = nSeq;
                    contentAppRandHeads[5] = appRand[0];
                    contentAppRandHeads[6] = appRand[1];
                    contentAppRandHeads[7] = appRand[2];
                    contentAppRandHeads[8] = appRand[3];

                    mWriteChar.setValue(contentAppRandHeads);
                    mBle.requestWriteCharacteristic(mAddress, mWriteChar, "");
                    Log.e("blelog_send104Datas ", ByteUtils.byte2HexString(contentAppRandHeads));
                    break;

                case 1090:

                    // Content is built from the phone, device random and mParam. Length 0x15 = 21
                    // counts this 20-byte head with key bytes 0 to 14 plus the 1-byte 1091 write
                    // with key byte 15; 1080 is the same with command 0x6C instead of 0x6D.
                    RfPreKey preKey2 = new RfPreKey();
                    byte[] aesRealkey2 = preKey2.GainAesRealkey(preKey2.GainKeyPreset(mac), appRand);
                    byte[] tmp2 = preKey2.GainContent(mOpenPhone, randDev, (byte) mParam);
                    this.key = (new AES128Enc().aes128cbc_Pkcs7_Enc(tmp2, aesRealkey2));

                    byte[] h = new byte[20];
                    h[0] = (byte) 0xFE;
                    h[1] = 0x01;
                    h[2] = 0x15;
                    h[3] = 0x6D;
                    h[4] = nSeq;
                    h[5] = key[0];
                    h[6] = key[1];
                    h[7] = key[2];
                    h[8] = key[3];
                    h[9] = key[4];
                    h[10] = key[5];
                    h[11] = key[6];
                    h[12] = key[7];
                    h[13] = key[8];
                    h[14] = key[9];
                    h[15] = key[10];
                    h[16] = key[11];
                    h[17] = key[12];
                    h[18] = key[13];
                    h[19] = key[14];

                    mWriteChar.setValue(h);
                    mBle.requestWriteCharacteristic(mAddress, mWriteChar, "");

                    break;

                case 1080:
                    RfPreKey preKey3 = new RfPreKey();
                    byte[] aesRealkey3 = preKey3.GainAesRealkey(preKey3.GainKeyPreset(mac), appRand);
                    byte[] tmp3 = preKey3.GainContent(mOpenPhone, randDev, (byte) mParam);
                    this.key = (new AES128Enc().aes128cbc_Pkcs7_Enc(tmp3, aesRealkey3));

                    byte[] h2 = new byte[20];
                    h2[0] = (byte) 0xFE;
                    h2[1] = 0x01;
                    h2[2] = 0x15;
                    h2[3] = 0x6C;
                    h2[4] = nSeq;
                    h2[5] = key[0];
                    h2[6] = key[1];
                    h2[7] = key[2];
                    h2[8] = key[3];
                    h2[9] = key[4];
                    h2[10] = key[5];
                    h2[11] = key[6];
                    h2[12] = key[7];
                    h2[13] = key[8];
                    h2[14] = key[9];
                    h2[15] = key[10];
                    h2[16] = key[11];
                    h2[17] = key[12];
                    h2[18] = key[13];
                    h2[19] = key[14];

                    mWriteChar.setValue(h2);
                    mBle.requestWriteCharacteristic(mAddress, mWriteChar, "");
                    Log.e("send1080Body ", ByteUtils.byte2HexString(h2));

                    break;
                // Dynamic content as in 1050 for non-phone keys; length 0x1E = 30 counts this
                // 20-byte head plus the 10-byte 1101 write of key bytes 12 to 15 and six phone
                // bytes.
                case 1100:
                    RfPreKey preKey4 = new RfPreKey();
                    byte[] keyPreset4 = preKey4.GainKeyPreset(mac);
                    byte[] aesRealkey4 = preKey4.GainAesRealkey(keyPreset4, appRand);
                    LogUtils.iTag(getClass().getSimpleName(), "appRand:\n" + ConvertUtils.bytes2HexString(appRand));
                    byte[] byContent = preKey4.GainContent(randDev, mac, (byte) mOpenType, appRand);
                    this.key = (new AES128Enc().aes128cbc_Pkcs7_Enc(byContent, aesRealkey4));

                    byte[] outputTime4 = new byte[0x04];
                    for (int i = 0x00; i < 0x04; i++) {
                        outputTime4[i] = (byte) ((mOutputTime >> (i * 8)) & 0xFF);
                    }

                    byte byOpenDatas[] = new byte[20];
                    byOpenDatas[0] = (byte) 0xFE;
                    byOpenDatas[1] = 0x01;
                    byOpenDatas[2] = 0x1E;
                    byOpenDatas[3] = 0x6E;
                    byOpenDatas[4] = nSeq;
                    byOpenDatas[5] = (byte) mOpenType;
                    byOpenDatas[6] = outputTime4[1];
                    byOpenDatas[7] = outputTime4[0];
                    byOpenDatas[8] = key[0];
                    byOpenDatas[9] = key[1];
                    byOpenDatas[10] = key[2];
                    byOpenDatas[11] = key[3];
                    byOpenDatas[12] = key[4];
                    byOpenDatas[13] = key[5];
                    byOpenDatas[14] = key[6];
                    byOpenDatas[15] = key[7];
                    byOpenDatas[16] = key[8];
                    byOpenDatas[17] = key[9];
                    byOpenDatas[18] = key[10];
                    byOpenDatas[19] = key[11];

                    mWriteChar.setValue(byOpenDatas);
                    mBle.requestWriteCharacteristic(mAddress, mWriteChar, "");
                    Log.e("blelog_send1100Body ", ByteUtils.byte2HexString(byOpenDatas));
                    break;
                case 1101:
                    byte byKeyLogins[] = new byte[10];
                    byKeyLogins[0] = key[12];
                    byKeyLogins[1] = key[13];
                    byKeyLogins[2] = key[14];
                    byKeyLogins[3] = key[15];
                    // 1101 follows 1100 only when mOpenPhone was non-null at the 0xCC reply, and
                    // getPhone always yields 6 bytes, so indexes 0 to 5 exist.
                    byKeyLogins[4] = mOpenPhone[0];
                    byKeyLogins[5] = mOpenPhone[1];
                    byKeyLogins[6] = mOpenPhone[2];
                    byKeyLogins[7] = mOpenPhone[3];
                    byKeyLogins[8] = mOpenPhone[4];
                    byKeyLogins[9] = mOpenPhone[5];
                    mWriteChar.setValue(byKeyLogins);
                    mBle.requestWriteCharacteristic(mAddress, mWriteChar, "");
                    Log.e("blelog_send1101Body ", ByteUtils.byte2HexString(byKeyLogins));

                    break;
                case 1080 + 1:
                    byte[] byendContent2 = new byte[1];
                    byendContent2[0] = key[0x0F];
                    mWriteChar.setValue(byendContent2);
                    mBle.requestWriteCharacteristic(mAddress, mWriteChar, "");
                    Log.e("send1081Body ", ByteUtils.byte2HexString(byendContent2));
                    break;
                case 1090 + 1:
                    byte[] byendContent = new byte[1];//不加密数据
                    byendContent[0] = key[0x0F];
                    mWriteChar.setValue(byendContent);
                    mBle.requestWriteCharacteristic(mAddress, mWriteChar, "");
                    break;
                // 0x86 equals 134: category 0x11 sends mWifiInfo and 0x03 sends mNetInfo after a
                // 6-byte header whose length byte adds the payload, so 10 payload bytes give 16.
                // Other categories send nothing.
                case 0x86:
                    switch (complexCate) {
                        case 0x11:
                            byte[] byArray;
                            byArray = new byte[6];
                            byArray[0] = (byte) 0xFE;
                            byArray[1] = 0x01;
                            byArray[2] = (byte) (6 + mWifiInfo.length);
                            byArray[3] = (byte) 0x86;
                            byArray[4] = nSeq;
                            byArray[5] = (byte) 0x11;
                            byArray = ArrayUtils.add(byArray, mWifiInfo);
                            mWriteChar.setValue(byArray);
                            mBle.requestWriteCharacteristic(mAddress, mWriteChar, "");
                            break;
                        case 0x03:
                            byArray = new byte[6];
                            byArray[0] = (byte) 0xFE;
                            byArray[1] = 0x01;
                            byArray[2] = (byte) (6 + mNetInfo.length);
                            byArray[3] = (byte) 0x86;
                            byArray[4] = nSeq;
                            byArray[5] = (byte) 0x03;
                            byArray = ArrayUtils.add(byArray, mNetInfo);
                            mWriteChar.setValue(byArray);
                            mBle.requestWriteCharacteristic(mAddress, mWriteChar, "");
                            break;

                    }

                    break;
                // 0x85 equals 133: a fixed 6-byte request with the category in byte 5.
                case 0x85:
                    byte[] endContent = new byte[6];
                    endContent[0] = (byte) 0xFE;
                    endContent[1] = 0x01;
                    endContent[2] = 0x06;
                    endContent[3] = (byte) 0x85;
                    endContent[4] = nSeq;
                    endContent[5] = complexCate;
                    mWriteChar.setValue(endContent);
                    mBle.requestWriteCharacteristic(mAddress, mWriteChar, "");
                    break;

            }
        }

        /**
         * A null list allows everything; otherwise the byte contents must match exactly.
         */
        private boolean containBytesFromBytesLst(byte[] bytes, ArrayList<byte[]> lst) {
            if (lst == null)
                return true;

            for (byte[] tempBytes : lst) {
                if (Arrays.equals(tempBytes, bytes)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Unlike the whitelist check, a null list matches nothing here.
         */
        private boolean containBytesFromDevLst(byte[] bytes, ArrayList<BleDevContext> lst) {
            if (lst == null)
                return false;

            for (BleDevContext devCtx : lst) {
                if (Arrays.equals(devCtx.mac, bytes)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Compares the hex of macStr with each map key and returns the address stored by
         * bleDeviceFound, or an empty string that connect reports as RESULT_ERROR_NORIGHT.
         */
        private String getAddressFromMac(byte[] macStr) {
            synchronized (mScanDevMap) {
                Iterator it = mScanDevMap.entrySet().iterator();
                String address = "";
                String str = ByteUtils.byte2HexString(macStr);
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    if (((String) entry.getKey()).equals(str)) {
                        address = ((BleDevContext) entry.getValue()).address;
                        break;
                    }
                }
                return address;
            }
        }

        /**
         * Payloads for the 0x86 frames, set by setWIFI and setNetInfo; while empty they yield a
         * bare 6-byte frame.
         */
        private byte[] mWifiInfo = new byte[0];
        private byte[] mNetInfo = new byte[0];
    }

    /**
     * Returned by onBind so a client in the same process can reach the service object directly.
     */
    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    /**
     * Sighting callbacks invoked by bleDeviceFound while it holds the mScanDevMap lock:
     * onNewBleDev for an id not yet in the map, onUpdateBleDev otherwise.
     */
    public interface OnBleDevListChangeListener {
        void onNewBleDev(BleDevContext devCtx);

        void onUpdateBleDev(BleDevContext devCtx);

        void onGoneBleDev(BleDevContext devCtx);
    }
}
