package com.lf.android.base.ui.base

/**
 * What every MVP view offers its presenter: progress, and short messages.
 */
interface IBaseView {
    fun showProgress(vararg args: String)

    fun hideProgress()

    fun showToast(content: String)
}
