package com.milevia.magickey.remake.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.hardware.Sensor;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.hardware.SensorManager;

import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.StandInDoor;
import cn.com.milevia.rfBleService.util.ByteUtils;

import com.lf.keyfree.login.model.LoginModel;
import com.milevia.magickey.dialog.CtrlFloorDialog;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.StandIn;
import com.milevia.magickey.remake.network.HttpHelper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** Opening doors from the main screen, after login, with the stand-in door near and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorTest {
    private static final String PHONE = "13800000001";
    /** One stand-in server for these tests (HttpHelper keeps the first domain it reads, so the port stays the same). */
    private static StandIn server;
    private StandInDoor door;
    private MainActivityRemake main;

    static StandIn server() throws Exception {
        if (server == null) {
            server = new StandIn(18989);
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        return server;
    }

    /** Logged in as the login page does it, with a stand-in door near (its id: the mac the server knows), the main screen opens. */
    private void start(String doorId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server().pointAppAt(app);
        HttpHelper.INSTANCE.getService().sendMsgCode(PHONE, "", 1).execute();
        String token = HttpHelper.INSTANCE.getService().getUserToken(PHONE, server.line("SMS " + PHONE + " "), 1).execute().body().getResultInfo();
        new LoginModel().insertDBToken(token);
        new LoginModel().updateAccountMsg(PHONE, token);
        Constant.userAccount.setShakeEnable(true); // the user's "shake to open" setting
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // a new process: no key or permissions held yet
        Constant.rfBleKey = null;
        Constant.mHasSetCompletedListener = false;
        Constant.mpMacName.clear();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleService ble = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), ble.onBind(null));
        // the phone's accelerometer
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        door = new StandInDoor("C0:FF:EE:00:00:01", ByteUtils.hexString2Byte(doorId));
        main = Robolectric.buildActivity(MainActivityRemake.class).setup().get();
        waitFor(() -> Constant.mpMacName.containsKey("C0A1B2C3D4010000A1"));
    }

    @After
    public void tearDown() {
        if (door != null) door.close();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next open record the stand-in server received, while the app runs on. */
    private String record() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return server.line("RECORD ");
    }

    private void shake() {
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20, 0, 9.8f}).build());
    }

    @Test
    public void shakeOpensTheDoorTwice() throws Exception {
        start("C0A1B2C3D4010000A1");
        shake();
        waitFor(() -> door.events.size() == 1);
        // stored, then uploaded: the stand-in server has it
        assertEquals(PHONE + " C0A1B2C3D4010000A1 0", record());
        long opened = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - opened > 3000); // the app allows one open per 3 s (by the phone's clock)
        shake();
        waitFor(() -> door.events.size() == 2);
        assertEquals(PHONE + " C0A1B2C3D4010000A1 0", record());
    }

    @Test
    public void liftLetsTheUserPickAFloor() throws Exception {
        start("C0A1B2C3D4030000A3");
        shake();
        waitFor(() -> shown("2F") != null);
        View floor = shown("2F");
        while (!floor.hasOnClickListeners()) floor = (View) floor.getParent();
        floor.performClick();
        waitFor(() -> door.events.size() == 1);
        assertEquals("lift floor 2", door.events.get(0));
    }

    /** The view showing text in a dialog on screen. */
    private static View shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View found = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
