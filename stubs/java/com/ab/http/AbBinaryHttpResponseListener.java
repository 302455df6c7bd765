// Stand-in for AndBase's AbBinaryHttpResponseListener (AndBase is not served by any registry): a
// request whose reply body is read as bytes (e.g. a picture).
package com.ab.http;

public abstract class AbBinaryHttpResponseListener extends AbHttpResponseListener {
    public abstract void onSuccess(int statusCode, byte[] binaryData);
}
