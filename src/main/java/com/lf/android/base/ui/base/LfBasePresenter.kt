package com.lf.android.base.ui.base

import com.milevia.magickey.remake.network.HttpHelper

/**
 * Presenter base: holds the view between attach and detach.
 */
open class LfBasePresenter<V> {
    var mView: V? = null

    fun attach(view: V) {
        mView = view
    }

    open fun detach() {
        mView = null
    }

    fun getHttpService(): HttpHelper.Service = HttpHelper.service
}
