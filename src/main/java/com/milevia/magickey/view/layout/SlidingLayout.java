/*
 * Adds no behaviour to FrameLayout: both constructors only pass through, so it lays out its
 * children like a plain frame.
 */
package com.milevia.magickey.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around the attendance message list.
 */
public class SlidingLayout extends FrameLayout {

    public SlidingLayout(Context context) {
        super(context);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
