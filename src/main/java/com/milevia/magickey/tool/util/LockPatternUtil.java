/*
 * Keeps the Context it is constructed with; the class has no other state or methods.
 */
package com.milevia.magickey.tool.util;

import android.content.Context;

/**
 * 手势密码工具，由 SysApplication 创建并通过 getLockPatternUtils 提供。
 */
public class LockPatternUtil {

    private final Context context;

    public LockPatternUtil(Context context) {
        this.context = context;
    }
}
