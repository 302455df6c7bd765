/*
 * Creates one Gson instance when the class loads and hands that same instance to every caller.
 */
package com.milevia.magickey.tool.util;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson 实例
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }
}
