/* Stand-in for FlycoDialog (not served by any registry): own small Android dialogs with only the members the app calls. */
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/** A dialog at the bottom of the screen, full width. */
public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    public BottomBaseDialog(Context context) {
        super(context);
    }

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float widthScale() {
        return 1f;
    }
}
