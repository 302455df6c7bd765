/*
 * Lets the owner stop touch events from reaching the child views of this RelativeLayout by setting
 * a flag.
 */
package com.milevia.magickey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that can keep touches from its children while setIntercept(true).
 */
public class InterceptRelativeLayout extends RelativeLayout {

    private boolean intercept;

    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While intercept is true, every gesture goes to this layout's own onTouchEvent, and a
        // child already receiving one gets ACTION_CANCEL. While it is false, the normal
        // RelativeLayout rule applies.
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
