/*
 * Drives KeyFreeWebActivity under Robolectric by acting as the page's script side of the
 * JavaScript bridge. open() builds and resumes the activity, first seeding a company on the static
 * Constant.userAccount if none is set. send() hands the bridge client a JSON message with a fresh
 * callback id and idles the main looper, and the native reply then shows up as the last script
 * evaluated on the wrapped android.webkit.WebView. answered() and read() match that script against
 * the callback id and parse out responseData. open() must run before any send, and page,
 * controller and the calls counter hold the state shared between these helpers.
 */
package com.milevia.magickey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.milevia.magickey.dialog.ShareBottomDialog;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.StandIn;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.model.entity.CmpEntityRemake;
import com.milevia.magickey.web.WVJBWebViewClient;
import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * KeyFreeWebActivity as a message or service link opens it; the run plays the page's side of the bridge: it sends
 * the message the page's bridge script would send (WVJBInterface.send) and reads the answer handed back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Start of the script through which native code delivers a message to the page; read() removes
     * it and the last two characters of the script to leave the bare JSON message.
     */
    private static final String PREFIX = "WebViewJavascriptBridge._handleMessageFromJava(";
    /**
     * Kept so a test can run the activity through pause, stop and destroy before opening a new
     * one.
     */
    private ActivityController<KeyFreeWebActivity> controller;
    private KeyFreeWebActivity page;
    /**
     * Numbers callback ids cb_1, cb_2 and so on. It is not reset by open(), so ids stay unique
     * across reopens within one test.
     */
    private int calls;

    /** A signed-in user in the company chosen on the main screen opens a page. */
    private KeyFreeWebActivity open() {
        // A company is seeded only when none is set, so an earlier one is kept; loginInfo's
        // opcName ("Tower") comes from proName here.
        if (Constant.userAccount.getCmpEntityRemake() == null) {
            CmpEntityRemake company = new CmpEntityRemake();
            company.cmpId = 1;
            company.cmpName = "Acme";
            company.proId = 2;
            company.proName = "Tower";
            Constant.userAccount.setCmpEntityRemake(company);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyFreeWebActivity.class)
                .putExtra("url", "http://127.0.0.1:9/web/page").putExtra("title", "KeyFree");
        // setup() takes the activity through create, start and resume, so the web view and its
        // bridge client exist before any message is sent.
        controller = Robolectric.buildActivity(KeyFreeWebActivity.class, intent).setup();
        return page = controller.get();
    }

    /** The page calls handler with data; the answer its callback gets if it is an object (else null). */
    private JSONObject call(String handler, String data) throws Exception {
        Object answer = answer(handler, data);
        // Handlers that answer with a string or nothing come back as null here; tests that need
        // those answers use answer() instead.
        return answer instanceof JSONObject ? (JSONObject) answer : null;
    }

    /**
     * Returns the raw responseData for this call, which may be an object, a string or null when no
     * reply for this id is the latest script.
     */
    private Object answer(String handler, String data) throws Exception {
        String id = send(handler, data);
        // passThrough answers after a trip to the server, getLocationData after the scans (see its test); the others at once or not at all.
        if ("passThrough".equals(handler)) SignedIn.await(() -> answered(id));
        // Only the latest evaluated script is examined. A handler that answers later, never
        // answers, or is followed by another script therefore reads as null.
        return read(id);
    }

    /** The page's bridge script sends a message; its callback id. */
    private String send(String handler, String data) {
        // Looked up on every call because each open() replaces page with a new activity.
        WebView webView = page.findViewById(R.id.webView);
        WVJBWebViewClient bridge = (WVJBWebViewClient) webView.getWebViewClient();
        String id = "cb_" + (++calls);
        // With a null handler, no handlerName is written, so the bridge routes the message to its
        // default handler. data is inserted verbatim and must be JSON text. For example,
        // send("loginInfo", "{}") as the first call yields
        // {"handlerName":"loginInfo","data":{},"callbackId":"cb_1"}.
        bridge.send("{" + (handler == null ? "" : "\"handlerName\":\"" + handler + "\",") + "\"data\":" + data
                + ",\"callbackId\":\"" + id + "\"}");
        // Runs tasks posted to the main thread, so handlers that answer through it have replied
        // before the caller reads.
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    private boolean answered(String id) {
        // The match requires responseId to be the first key of the delivered message.
        return lastJs().startsWith(PREFIX + "{\"responseId\":\"" + id + "\"");
    }

    private Object read(String id) throws Exception {
        String js = lastJs();
        if (!answered(id)) return null;
        return new JSONObject(js.substring(PREFIX.length(), js.length() - 2)).get("responseData");
    }

    /** The last script native code ran in the page (X5 hands it to the system WebView it wraps). */
    private String lastJs() {
        WebView webView = page.findViewById(R.id.webView);
        String js = shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript();
        // Before any script runs the shadow gives null; mapping it to "" makes answered() simply
        // return false.
        return js == null ? "" : js;
    }

    @Test
    public void pageLearnsTheUserSetsItsTitleAndCloses() throws Exception {
        Constant.userAccount.setUsername("13800000001");
        Constant.userAccount.setToken("T1");
        open();
        // uid and token echo the values set above, and the check on accessToken only confirms that
        // it is non-empty.
        JSONObject info = call("loginInfo", "{}");
        assertEquals("13800000001", info.getString("uid"));
        assertEquals("T1", info.getString("token"));
        assertEquals("Tower", info.getString("opcName"));
        assertTrue(info.getString("accessToken").length() > 0);
        // A bare string as data is rejected with 201. The title is URL-decoded, so "Hello%20page"
        // shows as "Hello page".
        assertEquals(201, call("setNavBarTitle", "\"not a title\"").getInt("result"));
        assertEquals(200, call("setNavBarTitle", "{\"title\":\"Hello%20page\"}").getInt("result"));
        assertEquals("Hello page", ((TextView) page.findViewById(R.id.tv_webTitle)).getText().toString());
        call("closeWebView", "{}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkToAnotherSiteGetsNoLogin() throws Exception {
        Constant.userAccount.setToken("T1");
        open();
        // Opening the page leaves a keyfree_userinfo cookie for its own URL.
        assertTrue(CookieManager.getInstance().getCookie("http://127.0.0.1:9/web/page").contains("keyfree_userinfo="));
        android.webkit.WebView engine = (android.webkit.WebView) ((WebView) page.findViewById(R.id.webView)).getView();
        // The link goes through the engine's own client, as a tap would, and the engine then shows
        // the other site. That site gets no cookie, and loginInfo there answers 201 without a
        // token.
        shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, "https://elsewhere.example/page");
        assertEquals("https://elsewhere.example/page", engine.getUrl());
        assertNull(CookieManager.getInstance().getCookie("https://elsewhere.example/page"));
        JSONObject info = call("loginInfo", "{}");
        assertEquals(201, info.getInt("result"));
        assertFalse(info.has("token"));
    }

    @Test
    public void localDataSurvivesAReload() throws Exception {
        open();
        call("setJsLocalData", "{\"k\":\"v\"}");
        // The new activity reads back what the destroyed one stored, so the stored data outlives
        // the activity.
        controller.pause().stop().destroy();
        open();
        assertEquals("v", call("getJsLocalData", "{}").getString("k"));
    }

    @Test
    public void scanForThePageReturnsTheCode() throws Exception {
        open();
        // No reply comes at once; the reply is sent when the scan result arrives. Mode 2 from the
        // page reaches the scan screen as extra 512, and scanOneDCode as 256.
        assertEquals(null, call("scanCodeForResult", "{\"mode\":2}"));
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(KeyFreeScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(512, scan.getIntExtra("mode", 0));
        // Delivers the scan screen's result as the activity's result callback. The page's reply is
        // checked only for containing the code.
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", "ABC-123"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastJs(), lastJs().contains("\"code\":\"ABC-123\""));
        answer("scanOneDCode", "{}");
        scan = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(256, scan.getIntExtra("mode", 0));
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", "6901234567892"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastJs(), lastJs().contains("\"code\":\"6901234567892\""));
    }

    @Test
    public void passThroughAnswersWithTheServersJson() throws Exception {
        StandIn server = new StandIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Writes the server's domain before anything reaches the network, so both the login
            // calls and the page's passThrough go to the local server that StandIn runs.
            server.pointAppAt(app);
            BlockingQueue<ResultBase> replies = new LinkedBlockingQueue<>();
            IKFHttpCompletedListener<ResultBase> listener = new IKFHttpCompletedListener<ResultBase>() {
                public void onSuccess(ResultBase r) { replies.add(r); }
                public void onFailure() { }
            };
            KFHttp.sendAuthCode(app, "13800000001", listener);
            // The server prints the SMS code it generated for this number, and getToken needs that
            // code.
            String code = server.line("SMS 13800000001 ");
            // Step 0 waits for the sendAuthCode reply and then asks for a token. Step 1 waits for
            // the token reply and stores its resultInfo as the login token. Each wait idles the
            // main looper every 20 ms for up to 15 s; step 0 ignores its reply, while step 1 needs
            // one.
            for (int step = 0; step < 2; step++) {
                for (long end = System.currentTimeMillis() + 15000; replies.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                    shadowOf(Looper.getMainLooper()).idle();
                }
                ResultBase reply = replies.poll();
                if (step == 0) KFHttp.getToken(app, "13800000001", code, listener);
                else Constant.userAccount.setToken(reply.getResultInfo());
            }
            Constant.userAccount.setUsername("13800000001");
            open();
            // method 1 sends param as a JSON string, and a 200 result means the server's JSON
            // reached the page.
            JSONObject reply = call("passThrough", "{\"method\":1,\"url\":\"/v1/user/getCurrentOrganization\",\"param\":\"{}\"}");
            assertEquals(reply.toString(), 200, reply.getInt("result"));
            reply = call("passThrough", "{\"method\":0,\"url\":\"/v1/user/getCurrentOrganization\"}"); // a GET carries no param
            assertEquals(reply.toString(), 200, reply.getInt("result"));
        } finally {
            // Stopped in finally, so the server process ends even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void nativeScreensAndTheDefaultHandler() throws Exception {
        open();
        // The message has no handler name, so the default handler answers with its fixed string.
        assertEquals("Response for message from Java!", answer(null, "{\"any\":1}"));
        // cmdId 7 reaches DeviceManageActivity as the long extra EXTRA_NAME_CMP_ID.
        answer("startNative", "{\"type\":\"TYPE_DEVICE_MANAGER\",\"cmdId\":7}");
        Intent devices = shadowOf(page).getNextStartedActivity();
        assertEquals("com.milevia.magickey.remake.view.DeviceManageActivity", devices.getComponent().getClassName());
        assertEquals(7L, devices.getLongExtra("EXTRA_NAME_CMP_ID", 0));
        // scanQRCode gives no answer here; its effect is that the page finishes.
        answer("scanQRCode", "{}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void savesAContact() throws Exception {
        open();
        String contact = "{\"photoUrl\":\"http://127.0.0.1:9/none.png\",\"name\":\"Bob%20Builder\",\"phone\":\"13800000002\","
                + "\"company\":\"Acme\",\"department\":\"Works\",\"jobTitle\":\"Builder\"}";
        // 200 comes back before the contact is written. The loop waits up to 5 s, idling the
        // looper, for the batch to reach the contacts provider, where the URL-encoded name appears
        // decoded.
        assertEquals(200, call("saveContacts", contact).getInt("result"));
        ShadowContentResolver contacts = shadowOf(page.getContentResolver());
        for (long end = System.currentTimeMillis() + 5000; contacts.getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty()
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(contacts.getContentProviderOperations(ContactsContract.AUTHORITY).toString().contains("Bob Builder"));
    }

    @Test
    public void shareFromThePage() throws Exception {
        open();
        String link = "\"title\":\"T\",\"subTitle\":\"S\",\"url\":\"http://127.0.0.1:9/p\",\"imageUrl\":\"\"";
        // shareType 3 opens an SMS composer whose body ends with the link, and shareType 4 copies
        // the link to the clipboard.
        assertEquals(200, call("socialShare", "{" + link + ",\"shareType\":3}").getInt("result"));
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").endsWith("http://127.0.0.1:9/p"));
        assertEquals(200, call("socialShare", "{" + link + ",\"shareType\":4}").getInt("result"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:9/p", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // doorData goes to WeChat's own SDK, which (WeChat not being installed here) refuses after its check.
        ShadowLog.clear();
        answer("doorData", "{\"doorArray\":[\"Door A\",\"Door B\"]}");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.tag.startsWith("MicroMsg.SDK") && l.msg.startsWith("sendReq")));

        // The same link fields with no shareType make the page show ShareBottomDialog.
        call("showShareMenu", "{\"title\":\"T\",\"subTitle\":\"S\",\"url\":\"http://127.0.0.1:9/p\",\"imageUrl\":\"\"}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareBottomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void brightnessCompaniesAndMessageState() throws Exception {
        open();
        answer("highBrightness", "{}");
        // highBrightness sets the window brightness to 250/255, about 0.980.
        assertEquals(250f / 255f, page.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(200, call("refreshCompanies", "{\"preferedOpcId\":2}").getInt("result"));
        assertEquals(200, call("changeMessageState", "{\"historyId\":\"9\",\"state\":\"1\"}").getInt("result"));
        // A bare string instead of an object gets 201.
        assertEquals(201, call("changeMessageState", "\"?\"").getInt("result"));
    }

    @Test
    public void navBarHistoryAndRefresh() throws Exception {
        open();
        // Colours are decimal RGB strings. 16777215 is 0xFFFFFF and gives white text, 255 is
        // 0x0000FF and gives a blue bar, and menuList ["share"] shows the share button.
        String bar = "{\"title\":\"Nav\",\"titleColor\":\"16777215\",\"barColor\":\"255\",\"tintColor\":\"16711680\",\"bounces\":1,\"menuList\":[\"share\"]}";
        assertEquals(200, call("setNavBar", bar).getInt("result"));
        TextView title = page.findViewById(R.id.tv_webTitle);
        assertEquals("Nav", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) page.findViewById(R.id.rl_top_menu).getBackground()).getColor());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_share).getVisibility());
        answer("clearHistory", "{}");
        answer("refresh", "{}");
        WebView webView = page.findViewById(R.id.webView);
        android.webkit.WebView engine = (android.webkit.WebView) webView.getView();
        // refresh makes exactly one reload of the engine.
        assertEquals(1, shadowOf(engine).getReloadInvocations());
        // Fired by hand before the history check, as the engine would after reloading.
        shadowOf(engine).getWebViewClient().onPageFinished(engine, "http://127.0.0.1:9/web/page"); // the engine has reloaded
        assertTrue(shadowOf(engine).wasClearHistoryCalled());
    }

    @Test
    public void locationForThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before open so the location request can start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        // No fix has come yet: the location scans fail, and the page hears so.
        String none = send("getLocationData", "{}");
        SignedIn.await(() -> answered(none));
        assertEquals(201, ((JSONObject) read(none)).getInt("result"));
        String on = send("getLocationData", "{}");
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(30.29);
        gps.setLongitude(120.11);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(gps);
        SignedIn.await(() -> answered(on));
        JSONObject fix = (JSONObject) read(on);
        assertEquals(200, fix.getInt("result"));
        assertEquals("120.11", fix.getString("longitude"));
        assertEquals("30.29", fix.getString("latitude"));
    }
}
