package com.milevia.magickey.http.js.javadata;

/**
 * 扫描二维码之后回传给H5的数据
 */
public class JadScanData
{
    /**
     * 扫描二维码结果
     */
    public String code;
}
