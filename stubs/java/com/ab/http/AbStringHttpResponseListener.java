// Stand-in for AndBase's AbStringHttpResponseListener (AndBase is not served by any registry): a
// request whose reply body is read as UTF-8 text.
package com.ab.http;

public abstract class AbStringHttpResponseListener extends AbHttpResponseListener {
    public abstract void onSuccess(int statusCode, String content);
}
