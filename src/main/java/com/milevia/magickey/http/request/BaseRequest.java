/*
 * Common request base holding userToken and token; ByDeviceRequest extends it.
 */
package com.milevia.magickey.http.request;

/**
 * 基础请求
 */
public class BaseRequest {
    public String userToken;
    public String token;
}
