/*
 * Shows a fixed-style notice in one text view that the account is frozen for the named features.
 * The three overloads join one, two or three feature names with "、" and "和". The layout is set in
 * the constructor, so setContent can be called before show.
 */
package com.milevia.magickey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.milevia.magickey.R;

public class PointsForbiddenDialog extends Dialog {
   private TextView tv_content;
    public PointsForbiddenDialog(Context context) {
        super(context, R.style.change_points_style);
        setContentView(R.layout.dialog_forbiddendialog);
        tv_content = findViewById(R.id.tv_dialog_forbidden);
    }
    public void setContent(String s){
        tv_content.setText("您的账号操作经系统判定涉嫌违规，现被冻结"+s+"功能，如需解封请联系大区经理");
    }
    public void setContent(String s1, String s2){
        tv_content.setText("您的账号操作经系统判定涉嫌违规，现被冻结"+s1+"、"+s2+"功能，如需解封请联系大区经理");
    }
    public void setContent(String s1, String s2, String s3){
        tv_content.setText("您的账号操作经系统判定涉嫌违规，现被冻结"+s1+"、"+s2+"和"+s3+"功能，如需解封请联系大区经理");
    }
}
