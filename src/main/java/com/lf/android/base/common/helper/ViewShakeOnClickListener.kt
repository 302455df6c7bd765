/*
 * Click listener that throttles clicks, 800 ms by default, sending accepted clicks to onViewClick
 * and too-quick ones to onShakeClick, which toasts a warning unless showShakeMsg is false.
 */
package com.lf.android.base.common.helper

import android.view.View
import com.lf.android.base.common.ext.toast
import java.util.concurrent.TimeUnit

abstract class ViewShakeOnClickListener(
    initialTime: Long = 800L,
    unit: TimeUnit = TimeUnit.MILLISECONDS,
    val showShakeMsg: Boolean = true
) : View.OnClickListener {
    /**
     * Created on first click with lastTime 0, so the first click always passes.
     */
    private val timeIntervalHelper by lazy {
        TimeIntervalHelper(
            initialTime,
            unit
        )
    }

    override fun onClick(v: View?) {
        v?.let {
            if (timeIntervalHelper.canDo()) {
                v.apply { onViewClick(this, v.id) }
            } else {
                v.apply { onShakeClick(this, v.id) }
            }
        }
    }

    abstract fun onViewClick(view: View, viewId: Int)

    open fun onShakeClick(view: View, viewId: Int) {
        if (showShakeMsg) "请勿频繁点击".toast()
    }
}
