// Stand-in for Umeng's Xiaomi push channel (not served by any registry): a receiver that does
// nothing, as no Xiaomi push service exists here.
package org.android.agoo.xiaomi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MiPushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
