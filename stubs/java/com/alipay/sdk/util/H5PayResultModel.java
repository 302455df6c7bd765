package com.alipay.sdk.util;

/** Stand-in for Alipay's H5 pay result (not served by any registry): the page to return to. */
public class H5PayResultModel {
    public String returnUrl;
}
