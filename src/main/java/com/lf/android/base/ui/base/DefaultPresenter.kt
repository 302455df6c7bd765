package com.lf.android.base.ui.base

/**
 * Presenter for screens that need no presenter logic of their own.
 */
class DefaultPresenter : LfBasePresenter<IBaseView>()
