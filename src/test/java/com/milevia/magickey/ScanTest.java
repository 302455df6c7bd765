/*
 * Drives KeyFreeScanActivity under Robolectric, from a signed-in main screen through to where each
 * decoded code leads: door records, results sent back, confirm pages, web pages or a text page.
 * The @Before step signs a user in through SignedIn, points the app's US-login host at that user's
 * server and grants the camera. It then clicks the services tab's scan row and keeps the intent
 * main started with request code 2002, which later scans reuse. scan() must go in order: set the
 * activity up, fire the surface callbacks, then deliver a frame from StandInCamera. await() pumps
 * the main looper until its supplier gives something other than null or false.
 */
package com.milevia.magickey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.milevia.magickey.camera.StandInCamera;
import com.milevia.magickey.entity.LocalRecordDataDao;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The scanner opened from the main screen (the services tab's "扫一扫") of a signed-in user, the stand-in camera showing each kind of code. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Made new for each test; gives the application, the server and the main screen.
     */
    private SignedIn user;
    /**
     * Passing null to scan() uses this intent, so such scanners start just as main starts them.
     */
    private Intent fromMain;

    @Before
    public void openScannerFromMain() throws Exception {
        // SignedIn leaves the main screen on tab 3, so tab 0 must be selected before the scan row
        // can be found.
        user = new SignedIn();
        // the app's setting for the sign-in host of "$$$US" codes, pointed at the stand-in server
        user.app.getSharedPreferences("keyfree_prefs.xml", 0).edit().putString("UrlUSLogin", user.server.domain).commit();
        // Granting on the shadow application makes permission checks for CAMERA report granted.
        shadowOf(user.app).grantPermissions(Manifest.permission.CAMERA);
        ((TabLayout) user.main.findViewById(R.id.tab)).getTabAt(0).select();   // the services tab's "扫一扫"
        RecyclerView shops = user.main.findViewById(R.id.expand_rv);
        // The list's rows appear after some looper work, so this polls until one shows the text; a
        // null from the loop means try again.
        View scanItem = await(() -> {
            for (int i = 0; i < shops.getChildCount(); i++) if (shows(shops.getChildAt(i), "扫一扫")) return shops.getChildAt(i);
            return null;
        });
        scanItem.performClick();
        // This takes the intent off the shadow's queue; if main started nothing, opened is null
        // and the next line throws.
        ShadowActivity.IntentForResult opened = shadowOf(user.main).getNextStartedActivityForResult();
        assertEquals(2002, opened.requestCode);
        fromMain = opened.intent;
        assertEquals(KeyFreeScanActivity.class.getName(), fromMain.getComponent().getClassName());
    }

    /** The scanner as opened (by default from the main screen), camera open, the picture of code shown. */
    private KeyFreeScanActivity scan(String code, Intent opened) throws Exception {
        // setup() runs create, start and resume; the preview surface still has to be reported by
        // surfaceReady().
        KeyFreeScanActivity scanner = Robolectric.buildActivity(KeyFreeScanActivity.class, opened == null ? fromMain : opened).setup().get();
        surfaceReady(scanner);
        show(scanner, code);
        return scanner;
    }

    /** The system's part: the preview surface is there. */
    private static void surfaceReady(KeyFreeScanActivity scanner) {
        SurfaceView preview = scanner.findViewById(R.id.capture_preview);
        // Robolectric's fake holder does not fire its callbacks by itself, so every registered one
        // gets surfaceCreated by hand.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
    }

    /** The camera sees the picture of code. */
    private static void show(KeyFreeScanActivity scanner, String code) throws Exception {
        // The camera manager's private camera field, read by reflection, is the Camera whose
        // preview callback is fired below.
        Camera camera = ReflectionHelpers.getField(scanner.getCameraManager(), "camera");
        // Width and height of 0 let QRCodeWriter use the code's own smallest size, quiet zone
        // included.
        StandInCamera.show(new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 0, 0));
        // The frame is built for this camera and the scanner's crop rectangle, then passed to the
        // preview callback the scanner registered.
        shadowOf(camera).invokePreviewCallback(StandInCamera.previewFrame(camera, scanner.getCropRect()));
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Supplier<T> done) {
        // A lambda cannot assign a local, so the one-slot array carries the last value out.
        Object[] got = new Object[1];
        // Boolean suppliers thus wait for true, as records.count() == 1 boxes to TRUE or FALSE,
        // while other suppliers wait for non-null.
        SignedIn.await(() -> (got[0] = done.get()) != null && !Boolean.FALSE.equals(got[0]));
        return (T) got[0];
    }

    /** The next screen a started of kind (others, e.g. permission requests, are passed over). */
    private static Intent started(Activity a, Class<?> kind) {
        // Each call takes an intent off the queue, so any intent passed over is gone; an empty
        // queue gives null and await asks again.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(kind.getName())) return i;
        }
        return null;
    }

    /** Whether the latest dialog shows text. */
    private static boolean dialogShows(String text) {
        // Only the newest dialog is searched; older dialogs, showing or not, are ignored.
        return ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        // Whole-text match via contentEquals, not substring; unlike SignedIn's find, visibility is
        // not checked.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        // Putting instanceof in the loop condition skips the loop for leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void doorCodesOpenTheDoorAndAreRecorded() throws Exception {
        LocalRecordDataDao records = SysApplication.sContext.getDaoSession().getLocalRecordDataDao();
        scan("$$$MJ;DC0001", null);
        // Each count is awaited before the next scan, so loadAll's rows 0 and 1 are the two doors
        // in scan order.
        await(() -> records.count() == 1);
        scan("kf-code=C0A1B2C3D4020000A2", null);
        await(() -> records.count() == 2);
        assertEquals("Main entrance", records.loadAll().get(0).get_name());
        assertEquals("Lab door", records.loadAll().get(1).get_name());
        scan("$$$MJ;XX0404", null);   // refused: the server's words are shown
        await(() -> dialogShows("未找到设备"));
        // Replacing the signed-in token makes the next request carry one the server does not know.
        Constant.userAccount.setToken("session-the-server-forgot");
        KeyFreeScanActivity lost = scan("$$$MJ;DC0001", null);
        await(lost::isFinishing);
        await(() -> dialogShows("登录已失效，请重新登录"));   // the main screen's way back to the login page
    }

    @Test
    public void doorCodeDecodesAfterAScreenOnTopIsGone() throws Exception {
        LocalRecordDataDao records = SysApplication.sContext.getDaoSession().getLocalRecordDataDao();
        // The controller is kept so pause and resume can be driven after the surface is reported.
        ActivityController<KeyFreeScanActivity> screen = Robolectric.buildActivity(KeyFreeScanActivity.class, fromMain).setup();
        surfaceReady(screen.get());
        screen.pause().resume();   // a dialog or see-through screen came and went; the preview surface stayed
        show(screen.get(), "$$$MJ;DC0001");
        await(() -> records.count() == 1);
    }

    @Test
    public void deviceCodesGoBackWithTheirMac() throws Exception {
        KeyFreeScanActivity scanner = scan("$$$MA;c0a1b2c3d401", null);
        await(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanned lower-case mac comes back upper-case.
        assertEquals("C0A1B2C3D401", shadowOf(scanner).getResultIntent().getStringExtra("mac"));
        // Only the kf-mac value is expected back; the kf-code part after it has no effect on the
        // result.
        KeyFreeScanActivity scanner2 = scan("kf-mac=c0a1b2c3d4010000a1&kf-code=x", null);
        await(scanner2::isFinishing);
        assertEquals("C0A1B2C3D4010000A1", shadowOf(scanner2).getResultIntent().getStringExtra("mac"));
    }

    @Test
    public void backOfficeLoginsAreConfirmedOrCancelled() throws Exception {
        // The first four codes are confirmed; S-5, the only one ending in 5, takes the cancel
        // branch and ends the loop.
        for (String code : new String[]{"$$$LG;S-1", "$$$AD;S-2", "$$$OL;S-3", "$$$MU;S-4", "$$$LG;S-5"}) {
            KeyFreeScanActivity scanner = scan(code, null);
            Intent confirm = await(() -> started(scanner, KeyFreeScanQRLoginActivity.class));
            KeyFreeScanQRLoginActivity login = Robolectric.buildActivity(KeyFreeScanQRLoginActivity.class, confirm).setup().get();
            if (code.endsWith("5")) {
                login.findViewById(R.id.btn_cancel).performClick();
                assertEquals("", user.server.line("LOGIN web cancelled"));
                break;
            }
            login.findViewById(R.id.btn_confirm).performClick();
            Intent result = await(() -> started(login, KeyFreeCaptureQRLoginResultActivity.class));
            // The code is the assertion message, so a failure names the code that failed.
            assertEquals(code, 200, result.getIntExtra("result", 0));
        }
    }

    @Test
    public void loginFromAnotherDeviceIsAgreedOrRejected() throws Exception {
        // agree runs 1 then 0: the first pass agrees and the second rejects, each with its own REQ
        // id.
        for (int agree = 1; agree >= 0; agree--) {
            KeyFreeScanActivity scanner = scan("$$$US;REQ-" + agree + "&&Manager", null);
            Intent asked = await(() -> started(scanner, KeyFreeCaptureUSLoginActivity.class));
            KeyFreeCaptureUSLoginActivity login = Robolectric.buildActivity(KeyFreeCaptureUSLoginActivity.class, asked).setup().get();
            assertEquals("Alice Admin", ((TextView) login.findViewById(R.id.name_tv)).getText().toString());
            // The role shown is the part of the code after "&&".
            assertEquals("Manager", ((TextView) login.findViewById(R.id.role_tv)).getText().toString());
            login.findViewById(agree == 1 ? R.id.agree_cv : R.id.reject_cv).performClick();
            assertEquals("", user.server.line(agree == 1 ? "LOGIN us confirmed" : "LOGIN us cancelled"));
            await(login::isFinishing);
        }
    }

    @Test
    public void addDeviceCodeAndManualAddOpenTheirPages() throws Exception {
        KeyFreeScanActivity scanner = scan("$$$TM;DC0009", null);
        Intent page = await(() -> started(scanner, KeyFreeWebActivity.class));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(user.server.domain + "web/addDevice"));
        // Built with no surface or frame: only the add button is used.
        KeyFreeScanActivity manual = Robolectric.buildActivity(KeyFreeScanActivity.class, fromMain).setup().get();
        manual.findViewById(R.id.iv_scan_add).performClick();
        Intent manualPage = await(() -> started(manual, KeyFreeWebActivity.class));
        assertTrue(manualPage.getStringExtra("url"), manualPage.getStringExtra("url").contains("MANUAL"));
    }

    @Test
    public void linkOpensAPageAndTextShowsWithCopy() throws Exception {
        KeyFreeScanActivity scanner = scan("https://example.com/x", null);
        // A link is passed to the web page unchanged.
        assertEquals("https://example.com/x", await(() -> started(scanner, KeyFreeWebActivity.class)).getStringExtra("url"));
        KeyFreeScanActivity scanner2 = scan("hello", null);
        Intent shown = await(() -> started(scanner2, KeyFreeCaptureQROpenActivity.class));
        KeyFreeCaptureQROpenActivity text = Robolectric.buildActivity(KeyFreeCaptureQROpenActivity.class, shown).setup().get();
        text.findViewById(R.id.btn_confirm).performClick();
        ClipboardManager clipboard = (ClipboardManager) user.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getText().toString());
    }

    @Test
    public void codeForAPageGoesBack() throws Exception {
        // as the web page's scanCodeForResult opens it (mode 2: QR)
        Intent forPage = new Intent(user.app, KeyFreeScanActivity.class).putExtra("forResult", true).putExtra("mode", 512);
        // Started with plain startActivity rather than for result; the shadow still records what
        // setResult gave.
        KeyFreeScanActivity scanner = scan("ABC-123", forPage);
        await(scanner::isFinishing);
        assertEquals("ABC-123", shadowOf(scanner).getResultIntent().getStringExtra("code"));
    }
}
