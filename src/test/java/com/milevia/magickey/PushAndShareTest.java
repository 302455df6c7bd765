/*
 * Drives push, the connectivity and forced-offline broadcasts, the upload of a stored offline open
 * together with usage statistics, and the web page's share menu against the StandIn server shared
 * by all tests. setUp aims the app at that server. signIn goes through LoginActivity with the SMS
 * code the server prints, then builds the main screen. next and screen pick a wanted intent from
 * an activity's or the application's started-activity queue. share sends showShareMenu over the
 * web bridge and taps one target. What reached the server is read back from its output lines.
 */
package com.milevia.magickey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lf.keyfree.constant.ConstConstant;
import com.lf.keyfree.login.ui.LoginActivity;
import com.milevia.magickey.entity.LocalRecordData;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.StandIn;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.remake.view.MainActivityRemake;
import com.milevia.magickey.tool.RecordTool;
import com.milevia.magickey.web.WVJBWebViewClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Push through the Umeng stand-in, the forced-offline and network receivers, what an open stored offline sends at the next start, usage statistics, sharing. */
@RunWith(RobolectricTestRunner.class)
public class PushAndShareTest {
    private static final String PHONE = SignedIn.PHONE;
    private final Application app = RuntimeEnvironment.getApplication();
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        // One server for the whole run; every test re-aims the app at it before doing anything.
        server = StandIn.shared();
        server.pointAppAt(app);
    }

    /** Signs in on the login page (which starts push and statistics), then the main screen opens as the start screen does. */
    private MainActivityRemake signIn(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement box must be ticked before a code is sent. The code is whatever follows the
        // server's "SMS <phone> " output line.
        login.findViewById(R.id.read_cb).performClick();
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        login.findViewById(R.id.send_code_tv).performClick();
        ((EditText) login.findViewById(R.id.msg_code_et)).setText(server.line("SMS " + phone + " "));
        login.findViewById(R.id.login_tv).performClick();
        // Login finishes itself once it succeeds. The main screen is then built directly, since
        // Robolectric does not start the next activity on its own.
        SignedIn.await(login::isFinishing);
        return Robolectric.buildActivity(MainActivityRemake.class).setup().get();
    }

    @Test
    public void pushMessageShowsAndItsTapOpensItsPage() throws Exception {
        // Marks the privacy terms as accepted and grants the listed permissions, so neither a
        // consent step nor a permission prompt interrupts the flow.
        SPHelper.INSTANCE.getSP().put(ConstConstant.INSTANCE.getAGREE_PRIVACY(), true); // a returning user
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MainActivityRemake main = signIn(PHONE);
        // The device token in the push library's preferences must equal the token the server
        // recorded for this phone.
        assertEquals(app.getSharedPreferences("umeng_push_standin", 0).getString("deviceToken", "-"), server.line("PUSHTOKEN " + PHONE + " "));

        UMessage msg = new UMessage();
        // msg_skip carries the link the tap will open, msg_url carries the page that link ends on,
        // and task_id is what the open is reported under.
        msg.message_id = "m1";
        msg.title = "Visitor";
        msg.text = "Dan is at the gate";
        msg.builder_id = 1;
        msg.extra.put("msg_skip", "keyfree://ab/message");
        msg.extra.put("msg_url", server.domain + "web/visit");
        msg.extra.put("task_id", "77");
        PushAgent.getInstance(app).deliver(msg);
        // The notification shown uses the app's own layout, notification_view.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(R.layout.notification_view, shown.contentView.getLayoutId());

        // Sending the content intent stands for the user's tap. After it, the server has "OPENED
        // 77 <phone>" and a VIEW intent has been started.
        shown.contentIntent.send();
        SignedIn.idle();
        assertEquals(PHONE, server.line("OPENED 77 "));
        // Searches the main screen's queue, then the application's, for the first VIEW intent.
        Intent link = next(main, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // the start screen's link routing → the main screen → the page
        link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The VIEW intent now names the class that handles the link, as delivery would. The start
        // screen forwards to the main screen, and the main screen opens KeyFreeWebActivity with
        // msg_url as its "url" extra.
        Activity start = Robolectric.buildActivity(KeyFreeStartUpActivity.class, link).setup().get();
        SignedIn.idle();
        Activity home = Robolectric.buildActivity(MainActivityRemake.class, next(start, screen(MainActivityRemake.class))).setup().get();
        assertEquals(server.domain + "web/visit", next(home, screen(KeyFreeWebActivity.class)).getStringExtra("url"));
    }

    @Test
    public void forcedOfflineBringsTheLogoutPopupAndNetworkLossItsMessage() throws Exception {
        new SignedIn();
        // A null active network followed by the connectivity broadcast is how network loss looks
        // to the app's receiver.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs main-looper tasks one at a time and stops as soon as message 602 is queued on
        // mainHandler, before it is handled. Running the looper to idle would deliver that message
        // and remove it, so hasMessages would be false.
        while (!Constant.mainHandler.hasMessages(602) && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(Constant.mainHandler.hasMessages(602));

        // The package is set so that the broadcast reaches the app's own receiver. The test then
        // waits for the logout dialog with its confirm button.
        app.sendBroadcast(new Intent("com.milevia.magickey.FORCED_OFFLINE").setPackage(app.getPackageName()));
        SignedIn.await(() -> ShadowDialog.getLatestDialog() != null && FirstRunTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认") != null);
    }

    @Test
    public void usageStatisticsReachTheServer() throws Exception {
        // the phone's network sends the statistics host's requests through the stand-in (its HTTP proxy)
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.domain.replaceAll(".*:(\\d+)/.*", "$1"));
        try {
            // A phone number that has not signed in before, so statistics start for a new user.
            signIn("13800000002"); // a new user: statistics start; the main screen reports the version and the phone
            SignedIn.await(() -> Constant.userAccount.getCmpEntityRemake() != null);
            LocalRecordData refused = new LocalRecordData(); // a refused open while offline: stored, not sent
            // Pre-incrementing recordStartIndex gives this record a realid beyond any record
            // already used.
            refused.set_realid(++Constant.recordStartIndex);
            refused.set_username("13800000002");
            refused.set_result(3);
            refused.set_mac("C0A1B2C3D4010000A1");
            refused.set_name("Door 1");
            refused.set_date(TimeUtils.millis2String(System.currentTimeMillis()));
            refused.setIdType(4);
            RecordTool.insertLocalRecord(refused);
            server.pointAppAt(app); // the server stays chosen: the first start's settings reset may have come after the sign-in chose it
            // Clearing bCreated lets onCreate run its start-up work a second time.
            SysApplication.bCreated = false;
            // Closed so that onCreate can open a new store on the same files.
            ObjectBoxDBHelper.INSTANCE.boxStore.close(); // the last run's store closed with its process
            app.onCreate(); // the app's next start: its first screen starts a session; the sessions and the stored open go up
            Robolectric.buildActivity(MainActivityRemake.class).setup();
            Set<String> reports = new HashSet<>();
            // The five lines may arrive in any order and across several polls, so each poll drains
            // every printed line into the set until all five are in it.
            SignedIn.await(() -> {
                for (String report; (report = server.printed("")) != null; ) reports.add(report);
                return reports.containsAll(Arrays.asList("REPORT versionUpdateStatistics 13800000002", "REPORT appAgent 13800000002",
                        "REPORT comprehensiveStatistics 13800000002", "RECORD 13800000002 C0A1B2C3D4010000A1 3", "REPORT bluetoothFailStatistics 13800000002"));
            });
        } finally {
            // Cleared in finally so no later test sends its traffic through the proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void shareTargetsGetWhatTheCodeBuilds() throws Exception {
        // Waits for the organisation data, so the share menu has what it needs.
        new SignedIn();
        SignedIn.await(() -> Constant.userAccount.getCmpEntityRemake() != null);
        String url = server.domain + "web/news"; // a page of the organisation's, e.g. a message's article
        KeyFreeWebActivity page = Robolectric.buildActivity(KeyFreeWebActivity.class,
                new Intent(app, KeyFreeWebActivity.class).putExtra("url", url).putExtra("title", "News")).setup().get();

        share(page, R.id.ll_sms);
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body is the shared title, a newline, the subtitle, then the URL: "T\nS" + url.
        assertEquals("T\nS" + url, sms.getStringExtra("sms_body"));

        share(page, R.id.ll_copy);
        // Copy puts only the URL on the clipboard.
        assertEquals(url, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        share(page, R.id.ll_share_qq);
        // The QQ target starts a chooser; the intent inside EXTRA_INTENT carries the title, a
        // space, then the URL.
        Intent qq = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("T " + url, qq.getStringExtra(Intent.EXTRA_TEXT));

        share(page, R.id.ll_wechat_friend); // the WeChat SDK gets the request, and finds no WeChat to hand it to
        // The WeChat SDK has no app to hand the request to, so success shows up as its "sendReq
        // failed" log line.
        SignedIn.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.tag.startsWith("MicroMsg.SDK") && l.msg.startsWith("sendReq failed")));

        share(page, R.id.ll_share_scan);
        // The scan target shows a dialog with a QR bitmap. Its ARGB pixels are decoded with ZXing
        // and must give back the page URL.
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.iv_code_content);
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        // A long press saves the code image under Pictures/code, and the folder must then hold
        // exactly one file.
        code.performLongClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "code");
        assertEquals(1, saved.list().length);
    }

    /** The page's share menu (its bridge call showShareMenu), then the target. */
    private static void share(KeyFreeWebActivity page, int target) {
        // The page's WebView client is the JS bridge, and send feeds it a message as the page's
        // script would.
        WVJBWebViewClient bridge = (WVJBWebViewClient) ((WebView) page.findViewById(R.id.webView)).getWebViewClient();
        // The url in the message is the page's own "url" extra, so every target is checked against
        // the same URL.
        bridge.send("{\"handlerName\":\"showShareMenu\",\"data\":{\"title\":\"T\",\"subTitle\":\"S\",\"url\":\"" + page.getIntent().getStringExtra("url")
                + "\",\"imageUrl\":\"\"},\"callbackId\":\"cb\"}");
        SignedIn.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Fails here, with a clear message, if this menu has no such target.
        assertNotNull(menu.findViewById(target));
        menu.findViewById(target).performClick();
        SignedIn.idle();
    }

    /** The first screen from (or the app) started that is wanted. */
    private Intent next(Activity from, Predicate<Intent> wanted) {
        // Each getNextStartedActivity call removes the intent it returns, so intents that do not
        // match are dropped. The activity's queue is drained before the application's, and when
        // both are empty this throws.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null || (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (wanted.test(i)) return i;
        }
        throw new AssertionError("not started");
    }

    private static Predicate<Intent> screen(Class<?> cls) {
        // Implicit intents have no component and never match.
        return i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName());
    }
}
