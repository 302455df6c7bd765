/*
 * Pads itself by the shadow radius on every side so the children sit inside that margin. Its
 * onDraw paints a transparent pill-shaped rectangle whose shadow layer shows in the padding, and
 * the children are drawn over it afterwards.
 */
package com.milevia.magickey.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that draws a soft shadow around its content; setShadowColor changes (or, with a
 * transparent colour, hides) it.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float shadowRadius;
    private int shadowColor = 0x33000000;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowRadius = 6 * context.getResources().getDisplayMetrics().density;
        // FrameLayout skips onDraw by default; this turns it back on.
        setWillNotDraw(false);
        // A software layer ensures the shadow layer on a shape is drawn; hardware drawing may
        // ignore it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        int pad = (int) shadowRadius;
        setPadding(pad, pad, pad, pad);
        updatePaint();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        updatePaint();
        invalidate();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    private void updatePaint() {
        shadowPaint.setColor(Color.TRANSPARENT);
        // The shadow is pushed down by a third of the radius, so an 18 px radius gives 6 px.
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 3, shadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        // A corner radius of half the shorter side rounds the short ends fully.
        float corner = Math.min(rect.width(), rect.height()) / 2f;
        canvas.drawRoundRect(rect, corner, corner, shadowPaint);
        super.onDraw(canvas);
    }
}
