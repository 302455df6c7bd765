package com.lf.android.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * A panel that inflates its layout into itself and shows data of type T through update.
 */
abstract class BaseDataFrameLayout<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    protected val mContext: Context = context

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        initData()
        initListener()
    }

    abstract fun getLayoutId(): Int

    abstract fun update(data: T?)

    open fun initData() {}

    open fun initListener() {}
}
