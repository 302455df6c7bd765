// Stand-in for AndBase's AbHttpUtil (AndBase is not served by any registry): GET and form POST over
// HttpURLConnection on a thread pool; onStart, onSuccess/onFailure and onFinish are called on the
// main thread. A reply other than HTTP 2xx is a failure.
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AbHttpUtil {
    private static AbHttpUtil instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger executing = new AtomicInteger();
    private ExecutorService executor = Executors.newCachedThreadPool();
    private int timeout = 10000;

    /**
     * The context is ignored in this stub: one instance is made without it and shared by all
     * callers. AndBase's AbHttpUtil builds its HTTP client from the context it is given.
     */
    public static synchronized AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        return instance;
    }

    /** Connect and read timeout in milliseconds, for the requests started after this call. */
    public AbHttpUtil setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public int getExecutingCount() {
        return executing.get();
    }

    public void get(String url, AbHttpResponseListener listener) {
        get(url, null, listener);
    }

    public void get(String url, AbRequestParams params, AbHttpResponseListener listener) {
        String query = params == null ? "" : params.getParamString();
        if (!query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        execute(url, null, listener);
    }

    public void post(String url, AbRequestParams params, AbHttpResponseListener listener) {
        execute(url, params == null ? "" : params.getParamString(), listener);
    }

    /** Interrupts the requests in flight; their listeners get onFailure. */
    public synchronized void shutdownHttpClient() {
        executor.shutdownNow();
    }

    /** A fresh pool after shutdownHttpClient. */
    public synchronized void restart() {
        if (executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
    }

    /** With force, drops the requests in flight first. */
    public void restart(boolean force) {
        if (force) {
            shutdownHttpClient();
        }
        restart();
    }

    private synchronized void execute(final String url, final String body, final AbHttpResponseListener listener) {
        final int connectTimeout = timeout;
        restart();
        mainHandler.post(listener::onStart);
        executor.execute(() -> {
            executing.incrementAndGet();
            int status = 0;
            byte[] data = null;
            Throwable error = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(connectTimeout);
                if (body != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                status = conn.getResponseCode();
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                data = in == null ? new byte[0] : readAll(in);
                conn.disconnect();
            } catch (IOException e) {
                error = e;
            } finally {
                executing.decrementAndGet();
            }
            final int statusCode = status;
            final byte[] bytes = data;
            final Throwable failure = error;
            mainHandler.post(() -> {
                if (failure == null && statusCode >= 200 && statusCode < 300) {
                    if (listener instanceof AbBinaryHttpResponseListener) {
                        ((AbBinaryHttpResponseListener) listener).onSuccess(statusCode, bytes);
                    } else {
                        ((AbStringHttpResponseListener) listener).onSuccess(statusCode, new String(bytes, StandardCharsets.UTF_8));
                    }
                } else {
                    String content = bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
                    listener.onFailure(statusCode, content, failure != null ? failure : new IOException("HTTP " + statusCode));
                }
                listener.onFinish();
            });
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
