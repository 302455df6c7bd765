/*
 * Serves as a base activity: it lays the window under a translucent, light-mode status bar, wires
 * an optional toolbar title and back view once a layout is set, and offers short tip and loading
 * dialogs to subclasses. onCreate stores the content container that configContentView and showTip
 * later use. For that reason super.onCreate must run before setContentView or showTip is called.
 * Dialogs are shown and closed on the UI thread and skipped once the activity is no longer alive,
 * and onDestroy closes the tracked ones still showing.
 */
package com.milevia.magickey;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

public class RefactorBaseActivity extends AppCompatActivity {
    private View backView;
    private TextView titleTextView;
    protected View contentView;
    /**
     * The current loading dialog. showLoading replaces it, and dismissLoading and onDestroy close
     * it.
     */
    private QMUITipDialog tipDialog;
    /**
     * Tip dialogs shown whose 1.5 s timer has not fired yet. The list is only touched on the UI
     * thread, so onDestroy can close any tip still inside that window.
     */
    private final List<QMUITipDialog> shownTips = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        // 改变状态栏字体颜色
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // 内容区下移状态栏高度，避免被透明状态栏遮挡
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        configContentView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        configContentView();
    }
    /**
     * Runs after every setContentView, so each call finds both views again and sets the title
     * again. A layout without toolbar_title_tv or toolbar_back_vg makes findViewById return null,
     * and that step is skipped.
     */
    private void configContentView() {
        titleTextView = contentView.findViewById(R.id.toolbar_title_tv);
        backView = contentView.findViewById(R.id.toolbar_back_vg);
        if (ObjectUtils.isNotEmpty(titleTextView)) {
            titleTextView.setText(configTitle());
        }
        if (ObjectUtils.isNotEmpty(backView)) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
    }
    /**
     * Called by the toolbar back view; by default it acts like the system back key, and subclasses
     * can override it.
     */
    protected void onBack() {
        onBackPressed();
    }

    protected void showTip(String text) {
        showTip(text, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    protected void showTip(final String text, final int iconType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns early if the activity has finished or been destroyed before this
                // runnable gets its turn on the UI thread.
                if (!ActivityUtils.isActivityAlive(RefactorBaseActivity.this)) {
                    return;
                }
                QMUITipDialog dialog = new QMUITipDialog.Builder(RefactorBaseActivity.this)
                        // 弹出消息框类型
                        .setIconType(iconType)
                        // 弹出消息框文字
                        .setTipWord(text)
                        // 创建弹出消息框
                        .create();

                // Not cancelable, so only the delayed dismissal below or onDestroy removes it.
                dialog.setCancelable(false);
                // 显示弹出消息框
                dialog.show();
                shownTips.add(dialog);

                // Posted on the content view, so the dismissal runs on the UI thread 1500 ms
                // later. Each tip has its own timer, so several tips can overlap.
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!ActivityUtils.isActivityAlive(RefactorBaseActivity.this)) {
                            return;
                        }
                        // 关闭弹出消息框
                        dialog.dismiss();
                        shownTips.remove(dialog);
                    }
                }, 1500);
            }
        });
    }

    protected void showLoading() {
        showLoading("正在加载");
    }

    protected void showLoading(String text) {
        showLoading(text, true);
    }

    /**
     * Each call closes a loading dialog still showing before it replaces tipDialog.
     */
    protected void showLoading(final String text, final boolean cancelAble) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isActivityAlive(RefactorBaseActivity.this)) {
                    return;
                }
                // Runs inline: this runnable is already on the UI thread.
                dismissLoading();
                tipDialog = new QMUITipDialog.Builder(RefactorBaseActivity.this)
                        // 弹出消息框类型
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        // 弹出消息框文字
                        .setTipWord(text)
                        // 创建弹出消息框
                        .create();
                tipDialog.setCancelable(cancelAble);
                tipDialog.show();
            }
        });
    }

    protected void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The state is read inside the runnable, so it reflects any showLoading runnable
                // posted earlier.
                if (ObjectUtils.isNotEmpty(tipDialog) && tipDialog.isShowing()) {
                    if (!ActivityUtils.isActivityAlive(RefactorBaseActivity.this)) {
                        return;
                    }
                    tipDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes tips whose timers have not fired. Their pending runnables later see the activity
        // as not alive and return without touching the cleared list.
        for (QMUITipDialog tip : shownTips) {
            if (tip.isShowing()) {
                tip.dismiss();
            }
        }
        shownTips.clear();
        if (ObjectUtils.isNotEmpty(tipDialog) && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Default toolbar text. configContentView calls this, so overriding it changes the title set
     * for every layout.
     */
    protected String configTitle() {
        return "keyfree";
    }
}
