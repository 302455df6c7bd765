/*
 * Reports through ConnectivityManager whether the device currently has a connected active network.
 */
package com.milevia.magickey.tool.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetworkUtil {

    /**
     * 是否有可用网络（已连接）
     */
    public static boolean checkNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the NetworkInfo is null, and a network that is still connecting
        // is not yet connected, so both cases return false.
        return info != null && info.isConnected();
    }
}
