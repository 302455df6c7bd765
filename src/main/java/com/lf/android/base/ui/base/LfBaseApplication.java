package com.lf.android.base.ui.base;

import android.app.Application;
import android.content.Context;

/**
 * Base Application of the lf libraries; mContext is the application context once onCreate has run.
 */
public class LfBaseApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }
}
