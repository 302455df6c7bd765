/*
 * start sends an intent with ACTION_INIT_WHEN_APP_CREATE to this IntentService. onHandleIntent
 * then runs on the service's worker thread and calls QbSdk.initX5Environment with the application
 * context. The callback's result is only logged.
 */
package com.milevia.magickey.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.smtt.sdk.QbSdk;

/**
 * 启动后的延迟初始化：在工作线程上初始化 X5 内核（KeyFreeWebActivity 等网页使用），不阻塞应用启动。
 */
public class InitializeService extends IntentService {

    /**
     * Used both to tag the intent in start and to check it in onHandleIntent.
     */
    private static final String ACTION_INIT_WHEN_APP_CREATE = "com.milevia.magickey.service.action.INIT";

    public InitializeService() {
        super("InitializeService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        // startService returns at once; the initialization happens later on the service thread.
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent can be null when the system restarts the service, and intents with any other
        // action are ignored.
        if (intent != null && ACTION_INIT_WHEN_APP_CREATE.equals(intent.getAction())) {
            QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
                // Nothing is done when the core finishes initializing; only onViewInitFinished
                // reports the outcome.
                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                    // false: the X5 core could not be loaded and the system WebView is used.
                    LogUtils.dTag("InitializeService", "X5 core: " + isX5);
                }
            });
        }
    }
}
