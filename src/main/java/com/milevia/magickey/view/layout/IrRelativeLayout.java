package com.milevia.magickey.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose children can be made untouchable: with setCanTouch(false) it takes every
 * touch and does nothing with it.
 */
public class IrRelativeLayout extends RelativeLayout {

    private boolean canTouch = true;

    public IrRelativeLayout(Context context) {
        super(context);
    }

    public IrRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !canTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !canTouch || super.onTouchEvent(event);
    }
}
