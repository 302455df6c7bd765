/*
 * Turns a forced-offline broadcast into a logout message on the shared main handler, after logging
 * it.
 */
package com.milevia.magickey.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.milevia.magickey.global.Constant;

public class ForcedOfflineReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.e("ForcedOfflineReceiver", "强制下线");
        // The handler is static and may be unset; the broadcast is then only logged.
        if (Constant.mainHandler != null) {
            Constant.mainHandler.sendEmptyMessage(Constant.MSG_Logout);
        }
    }
}
