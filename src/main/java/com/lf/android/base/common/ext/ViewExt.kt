/*
 * View extensions for visibility and for click handlers routed to ViewHelper; show, hide,
 * inVisible and the list and double-tap versions do nothing on a null receiver, while shakeClick
 * and shakeClickNoMsg pass null on to ViewHelper.
 */
package com.lf.android.base.common.ext

import android.view.View
import com.lf.android.base.common.helper.ViewHelper

fun View?.show() {
    this?.apply { visibility = View.VISIBLE }
}

fun View?.hide() {
    this?.apply { visibility = View.GONE }
}

fun View?.inVisible() {
    this?.apply { visibility = View.INVISIBLE }
}

fun View?.shakeClick(clicker: View.() -> Unit) {
    ViewHelper.shakeClick(this, clicker)
}

fun View?.shakeClickNoMsg(clicker: View.() -> Unit) {
    ViewHelper.shakeClickNoMsg(this, clicker)
}

fun List<View>?.shakeClicks(clicker: View.(viewId: Int) -> Unit) {
    this?.let {
        // Spreads the list into ViewHelper's vararg parameter so every view gets the same clicker.
        ViewHelper.snakeClicks(clicker, *it.toTypedArray())
    }
}

fun List<View>?.shakeClicksNoMsg(clicker: View.(viewId: Int) -> Unit) {
    this?.let {
        ViewHelper.snakeClicksNoMsg(clicker, *it.toTypedArray())
    }
}

fun View?.setOnDoubleClickListener(listener: View.() -> Unit) {
    this?.let { ViewHelper.onDoubleTap(it, listener) }
}
