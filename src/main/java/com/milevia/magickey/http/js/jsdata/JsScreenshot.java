/*
 * One boolean; a freshly built instance leaves it false.
 */
package com.milevia.magickey.http.js.jsdata;

public class JsScreenshot {
    /**
     * 是否通知h5截图 默认否
     */
    public boolean share = false;
}
