/*
 * Builds a search field by adding two settings in the customSettings hook of CustomClearEditText;
 * all three constructors only forward to the parent.
 */
package com.milevia.magickey.remake.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

/**
 * Single-line search field with the clear button of CustomClearEditText; the keyboard's action
 * key reads "search".
 */
public class CustomSearchEditText extends CustomClearEditText {

    public CustomSearchEditText(Context context) {
        super(context);
    }

    public CustomSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void customSettings() {
        // Runs the parent's setup first, so whatever it configures is kept and these two lines
        // then win over any single-line or action setting it made.
        super.customSettings();
        setSingleLine(true);
        // Only changes the keyboard's action key; no listener for that key is registered in this
        // class.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
