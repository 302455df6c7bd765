// Stand-in for AndBase's AbHttpResponseListener (AndBase is not served by any registry): the
// callbacks of one request, all called on the main thread.
package com.ab.http;

public abstract class AbHttpResponseListener {
    public void onStart() {
    }

    public void onFinish() {
    }

    /** statusCode is the HTTP status, or 0 when no reply came; content is the reply body, if any. */
    public abstract void onFailure(int statusCode, String content, Throwable error);
}
