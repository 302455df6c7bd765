// Stand-in for Umeng push (not served by any registry): holds the app's handlers; register gives
// this installation a device token (a random UUID kept in private prefs) without any push server.
// deliver is what the push service does when a message for this app arrives: the message handler
// shows it; a tap on its notification reaches the click handler (a broadcast within the app).
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    static final String ACTION_CLICK = "com.umeng.message.standin.NOTIFICATION_CLICK";

    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private int displayNotificationNumber;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        BroadcastReceiver tap = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                clickHandler.dealWithCustomAction(c, UMessage.from(intent));
            }
        };
        if (Build.VERSION.SDK_INT >= 33) this.context.registerReceiver(tap, new IntentFilter(ACTION_CLICK), Context.RECEIVER_NOT_EXPORTED);
        else this.context.registerReceiver(tap, new IntentFilter(ACTION_CLICK));
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new PushAgent(context);
        return instance;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
        String token = sp.getString("deviceToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceToken", token).apply();
        }
        callback.onSuccess(token);
    }

    /** A notification message for this app arrives (as the push service hands it over). */
    public void deliver(UMessage msg) {
        messageHandler.dealWithNotificationMessage(context, msg);
    }

    /** Counts the app's starts for the push statistics; the stand-in has no server to tell. */
    public void onAppStart() {
    }
}
