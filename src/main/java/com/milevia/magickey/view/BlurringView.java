package com.milevia.magickey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A frosted overlay of the old main screen, drawn as a translucent white layer.
 */
public class BlurringView extends View {

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(0xB3FFFFFF);
        }
    }
}
