/*
 * Base for bottom-sheet popups that adds network helpers and feedback dialogs: tips, tips that
 * close themselves, loading spinners, and factories for input and confirm popups. Every dialog
 * change is moved onto the UI thread through ThreadUtils, and the show methods skip their work
 * once the popup is dismissed. Two fields hold the current tip and loading dialogs so that the
 * matching dismiss methods can close them. Tips that close themselves keep no reference. Network
 * access and version tagging go through the HttpHelper singleton.
 */
package com.milevia.magickey.remake.component;

import android.content.Context;
import android.graphics.Color;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.milevia.magickey.remake.network.HttpHelper;

import retrofit2.Call;

public class BaseBottomPopupView extends BottomPopupView {

    /**
     * Opaque confirm-button color used whenever a caller passes no color of its own.
     */
    protected final static int DEFAULT_CONFIRM_COLOR = Color.parseColor("#ff179dff");

    /**
     * Most recent dialog from showTip. It is read and written only inside UI-thread runnables, so
     * showTip and dismissTip never touch it concurrently.
     */
    private QMUITipDialog tipDialog;

    public BaseBottomPopupView(Context context) {
        super(context);
    }

    /**
     * Delegates to the HttpHelper singleton, so popups and BaseFragmentRemake reach the same
     * service object.
     */
    protected HttpHelper.Service getHttpService() {
        return HttpHelper.INSTANCE.getService();
    }

    /**
     * Hands the call and version to HttpHelper; the long and String overloads differ only in the
     * type of version passed through.
     */
    @SuppressWarnings("UnusedReturnValue")
    public void putVersion(Call call, long version) {
        HttpHelper.INSTANCE.putVersion(call, version);
    }

    @SuppressWarnings("UnusedReturnValue")
    public void putVersion(Call call, String version) {
        HttpHelper.INSTANCE.putVersion(call, version);
    }

    protected void showTip(String tip) {
        showTip(tip, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    /**
     * The isDismiss check runs on the UI thread, so a tip requested just before the popup closes
     * is dropped if the popup has closed by the time the runnable runs.
     */
    protected void showTip(String tip, int iconType) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDismiss()) return;

                // Closes the previous tip first, so only one tip from showTip is visible at a
                // time. Since this already runs on the UI thread, the close happens before the new
                // dialog is built.
                dismissTip();
                tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(iconType).setTipWord(tip).create();
                // Not cancelable, so back press cannot close it; it stays until dismissTip or the
                // next showTip replaces it.
                tipDialog.setCancelable(false);
                tipDialog.show();
            }
        });
    }

    protected void dismissTip() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isNotEmpty check covers the case where no tip has been shown yet and the
                // field is still null.
                if (ObjectUtils.isNotEmpty(tipDialog) && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        });
    }

    protected void showAutoDismissTip(String tip) {
        showAutoDismissTip(tip, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    /**
     * Builds a local dialog and leaves tipDialog alone, so dismissTip cannot close it and several
     * can be on screen at once. Each one closes itself 1500 ms after it is shown.
     */
    protected void showAutoDismissTip(String tip, int iconType) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDismiss()) return;

                QMUITipDialog dialog = new QMUITipDialog.Builder(getContext()).setIconType(iconType).setTipWord(tip).create();
                dialog.setCancelable(false);
                dialog.show();
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closed even when the popup was dismissed during the 1500 ms delay.
                        if (!dialog.isShowing()) return;
                        dialog.dismiss();
                    }
                }, 1500);
            }
        });
    }

    /**
     * Current loading dialog; showLoading replaces it and dismissLoading closes it.
     */
    private QMUITipDialog loadingDialog;

    protected void showLoading() {
        showLoading("正在加载");
    }

    protected void showLoading(String message) {
        showLoading(message, true);
    }

    /**
     * Each call closes a loading dialog still showing before it replaces loadingDialog.
     */
    protected void showLoading(String message, boolean cancelable) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDismiss()) return;
                // Runs inline: this runnable is already on the UI thread.
                dismissLoading();
                loadingDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord(message)
                        .create();
                // The shorter overloads pass true here, so back press can close the spinner
                // without dismissLoading being called.
                loadingDialog.setCancelable(cancelable);
                loadingDialog.show();
            }
        });
    }

    protected void dismissLoading() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Like dismissTip, this still closes the dialog once the popup is dismissed.
                if (ObjectUtils.isNotEmpty(loadingDialog) && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    protected InputConfirmPopupView createInputDialog(CharSequence hint) {
        return createInputDialog(null, hint, DEFAULT_CONFIRM_COLOR);
    }

    protected InputConfirmPopupView createInputDialog(CharSequence title, CharSequence hint) {
        return createInputDialog(title, hint, DEFAULT_CONFIRM_COLOR);
    }

    /**
     * Builds the input popup but does not show it. Because autoDismiss is false and outside-touch
     * and back-press dismissal are off, the caller's confirm handler has to dismiss it.
     * isDestroyOnDismiss frees the popup after it closes.
     */
    protected InputConfirmPopupView createInputDialog(CharSequence title, CharSequence hint, int confirmColor) {
        InputConfirmPopupView inputConfirmPopupView = new XPopup.Builder(getContext())
                .hasStatusBarShadow(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .autoDismiss(false)
                .asInputConfirm(title, null, hint, null);

        // The confirm color is set in a posted runnable, which View.post runs only once the view
        // is attached. It therefore takes effect after the caller shows the popup.
        inputConfirmPopupView.post(new Runnable() {
            @Override
            public void run() {
                inputConfirmPopupView.getConfirmTextView().setTextColor(confirmColor);
            }
        });

        return inputConfirmPopupView;
    }

    protected void showConfirmDialog(CharSequence content, OnConfirmListener onConfirmListener) {
        showConfirmDialog(null, content, onConfirmListener);
    }

    protected void showConfirmDialog(CharSequence title, CharSequence content, OnConfirmListener onConfirmListener) {
        showConfirmDialog(title, content, DEFAULT_CONFIRM_COLOR, onConfirmListener, false);
    }

    @SuppressWarnings("all")
    protected void showConfirmDialog(CharSequence title, CharSequence content, int confirmColor, OnConfirmListener onConfirmListener, boolean isHideCancel) {
        // Null button texts, a null cancel listener and layout id 0 go straight to XPopup;
        // isHideCancel set to true leaves only the confirm button.
        ConfirmPopupView confirmPopupView = new XPopup.Builder(getContext())
                .asConfirm(title, content, null, null, onConfirmListener, null, isHideCancel, 0);

        // Same posted recolor as in createInputDialog; it is queued before show() so it runs once
        // the popup is attached.
        confirmPopupView.post(new Runnable() {
            @Override
            public void run() {
                confirmPopupView.getConfirmTextView().setTextColor(confirmColor);
            }
        });

        confirmPopupView.show();
    }

    protected void showServiceFailure(HttpHelper.ServiceException serviceException) {
        // Shows the exception's info text as a long toast, whether or not the popup is still
        // showing.
        ToastUtils.showLong(serviceException.info);
    }
}
