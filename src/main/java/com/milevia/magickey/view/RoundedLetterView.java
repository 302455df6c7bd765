/*
 * Draws itself with two paints: a filled circle sized to the shorter side, then the title text
 * centred on it both ways. setTitleText and setBackgroundColor each change one input and redraw.
 */
package com.milevia.magickey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A coloured circle with a short text (the user's name) in its centre, used when there is no
 * avatar picture.
 */
public class RoundedLetterView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String titleText = "";

    public RoundedLetterView(Context context) {
        this(context, null);
    }

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 16 sp: scaledDensity also follows the user's font size setting.
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTitleText(String title) {
        // Null is stored as empty text, so onDraw always has a string to draw.
        titleText = title == null ? "" : title;
        invalidate();
    }

    public String getTitleText() {
        return titleText;
    }

    /**
     * Colours the circle, not the whole view.
     */
    @Override
    public void setBackgroundColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, Math.min(cx, cy), circlePaint);
        // Centres the text vertically. ascent is negative, so with ascent -12 and descent 4 at cy
        // 50 the baseline is 50 - (-8 / 2) = 54.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(titleText, cx, baseline, textPaint);
    }
}
