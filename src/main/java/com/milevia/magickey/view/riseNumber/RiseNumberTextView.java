/*
 * A TextView that animates an integer from fromNumber to number over duration milliseconds (1000
 * by default), formatting each step with grouping separators. withNumber and setDuration only
 * store values and return this for chaining. Nothing moves until start builds a ValueAnimator from
 * the stored values.
 */
package com.milevia.magickey.view.riseNumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

/**
 * A number that counts from one value to another when started, shown with thousands separators
 * (e.g. "1,250").
 */
public class RiseNumberTextView extends AppCompatTextView {

    private static final DecimalFormat FORMAT = new DecimalFormat("#,##0");

    private int fromNumber;
    private int number;
    private long duration = 1000;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView withNumber(int number, int fromNumber) {
        this.number = number;
        this.fromNumber = fromNumber;
        return this;
    }

    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        // Cancels the previous run so that two animators don't take turns writing the text when
        // start is called again.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(fromNumber, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ValueAnimator.ofInt yields boxed Integers, hence the cast and unboxing before
                // formatting.
                setText(FORMAT.format((int) (Integer) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
