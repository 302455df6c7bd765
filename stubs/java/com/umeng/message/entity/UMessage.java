// Stand-in for Umeng push (not served by any registry): one push message as the handlers see it.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String message_id;
    public String title;
    public String text;
    public int builder_id;
    public Map<String, String> extra = new HashMap<>();
}
