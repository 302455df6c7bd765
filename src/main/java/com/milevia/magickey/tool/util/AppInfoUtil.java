/*
 * Looks up the app's PackageInfo, turns version names into comparable integers, and checks whether
 * any activity can handle an intent.
 */
package com.milevia.magickey.tool.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具
 */
public class AppInfoUtil {

    /**
     * 本应用的 PackageInfo，取不到时返回 null
     */
    public static PackageInfo getAppInfo(Context context) {
        try {
            // A flags value of 0 requests the basic package info, which includes versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 版本名转为可比较的整数：每段占两位十进制，例如 "3.6.0" 为 30600，"3.10.2" 为 31002。
     * Up to three parts count; a part that is not a number, or a null name, counts as 0.
     */
    public static int getVersionInt(String versionName) {
        int value = 0;
        // The regex "\\." splits on literal dots, and trailing empty parts are dropped, so "3.6."
        // gives two parts.
        String[] parts = versionName == null ? new String[0] : versionName.trim().split("\\.");
        for (int i = 0; i < 3; i++) {
            int part = 0;
            if (i < parts.length) {
                try {
                    part = Integer.parseInt(parts[i].trim());
                } catch (NumberFormatException e) {
                    part = 0;
                }
            }
            // Parts past the third are ignored. For "3.10", the loop sees 3, 10 and a missing part
            // read as 0, giving 31000. A part of 100 or more carries into the part before it:
            // "1.100.0" also gives 20000.
            value = value * 100 + part;
        }
        return value;
    }

    /**
     * 是否有应用能处理该 Intent
     */
    public static boolean isCallable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
