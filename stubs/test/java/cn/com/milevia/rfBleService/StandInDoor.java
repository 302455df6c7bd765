package cn.com.milevia.rfBleService;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import cn.com.milevia.rfBleService.util.ByteUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stand-in door device (a real lock can't be had here), for the tests and the start command, under Robolectric's
 * Bluetooth shadows. It advertises every 200 ms to the phone's running scans (16-bit service UUID FDE6 and
 * manufacturer data carrying its 9-byte id), takes the GATT connections the app makes to its address, offers service
 * FDE6 with FDE7 (write) and FDE8 (indicate, CCC 0x2902), and answers the app's frames FE 01 len cmd seq ... with
 * reply cmd = cmd + 0x64, status first:
 * 0x68 (app random) -> CC with its own random; 0x69 (door key), 0x6C (lift), 0x6D (hall call) -> CD/D0/D1 with 00
 * only if the key decrypts (AES-128-CBC, key as IV) to the content a lock computes from its id and both randoms,
 * else 01; 0x85 read card (0x19; waits for a card put on its reader) / net state (0x04) / net info (0x03) -> E9;
 * 0x86 set Wi-Fi (0x11) / net info (0x03) -> EA. Its chip keeps the default MTU (23), so replies over 20 bytes go
 * out in two indications.
 * Everything on the air (callbacks both ways) runs on the device's own thread, as a phone's binder threads would.
 * What it did is kept in events ("open 5s", "lift floor 3", "hall call DOWN", "wifi ...", "net info", "card ...").
 * Set keyId to another id for a lock keyed for another id (it rejects the app's keys); inRange = false makes it
 * stop advertising and accept no connections.
 */
public class StandInDoor {
    private static final UUID SERVICE = UUID.fromString("0000fde6-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fde7-0000-1000-8000-00805f9b34fb");
    private static final UUID INDICATE = UUID.fromString("0000fde8-0000-1000-8000-00805f9b34fb");
    // a small lock chip: it keeps BLE's default ATT MTU whatever the phone asks for
    private static final int MAX_MTU = 23;

    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public volatile byte[] keyId;
    public volatile boolean inRange = true;

    private final String address;
    private final BluetoothDevice device;
    private final byte[] advertisement;
    // once closed, what still reaches the door (a phone's late callbacks) is dropped
    private final ScheduledExecutorService air = new ScheduledThreadPoolExecutor(1, new ThreadPoolExecutor.DiscardPolicy());
    private final SecureRandom random = new SecureRandom();
    private byte[] wifi;
    private byte[] netInfo = new byte[26];
    private byte[] card;
    private Runnable cardWaiting;

    /** address: its Bluetooth address ("C0:FF:EE:00:00:01"); id: its 9-byte id. */
    public StandInDoor(String address, byte[] id) {
        this.address = address;
        this.keyId = id;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // flags; complete list of 16-bit UUIDs: FDE6; manufacturer data: company 0xFFFF (test id), then the 9-byte id
        byte[] head = {0x02, 0x01, 0x06, 0x03, 0x03, (byte) 0xE6, (byte) 0xFD, 0x0C, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        advertisement = concat(head, id);
        shadowOf(device).setGattConnectionInterceptor(this::attach);
        air.scheduleAtFixedRate(this::advertise, 0, 200, TimeUnit.MILLISECONDS);
    }

    /** Puts a card on the reader; a waiting read-card command is answered with it. */
    public void putCard(byte[] cardId) {
        air.execute(() -> {
            card = cardId;
            if (cardWaiting != null) {
                cardWaiting.run();
                cardWaiting = null;
            }
        });
    }

    public void close() {
        air.shutdownNow();
    }

    private void advertise() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (!inRange || !adapter.isEnabled()) {
                return;
            }
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, -60, advertisement);
            }
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner != null) {
                ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
                ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -60, System.nanoTime());
                for (ScanCallback callback : shadowScanner.getScanCallbacks()) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        } catch (RuntimeException e) {
            // a scan started or stopped meanwhile: the next advertisement goes out anyway
        }
    }

    // A phone called connectGatt on this device: offer the service and, in range, accept the connection.
    private void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic indicate = new BluetoothGattCharacteristic(INDICATE,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ);
        indicate.addDescriptor(new BluetoothGattDescriptor(BleService.DESC_CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(indicate);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(indicate);
        shadowGatt.setGattCallback(new Link(gatt, shadowGatt.getGattCallback(), indicate));
        air.schedule(() -> {
            if (inRange) {
                shadowGatt.notifyConnection(address);
            }
        }, 20, TimeUnit.MILLISECONDS);
    }

    /** One connection: the air between the phone's callback and the lock. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback phone;
        private final BluetoothGattCharacteristic indicate;
        private int mtu = MAX_MTU;
        private boolean indicating;
        private byte[] received = new byte[0];
        private byte[] appRand;
        private byte[] devRand;

        Link(BluetoothGatt gatt, BluetoothGattCallback phone, BluetoothGattCharacteristic indicate) {
            this.gatt = gatt;
            this.phone = phone;
            this.indicate = indicate;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            air.execute(() -> phone.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            air.execute(() -> {
                this.mtu = Math.min(mtu, MAX_MTU);
                phone.onMtuChanged(g, this.mtu, status);
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            air.execute(() -> phone.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            boolean on = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            air.execute(() -> {
                indicating = on;
                phone.onDescriptorWrite(g, descriptor, status);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            air.execute(() -> {
                phone.onCharacteristicWrite(g, characteristic, status);
                receive(value);
            });
        }

        private void receive(byte[] value) {
            received = concat(received, value);
            if (received.length < 5 || received[0] != (byte) 0xFE || received[1] != 0x01) {
                received = new byte[0];
            } else if (received.length >= (received[2] & 0xFF)) {
                byte[] frame = received;
                received = new byte[0];
                answer(frame);
            }
        }

        private void answer(byte[] frame) {
            byte cmd = frame[3];
            byte seq = frame[4];
            byte reply = (byte) (cmd + 0x64);
            switch (cmd) {
                case 0x68:
                    appRand = Arrays.copyOfRange(frame, 5, 9);
                    devRand = new byte[4];
                    random.nextBytes(devRand);
                    indicate(reply, seq, new byte[]{0x00, devRand[0], devRand[1], devRand[2], devRand[3], 0x00});
                    break;
                case 0x69: {
                    byte type = frame[5];
                    byte[] plain = decrypt(Arrays.copyOfRange(frame, 8, 24));
                    boolean right = devRand != null && (type == 0x00
                            ? startsWith(plain, 0, new byte[]{0x48, 0x5A, 0x4C, 0x46}) && startsWith(plain, 10, devRand)
                            : Arrays.equals(plain, new RfPreKey().GainContent(devRand, keyId, type, appRand)));
                    if (right) {
                        events.add("open " + (((frame[6] & 0xFF) << 8) | (frame[7] & 0xFF)) + "s");
                    }
                    indicate(reply, seq, new byte[]{(byte) (right ? 0x00 : 0x01)});
                    break;
                }
                case 0x6C:
                case 0x6D: {
                    byte[] plain = decrypt(Arrays.copyOfRange(frame, 5, 21));
                    boolean right = startsWith(plain, 0, new byte[]{0x4C, 0x46}) && startsWith(plain, 2, devRand);
                    if (right) {
                        events.add(cmd == 0x6C ? "lift floor " + plain[12] : "hall call " + (plain[12] == 0 ? "UP" : "DOWN"));
                    }
                    indicate(reply, seq, new byte[]{(byte) (right ? 0x00 : 0x01)});
                    break;
                }
                case (byte) 0x85:
                    if (frame[5] == 0x19) {
                        cardWaiting = () -> {
                            events.add("card " + ByteUtils.byte2HexString(card));
                            indicate(reply, seq, concat(new byte[]{0x00, 0x19}, card));
                        };
                        if (card != null) {
                            cardWaiting.run();
                            cardWaiting = null;
                        }
                    } else if (frame[5] == 0x04) {
                        indicate(reply, seq, new byte[]{0x00, 0x04, (byte) (wifi != null ? 1 : 0)});
                    } else if (frame[5] == 0x03) {
                        indicate(reply, seq, concat(new byte[]{0x00, 0x03}, netInfo));
                    }
                    break;
                case (byte) 0x86: {
                    byte[] data = Arrays.copyOfRange(frame, 6, frame[2] & 0xFF);
                    boolean ok = frame[5] == 0x11 ? data.length > 0 : data.length == netInfo.length;
                    if (ok && frame[5] == 0x11) {
                        wifi = data;
                        events.add("wifi " + new String(data, java.nio.charset.StandardCharsets.ISO_8859_1));
                    } else if (ok) {
                        netInfo = data;
                        events.add("net info");
                    }
                    indicate(reply, seq, new byte[]{(byte) (ok ? 0x00 : 0x01), frame[5]});
                    break;
                }
                default:
                    break;
            }
        }

        // AES-128-CBC with the session key as IV, first block: what the app's key frame carries
        private byte[] decrypt(byte[] block) {
            try {
                byte[] aesKey = new RfPreKey().GainAesRealkey(new RfPreKey().GainKeyPreset(keyId), appRand);
                Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesKey));
                return cipher.doFinal(block);
            } catch (Exception e) {
                return new byte[16];
            }
        }

        // FE 01 len cmd seq payload, in pieces of at most MTU - 3 bytes
        private void indicate(byte cmd, byte seq, byte[] payload) {
            byte[] frame = concat(new byte[]{(byte) 0xFE, 0x01, (byte) (5 + payload.length), cmd, seq}, payload);
            for (int from = 0; indicating && from < frame.length; from += mtu - 3) {
                byte[] piece = Arrays.copyOfRange(frame, from, Math.min(frame.length, from + mtu - 3));
                air.execute(() -> {
                    indicate.setValue(piece);
                    phone.onCharacteristicChanged(gatt, indicate, piece);
                });
            }
        }
    }

    private static boolean startsWith(byte[] bytes, int at, byte[] part) {
        return part != null && Arrays.equals(Arrays.copyOfRange(bytes, at, at + part.length), part);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
