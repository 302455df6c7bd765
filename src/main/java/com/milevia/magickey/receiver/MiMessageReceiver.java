/*
 * Concrete receiver that adds nothing and inherits all handling from the push library's receiver.
 */
package com.milevia.magickey.receiver;

import org.android.agoo.xiaomi.MiPushBroadcastReceiver;

public class MiMessageReceiver extends MiPushBroadcastReceiver {
}
