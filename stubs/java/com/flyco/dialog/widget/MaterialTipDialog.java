/* Stand-in for FlycoDialog (not served by any registry): own small Android dialogs with only the members the app calls. */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;

/** Title, content, and cancel/confirm buttons that close the dialog. */
public class MaterialTipDialog extends BaseDialog<MaterialTipDialog> {
    private TextView titleView;
    private TextView contentView;
    private String title = "提示";
    private String content = "";
    private boolean titleShow = true;
    private float titleTextSizeSp = 22f;

    public MaterialTipDialog(Context context) {
        super(context);
    }

    public MaterialTipDialog title(String title) {
        this.title = title;
        return this;
    }

    public MaterialTipDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    public MaterialTipDialog titleTextSize(float sp) {
        titleTextSizeSp = sp;
        return this;
    }

    public MaterialTipDialog content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public View onCreateView() {
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout body = new LinearLayout(mContext);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(Color.WHITE);
        body.setPadding(pad, pad, pad, pad);
        titleView = new TextView(mContext);
        contentView = new TextView(mContext);
        contentView.setPadding(0, pad, 0, pad);
        body.addView(titleView);
        body.addView(contentView);
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setGravity(Gravity.END);
        for (String text : new String[]{"取消", "确定"}) {
            TextView button = new TextView(mContext);
            button.setText(text);
            button.setPadding(pad, pad / 2, pad, pad / 2);
            // Both buttons only close the dialog, and no button listener can be set in this stub,
            // unlike the library, whose buttons call the listeners given to setOnBtnClickL.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            buttons.addView(button);
        }
        body.addView(buttons);
        return body;
    }

    @Override
    public boolean setUiBeforShow() {
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSp);
        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        contentView.setText(content);
        return false;
    }
}
