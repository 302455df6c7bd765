// Stand-in for Umeng push (not served by any registry): one push message as the handlers see it.
package com.umeng.message.entity;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String message_id;
    public String title;
    public String text;
    public int builder_id;
    public Map<String, String> extra = new HashMap<>();

    /** The message as an intent carries it (the stand-in's notification tap). */
    public Intent into(Intent intent) {
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> e : extra.entrySet()) extras.putString(e.getKey(), e.getValue());
        return intent.putExtra("message_id", message_id).putExtra("title", title).putExtra("text", text)
                .putExtra("builder_id", builder_id).putExtra("extra", extras);
    }

    public static UMessage from(Intent intent) {
        UMessage msg = new UMessage();
        msg.message_id = intent.getStringExtra("message_id");
        msg.title = intent.getStringExtra("title");
        msg.text = intent.getStringExtra("text");
        msg.builder_id = intent.getIntExtra("builder_id", 0);
        Bundle extras = intent.getBundleExtra("extra");
        if (extras != null) for (String k : extras.keySet()) msg.extra.put(k, extras.getString(k));
        return msg;
    }
}
