/*
 * Counts started activities to tell when the app enters or leaves the foreground. It calls
 * UmsAgent.onStart on the first start and UmsAgent.onStop on the last stop.
 */
package com.milevia.magickey.global;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.milevia.magickey.statistics.UmsAgent;

/**
 * 监听前后台切换：第一个 Activity 回到前台时统计开始，最后一个离开前台时统计结束。
 */
public class AppLifeCycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities started and not yet stopped; 0 means the app is in the background.
     */
    private int startedCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        // Compares before incrementing: going from 0 to 1 starts the session, while going from 1
        // to 2 does nothing.
        if (startedCount++ == 0) {
            UmsAgent.onStart();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A new activity starts before the old one stops, so switching screens keeps the count
        // above 0 and sends no stop.
        if (--startedCount == 0) {
            UmsAgent.onStop();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
