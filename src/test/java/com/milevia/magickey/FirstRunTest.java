/*
 * Runs the app's start-up flow under Robolectric against a StandIn server: privacy prompt,
 * permission prompt, location prompt, SMS login, gesture unlock and deep links, each starting from
 * the launcher intent. Started screens are not run automatically. A test takes the next started
 * intent with nextStarted, checks its target in open and builds that screen itself, handing
 * results back by hand with receiveResult. Work that finishes on server threads is awaited with
 * await, which keeps idling the main looper, and posted UI work is flushed with idle. State that
 * outlives a test (the agreement flag, the server, Constant's gesture fields) is reset in the
 * class and per-test hooks.
 */
package com.milevia.magickey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.keyfree.constant.ConstConstant;
import com.lf.keyfree.login.ui.LoginActivity;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.StandIn;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.remake.view.MainActivityRemake;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** From the launcher (KeyFreeStartUpActivity) as a new and a returning user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private static final String PHONE = "13800000001";
    /**
     * Static so one server serves every test; it is started once before the class and stopped once
     * after.
     */
    private static StandIn server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandIn();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Before each test: waits for the settings task, removes the agreement flag so the test starts
     * as a new user, and points the app at the server.
     */
    @Before
    public void pointAppAtServer() throws Exception {
        // A first start's settings task (SysApplication) clears keyfree_prefs.xml on a thread of its own.
        await(() -> app.getSharedPreferences("keyfree_prefs.xml", 0).contains("DbVersion"));
        // SPHelper's store (utilcode's SPUtils) outlives a test: a new user has not agreed yet.
        SPHelper.INSTANCE.getSP().remove(ConstConstant.INSTANCE.getAGREE_PRIVACY());
        server.pointAppAt(app);
    }

    @After
    public void clearGestureLock() {
        // Constant's gesture fields are static and outlive a test.
        // gestureLockAsksPatternBeforeMain sets HasPattern, and these assignments restore both
        // fields for the next test.
        Constant.HasPattern = false;
        Constant.gestureLocked = true;
    }

    @Test
    public void launchScreenShowsStoredImageAsksPermissionsAndGps() throws Exception {
        // A 4x4 PNG is written to the app's files and its path stored under LaunchImage, for the
        // start screen to show as its top background.
        File image = new File(app.getFilesDir(), "launch.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.getSharedPreferences("keyfree_prefs.xml", 0).edit().putString("LaunchImage", image.getPath()).commit();
        agreedPrivacy();
        // With GPS turned off, a dialog follows the permission prompt. The test dismisses it with
        // the button whose text it names and expects LoginActivity next.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        KeyFreeStartUpActivity start = launch(launcher());
        View top = start.findViewById(R.id.iv_launch_top);
        // The image loads asynchronously, so the test waits until the background bitmap is the
        // 4-pixel-wide one.
        await(() -> ((BitmapDrawable) top.getBackground()).getBitmap().getWidth() == 4);
        allowPermissions(start);
        clickText(ShadowDialog.getLatestDialog(), "以后再说");
        assertEquals(LoginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void locationAllowedButStorageAndPhoneDeniedOpensLoginOnce() throws Exception {
        agreedPrivacy();
        KeyFreeStartUpActivity start = launch(launcher());
        // Only permission names containing LOCATION are granted; storage and phone permissions are
        // denied.
        allowPermissions(start, "LOCATION");
        int logins = 0;
        // Drains every started intent, from the activity and from the application, and counts
        // LoginActivity starts; exactly one is expected.
        for (Intent i; (i = nextStarted(start)) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(LoginActivity.class.getName())) logins++;
        }
        assertEquals(1, logins);
    }

    @Test
    public void privacyPromptShowsUntilAgreedAndOpensItsLinks() {
        Activity start = launch(launcher());
        Dialog prompt = ShadowDialog.getLatestDialog();
        TextView text = prompt.findViewById(R.id.tv_privacy);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // links[0] must open a page ending in agreement.shtml and links[1] one ending in
        // privacy.shtml.
        links[0].onClick(text);
        assertTrue(nextStarted(start).getDataString().endsWith("agreement.shtml"));
        links[1].onClick(text);
        assertTrue(nextStarted(start).getDataString().endsWith("privacy.shtml"));

        // Relaunching without agreeing shows a new prompt. After agreeing, another launch shows
        // none, so the latest dialog stays the same object.
        launch(launcher());
        // Arguments are evaluated left to right: the old prompt is compared with the new dialog,
        // which the assignment then stores, so the next click goes to the new one.
        assertNotSame(prompt, prompt = ShadowDialog.getLatestDialog());
        clickText(prompt, "同意");
        launch(launcher());
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newUserLogsInWithSmsCodeAndNextStartGoesStraightToMain() throws Exception {
        KeyFreeStartUpActivity start = launch(launcher());
        clickText(ShadowDialog.getLatestDialog(), "同意");
        allowPermissions(start);
        LoginActivity login = open(nextStarted(start), LoginActivity.class);
        login.findViewById(R.id.read_cb).performClick();
        login.findViewById(R.id.send_code_tv).performClick();
        // With no phone number entered, tapping send only shows a toast.
        assertTrue(toastSays("请输入手机号"));

        ((EditText) login.findViewById(R.id.phone_et)).setText(PHONE);
        login.findViewById(R.id.send_code_tv).performClick();
        // line is given the prefix SMS, the phone and a space, and its result is used as the code
        // sent. The wrong code is 000000, or 000001 when 000000 is the real code, so it always
        // differs.
        String code = server.line("SMS " + PHONE + " ");
        ((EditText) login.findViewById(R.id.msg_code_et)).setText(code.equals("000000") ? "000001" : "000000");
        login.findViewById(R.id.login_tv).performClick();
        await(() -> toastSays("错误：验证码错误"));
        // A wrong code shows an error toast and keeps the login screen open.
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.msg_code_et)).setText(code);
        login.findViewById(R.id.login_tv).performClick();
        await(login::isFinishing);
        // Results are not passed between activities built by hand, so the login's result is
        // delivered to the start screen, which then starts MainActivityRemake.
        shadowOf(start).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
        open(nextStarted(start), MainActivityRemake.class);

        // Simulates a new process: the created flag is reset, the database store closed and the
        // application's onCreate run again. The next launch then reads what the login saved.
        SysApplication.bCreated = false;
        ObjectBoxDBHelper.INSTANCE.boxStore.close(); // the last run's store closed with its process
        app.onCreate();
        idle();
        // After logging in, the launcher goes straight to the main screen with no prompt or login
        // in between.
        open(nextStarted(launch(launcher())), MainActivityRemake.class);
    }

    @Test
    public void javaLoginPageLogsInThroughKfHttp() throws Exception {
        // A second server on port 8765. The page's server spinner is set to its second entry, and
        // the SMS code is then read from this server. It is stopped in finally even when an
        // assertion fails.
        StandIn listed = new StandIn(8765);
        try {
            KeyFreeLoginActivity login = Robolectric.buildActivity(KeyFreeLoginActivity.class).setup().get();
            ((Spinner) login.findViewById(R.id.sp_server)).setSelection(1);
            // Lets the spinner's selection callback run before the phone number is entered.
            idle();
            ((EditText) login.findViewById(R.id.et_userName)).setText(PHONE);
            login.findViewById(R.id.btn_identify).performClick();
            ((EditText) login.findViewById(R.id.et_identify)).setText(listed.line("SMS " + PHONE + " "));
            login.findViewById(R.id.btn_login_ok).performClick();
            await(login::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            // Same 43-character length as the token returningUser sets.
            assertEquals(43, Constant.userAccount.getToken().length());
        } finally {
            listed.stop();
        }
    }

    @Test
    public void gestureLockAsksPatternBeforeMain() {
        returningUser();
        // Dots are numbered 0 to 8 row by row on a 3x3 grid. The first try, 0-1-2-5, does not
        // match 0147 and keeps the screen open; the second try matches and finishes it.
        KeyFreeGestureUnlockActivity.savePattern(app, "0147");
        Constant.HasPattern = true;
        KeyFreeStartUpActivity start = launch(launcher());
        KeyFreeGestureUnlockActivity unlock = open(nextStarted(start), KeyFreeGestureUnlockActivity.class);
        View pad = unlock.findViewById(R.id.gesture_pattern_view);
        draw(pad, 0, 1, 2, 5);
        assertFalse(unlock.isFinishing());
        draw(pad, 0, 1, 4, 7);
        assertTrue(unlock.isFinishing());
        shadowOf(start).receiveResult(unlock.getIntent(), shadowOf(unlock).getResultCode(), null);
        open(nextStarted(start), MainActivityRemake.class);
    }

    @Test
    public void pointsAndKeysLinksOpenMainThenTheirPage() {
        returningUser();
        // The launcher intent turned into a view link. Each link first opens MainActivityRemake,
        // which then starts the page named by the link's path.
        Intent link = new Intent(launcher()).setAction(Intent.ACTION_VIEW).setData(Uri.parse("keyfree://ab/points"));
        MainActivityRemake main = open(nextStarted(launch(link)), MainActivityRemake.class);
        assertEquals(KeyFreePointsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        link.setData(Uri.parse("keyfree://ab/keys"));
        main = open(nextStarted(launch(link)), MainActivityRemake.class);
        assertEquals(KeyFreeManageDoorListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    private Intent launcher() {
        // The launch intent for the app's own package, so the manifest's launcher activity starts
        // as it would from the home screen.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static KeyFreeStartUpActivity launch(Intent intent) {
        // setup runs create, start and resume; idle then runs the work they posted to the main
        // looper.
        KeyFreeStartUpActivity start = Robolectric.buildActivity(KeyFreeStartUpActivity.class, intent).setup().get();
        idle();
        return start;
    }

    private static void agreedPrivacy() {
        SPHelper.INSTANCE.getSP().put(ConstConstant.INSTANCE.getAGREE_PRIVACY(), true);
    }

    /** Agreed, allowed the permissions and signed in before. */
    private void returningUser() {
        agreedPrivacy();
        // Grants every permission the start screen asks for, so the next started screen is not a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // A 43-character token, the same length as the one asserted after the login in
        // javaLoginPageLogsInThroughKfHttp.
        Constant.userAccount.setToken("0123456789abcdef0123456789abcdef0123456789a");
    }

    /** The user allows all that the permission prompt (utilcode's UtilsTransActivity) asks. */
    private void allowPermissions(Activity from) throws Exception {
        allowPermissions(from, "");
    }

    /** The user allows those the prompt asks whose name has part in it, and denies the rest. */
    private void allowPermissions(Activity from, String part) throws Exception {
        Intent ask = nextStarted(from);
        // The prompt's class is taken from the intent, so whichever activity asks is built and its
        // last permission request read.
        Activity prompt = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Every name contains the empty string, so the one-argument form grants everything.
            // Granted names keep the array's default 0, which is PERMISSION_GRANTED.
            if (request.requestedPermissions[i].contains(part)) shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            else results[i] = PackageManager.PERMISSION_DENIED;
        }
        // Delivered by hand as the prompt's callback; idle then lets the app act on the answer.
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** The screen intent starts, after checking that it is cls. */
    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Starts made through the application context are recorded on the application's shadow,
        // not the activity's, so both are checked.
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    private static void draw(View pad, int... dots) {
        for (int i = 0; i < dots.length; i++) {
            // The first dot is the press, the last the release, and the dots between are moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Dot n sits at column n%3 and row n/3, at the centre of its cell. Dot 5 on a 600x600
            // pad gives x = 600*5/6 = 500 and y = 600*3/6 = 300.
            float x = pad.getWidth() * (dots[i] % 3 * 2 + 1) / 6f, y = pad.getHeight() * (dots[i] / 3 * 2 + 1) / 6f;
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    private static void clickText(Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        // Fails with the missing text named, rather than with a null pointer.
        if (found == null) throw new AssertionError("no " + text);
        found.performClick();
        idle();
    }

    static View find(View view, String text) {
        // Depth-first search for the first TextView whose text equals text exactly; returns null
        // when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether the last message shown says text (utilcode's ToastUtils shows it in a view of its own). */
    private static boolean toastSays(String text) {
        idle();
        // Only the newest toast is checked, so an older toast with the same text no longer counts.
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && find(toast.getView(), text) != null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done, for up to 20 s of real time (the server answers on other threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round idles the main looper for up to 100 ms, then checks done, then sleeps 20 ms,
        // so tasks posted from server threads get to run.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
        }
        // Reached only when done stayed false for the full 20 s.
        throw new AssertionError("timed out");
    }
}
