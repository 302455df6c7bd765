package com.milevia.magickey.remake.tools.helpers;

import com.blankj.utilcode.util.Utils;
import com.milevia.magickey.push.UmengPushManager;
import com.umeng.message.PushAgent;

/**
 * Enum singleton that sets up push notification handling on the Umeng push agent.
 */
public enum PushHelper {
    INSTANCE;

    public void init() {
        UmengPushManager.initUMPushAgent(PushAgent.getInstance(Utils.getApp()), Utils.getApp());
    }
}
