/*
 * Shows a progress message by reusing the opening_dialog layout. create inflates the layout into a
 * dialog styled opennigstyle, hides the result image and name views that the layout also carries,
 * and sets the message text. show builds the dialog and displays it in one call.
 */
package com.milevia.magickey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milevia.magickey.R;

/**
 * 登录中提示框: a spinner with "登录中…" that stays until the login screen dismisses it.
 */
public class LoginningDialog extends Dialog {

    public LoginningDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoginningDialog create() {
            LoginningDialog dialog = new LoginningDialog(context, R.style.opennigstyle);
            View layout = LayoutInflater.from(context).inflate(R.layout.opening_dialog, null);
            dialog.setContentView(layout);
            // Back cannot close it, so the caller must keep the returned dialog and dismiss it.
            dialog.setCancelable(false);
            layout.findViewById(R.id.iv_result).setVisibility(View.GONE);
            layout.findViewById(R.id.tv_name).setVisibility(View.GONE);
            ((TextView) layout.findViewById(R.id.tv_message)).setText(R.string.loginning_msg);
            return dialog;
        }

        public LoginningDialog show() {
            LoginningDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
