/*
 * Filters one list by four check boxes and saves the choice as a bit mask in SharedPreferences
 * under "KQ_Filter_Status". create restores the boxes from that mask. Confirm rebuilds the mask,
 * saves it, sends it as MSG_UPDATE_FILTER to Constant.messageKQHandler when that handler is set,
 * and dismisses. Reset only clears the boxes and saves nothing.
 */
package com.milevia.magickey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.milevia.magickey.R;
import com.milevia.magickey.global.Constant;

public class KQFilterDialog extends Dialog {

    public KQFilterDialog(Context context) {
        super(context);
    }

    public KQFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    //Builder类实现对话框构造器设计模式
    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public KQFilterDialog create() {
            final KQFilterDialog dialog;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            dialog = new KQFilterDialog(context, R.style.kq_filter_style);
            View layout = inflater.inflate(R.layout.dialog_message_filter, null);
            final Button btn_confirm = layout.findViewById(R.id.btn_confirm);
            final Button btn_reset = layout.findViewById(R.id.btn_reset);
            // Array order sets each box's bit: index 0 is bit value 1, index 1 is 2, index 2 is 4,
            // index 3 is 8.
            final CheckBox[] checkBoxes = new CheckBox[]{
                    layout.findViewById(R.id.chb_spz),
                    layout.findViewById(R.id.chb_yjj),
                    layout.findViewById(R.id.chb_ych),
                    layout.findViewById(R.id.chb_ysp),
            };
            final SharedPreferences settings = context.getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE);
            int flagBinary = settings.getInt("KQ_Filter_Status", 0);
            // Reads the mask low bit first; e.g. 5 (binary 101) checks boxes 0 and 2, and bits
            // above the fourth are ignored.
            for (int i=0;i<checkBoxes.length;i++) {
                if (flagBinary % 2 == 1)
                    checkBoxes[i].setChecked(true);
                flagBinary = flagBinary / 2;
            }

            btn_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < checkBoxes.length; i++)
                        checkBoxes[i].setChecked(false);
                }
            });

            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Packs the boxes in the same order; e.g. boxes 1 and 3 checked give 2 + 8 =
                    // 10.
                    int flagBinary = 0;
                    int bit = 1;
                    SharedPreferences.Editor edit = settings.edit();
                    for (int i = 0; i < checkBoxes.length; i++) {
                        if (checkBoxes[i].isChecked())
                            flagBinary += bit;
                        bit *= 2;
                    }
                    edit.putInt("KQ_Filter_Status", flagBinary);
                    edit.apply();
                    if (Constant.messageKQHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = Constant.MSG_UPDATE_FILTER;
                        // The mask travels in arg1, so the receiver gets the new filter without
                        // reading the preferences back.
                        msg.arg1 = flagBinary;
                        Constant.messageKQHandler.sendMessage(msg);
                    }
                    dialog.dismiss();
                }
            });

            // Back press and outside touches cannot close it; the confirm button is the only
            // dismiss here.
            dialog.setCancelable(false);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setContentView(layout);
            //获取dialog的window以实现自动化改变控件自身属性
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Window width is 80% of the display width.
            layoutParams.width = (int) (manager.getDefaultDisplay().getWidth() * 0.8);
            window.setAttributes(layoutParams);
            return dialog;
        }

        public KQFilterDialog show() {
            KQFilterDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
