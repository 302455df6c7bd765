package com.milevia.magickey.http.js.jsdata;

/**
 * @desc :原生扫描并且返回结果
 */
public class JsscanCodeForResult {
    /**
     * 类型：
     * 100，二维码识别，
     * 其他，条形码识别
     */
    public int mode;
}
