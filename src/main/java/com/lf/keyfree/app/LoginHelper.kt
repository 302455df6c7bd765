/*
 * Logs the user out by wiping account data and app storage, then restarting the app.
 */
package com.lf.keyfree.app

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.Utils
import com.lf.keyfree.constant.ConstConstant
import com.milevia.magickey.remake.tools.helpers.SPHelper
import com.milevia.magickey.tool.AccountTool

object LoginHelper {
    @JvmStatic
     fun exitAppBackLoginPage(context: Context) {
        AccountTool.clearAccountContent(context)
        // The parent of the cache directory is the app's private data directory, so its contents
        // are cleared, not just the cache.
        CleanUtils.cleanCustomDir(Utils.getApp().cacheDir?.parentFile?.absolutePath)
        CleanUtils.cleanCustomDir(Utils.getApp().externalCacheDir?.parentFile?.absolutePath)
        // Runs after both wipes, so the privacy flag is stored as true afterwards.
        SPHelper.getSP().put(ConstConstant.AGREE_PRIVACY, true)
        AppUtils.relaunchApp(true)
    }
}
