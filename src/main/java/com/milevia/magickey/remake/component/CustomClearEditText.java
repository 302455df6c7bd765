/*
 * Edit text with a clear button: the right compound drawable shows only while the field holds
 * text, and touching it empties the field. The drawables are captured once during construction,
 * and a text watcher keeps the right icon in step with every later edit.
 */
package com.milevia.magickey.remake.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ObjectUtils;

public class CustomClearEditText extends CustomEditText {

    public CustomClearEditText(Context context) {
        super(context);
    }

    public CustomClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Assigned in customSettings, which the CustomEditText constructor calls before this class's
     * field initializers run. These fields must therefore keep no initializers, or the captured
     * drawables would be overwritten with null.
     */
    private Drawable leftDrawable;
    private Drawable rightDrawable;

    @Override
    protected void customSettings() {
        super.customSettings();

        leftDrawable = getCompoundDrawables()[0];
        rightDrawable = getCompoundDrawables()[2];

        // Top and bottom drawables are dropped here and never restored, and the right one starts
        // hidden.
        setCompoundDrawables(leftDrawable, null, null, null);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (ObjectUtils.isNotEmpty(text)) {
                    // Setting the same Drawable objects again reuses their existing bounds, which
                    // the hit test in CustomEditText reads.
                    setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                } else {
                    setCompoundDrawables(leftDrawable, null, null, null);
                }
            }
        });
    }

    @Override
    protected void onDrawableRightClick() {
        super.onDrawableRightClick();
        // Clearing the text fires afterTextChanged with empty text, which hides the clear icon
        // again.
        setText(null);
    }
}
