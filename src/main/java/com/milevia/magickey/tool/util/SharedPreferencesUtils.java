/*
 * Stores and reads single values in the private preferences file share_data, choosing the typed
 * put or get call from the runtime type of the value or of the default. A value is read back by
 * passing a default of the same type it was written as.
 */
package com.milevia.magickey.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按默认值的类型读写 share_data 中的值（String、Integer、Boolean、Float、Long）
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Integer, Boolean, Float and Long keep their types. Anything else, including Double and
        // null, is stored as its String.valueOf text, so a null value becomes the text "null".
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, String.valueOf(value));
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a getParam that follows sees the new value.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's type picks the getter, so it must match the type stored under key.
        // SharedPreferences throws ClassCastException when, for example, an int was stored and a
        // Boolean default is passed.
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        // A null default reads the value as a String, with null as the fallback.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    /**
     * 清除 share_data 中的全部数据
     */
    public static void clearData(Context context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
