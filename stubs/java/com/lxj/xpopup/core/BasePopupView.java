/* Stand-in for XPopup 2.x (not served by any registry): own small popups shown in a real Dialog, with only the members the app calls. */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup: its content (getImplLayoutId, or views added by a subclass) is shown in a Dialog by
 * show() and closed by dismiss(). onCreate runs once, before the first show.
 */
public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private View implView;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public View getPopupImplView() {
        return implView;
    }

    protected void setPopupImplView(View view) {
        implView = view;
    }

    /** Where the window sits: centred by default. */
    protected int getWindowGravity() {
        return Gravity.CENTER;
    }

    protected int getWindowWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    protected void placeWindow(WindowManager.LayoutParams params) {
    }

    private void createOnce() {
        if (created) return;
        created = true;
        if (implView == null && getImplLayoutId() != 0) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(implView);
        }
        onCreate();
    }

    public BasePopupView show() {
        showing = true;
        createOnce();
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            dialog.setContentView(this);
            // Back and outside touches close the popup through dismiss(), as the other ways do.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (!showing) return;
                    showing = false;
                    BasePopupView.this.onDismiss();
                }
            });
        }
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (!popupInfo.hasShadowBg) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getWindowGravity();
            params.width = getWindowWidth();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            placeWindow(params);
            window.setAttributes(params);
        }
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (showing) {
            showing = false;
            onDismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    /** Dismisses when the build asked for it (autoDismiss). */
    protected void autoDismiss() {
        if (popupInfo.autoDismiss) dismiss();
    }
}
