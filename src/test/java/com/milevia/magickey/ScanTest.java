package com.milevia.magickey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.milevia.magickey.camera.StandInCamera;
import com.milevia.magickey.dialog.ScanMjResultDialog;
import com.milevia.magickey.entity.LocalRecordDataDao;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.StandIn;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.view.MainActivityRemake;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The scanner opened from the main screen (message 19), the stand-in camera showing each kind of code. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private static final String PHONE = "13800000001";
    private StandIn server;
    private Application app;

    private Intent fromMain;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainActivityRemake main = Robolectric.buildActivity(MainActivityRemake.class).setup().get();
        Constant.mainHandler.sendEmptyMessage(19);
        shadowOf(Looper.getMainLooper()).idle();
        fromMain = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).getNextStartedActivity();
        server = new StandIn();
        server.pointAppAt(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        BlockingQueue<ResultBase> replies = new LinkedBlockingQueue<>();
        IKFHttpCompletedListener<ResultBase> listener = new IKFHttpCompletedListener<ResultBase>() {
            public void onSuccess(ResultBase r) { replies.add(r); }
            public void onFailure() { }
        };
        KFHttp.sendAuthCode(app, PHONE, listener);
        await(replies::poll);
        KFHttp.getToken(app, PHONE, server.line("SMS " + PHONE + " "), listener);
        Constant.userAccount.setToken(await(replies::poll).getResultInfo());
        Constant.userAccount.setUsername(PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The scanner as opened (by default from the main screen, message 19), camera open, the picture of code shown. */
    private KeyFreeScanActivity scan(String code, Intent opened) throws Exception {
        if (opened == null) opened = fromMain;
        KeyFreeScanActivity scanner = Robolectric.buildActivity(KeyFreeScanActivity.class, opened).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());   // the system's part: the preview surface is there
        }
        Camera camera = ReflectionHelpers.getField(scanner.getCameraManager(), "camera");
        StandInCamera.show(new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 0, 0));
        shadowOf(camera).invokePreviewCallback(StandInCamera.previewFrame(camera));
        return scanner;
    }

    private <T> T await(Supplier<T> done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = done.get();
            if (t != null && !Boolean.FALSE.equals(t)) return t;
        }
        throw new AssertionError("timed out");
    }

    /** The next screen a started of kind (others, e.g. permission requests, are passed over). */
    private static Intent started(Activity a, Class<?> kind) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(kind.getName())) return i;
        }
        return null;
    }

    @Test
    public void doorCodeOpensTheDoorAndRecordsIt() throws Exception {
        scan("$$$MJ;DC0001", null);
        LocalRecordDataDao records = SysApplication.sContext.getDaoSession().getLocalRecordDataDao();
        await(() -> records.count() == 1 ? true : null);
        assertEquals("Main entrance", records.loadAll().get(0).get_name());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScanMjResultDialog);
    }

    @Test
    public void deviceCodeGoesBackWithItsMac() throws Exception {
        KeyFreeScanActivity scanner = scan("$$$MA;c0a1b2c3d401", null);
        await(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("C0A1B2C3D401", shadowOf(scanner).getResultIntent().getStringExtra("mac"));
    }

    @Test
    public void backOfficeLoginIsConfirmed() throws Exception {
        KeyFreeScanActivity scanner = scan("$$$AD;SESSION-1", null);
        Intent confirm = await(() -> started(scanner, KeyFreeScanQRLoginActivity.class));
        KeyFreeScanQRLoginActivity login = Robolectric.buildActivity(KeyFreeScanQRLoginActivity.class, confirm).setup().get();
        login.findViewById(R.id.btn_confirm).performClick();
        Intent result = await(() -> started(login, KeyFreeCaptureQRLoginResultActivity.class));
        assertEquals(200, result.getIntExtra("result", 0));
        assertEquals(PHONE, result.getStringExtra("phone"));
    }

    @Test
    public void addDeviceCodeOpensItsPage() throws Exception {
        KeyFreeScanActivity scanner = scan("$$$TM;DC0009", null);
        Intent page = await(() -> started(scanner, KeyFreeWebActivity.class));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(server.domain + "web/addDevice"));
    }

    @Test
    public void linkOpensAPageAndTextShowsWithCopy() throws Exception {
        KeyFreeScanActivity scanner = scan("https://example.com/x", null);
        assertEquals("https://example.com/x", await(() -> started(scanner, KeyFreeWebActivity.class)).getStringExtra("url"));
        KeyFreeScanActivity scanner2 = scan("hello", null);
        Intent shown = await(() -> started(scanner2, KeyFreeCaptureQROpenActivity.class));
        KeyFreeCaptureQROpenActivity text = Robolectric.buildActivity(KeyFreeCaptureQROpenActivity.class, shown).setup().get();
        text.findViewById(R.id.btn_confirm).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getText().toString());
    }

    @Test
    public void codeForAPageGoesBack() throws Exception {
        KeyFreeScanActivity scanner = scan("ABC-123", new Intent(app, KeyFreeScanActivity.class).putExtra("forResult", true));
        await(scanner::isFinishing);
        assertEquals("ABC-123", shadowOf(scanner).getResultIntent().getStringExtra("code"));
    }
}
