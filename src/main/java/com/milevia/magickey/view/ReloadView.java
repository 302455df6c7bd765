/*
 * Builds its children in code: a centred column with the image on top and, below it, one row
 * holding the caller-set title followed by a fixed blue reload label. Neither child has a listener
 * of its own, so taps are left to the layout's inherited click handling.
 */
package com.milevia.magickey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page shown when content could not load: a picture, a reason, and a reload link. A tap
 * anywhere on it goes to its click listener.
 */
public class ReloadView extends LinearLayout {

    /**
     * Declares nothing beyond View.OnClickListener; any such listener fits it, and it only gives
     * callers a name under this class.
     */
    public interface OnClickListener extends View.OnClickListener {
    }

    private final ImageView imageView;
    private final TextView titleView;

    public ReloadView(Context context) {
        this(context, null);
    }

    public ReloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout line = new LinearLayout(context);
        titleView = new TextView(context);
        TextView reloadView = new TextView(context);
        reloadView.setText("点击重新加载");
        // Opaque ARGB colour for the reload label.
        reloadView.setTextColor(0xFF179DFF);
        line.addView(titleView);
        line.addView(reloadView);
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Returns the text from the last setTitle call, or empty text before any call.
     */
    public CharSequence getTitle() {
        return titleView.getText();
    }
}
