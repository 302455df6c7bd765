package com.milevia.magickey.tool.util;

import android.app.Activity;

/**
 * 开门结果检查
 */
public class CheckUtils {

    /**
     * BleService 只保留信号强于 -97 dBm 的设备，-1000 表示未扫描到。
     */
    private static final int RSSI_MIN = -97;

    /**
     * 本机系统是否支持蓝牙开门：开门成功（result 为 0）即支持；设备在扫描到的信号范围内（rssi 高于 -97）却开门失败，
     * 说明问题在本机，视为不支持；设备不在范围内时失败不计入，仍视为支持。
     */
    public static boolean isSysSupport(Activity activity, int result, int rssi) {
        return result == 0 || rssi <= RSSI_MIN;
    }
}
