package com.lf.android.base.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils

/**
 * MVP activity base: sets the content, creates the presenter and attaches this view to it, then
 * calls initView. The presenter is detached in onDestroy.
 */
abstract class LfBaseActivity<V, P : LfBasePresenter<V>> : AppCompatActivity(), IBaseView {

    var presenter: P? = null

    abstract fun getLayoutResId(): Int

    abstract fun initView()

    abstract fun initPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLFContentView()
        presenter = initPresenter()
        @Suppress("UNCHECKED_CAST")
        presenter?.attach(this as V)
        initView()
    }

    open fun setLFContentView() {
        setContentView(getLayoutResId())
    }

    override fun showToast(content: String) {
        ToastUtils.showShort(content)
    }

    override fun showProgress(vararg args: String) {}

    override fun hideProgress() {}

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
    }
}
