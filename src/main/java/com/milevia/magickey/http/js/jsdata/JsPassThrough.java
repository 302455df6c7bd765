package com.milevia.magickey.http.js.jsdata;

public class JsPassThrough {
    /**
     * GET 请求：method  url
     * POST 请求：method  url   param
     */
    public int method;
    public String url;
    /**
     * Only POST carries param; for GET it is expected to be absent.
     */
    public String param;
}
