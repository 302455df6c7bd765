/*
 * Shows a tip and a refresh icon in a transparent-backed dialog that closes on back press, outside
 * touch, a refresh tap, or 3 seconds after each show.
 */
package com.milevia.magickey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.milevia.magickey.databinding.DialogTipCustomBinding;

public class CustomTipDialog extends Dialog {

    private final DialogTipCustomBinding binding;

    public CustomTipDialog(Context context) {
        super(context);
        binding = DialogTipCustomBinding.inflate(LayoutInflater.from(context));
        // Content is 60% of the screen in each direction, for example 648 by 1404 px on a 1080 by
        // 2340 screen.
        setContentView(binding.getRoot(), new ViewGroup.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.6f), (int) (ScreenUtils.getScreenHeight() * 0.6f)));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }

    public void setTip(String tip) {
        binding.tipTv.setText(tip);
    }

    public void setOnRefresh(View.OnClickListener onClickListener) {
        binding.ivRefresh.setOnClickListener(v -> {
            // A null listener leaves the dialog open on tap; each call replaces the previous
            // handler.
            if (onClickListener == null) return;
            onClickListener.onClick(v);
            this.dismiss();
        });
    }

    @Override
    public void show() {
        super.show();
        // Each show posts its own timer and none is removed on dismiss, so an earlier timer can
        // close a dialog shown again within 3 s.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomTipDialog.this.dismiss();
            }
        }, 3000L);
    }
}
