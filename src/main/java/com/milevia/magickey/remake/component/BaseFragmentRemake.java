/*
 * Base fragment that wires lifecycle hooks, network helpers and simple dialogs for its subclasses.
 * onCreate caches the class name and context, and onResume drives lazyInit. onDestroy unregisters
 * the fragment from the default EventBus if a subclass registered it. Tip and loading dialogs are
 * shown only while the fragment is visible and are built on the UI thread. One field tracks the
 * loading dialog so that dismissLoadingDialog can close it.
 */
package com.milevia.magickey.remake.component;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.milevia.magickey.remake.network.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public abstract class BaseFragmentRemake extends Fragment {

    protected String TAG;

    protected Context mContext;

    /**
     * Stays false until the first onResume finishes, which makes lazyInit skip that first resume.
     */
    private boolean isResume = false;

    @Override
    public void onResume() {
        super.onResume();
        // lazyLoad runs before the flag is set, so lazyInit fires on the second resume and each
        // later one, but not the first.
        lazyLoad();
        isResume = true;
    }

    private void lazyLoad() {
        if (!isResume) return;
        lazyInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = getClass().getSimpleName();

        // Captured once in onCreate, after the fragment is attached, and never refreshed
        // afterwards.
        mContext = getContext();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids an unregister call for fragments that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void lazyInit() {

    }

    protected void initView() {

    }

    protected void initData() {
    }

    protected void runOnUiThread(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }

    protected HttpHelper.Service getHttpService() {
        return HttpHelper.INSTANCE.getService();
    }

    @SuppressWarnings("UnusedReturnValue")
    public void putVersion(Call call, long version) {
        HttpHelper.INSTANCE.putVersion(call, version);
    }

    @SuppressWarnings("UnusedReturnValue")
    public void putVersion(Call call, String version) {
        HttpHelper.INSTANCE.putVersion(call, version);
    }

    protected void runInDebug() {

    }

    protected void showTip(String tip) {
        showTip(tip, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    /**
     * Visibility is checked on the calling thread before posting. Each tip uses its own dialog and
     * closes itself after 1500 ms, so overlapping calls stack dialogs.
     */
    protected void showTip(String tip, int iconType) {
        if (!isVisible()) return;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QMUITipDialog dialog = new QMUITipDialog.Builder(getContext()).setIconType(iconType).setTipWord(tip).create();
                dialog.setCancelable(false);
                dialog.show();
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 1500);
            }
        });
    }

    /**
     * Holds the loading dialog shared by showLoadingDialog and dismissLoadingDialog.
     */
    private QMUITipDialog tipDialog;

    protected void showLoadingDialog() {
        showLoadingDialog("正在加载");
    }

    protected void showLoadingDialog(String message) {
        showLoadingDialog(message, true);
    }

    protected void showLoadingDialog(String message, boolean cancelable) {
        if (!isVisible()) return;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // If a loading dialog is already showing, the call is ignored and its message
                // stays unchanged. A new one is built only after the old one has closed.
                if (ObjectUtils.isNotEmpty(tipDialog) && tipDialog.isShowing()) return;

                tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord(message)
                        .create();
                tipDialog.setCancelable(cancelable);
                tipDialog.show();
            }
        });
    }

    protected void dismissLoadingDialog() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no loading dialog exists or it has already closed. Unlike the
                // show methods, it has no visibility check.
                if (ObjectUtils.isNotEmpty(tipDialog) && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        });
    }
}
