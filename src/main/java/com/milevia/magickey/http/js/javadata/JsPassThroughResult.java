/*
 * Outcome of a pass-through request: a status code, the backend data as a fastjson JSONObject, and
 * error text.
 */
package com.milevia.magickey.http.js.javadata;

import com.alibaba.fastjson.JSONObject;

/**
 * 透传请求的结果
 */
public class JsPassThroughResult {
    /**
     * 结果码，默认成功
     */
    public int result = RESULT_SUCCESS;

    /**
     * 后台返回的数据
     */
    public JSONObject data;

    /**
     * 错误的信息
     */
    public String resultInfo;

    /**
     * The three codes reuse the HTTP status numbers 200, 401 and 500.
     */
    public static final int RESULT_SUCCESS = 200;
    public static final int RESULT_PERMISSION_ERROR = 401;
    public static final int RESULT_FAIL = 500;
}
