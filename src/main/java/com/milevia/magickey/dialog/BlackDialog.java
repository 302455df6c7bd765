/*
 * Builds and shows a non-cancelable dialog for a door-opening attempt, showing either a loading
 * spinner or a success, failure or exception image, with an optional title and message. Builder
 * collects the title, content and type; create inflates opening_dialog and chooses which views are
 * visible; show creates the dialog and displays it. showResultDialog maps a numeric result code to
 * a type and string resources, reading the static deviceType and isOnline values that callers must
 * set beforehand.
 */
package com.milevia.magickey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milevia.magickey.R;

/**
 * 开门弹框
 */
public class BlackDialog extends Dialog {

    /**
     * Type codes for Builder.setType. Any other value, including LOADING, leaves the spinner and
     * the result image as the layout defines them.
     */
    public static final int SUCCESS = 1000;
    public static final int FAILED = 1001;
    public static final int EXCEPTION = 1002;
    public static final int LOADING = 1003;

    public BlackDialog(Context context, int theme) {
        super(context, theme);
    }
    /**
     * 设备类型(为2时成功提示显示考勤成功)
     */
    public static int deviceType;
    /**
     * 是否是在线设备
     */
    public static int isOnline;


    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private int type;

        /**
         * Defaults to LOADING with empty title and content, so a bare create hides both text
         * views.
         */
        public Builder(Context context) {
            this.context = context;
            this.title = "";
            this.content = "";
            this.type=LOADING;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 设置type
         * LOADING  SUCCESS  FAILED EXCEPTION
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public BlackDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BlackDialog dialog = new BlackDialog(context, R.style.opennigstyle);
            View layout = inflater.inflate(R.layout.opening_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            // The back key and outside touches cannot cancel the dialog, so the caller must
            // dismiss it.
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            ProgressBar pb_loading =  dialog.findViewById(R.id.pb_loading);
            ImageView iv_show = dialog.findViewById(R.id.iv_result);
            TextView tv_title =  dialog.findViewById(R.id.tv_name);
            TextView tv_message =  dialog.findViewById(R.id.tv_message);
            // There is no LOADING branch: for each result type the spinner is hidden and the
            // type's drawable is set as the image background, not as its source.
            switch (type) {
                case SUCCESS:
                    pb_loading.setVisibility(View.GONE);
                    iv_show.setBackgroundResource(R.drawable.open_success);
                    iv_show.setVisibility(View.VISIBLE);

                    break;
                case FAILED:
                    pb_loading.setVisibility(View.GONE);
                    iv_show.setBackgroundResource(R.drawable.open_failed);
                    iv_show.setVisibility(View.VISIBLE);
                    break;
                case EXCEPTION:
                    pb_loading.setVisibility(View.GONE);
                    iv_show.setBackgroundResource(R.drawable.open_exception);
                    iv_show.setVisibility(View.VISIBLE);
                    break;
            }
            // A null or empty title hides its view; the same rule applies to the message below.
            if (title != null && !title.equals("")) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            if (content != null && !content.equals("")) {
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(content);
            } else {
                tv_message.setVisibility(View.GONE);
            }
            return dialog;
        }

        public BlackDialog show() {
            // A new dialog is created on each call, so calling show twice on one builder stacks
            // two dialogs.
            BlackDialog dialog = this.create();
            dialog.show();
            return dialog;
        }

        /**
         * 传入门禁返回的code显示不同的结果
         * 0:成功
         */
        public BlackDialog showResultDialog(int result) {
            // Example: with isOnline == 1, result 1 gives FAILED with the online_device title and
            // open_needRepeat_msg1; with isOnline 0, the title already held stays, which is empty
            // by default. Codes 4 to 7, 9 and 10 set the title whatever isOnline is.
            switch (result) {
                case 0://成功
                    type = SUCCESS;
                    // A deviceType of 2 switches the success text to kq_success_msg; any other
                    // value uses open_success_msg.
                    if (deviceType == 2) {
                        content = context.getResources().getString(R.string.kq_success_msg);
                    } else {
                        content = context.getResources().getString(R.string.open_success_msg);}
                    break;
                case 1:
                    type = FAILED;
                    if (isOnline == 1) {
                        title = context.getResources().getString(R.string.online_device);
                    }
                    content = context.getResources().getString(R.string.open_needRepeat_msg1);
                    break;
                case 2:
                    type = FAILED;
                    if (isOnline == 1) {
                        title = context.getResources().getString(R.string.online_device);
                    }
                    content = context.getResources().getString(R.string.open_needRepeat_msg2);
                    break;
                case 3:
                    type = FAILED;
                    if (isOnline == 1) {
                        title = context.getResources().getString(R.string.online_device);
                    }
                    content = context.getResources().getString(R.string.open_needRepeat_msg3);
                    break;
                case 4:
                    type = EXCEPTION;
                    title = context.getResources().getString(R.string.online_device);
                    content = context.getResources().getString(R.string.open_hasnotPermission_msg);
                    break;
                case 5://没有权限
                    type = EXCEPTION;
                    title = context.getResources().getString(R.string.online_device);
                    content = context.getResources().getString(R.string.open_noPermission_msg);
                    break;
                case 6://有效期已过
                    type = EXCEPTION;
                    title = context.getResources().getString(R.string.online_device);
                    content = context.getResources().getString(R.string.open_deviceExpire_msg);
                    break;
                case 7://设备不存在
                    type = EXCEPTION;
                    title = context.getResources().getString(R.string.online_device);
                    content = context.getResources().getString(R.string.open_macNotExite_msg);
                    break;
                case 9://网络异常
                    type = EXCEPTION;
                    title = context.getResources().getString(R.string.online_device);
                    content = context.getResources().getString(R.string.open_netError_msg);
                    break;
                case 10://其他异常
                    type = EXCEPTION;
                    title = context.getResources().getString(R.string.online_device);
                    content = context.getResources().getString(R.string.open_exception_msg);
                    break;
                // Unlisted codes, such as 8 or negatives, change nothing, so the dialog shows the
                // type, title and content the builder already held, which is LOADING by default.
                default://其他int
                    break;
            }
            // The changes stay on this builder, so reusing it for a code that does not set a title
            // keeps the title from the previous call.
            return show();
        }
    }

}
