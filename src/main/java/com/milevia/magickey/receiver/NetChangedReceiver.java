/*
 * On each connectivity broadcast, tells the shared main handler whether the device is online by
 * posting either a no-network or a has-network message.
 */
package com.milevia.magickey.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.milevia.magickey.global.Constant;

public class NetChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo data = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo active = manager.getActiveNetworkInfo();
        // The message depends on the active network alone: null means no connected network, and
        // anything else counts as online.
        if (active == null) {
            if (Constant.mainHandler != null) {
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_HasnotNetwork);
            }
        } else {
            if (Constant.mainHandler != null) {
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_HasNetwork);
            }
        }
    }
}
