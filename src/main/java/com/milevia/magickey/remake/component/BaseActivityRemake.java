/*
 * Base activity that builds its screen from a data-binding object, makes the status bar
 * translucent with light mode, and pads the toolbar beneath it. It gives subclasses shared tools:
 * Bluetooth-ready callbacks, HTTP service access, tip and loading dialogs, and popup input or
 * confirm dialogs. onCreate fixes the order of status bar, bindView, content view, toolbar
 * padding, initView, bindVM and initData. The tip and loading dialogs each live in one field and
 * are replaced on every show. Their calls are marshalled to the UI thread, and shows are skipped
 * once the activity is finishing or destroyed.
 */
package com.milevia.magickey.remake.component;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.com.milevia.rfBleService.BleService;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.milevia.magickey.R;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.remake.network.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * VDB is the layout's binding and VM the optional view model from bindVM. The activity is its own
 * click listener, so addClick routes views to onClick.
 */
public abstract class BaseActivityRemake<VDB extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity implements View.OnClickListener {
    protected VDB binding;
    protected VM vm;
    protected Context mContext;

    public static final String EXTRA_NAME_CMP_ID = "EXTRA_NAME_CMP_ID";

    /**
     * Subclasses inflate and return their binding here. Its root becomes the content view and
     * supplies mContext, so it must not be null.
     */
    protected abstract VDB bindView();

    /**
     * Defaults to no view model; override it, for example by returning getVM(...), to set vm. It
     * runs after initView, so vm is still null there.
     */
    protected VM bindVM() {
        return null;
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Pixel width computed from 240dp when the activity instance is constructed.
     */
    protected int DIALOG_MAX_WIDTH = ConvertUtils.dp2px(240);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configStatusBar();
        binding = bindView();
        // mContext is only available after bindView, because it comes from the binding root.
        mContext = binding.getRoot().getContext();
        setContentView(binding.getRoot());
        // Toolbar padding needs the inflated layout, so it follows setContentView.
        configToolBar();
        initView();
        vm = bindVM();
        initData();
    }

    /**
     * Returns this activity's existing view model of that class, or creates one. The
     * application-wide factory lets AndroidViewModel subclasses receive the application.
     */
    protected <T extends ViewModel> T getVM(Class<T> modelClass) {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp())).get(modelClass);
    }

    protected void observeData() {

    }

    protected boolean needContentPadding() {
        return true;
    }

    /**
     * activity标题栏背景色与背景图片相同
     */
    protected void configStatusBar() {
        // 标题栏设透明
        QMUIStatusBarHelper.translucent(this);
        // 设置颜色模式为浅色模式
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    protected void configToolBar() {
        View tbBar = binding.getRoot().findViewById(R.id.toolbar);
        // Layouts without a view with id toolbar are left alone. When one exists, its top padding
        // is replaced, not added to. For a status bar 72px tall, the top padding becomes 72
        // whatever it was before, so the toolbar content sits below the translucent bar.
        if (ObjectUtils.isNotEmpty(tbBar)) {
            tbBar.setPadding(tbBar.getPaddingLeft(), QMUIStatusBarHelper.getStatusbarHeight(this), tbBar.getPaddingRight(), tbBar.getPaddingBottom());
        }
    }

    /**
     * Request code for the system Bluetooth enable prompt, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_BLE_ENABLE = 1;
    protected long bleReadyDelay;
    /**
     * Last task passed to runOnBleReady. onActivityResult posts it after the user turns Bluetooth
     * on, and a later call replaces an earlier one.
     */
    protected Runnable bleReadyRunnable;

    /**
     * Runs a task once Bluetooth is usable. If Bluetooth is off, it asks the user to enable it and
     * hands over to onActivityResult. If Bluetooth is on but Constant.rfBleKey is empty, the
     * application's service is rebound and the task is posted after a delay. Otherwise the task is
     * posted right away.
     */
    protected void runOnBleReady(Runnable runnable) {
        bleReadyRunnable = runnable;
        // 是否开启蓝牙
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_CODE_BLE_ENABLE);
        } else {
            if (ObjectUtils.isEmpty(Constant.rfBleKey)) {
                ((SysApplication) getApplication()).unBindBleService();
                ((SysApplication) getApplication()).bindBleService();
                // The task runs after 3000 ms whether or not the service has bound by then.
                binding.getRoot().postDelayed(bleReadyRunnable, 3000);
            } else {
                if (ObjectUtils.isNotEmpty(bleReadyRunnable)) {
                    // Posting rather than running directly queues the task on the UI thread after
                    // the current call returns.
                    binding.getRoot().post(bleReadyRunnable);
                }
            }
        }
    }

    private void bindBleService() {
        Intent gattServiceIntent = new Intent(getApplicationContext(), BleService.class);
        getApplicationContext().bindService(gattServiceIntent, Constant.mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 添加单击监听
     *
     * @param view
     */
    protected void addClick(View view) {
        // Clicks go to this activity's onClick, where the view id selects the action.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's back view is handled; overriding subclasses should call super to keep
        // back navigation.
        switch (v.getId()) {
            case R.id.toolbar_back_rl:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // dismissLoading skips a finishing activity, so dialogs still showing are closed here.
        // dismissTip runs inline on the UI thread.
        dismissTip();
        if (ObjectUtils.isNotEmpty(loadingDialog) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        // Pairs with any EventBus registration a subclass makes; the check lets activities that
        // never registered skip the unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the Bluetooth request continues. If the user declines, the
        // stored task never runs.
        if (Activity.RESULT_OK == resultCode && BaseActivityRemake.REQUEST_CODE_BLE_ENABLE == requestCode) {
            // Mirrors runOnBleReady's enabled branches, except the stored task is null-checked
            // before the delayed post too.
            if (ObjectUtils.isEmpty(Constant.rfBleKey)) {
                ((SysApplication) getApplication()).unBindBleService();
                ((SysApplication) getApplication()).bindBleService();
                if (ObjectUtils.isNotEmpty(bleReadyRunnable)) {
                    binding.getRoot().postDelayed(bleReadyRunnable, 3000);
                }
            } else if (ObjectUtils.isNotEmpty(bleReadyRunnable)) {
                binding.getRoot().post(bleReadyRunnable);
            }
        }
    }

    /**
     * Every activity gets the service held by HttpHelper's single instance.
     */
    protected HttpHelper.Service getHttpService() {
        return HttpHelper.INSTANCE.getService();
    }

    /**
     * Hands the version value to HttpHelper for this call; the two overloads differ only in the
     * value's type.
     */
    public void putVersion(Call call, long v) {
        HttpHelper.INSTANCE.putVersion(call, v);
    }

    public void putVersion(Call call, String v) {
        HttpHelper.INSTANCE.putVersion(call, v);
    }

    /**
     * Default confirm-button color, parsed once when the class loads.
     */
    protected static final int DEFAULT_CONFIRM_COLOR = Color.parseColor("#ff179dff");

    /**
     * The current blocking tip; showTip replaces it and dismissTip closes it.
     */
    private QMUITipDialog tipDialog;

    protected void showTip(final String content) {
        showTip(content, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    /**
     * This already runs on the UI thread, so the nested dismissTip closes the previous tip at once
     * instead of queuing, and only one tip stays on screen. The tip cannot be cancelled by the
     * user, so callers must call dismissTip.
     */
    protected void showTip(final String content, final int iconType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    dismissTip();
                    tipDialog = new QMUITipDialog.Builder(binding.getRoot().getContext())
                            .setIconType(iconType)
                            .setTipWord(content)
                            .create();
                    tipDialog.setCancelable(false);
                    tipDialog.show();
                }
            }
        });
    }

    protected void dismissTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtils.isNotEmpty(tipDialog) && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        });
    }

    protected void showAutoDismissTip(final String content) {
        showAutoDismissTip(content, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    /**
     * Unlike showTip, the dialog is a local variable that tipDialog does not hold, so dismissTip
     * never closes it. It goes away after 1500 ms, on back, or on a tap outside.
     */
    protected void showAutoDismissTip(final String content, final int iconType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    final QMUITipDialog innerTipDialog = new QMUITipDialog.Builder(binding.getRoot().getContext())
                            .setIconType(iconType)
                            .setTipWord(content)
                            .create();
                    innerTipDialog.setCancelable(true);
                    innerTipDialog.setCanceledOnTouchOutside(true);
                    innerTipDialog.show();
                    binding.getRoot().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed dismiss is skipped if the activity is finishing or
                            // destroyed by then.
                            if (!isFinishing() && !isDestroyed()) {
                                innerTipDialog.dismiss();
                            }
                        }
                    }, 1500);
                }
            }
        });
    }

    /**
     * The current loading dialog, shown and replaced only through showLoading.
     */
    private QMUITipDialog loadingDialog;

    protected void showLoading() {
        showLoading("正在加载");
    }

    protected void showLoading(String message) {
        showLoading(message, true);
    }

    /**
     * Follows showTip's close-then-create pattern with a loading icon. cancelable decides whether
     * back closes it; the shorter overloads pass true and a default message.
     */
    protected void showLoading(final String message, final boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    dismissLoading();
                    loadingDialog = new QMUITipDialog.Builder(binding.getRoot().getContext())
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                            .setTipWord(message)
                            .create();
                    loadingDialog.setCancelable(cancelable);
                    loadingDialog.show();
                }
            }
        });
    }

    protected void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The finishing check leaves closing to onDestroy once the activity is going away.
                if (ObjectUtils.isNotEmpty(loadingDialog) && loadingDialog.isShowing() && !isFinishing() && !isDestroyed()) {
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
     * Builds the popup without showing it, so the caller adds listeners and calls show. Back
     * presses, outside touches and auto-dismiss are all off, so it closes only when the caller
     * dismisses it; it is destroyed on dismiss.
     */
    protected InputConfirmPopupView createInputDialog(CharSequence title, CharSequence hint, int confirmColor) {
        final InputConfirmPopupView inputConfirmPopupView = new XPopup.Builder(this)
                .hasStatusBarShadow(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .autoDismiss(false)
                .asInputConfirm(title, null, hint, null);
        // The confirm button's color is applied in a posted runnable, not set immediately.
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

    /**
     * Shows the popup immediately. Confirm and cancel use the library's default texts, cancel can
     * be hidden, and only onConfirmListener gets a callback.
     */
    protected void showConfirmDialog(CharSequence title, CharSequence content, int confirmColor, OnConfirmListener onConfirmListener, boolean isHideCancel) {
        final ConfirmPopupView confirmPopupView = new XPopup.Builder(this)
                .asConfirm(title, content, null, null, onConfirmListener, null, isHideCancel, 0);
        confirmPopupView.post(new Runnable() {
            @Override
            public void run() {
                confirmPopupView.getConfirmTextView().setTextColor(confirmColor);
            }
        });
        confirmPopupView.show();
    }

    /**
     * 异常处理
     *
     * @param e
     */
    protected void showServiceFailure(HttpHelper.ServiceException e) {
        // Shows the exception's info text as a long toast and does nothing else with the error.
        ToastUtils.showLong(e.info);
    }
}
