/*
 * Builds the upgrade prompt from the dialog_upgrade layout. The Builder collects a message, a
 * cancel listener and a positive click listener, and create wires them to the inflated views. Each
 * call to create makes a new dialog, and show is create followed by showing it.
 */
package com.milevia.magickey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milevia.magickey.R;

/**
 * 新版本提示框: shows what is new, "立即更新" runs the positive listener, "以后再说" (or back)
 * cancels the dialog, which runs the cancel listener.
 */
public class UpgradeDialog extends Dialog {

    public UpgradeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String message;
        private OnCancelListener onCancelListener;
        private OnClickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Builder setPositiveButton(OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public UpgradeDialog create() {
            final UpgradeDialog dialog = new UpgradeDialog(context, R.style.mystyle);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
            dialog.setContentView(layout);
            // The listener is set on the dialog itself, so both the cancel button and a back press
            // reach it; a null listener is allowed.
            dialog.setOnCancelListener(onCancelListener);
            ((TextView) layout.findViewById(R.id.tv_upgrade_message)).setText(message);
            layout.findViewById(R.id.btn_upgrade_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, the dialog stays open unless the listener dismisses it;
                    // without one, the button just dismisses it.
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            layout.findViewById(R.id.btn_upgrade_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses cancel rather than dismiss so that the cancel listener runs; dismiss
                    // would skip it.
                    dialog.cancel();
                }
            });
            return dialog;
        }

        public UpgradeDialog show() {
            UpgradeDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
