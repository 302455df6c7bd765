/*
 * Sets the status bar color of an activity's window.
 */
package com.milevia.magickey.tool.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Window helpers.
 */
public class WindowUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor takes effect only with this flag set. The call exists from
            // Lollipop on, so older versions leave the bar unchanged.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
