/*
 * Checked text view whose compound drawables can be hidden and later restored as a group. The
 * drawables present at construction are saved and put back when they are made visible again.
 */
package com.milevia.magickey.remake.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class CustomCtv extends AppCompatCheckedTextView {

    private boolean compoundDrawableVisible = true;
    /**
     * Snapshot taken in the constructor. Drawables set afterwards are not captured, so showing
     * them again restores the set from construction time.
     */
    private Drawable[] compoundDrawables;

    public CustomCtv(Context context) {
        super(context);
        customSettings();
    }

    public CustomCtv(Context context, AttributeSet attrs) {
        super(context, attrs);
        customSettings();
    }

    public CustomCtv(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        customSettings();
    }

    protected void customSettings() {

        compoundDrawables = getCompoundDrawables();
    }

    public void setCompoundDrawableVisible(boolean visible) {
        // A repeat call with the same value returns early, so hiding twice or showing twice
        // changes nothing.
        if (visible == compoundDrawableVisible) return;
        compoundDrawableVisible = visible;
        if (compoundDrawableVisible) {
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }
}
