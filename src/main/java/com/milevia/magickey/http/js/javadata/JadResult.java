package com.milevia.magickey.http.js.javadata;

/**
 * The reply to a web page's bridge call: result is the error code (0 none).
 */
public class JadResult {
    private int result;

    public void setResult(int result) {
        this.result = result;
    }
}
