/*
 * Number extensions convert between dp or sp and px through DensityUtil using the application
 * context, and the toast helpers show short or long toasts, doing nothing when the text is null.
 */
package com.lf.android.base.common.ext

import com.blankj.utilcode.util.ToastUtils
import com.milevia.magickey.global.SysApplication
import com.milevia.magickey.tool.util.DensityUtil

/**
 * dp与px单位转换Int类型
 */
inline fun Number.dp2px(): Int = DensityUtil.dip2px(SysApplication.mContext, this.toFloat())

inline fun Number.px2dp(): Int = DensityUtil.px2dip(SysApplication.mContext, this.toFloat())

/**
 * sp与px单位转换Int类型
 */
inline fun Number.sp2px(): Int = DensityUtil.sp2px(SysApplication.mContext, this.toFloat())

inline fun Number.px2sp(): Int = DensityUtil.px2sp(SysApplication.mContext, this.toFloat())

/**
 * 显示Toast
 */
inline fun CharSequence?.toast() {
    // The safe call makes a null receiver a no-op, so ToastUtils never sees null.
    this?.apply { ToastUtils.showShort(this) }
}

/**
 * 显示Toast, for callers that are not CharSequences (presenters, views)
 */
@JvmName("toastMessage")
fun toast(msg: CharSequence?) {
    // Gives Java callers the same null handling under the name toastMessage.
    msg.toast()
}

inline fun CharSequence?.longToast() {
    this?.apply { ToastUtils.showLong(this) }
}
