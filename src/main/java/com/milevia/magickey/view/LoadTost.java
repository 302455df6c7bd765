/*
 * Builds a small horizontal panel of spinner, mark image and text in code and lays it over an
 * activity's content view. show attaches the panel on first use and shows the spinner. success and
 * error swap the spinner for a system drawable and post a hide after HIDE_DELAY ms. Hiding only
 * makes the panel GONE, so it stays attached and the next show reuses it.
 */
package com.milevia.magickey.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading toast laid over the top of an activity: show() displays a spinner with the text,
 * success() and error() replace the spinner with a mark and hide the toast shortly after.
 */
public class LoadTost {

    private static final long HIDE_DELAY = 1000;

    private final Activity activity;
    private final LinearLayout view;
    private final ProgressBar progressBar;
    private final ImageView markView;
    private final TextView textView;
    /**
     * Hides the panel without detaching it, which is why isShowing checks visibility as well as
     * the parent.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            view.setVisibility(View.GONE);
        }
    };

    public LoadTost(Activity activity) {
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        // All sizes derive from 10dp: at density 3 the padding is 30px, and the spinner and mark
        // are 60px squares.
        int pad = (int) (10 * density);
        view = new LinearLayout(activity);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE6FFFFFF);
        bg.setCornerRadius(pad * 2);
        view.setBackground(bg);
        progressBar = new ProgressBar(activity);
        markView = new ImageView(activity);
        textView = new TextView(activity);
        textView.setTextColor(Color.DKGRAY);
        textView.setPadding(pad, 0, 0, 0);
        view.addView(progressBar, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        view.addView(markView, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        view.addView(textView);
        // The panel stays hidden and unattached until the first show.
        view.setVisibility(View.GONE);
    }

    public LoadTost setText(String text) {
        textView.setText(text);
        return this;
    }

    public String getText() {
        return textView.getText().toString();
    }

    public boolean isShowing() {
        return view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    public void show() {
        attach();
        // Cancels a hide posted by an earlier success or error, which would otherwise hide this
        // new show.
        view.removeCallbacks(hideRunnable);
        progressBar.setVisibility(View.VISIBLE);
        markView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    public void success() {
        finish(android.R.drawable.checkbox_on_background);
    }

    public void error() {
        finish(android.R.drawable.ic_delete);
    }

    private void finish(int markRes) {
        // Without a prior show the panel has no parent, and no mark is shown.
        if (view.getParent() == null) return;
        progressBar.setVisibility(View.GONE);
        markView.setImageResource(markRes);
        markView.setVisibility(View.VISIBLE);
        view.removeCallbacks(hideRunnable);
        // Reposting replaces any earlier hide, so the delay counts from the latest result.
        view.postDelayed(hideRunnable, HIDE_DELAY);
    }

    private void attach() {
        if (view.getParent() != null) return;
        // android.R.id.content is the activity's content FrameLayout, which is why FrameLayout
        // params are used. The panel is centred horizontally 80dp below the top and is drawn over
        // the existing content because it is added last.
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = (int) (80 * activity.getResources().getDisplayMetrics().density);
        content.addView(view, params);
    }
}
