/*
 * Drives BleService's RfBleKey end to end under Robolectric against a StandInDoor that advertises
 * an id and records what it is asked to do. setUp enables the shadow Bluetooth adapter and starts
 * the service. It routes completion codes into the results queue and command replies from EventBus
 * into the replies queue, then waits until exactly one device is discovered. Each test makes a key
 * call, checks its immediate return code, then polls the queues for the outcome and compares the
 * door's events list.
 */
package cn.com.milevia.rfBleService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import cn.com.milevia.rfBleService.util.ByteUtils;

import com.blankj.utilcode.util.Utils;
import com.milevia.magickey.remake.model.BleCmdData;
import com.milevia.magickey.remake.model.event.ActionEvent;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * BleService's RfBleKey as the screens call it, over the real AndroidBle21 and Robolectric's Bluetooth, against the
 * stand-in door. (Application.class until SysApplication is built.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RfBleKeyTest {
    private static final byte[] ID = ByteUtils.hexString2Byte("0A1B2C3D4E5F607182");
    private static final String PHONE = "13800000001";

    /**
     * Filled from callbacks on other threads; blocking queues let the test thread wait with a time
     * limit.
     */
    private final BlockingQueue<Integer> results = new LinkedBlockingQueue<>();
    private final BlockingQueue<BleCmdData> replies = new LinkedBlockingQueue<>();
    private StandInDoor door;
    private BleService.RfBleKey key;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Created before key.init, whose discovery the loop below waits on.
        door = new StandInDoor("C0:FF:EE:00:00:01", ID);
        key = Robolectric.setupService(BleService.class).getRfBleKey();
        key.setOnCompletedListener(new OnCompletedListener() {
            public void onCompleted(byte[] value, int errorCode) {
                results.add(errorCode);
            }

            public void onDataCompleted(byte[] value, byte cmdRe, byte[] mac) {
            }
        });
        // Registered before any command is sent, so no reply event is missed.
        EventBus.getDefault().register(this);
        assertTrue(key.init(null));
        // Checks up to 50 times at 100 ms intervals, about 5 s. The assertion then fails if none
        // or more than one device was found.
        for (int i = 0; i < 50 && key.getDiscoveredDevices().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, key.getDiscoveredDevices().size());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        door.close();
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        if (ActionEvent.ACTION_RF_BLE_CMD_COMPLETED.equals(event.action)) {
            // Only command-completed events are kept. Each one carries a BleCmdData whose action
            // tells which command answered.
            replies.add((BleCmdData) event.data);
        }
    }

    private int result() throws InterruptedException {
        Integer result = results.poll(10, TimeUnit.SECONDS);
        // -1 marks a 10 s wait with no result. No assertion here expects -1, so a missing callback
        // fails the test.
        return result == null ? -1 : result;
    }

    private BleCmdData reply(int action) throws InterruptedException {
        // If nothing arrives within 20 s, poll returns null and reading data.action throws,
        // failing the test.
        BleCmdData data = replies.poll(20, TimeUnit.SECONDS);
        assertEquals(action, data.action);
        return data;
    }

    @Test
    public void openDoor() throws Exception {
        // a door that was not seen nearby: refused at once
        assertEquals(3, key.openDoor(ByteUtils.hexString2Byte("0A1B2C3D4E5F607183"), PHONE, 5));

        // The immediate 0 means the command was accepted, and the later callback code 0 means it
        // succeeded; the door logged a single 5 s open.
        assertEquals(0, key.openDoor(ID, PHONE, 5));
        assertEquals(0, result());
        assertEquals(Arrays.asList("open 5s"), door.events);

        // a lock keyed for another id rejects the key made for the one it advertises
        door.keyId = ByteUtils.hexString2Byte("0A1B2C3D4E5F607199");
        assertEquals(0, key.openDoor(ID, PHONE, 5));
        assertEquals(1, result());
        // Still one event: the rejected attempt added nothing to the door's log.
        assertEquals(1, door.events.size());
    }

    @Test
    public void openDoorTimesOut() throws Exception {
        door.inRange = false;
        assertEquals(0, key.openDoor(ID, PHONE, 5));
        // nothing answers: the 8-second limit ends it with 3
        assertNull(results.poll(7, TimeUnit.SECONDS));
        assertEquals(3, result());
    }

    @Test
    public void lift() throws Exception {
        // Floor 97 is refused at once with 1. Floor 3 is accepted with 0 and completes with 0.
        assertEquals(1, key.ctrlTK(ID, PHONE, 97));
        assertEquals(0, key.ctrlTK(ID, PHONE, 3));
        assertEquals(0, result());
        assertEquals(0, key.ctrlHT(ID, PHONE, HTAction.DOWN));
        assertEquals(0, result());
        assertEquals(Arrays.asList("lift floor 3", "hall call DOWN"), door.events);
    }

    @Test
    public void readCard() throws Exception {
        key.readCard(ID);
        // Gives readCard time to reach the door before a card is presented.
        Thread.sleep(1000);
        door.putCard(ByteUtils.hexString2Byte("1122334455667788"));
        // The action 3 reply carries the card. Two leading bytes are checked, and the 8 card bytes
        // follow at offsets 2 to 9.
        BleCmdData card = reply(3);
        assertEquals(0, card.result);
        assertEquals(0, card.data[0]);
        assertEquals(0x19, card.data[1]);
        assertEquals("1122334455667788", ByteUtils.byte2HexString(Arrays.copyOfRange(card.data, 2, 10)));
    }

    @Test
    public void network() throws Exception {
        key.getNetState(ID);
        // The action 5 reply answers getNetState; only its first three bytes are compared.
        assertArrayEquals(new byte[]{0, 4, 0}, Arrays.copyOf(reply(5).data, 3));

        key.setWIFI(ID, "\"home\",\"1234\"".getBytes("ISO-8859-1"));
        // The action 4 reply answers setWIFI. The net state read afterwards differs from the first
        // one only in its third byte.
        assertArrayEquals(new byte[]{0, 0x11}, Arrays.copyOf(reply(4).data, 2));
        key.getNetState(ID);
        assertArrayEquals(new byte[]{0, 4, 1}, Arrays.copyOf(reply(5).data, 3));

        // IP, port, mask, gateway, DNS, server number, server IP, server port (SetIpActivity's layout)
        byte[] info = {(byte) 192, (byte) 168, 1, 20, 0x1F, (byte) 0x90, (byte) 255, (byte) 255, (byte) 255, 0,
                (byte) 192, (byte) 168, 1, 1, 8, 8, 8, 8, 0, 1, 10, 0, 0, 2, 0x1F, (byte) 0x91};
        key.setNetInfo(ID, info);
        assertArrayEquals(new byte[]{0, 3}, Arrays.copyOf(reply(7).data, 2));
        key.getNetInfo(ID);
        // The 26 bytes sent come back unchanged from offset 2 of the action 6 reply, so the door
        // stored them as given.
        assertArrayEquals(info, Arrays.copyOfRange(reply(6).data, 2, 28));
        assertEquals(Arrays.asList("wifi \"home\",\"1234\"", "net info"), door.events);
    }
}
