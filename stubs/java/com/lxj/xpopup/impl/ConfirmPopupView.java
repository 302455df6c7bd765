/* Stand-in for XPopup 2.x (not served by any registry): own small popups shown in a real Dialog, with only the members the app calls. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Title, content and cancel/confirm buttons. */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    protected final LinearLayout body;
    protected final TextView tvTitle;
    protected final TextView tvContent;
    protected final TextView tvCancel;
    protected final TextView tvConfirm;
    protected OnConfirmListener confirmListener;
    protected OnCancelListener cancelListener;
    protected boolean isHideCancel;

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad, pad, pad / 2);
        tvTitle = text(context, 18);
        tvContent = text(context, 15);
        body.addView(tvTitle);
        body.addView(tvContent);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        tvCancel = text(context, 15);
        tvCancel.setText("取消");
        tvConfirm = text(context, 15);
        tvConfirm.setText("确定");
        buttons.addView(tvCancel);
        buttons.addView(tvConfirm);
        body.addView(buttons);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        addView(body);
        setPopupImplView(body);
    }

    private static TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * The hint argument is ignored in this stub. In XPopup, ConfirmPopupView keeps the hint, and
     * InputConfirmPopupView shows it in its text field. Here the field's hint comes only from
     * InputConfirmPopupView.setHint.
     */
    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        if (!TextUtils.isEmpty(cancelText)) tvCancel.setText(cancelText);
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        if (!TextUtils.isEmpty(confirmText)) tvConfirm.setText(confirmText);
        return this;
    }

    public void setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public void setHideCancel(boolean hideCancel) {
        isHideCancel = hideCancel;
        tvCancel.setVisibility(hideCancel ? GONE : VISIBLE);
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    public TextView getContentTextView() {
        return tvContent;
    }

    public TextView getCancelTextView() {
        return tvCancel;
    }

    public TextView getConfirmTextView() {
        return tvConfirm;
    }

    protected void onConfirmClick() {
        if (confirmListener != null) confirmListener.onConfirm();
    }

    @Override
    public void onClick(View v) {
        if (v == tvCancel) {
            if (cancelListener != null) cancelListener.onCancel();
        } else if (v == tvConfirm) {
            onConfirmClick();
        }
        autoDismiss();
    }
}
