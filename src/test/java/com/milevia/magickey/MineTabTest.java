/*
 * Drives the Mine tab of a signed-in user's main screen under Robolectric. Each test clicks a row
 * on user.main, takes the page that click started through user.next, then taps views and asserts
 * on their texts, on started intents, on Constant fields or on DataDic rows read straight from the
 * database. A fresh SignedIn is built before each test and stopped after it. Gestures are drawn on
 * the pattern view by synthetic touch events from draw.
 */
package com.milevia.magickey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.milevia.magickey.global.Constant;
import com.milevia.magickey.model.DataDic;
import com.milevia.magickey.remake.component.UpgradeDialog;
import com.milevia.magickey.view.SwitchButton;

import java.security.Permission;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab: from the main screen of a signed-in user, each row's page does its job. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        user = new SignedIn();
    }

    @After
    public void tearDown() {
        // In @After, so it also runs when the test has failed.
        user.stop();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a Mine row on the main screen and returns the page it started, as an activity of the
     * given class.
     */
    private <T extends Activity> T row(int id, Class<T> page) {
        user.main.findViewById(id).performClick();
        return user.next(user.main, page);
    }

    @Test
    public void profileAndCounts() {
        // Both counts come from network replies after the screen is up, so the test waits until
        // the door count reads "4个" and the record count no longer shows the "getting"
        // placeholder.
        SignedIn.await(() -> text(user.main, R.id.txt_door_count).equals("4个") && !text(user.main, R.id.txt_record_count).equals(user.main.getString(R.string.getting)));
        assertTrue(text(user.main, R.id.txt_name).startsWith("Alice Admin"));
        assertTrue(text(user.main, R.id.txt_version).startsWith("V"));
    }

    @Test
    public void settingsThenLogout() {
        KeyFreeManageAccountActivity settings = row(R.id.rl_setting, KeyFreeManageAccountActivity.class);
        ((SwitchButton) settings.findViewById(R.id.switch_econom)).setChecked(false);
        // Unchecking the switch is written to DataDic at once; dataDic(6) reads that row back as
        // the string "false".
        assertEquals("false", dataDic(6));
        settings.findViewById(R.id.logout_btn).performClick();
        SignedIn.idle();
        // If the logout confirm calls System.exit, checkExit throws instead of ending the JVM, and
        // the catch below swallows it. checkPermission allows everything else, so installing and
        // removing this manager still works.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) { throw new SecurityException("exit"); }
            public void checkPermission(Permission perm) { }
        });
        try {
            SignedIn.clickText("确认");
        } catch (SecurityException relaunched) {
        } finally {
            // Removed in finally, so the manager cannot stop later code in the same JVM.
            System.setSecurityManager(null);
        }
        // After logout the stored token is empty and the application's next started activity is
        // the start screen.
        assertEquals("", Constant.userAccount.getToken());
        Intent relaunch = shadowOf(user.app).getNextStartedActivity();
        assertEquals(KeyFreeStartUpActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void aboutPages() {
        KeyFreeManageAboutActivity about = row(R.id.rl_about, KeyFreeManageAboutActivity.class);
        assertTrue(text(about, R.id.tv_about_version).length() > 0);
        about.findViewById(R.id.rl_about_agreement).performClick();
        // The agreement row starts a page whose "title" extra is the service-agreement title.
        assertEquals("服务协议", shadowOf(about).getNextStartedActivity().getStringExtra("title"));
        // Forces the new-version flag so that the next row has an update to offer. The
        // UpgradeDialog fragment is awaited rather than asserted, since it may only be added once
        // queued work runs.
        Constant.haveNewVersion = true;
        about.findViewById(R.id.rl_about_new).performClick();
        SignedIn.await(() -> about.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpgradeDialog));
    }

    @Test
    public void gesturePassword() {
        KeyFreeManageGestureActivity gesture = row(R.id.rl_gesture, KeyFreeManageGestureActivity.class);
        ((SwitchButton) gesture.findViewById(R.id.sw_gesture_password)).setChecked(true);
        // Checking the switch started the create-pattern page; this takes it from the gesture
        // page's started activities.
        KeyFreeGestureCreateActivity create = user.next(gesture, KeyFreeGestureCreateActivity.class);
        // Two dots are too few: the hint asks for at least 4 connected dots.
        draw(create, 0, 1);
        assertEquals("至少连接4个点，请重新绘制", text(create, R.id.gesture_hint_tv));
        // 0,1,2,5 is the top row then the middle-right dot. Following it with 0,1,2,4 (the centre
        // instead) gives the mismatch hint.
        draw(create, 0, 1, 2, 5);
        draw(create, 0, 1, 2, 4);
        assertEquals("两次绘制不一致，请重新绘制", text(create, R.id.gesture_hint_tv));
        // The same four-dot pattern drawn twice is accepted, and the page finishes.
        draw(create, 0, 1, 2, 5);
        draw(create, 0, 1, 2, 5);
        assertTrue(create.isFinishing());
        // Robolectric does not return the finished page's result by itself, so RESULT_OK is handed
        // to the gesture page here; after it, DataDic row 10 reads "true".
        shadowOf(gesture).receiveResult(create.getIntent(), Activity.RESULT_OK, null);
        assertEquals("true", dataDic(10));
        // The next start asks for it (KeyFreeStartUpActivity opens the unlock screen while HasPattern).
        KeyFreeGestureUnlockActivity unlock = Robolectric.buildActivity(KeyFreeGestureUnlockActivity.class).setup().get();
        // A pattern other than the saved 0,1,2,5 shows the wrong-password hint and leaves the
        // screen open.
        draw(unlock, 0, 1, 2, 4);
        assertEquals("手势密码错误，请重试", text(unlock, R.id.gesture_hint_tv));
        draw(unlock, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void leavingWhileAdminCheckInFlight() throws InterruptedException {
        // back on the main screen, the Mine tab asks again whether the user is an admin; the user leaves at once
        user.screen.pause().resume();
        user.screen.pause().stop().destroy();
        // Twenty 100 ms wall-clock sleeps (about 2 s) give the background reply time to arrive,
        // and each idle runs any queued main-thread callback against the destroyed screen.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            SignedIn.idle(); // the late reply's callback runs here; a throw fails the test
        }
        assertTrue(user.main.isDestroyed());
    }

    /**
     * Opens the DataDic table and reads the rows whose realid equals the argument, ordered by
     * realid, then closes it. Returns the first row's content; with no matching row, get(0) throws
     * and the test fails.
     */
    private static String dataDic(int realid) {
        Constant.dataDicDao.startReadableDatabase();
        List<DataDic> rows = Constant.dataDicDao.queryList(null, " realid =" + realid, null, null, null, "realid", null);
        Constant.dataDicDao.closeDatabase();
        return rows.get(0).get_content();
    }

    /** Drags a finger through the dots (0-8, row by row) of the screen's pattern view. */
    private static void draw(Activity screen, int... dots) {
        // Dot d is in column d%3 and row d/3, and a cell's centre lies at (2k+1)/6 of the view's
        // size. For example, dot 5 (column 2, row 1) on a 600×600 view is at x=600·5/6=500,
        // y=600·3/6=300.
        View view = screen.findViewById(R.id.gesture_pattern_view);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // The first dot is DOWN, the last is UP and those between are MOVE. With a single dot
            // only DOWN is sent, because the i==0 test wins.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = view.getWidth() * (dots[i] % 3 * 2 + 1) / 6f, y = view.getHeight() * (dots[i] / 3 * 2 + 1) / 6f;
            // All events share down time t and step 1 ms apart, so the view reads them as one
            // gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
    }
}
