package com.milevia.magickey.remake.tools.helpers

import com.blankj.utilcode.util.SPUtils
import com.milevia.magickey.global.Constant

/**
 * SharedPreferences stores of the app.
 */
object SPHelper {

    /** keyfree_prefs.xml, the same file SysApplication.initAccount reads, so both see one store. */
    fun getSP(): SPUtils = SPUtils.getInstance(Constant.PREFS_NAME)

    /** Data versions keyed by request URL (remake HttpHelper). */
    fun getVersionSP(): SPUtils = SPUtils.getInstance("keyfree_version")
}
