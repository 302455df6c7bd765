/*
 * Decides whether a string parses with Gson as a JSON object or array.
 */
package com.milevia.magickey.tool.util;

import com.google.gson.JsonParser;

/**
 * JSON 校验
 */
public class JsonUtil {

    /**
     * 不是 JSON 对象或数组（含 null 与空串）时返回 true
     */
    public static boolean isBadJson(String json) {
        if (json == null || json.trim().isEmpty()) return true;
        try {
            // Valid JSON that is neither an object nor an array, such as 42 or a quoted string,
            // counts as bad. Gson reports malformed input with runtime exceptions, which the catch
            // below also treats as bad.
            return !JsonParser.parseString(json).isJsonObject() && !JsonParser.parseString(json).isJsonArray();
        } catch (RuntimeException e) {
            return true;
        }
    }
}
