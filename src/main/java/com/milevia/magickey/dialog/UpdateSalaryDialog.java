/*
 * Shows a styled popup holding one text value; the constructor sets the layout and finds the view,
 * so setValue can be called any time afterward.
 */
package com.milevia.magickey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.milevia.magickey.R;

public class UpdateSalaryDialog extends Dialog {
    private TextView tvValue;
    public UpdateSalaryDialog(Context context) {
        super(context, R.style.change_points_style);
        setContentView(R.layout.dialog_updatesalary);
        tvValue = findViewById(R.id.tv_dialog_updatesalary_value);
    }
    public void setValue(String value){
        tvValue.setText(value);
    }
}
