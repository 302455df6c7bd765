/*
 * Sets up a two-way message bridge between JavaScript in an X5 WebView page and Java handlers. The
 * constructor enables JavaScript and exposes this object to the page, and each finished page load
 * injects BRIDGE_JS. A page message enters send on a WebView thread and is posted to the main
 * thread. There dispatch parses it, picks a handler by name and calls it with a response callback.
 * That callback posts a reply back to the page only when the message carried a callbackId.
 */
package com.milevia.magickey.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Page bridge for the X5 WebView. When a page finishes loading, a small script defines
 * window.WebViewJavascriptBridge with callHandler(name, data, callback) and send(data, callback).
 * The page's calls reach Java through the "WVJBInterface" object as JSON messages
 * {handlerName, data, callbackId}; the named handler (or the default one) answers through its
 * WVJBResponseCallback, which hands {responseId, responseData} back to the page's callback.
 */
public class WVJBWebViewClient extends WebViewClient {

    /**
     * Returns early if a bridge already exists, so repeated injections don't reset pending
     * callbacks. Callback ids run cb_1, cb_2 and so on, and each callback is deleted once
     * answered, so a reply reaches it at most once.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},uid=0;"
            + "function send(name,data,cb){var msg={data:data};if(name)msg.handlerName=name;"
            + "if(cb){var id='cb_'+(++uid);callbacks[id]=cb;msg.callbackId=id;}"
            + "WVJBInterface.send(JSON.stringify(msg));}"
            + "window.WebViewJavascriptBridge={callHandler:function(n,d,cb){if(typeof d=='function'){cb=d;d=null;}send(n,d,cb);},"
            + "send:function(d,cb){send(null,d,cb);},"
            + "_handleMessageFromJava:function(m){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}}};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=WebViewJavascriptBridge;document.dispatchEvent(ev);})();";

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    protected WebView webView;
    private final WVJBHandler defaultHandler;
    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WVJBWebViewClient(WebView webView) {
        this(webView, null);
    }

    public WVJBWebViewClient(WebView webView, WVJBHandler defaultHandler) {
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "WVJBInterface");
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // A later registration under the same name replaces the earlier handler.
        handlers.put(handlerName, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Injected on every page load, because a newly loaded page has no bridge object.
        view.evaluateJavascript(BRIDGE_JS, null);
        super.onPageFinished(view, url);
    }

    /** Called by the page script (on a WebView thread); the handler runs on the main thread. */
    @JavascriptInterface
    public void send(final String json) {
        // JavascriptInterface methods run off the main thread, so the message is moved to the main
        // thread before any handler or the WebView is touched.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(json);
            }
        });
    }

    private void dispatch(String json) {
        final JSONObject message;
        try {
            // Malformed JSON is dropped with no reply, so the page's callback stays pending.
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String name = message.optString("handlerName", null);
        // A message without handlerName, such as one from the page's send(data, cb), goes to the
        // default handler. An unknown name, or a missing default handler, drops the message with
        // no reply.
        WVJBHandler handler = name == null ? defaultHandler : handlers.get(name);
        if (handler == null) {
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        Object data = message.opt("data");
        handler.request(data == null || data == JSONObject.NULL ? "" : data, new WVJBResponseCallback() {
            @Override
            public void callback(Object responseData) {
                // Without a callbackId the page registered no callback, so the response is
                // discarded.
                if (callbackId == null) {
                    return;
                }
                final JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                } catch (JSONException e) {
                    return;
                }
                // Posted so the reply reaches the WebView on the main thread even when a handler
                // answers from another thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava("
                                + response + ");", null);
                    }
                });
            }
        });
    }
}
