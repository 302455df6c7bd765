/*
 * Activity base that inflates getLayoutResId as the root view, calls initListener then initData
 * after the superclass onCreate, and answers the view's toast and progress calls with QMUI tip
 * dialogs. A new loading dialog first dismisses one still showing, and tips close themselves after
 * 1500 ms. Dialog work runs on the UI thread and is skipped once the activity is finishing or
 * destroyed. EventBus registration depends on isRegisterEventBus, which returns false.
 */
package com.lf.android.base.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity<V, P : LfBasePresenter<V>> : LfBaseActivity<V, P>() {

    protected var context: Context? = null;
    private var loadingDialog: QMUITipDialog? = null
    private var rootView: View? = null
    private var tipDialog: QMUITipDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so it is already set for anything the superclass calls.
        context = this
        super.onCreate(savedInstanceState)
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this)
        }
        initListener()
        initData()
    }

    override fun setLFContentView() {
        // Kept in rootView so showAutoDismissTip can post its delayed dismiss on it.
        val view = LayoutInflater.from(this).inflate(getLayoutResId(), null)
        rootView = view
        setContentView(view)
    }

    override fun showToast(content: String) {
        ToastUtils.showShort(content)
    }

    override fun onDestroy() {
        // dismissLoading skips a finishing activity, so a loading dialog still showing is closed here.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        super.onDestroy()
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * should register event bus
     */
    private fun isRegisterEventBus(): Boolean {
        return false
    }

    /**
     * The string arguments are ignored; the default loading text is shown.
     */
    override fun showProgress(vararg args: String) {
        showLoading()
    }

    override fun hideProgress() {
        dismissLoading()
    }

    open protected fun showLoading() {
        showLoading("正在加载")
    }

    open protected fun showLoading(message: String) {
        showLoading(message, true)
    }

    open protected fun showLoading(message: String, cancelable: Boolean) {
        runOnUiThread {
            // context is this activity, so no dialog is created for a finishing or destroyed
            // window.
            context?.takeUnless { isFinishing || isDestroyed }?.apply {
                loadingDialog?.takeIf { it.isShowing }?.dismiss()
                loadingDialog = QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(message)
                    .create()
                loadingDialog?.setCancelable(cancelable)
                loadingDialog?.show()
            }
        }
    }

    open protected fun dismissLoading() {
        runOnUiThread {
            loadingDialog?.takeIf {
                it.isShowing && !isFinishing && !isDestroyed
            }?.apply {
                loadingDialog?.dismiss()
            }
        }
    }

    open protected fun showAutoDismissTip(tip: String) {
        showAutoDismissTip(tip, QMUITipDialog.Builder.ICON_TYPE_INFO)
    }

    open protected fun showAutoDismissTip(tip: String, iconType: Int) {
        runOnUiThread {
            context?.takeUnless { isFinishing || isDestroyed }?.apply {
                val dialog = QMUITipDialog.Builder(this)
                    .setIconType(iconType)
                    .setTipWord(tip).create()
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
                // If rootView is null nothing is posted and the tip stays until the user cancels
                // it.
                rootView?.postDelayed({
                    if (!isFinishing && !isDestroyed) {
                        dialog.dismiss()
                    }
                }, 1500);
            }
        }
    }

    open fun initData() {}

    open fun initListener() {}
}
