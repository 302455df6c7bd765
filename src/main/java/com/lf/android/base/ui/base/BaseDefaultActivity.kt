/*
 * BaseActivity bound to IBaseView and DefaultPresenter, for screens without a custom presenter.
 */
package com.lf.android.base.ui.base

abstract class BaseDefaultActivity : BaseActivity<IBaseView, DefaultPresenter>()
