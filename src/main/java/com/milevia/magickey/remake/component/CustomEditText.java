/*
 * Edit text without a background that turns an ACTION_UP inside its right compound drawable into
 * an onDrawableRightClick callback for subclasses.
 */
package com.milevia.magickey.remake.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ObjectUtils;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
        customSettings();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        customSettings();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        customSettings();
    }

    /**
     * Called from each constructor, so it runs before any subclass field initializers. Overrides
     * call super to keep the background cleared.
     */
    protected void customSettings() {
        setBackground(null);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawableRight = getCompoundDrawables()[2];
            // Only the x position is tested. The hit zone runs left from the right padding edge by
            // the width of the drawable's bounds: a width of 300, right padding of 20 and a 40 px
            // icon give x from 240 to 280.
            if (ObjectUtils.isNotEmpty(drawableRight) && event.getX() >= (getWidth() - getPaddingRight() - drawableRight.getBounds().width())
                    && event.getX() <= (getWidth() - getPaddingRight())) {
                onDrawableRightClick();
                // Returning true consumes the release, so the base text view does not handle it as
                // a normal tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    protected void onDrawableRightClick() {

    }
}
