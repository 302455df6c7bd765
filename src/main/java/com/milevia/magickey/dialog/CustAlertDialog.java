/*
 * Provides an alert dialog put together by a builder: an optional message or custom view, and up
 * to two buttons. create inflates one layout, fills in either the custom view or the message, then
 * shows, hides and wires the confirm and cancel buttons according to which texts were set. When
 * fewer than two buttons remain, the divider between them is hidden and a lone button gets side
 * margins. The window is 80% of the display width and is not cancelable, so closing it depends on
 * the buttons or the caller.
 */
package com.milevia.magickey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevia.magickey.R;
import com.milevia.magickey.tool.util.ViewLayoutUtil;

public class CustAlertDialog extends Dialog {

    public CustAlertDialog(Context context, int theme) {
        super(context, theme);
    }
    /**
     * Null-safe check: a null dialog counts as not showing.
     */
    public static boolean isShowed(CustAlertDialog dialog){
        if(dialog!=null){
            return dialog.isShowing();
        }else{
            return false;
        }
    }
    public static class Builder {
        private Context context;
        private String message;
        private String confirm_btnText;
        private String cancel_btnText;
        /**
         * OnClickListener resolves to DialogInterface.OnClickListener through Dialog, so callers
         * receive the dialog and a button constant.
         */
        private OnClickListener confirm_btnClickListener;
        private OnClickListener cancel_btnClickListener;
        private View contentView;

        /**
         * A button whose text stays null is hidden by create, even if a listener was set.
         */
        public Builder(Context context) {
            this.context = context;
            contentView = null;
            confirm_btnText = null;
            cancel_btnText = null;
            confirm_btnClickListener = null;
            cancel_btnClickListener = null;
        }

        public Builder setMessage(String msg) {
            this.message = msg;
            return this;
        }
        public Builder setMessage(int resId) {
            // getText returns a CharSequence. A styled string resource comes back as a Spanned, so
            // it is converted with toString, which keeps the text and drops the styling. The same
            // applies to the button resIds.
            this.message = context.getText(resId).toString();
            return this;
        }

        /**
         * A non-null view takes the place of the message area in create, and any message set is
         * then not shown.
         */
        public Builder setView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButton(int resId, OnClickListener listener) {
            this.confirm_btnText = context.getText(resId).toString();
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String confirm_text, OnClickListener listener) {
            this.confirm_btnText = confirm_text;
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, OnClickListener listener) {
            this.cancel_btnText = context.getText(resId).toString();
            this.cancel_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String cancel_text, OnClickListener listener) {
            this.cancel_btnText = cancel_text;
            this.cancel_btnClickListener = listener;
            return this;
        }

        public CustAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustAlertDialog dialog = new CustAlertDialog(context, R.style.mystyle);
            View layout = inflater.inflate(R.layout.dialog_custalert, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCancelable(false);
            // set the message
            Button confirm_btn = layout.findViewById(R.id.confirm_btn);
            Button cancel_btn = layout.findViewById(R.id.cancel_btn);
            View view_fg = layout.findViewById(R.id.v_fg);
            // The body's params are cast to LinearLayout.LayoutParams, so rl_body's parent in
            // dialog_custalert must be a LinearLayout; its margins are zeroed and the view is
            // added with wrap-content size.
            if(contentView!=null){
                RelativeLayout rl_body = layout.findViewById(R.id.rl_body);
                RelativeLayout rl_message = layout.findViewById(R.id.rl_message);
                ((LinearLayout.LayoutParams) rl_body.getLayoutParams()).setMargins(0,0,0,0);
                rl_message.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                contentView.setLayoutParams(params);
                rl_body.addView(contentView);
            } else {
                // With no message set, the text view keeps the text it was inflated with.
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.message)).setText(message);
                }
            }
            // set the confirm button
            if (confirm_btnText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn)).setText(confirm_btnText);
                // A supplied listener gets BUTTON_POSITIVE, but the dialog is not dismissed here,
                // so the listener must close it if needed; without a listener the click only
                // dismisses.
                if (confirm_btnClickListener != null) {
                    confirm_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            confirm_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                } else {
                    confirm_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                confirm_btn.setVisibility(View.GONE);
            }
            // set the cancel button
            if (cancel_btnText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn)).setText(cancel_btnText);
                // Same as the confirm button, but reporting BUTTON_NEGATIVE.
                if (cancel_btnClickListener != null) {
                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cancel_btnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                } else {
                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                cancel_btn.setVisibility(View.GONE);
            }

            // With exactly one button, the divider is hidden and that button gets 40 on each side
            // through ViewLayoutUtil.setMargins; with none, only the divider is hidden; two
            // buttons keep both.
            if(confirm_btnText!=null&&cancel_btnText==null){
                view_fg.setVisibility(View.GONE);
                ViewLayoutUtil.setMargins(confirm_btn, 40, 0, 40, 0);
            } else if(confirm_btnText==null&&cancel_btnText!=null){
                view_fg.setVisibility(View.GONE);
                ViewLayoutUtil.setMargins(cancel_btn, 40, 0, 40, 0);
            } else if(confirm_btnText==null&&cancel_btnText==null){
                view_fg.setVisibility(View.GONE);
            }

            //调整dialog背景大小
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高
            // For example, a 1080 px wide display gives 864.
            lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕宽度的0.8
            dialogWindow.setAttributes(lp);

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Builds and shows in one call, returning the dialog so callers can dismiss it later.
         */
        public CustAlertDialog show() {
            CustAlertDialog mDialog = create();
            mDialog.show();
            return mDialog;
        }
    }
}
