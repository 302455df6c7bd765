/*
 * These tests open doors from the main screen. Each test logs in against a shared StandIn server,
 * creates StandInDoor objects that answer as nearby locks, and binds the real BleService into
 * Robolectric. It then triggers an open by a shake, the floating button, a scanned code or a pick
 * from the door list. Results are checked in two places: each door's events list, and the "RECORD
 * " lines the server gets when the app uploads an open record. The app runs on real time here, so
 * the helpers pump the main looper while sleeping, and later() waits out the gap between opens.
 * tearDown closes every door a test created.
 */
package com.milevia.magickey.remake.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.StandInDoor;
import cn.com.milevia.rfBleService.util.ByteUtils;

import com.lf.keyfree.login.model.LoginModel;
import com.google.android.material.tabs.TabLayout;
import com.milevia.magickey.ContactAdminActivity;
import com.milevia.magickey.KeyFreeManageSecretActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.SignedIn;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.StandIn;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** Opening doors from the main screen, after login, with stand-in doors near and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorTest {
    /**
     * Used to request the login code and as the first field of every expected open record.
     */
    private static final String PHONE = "13800000001";
    /** One stand-in server for these tests (HttpHelper keeps the first domain it reads, so the port stays the same). */
    private static StandIn server;
    /**
     * Filled by start in the order of its arguments, so events(0) is the first id passed. All of
     * them are closed after each test.
     */
    private final List<StandInDoor> doors = new ArrayList<>();
    /**
     * The controller is kept so a test can recreate the main screen as a rotation would.
     */
    private ActivityController<MainActivityRemake> screen;
    private MainActivityRemake main;

    /**
     * Lazily makes the one server. The shutdown hook stops it only when the JVM exits, not after
     * each test.
     */
    static StandIn server() throws Exception {
        if (server == null) {
            server = new StandIn(18989);
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        return server;
    }

    /** Logged in as the login page does it (the admin has granted the hall call), with stand-in doors near (their ids: the macs the server knows), the main screen opens. */
    private void start(String... doorIds) throws Exception {
        // The login runs before the main screen is built: ask for a code, read it back from the
        // server's SMS line, then trade it for a token.
        Application app = RuntimeEnvironment.getApplication();
        server().pointAppAt(app);
        HttpHelper.INSTANCE.getService().sendMsgCode(PHONE, "", 1).execute();
        // server.line returns what follows the given prefix on the server's next matching line,
        // here the code sent to PHONE.
        String token = HttpHelper.INSTANCE.getService().getUserToken(PHONE, server.line("SMS " + PHONE + " "), 1).execute().body().getResultInfo();
        // The token is stored both ways the login page stores it, so the main screen finds the
        // account signed in.
        new LoginModel().insertDBToken(token);
        new LoginModel().updateAccountMsg(PHONE, token);
        // Done before the main screen is created, so the door data it fetches already carries this
        // grant.
        HttpHelper.INSTANCE.getService().batchAuthorize("2020-01-01 00:00", "2099-12-31 00:00", "[11]", "[]", "[106]").execute();
        Constant.userAccount.setShakeEnable(true); // the user's "shake to open" setting
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // a new process: no key or permissions held yet
        Constant.rfBleKey = null;
        Constant.mHasSetCompletedListener = false;
        Constant.Opendoorstate = 0;
        Constant.mpMacName.clear();
        // Bluetooth starts on. One test turns it off later to reach the enable-Bluetooth request.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A real BleService instance. Its binder is registered so the app's bindService reaches
        // it, and the disconnect callback is not fired on unbind.
        BleService ble = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), ble.onBind(null));
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as on a phone
        // the phone's accelerometer
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Each door gets the address C0:FF:EE:00:00:0n, with n its 1-based place, so two ids give
        // :01 and :02. Its key id is the hex id turned into bytes.
        for (String id : doorIds) doors.add(new StandInDoor("C0:FF:EE:00:00:0" + (doors.size() + 1), ByteUtils.hexString2Byte(id)));
        // setup creates, starts and resumes the main screen. The controller is kept for recreate.
        screen = Robolectric.buildActivity(MainActivityRemake.class).setup();
        main = screen.get();
        // This id is always waited for, whatever doors the test puts near (even none). Its arrival
        // in the map shows the main screen has loaded the door list from the server.
        waitFor(() -> Constant.mpMacName.containsKey("C07855331EFECFADB2"));
        ((SysApplication) app).bindBleService(); // the key up (as after an earlier open), having found the doors near
        // The key must have found exactly the doors created. With no ids this waits for zero.
        waitFor(() -> Constant.rfBleKey != null && Constant.rfBleKey.getDiscoveredDevices().size() == doorIds.length);
    }

    @After
    public void tearDown() {
        for (StandInDoor door : doors) door.close();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round runs main-looper tasks due within the next 50 ms of looper time, then sleeps
        // 20 ms of real time, so the BLE and network threads can move on between rounds.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) { // 30 s of real time
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Asserts once more at the end, so a condition still false after 30 s fails the test
        // instead of letting it run on.
        assertTrue(done.getAsBoolean());
    }

    /** The app allows one open per 3 s (by the phone's clock, which here is the real one). */
    private static void later() throws InterruptedException {
        long from = System.currentTimeMillis();
        // Strictly more than 3000 ms of real time must pass. Less can be refused as too soon.
        waitFor(() -> System.currentTimeMillis() - from > 3000);
    }

    /** The next open record the stand-in server received, while the app runs on. */
    private String record() throws InterruptedException {
        // 50 rounds give at least 1 s of real time and 5 s of looper time for the app to store the
        // record and upload it before the server's line is read.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Returns the rest of the line after "RECORD ": the phone, the door id, then a result
        // field.
        return server.line("RECORD ");
    }

    private void shake() {
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A single accelerometer reading sent straight to the registered listeners, which is what
        // the shake detection reads.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20, 0, 9.8f}).build());
    }

    /**
     * What a door saw the app do, in order. Its size counts the opens that reached that door.
     */
    private List<String> events(int door) {
        return doors.get(door).events;
    }

    @Test
    public void shakeButtonAndScannedCodeOpenTheDoor() throws Exception {
        start("C07855331EFECFADB2");
        shake();
        waitFor(() -> events(0).size() == 1);
        // A result field of 0 is what a successful open records here. The failed-open case asserts
        // the opposite ending.
        assertEquals(PHONE + " C07855331EFECFADB2 0", record()); // stored, then uploaded: the stand-in server has it
        waitFor(() -> shown("Stand-in release") != null); // the upgrade prompt, put off
        // The cancel button is searched only inside the upgrade dialog's own window.
        click(find(shown("Stand-in release").getRootView(), "取消"));
        main = screen.recreate().get(); // the phone turned: a main screen made anew
        later();
        shake();
        // A second open through the recreated screen must still reach the door.
        waitFor(() -> events(0).size() == 2);
        assertEquals(PHONE + " C07855331EFECFADB2 0", record());
        assertEquals(null, shown("认证中...")); // the new screen got the result
        later();
        main.findViewById(R.id.floating_view).performClick(); // the services tab's open-door button
        // The third open, through the button, with later() between each open.
        waitFor(() -> events(0).size() == 3);
        assertEquals(PHONE + " C07855331EFECFADB2 0", record()); // done before the next
        // the services tab's scanner, given the door's code, hands its mac back
        RecyclerView shops = main.findViewById(R.id.expand_rv);
        waitFor(() -> find(shops, "扫一扫") != null);
        click(find(shops, "扫一扫"));
        // The scan request's intent is taken so the result can be returned as the answer to that
        // same request.
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        // Only the mac extra is set. The app opens that door as if it had been scanned.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("mac", "C07855331EFECFADB2"));
        // A fourth event proves the scanned code led to an open. No record is read for it.
        waitFor(() -> events(0).size() == 4);
    }

    @Test
    public void liftAndHallCallFromTheDoorList() throws Exception {
        // events(0) belongs to the lift and events(1) to the hall-call door, following the
        // argument order.
        start("C0A1B2C3D4030000A3", "C0522A1757871E5C5B");
        shake();
        // With two doors near, a shake shows a list instead of opening one.
        waitFor(() -> shown("Hall call B") != null && shown("Lift A") != null); // both near: the door list
        pick("Hall call B");
        waitFor(() -> shown("下") != null);
        // The hall-call page's direction option, clicked through its clickable parent.
        click(shown("下"));
        waitFor(() -> events(1).size() == 1);
        assertEquals("hall call DOWN", events(1).get(0));
        // Only the prefix is checked. The rest of the record comes from the door's answer.
        assertTrue(record().startsWith(PHONE + " C0522A1757871E5C5B ")); // its answer came: the 3 s count from it
        later();
        // The floating button opens the door list again for the second pick.
        main.findViewById(R.id.floating_view).performClick();
        waitFor(() -> shown("Lift A") != null);
        pick("Lift A");
        waitFor(() -> shown("2F") != null);
        click(shown("2F"));
        waitFor(() -> events(0).size() == 1);
        // The floor chosen reaches the lift as its event.
        assertEquals("lift floor 2", events(0).get(0));
    }

    @Test
    public void aDoorWhosePermissionHasExpiredIsRefused() throws Exception {
        // The expired door is first, so events(0) must stay empty and events(1) is the main
        // entrance.
        start("C0A1B2C3D4070000A7", "C07855331EFECFADB2"); // the store room's permission ended in 2021
        shake();
        waitFor(() -> shown("Store room") != null && shown("Main entrance") != null);
        pick("Store room");
        waitFor(() -> shown("授权时间过期啦") != null);
        // Refused in the app: the door never saw an attempt.
        assertTrue(events(0).isEmpty());
        main.findViewById(R.id.floating_view).performClick();
        waitFor(() -> shown("Main entrance") != null);
        pick("Main entrance");
        waitFor(() -> events(1).size() == 1);
        // If the store room had been tried, its record would be read here first and the expected
        // value would not match.
        assertEquals(PHONE + " C07855331EFECFADB2 0", record()); // the one record: the store room was never tried
    }

    @Test
    public void aFailedOpenIsStoredAndUploaded() throws Exception {
        start("C07855331EFECFADB2");
        // Changed after start, so the door has already been found with a matching key and refuses
        // only at the open.
        doors.get(0).keyId = ByteUtils.hexString2Byte("C0A1B2C3D4020000A2"); // a lock keyed for another door: it refuses
        shake();
        String record = record();
        // The record still names the door, but its result field is not the success value 0.
        assertTrue(record, record.startsWith(PHONE + " C07855331EFECFADB2 ") && !record.endsWith(" 0"));
        assertTrue(events(0).isEmpty());
    }

    @Test
    public void recordsAreUploadedUnlessTurnedOffOnThePrivacyPage() throws Exception {
        start("C07855331EFECFADB2");
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_secret).performClick();
        // The privacy page is built from the intent the main screen started, so the switch used is
        // the app's own.
        SwitchButton upload = Robolectric.buildActivity(KeyFreeManageSecretActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().findViewById(R.id.switch_upload);
        upload.performClick(); // off: asked to confirm
        SignedIn.clickText("取消");
        // Declining the confirmation leaves uploads on.
        assertTrue(upload.isChecked());
        shake();
        waitFor(() -> events(0).size() == 1);
        // With uploads on, the open is recorded on the server.
        assertEquals(PHONE + " C07855331EFECFADB2 0", record());
        upload.performClick();
        // Confirmed this time, so uploads turn off.
        SignedIn.clickText("确定");
        later();
        shake();
        waitFor(() -> events(0).size() == 2);
        // later() here gives the upload the same time as before, so a record, if sent, would have
        // arrived.
        later();
        // printed returns null when the server has no such line, proving the second open was not
        // uploaded.
        assertEquals(null, server.printed("RECORD "));
        upload.performClick(); // on again: the app's preferences (SPUtils) outlive a test here
    }

    @Test
    public void aDoorTheUserMayNotOpenLeadsToItsAdmins() throws Exception {
        // The server does not let this user open this door, so a shake leads to the contact-admins
        // prompt.
        start("C0A1B2C3D4040000A4");
        shake();
        waitFor(() -> shown("您当前暂无附近设备的开启权限，是否联系管理员开通") != null);
        click(find(shown("您当前暂无附近设备的开启权限，是否联系管理员开通").getRootView(), "确定"));
        // The start happens asynchronously, so the test waits for it before taking the intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactAdminActivity.class.getName(), intent.getComponent().getClassName());
        ContactAdminActivity admins = Robolectric.buildActivity(ContactAdminActivity.class, intent).setup().get();
        assertTrue(find(admins.getWindow().getDecorView(), "Alice Admin").isShown());
        // Granted before the tap, so the admins page places the call itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        View call = admins.findViewById(R.id.call_v);
        // A width above 0 shows the call view has been laid out and can be tapped.
        assertTrue(call.isShown() && call.getWidth() > 0);
        call.performClick();
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(admins).getNextStartedActivity();
        // Action and data are joined into one string so a mismatch shows both.
        assertEquals(Intent.ACTION_CALL + " tel:13800000001", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void noDoorNearBluetoothOffOrLocationRefusedGiveTheirPrompts() throws Exception {
        // No doors near, so the shake finds nothing.
        start();
        shake();
        waitFor(() -> shown("您附近暂无蓝牙开门设备") != null);
        // Turned off after the first prompt. The next shake must ask to enable Bluetooth instead.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        later();
        shake();
        // The enable request is started for a result, so it is read from that queue.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        // location not allowed: the main screen asks for it; refused, it tells what that costs
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // A fresh main screen, built after the denial, starts the permission prompt as its first
        // activity.
        Intent ask = shadowOf(Robolectric.buildActivity(MainActivityRemake.class).setup().get()).getNextStartedActivity();
        // The prompt's class comes from the intent, so the test builds whatever page the app
        // chose.
        Activity prompt = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        // Every permission asked for is answered as denied, in an array the same length as the
        // request.
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntStream.generate(() -> PackageManager.PERMISSION_DENIED).limit(request.requestedPermissions.length).toArray());
        waitFor(() -> shown("拒绝【定位】权限将对蓝牙开门功能造成影响，建议在系统设置中授权") != null);
    }

    /** Clicks view, or what holds it and takes the clicks. */
    private static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // Climbs parents until one has a click listener, because a dialog button's text view may
        // not take the click itself.
        view.performClick();
    }

    /** Picks the row showing text in the door list. */
    private static void pick(String text) {
        View row = shown(text);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The view showing text in a dialog on screen. */
    private static View shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are searched, so dismissed ones are skipped.
            View found = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
    }

    static View find(View view, String text) {
        // contentEquals compares against the CharSequence without converting spans. A match must
        // be exact.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the first matching view wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
