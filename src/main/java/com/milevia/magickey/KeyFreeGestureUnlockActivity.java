/*
 * Checks a drawn gesture pattern against the stored hash, and gives its subclasses shared helpers
 * to store and check one. PatternView turns a touch drag into a digit string and, on release,
 * hands it to onPatternDrawn; the create and identify screens override that method to give the
 * drawing another meaning. savePattern and checkPattern use the same preference file and key, so a
 * pattern saved from one screen is the one the others compare against.
 */
package com.milevia.magickey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.milevia.magickey.global.Constant;

/**
 * 手势解锁: opened by the start screen when a gesture password is set. The right pattern clears
 * Constant.gestureLocked and returns RESULT_OK; a wrong one only shows a hint. The pattern is kept
 * as a SHA-256 hash in keyfree_prefs.xml, written by the create and identify screens.
 */
public class KeyFreeGestureUnlockActivity extends Activity {

    /**
     * Key under which savePattern writes the hash and checkPattern reads it; both must use this
     * same key.
     */
    private static final String KEY_PATTERN = "GesturePattern";

    /** Smallest number of dots a pattern must join. */
    static final int MIN_DOTS = 4;

    /**
     * Protected so the create and identify screens can change the prompt and react to drawings.
     */
    protected TextView hintTv;
    protected PatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        hintTv = findViewById(R.id.gesture_hint_tv);
        patternView = findViewById(R.id.gesture_pattern_view);
        hintTv.setText("请绘制手势密码");
        // The view only reports the finished string; routing it through the overridable
        // onPatternDrawn lets each screen treat the same drawing differently.
        patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPattern(String pattern) {
                onPatternDrawn(pattern);
            }
        });
    }

    protected void onPatternDrawn(String pattern) {
        if (checkPattern(this, pattern)) {
            Constant.gestureLocked = false;
            setResult(RESULT_OK);
            finish();
        } else {
            hintTv.setText("手势密码错误，请重试");
        }
    }

    static void savePattern(Context context, String pattern) {
        context.getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE).edit()
                .putString(KEY_PATTERN, EncryptUtils.encryptSHA256ToString(pattern)).apply();
    }

    static boolean checkPattern(Context context, String pattern) {
        String saved = context.getSharedPreferences("keyfree_prefs.xml", Context.MODE_PRIVATE).getString(KEY_PATTERN, null);
        // When no hash is saved, every drawing counts as a mismatch. Otherwise the drawn string is
        // hashed the same way as in savePattern and the two hash strings are compared.
        return saved != null && saved.equals(EncryptUtils.encryptSHA256ToString(pattern));
    }

    /**
     * 3x3 dots; a drag through them gives the pattern as the digits 0-8 of the dots in order.
     */
    public static class PatternView extends View {

        public interface OnPatternListener {
            void onPattern(String pattern);
        }

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final StringBuilder pattern = new StringBuilder();
        private OnPatternListener listener;

        public PatternView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStrokeWidth(8f);
        }

        public void setOnPatternListener(OnPatternListener listener) {
            this.listener = listener;
        }

        private float cx(int dot) {
            // The column is dot % 3, so centres sit at 1/6, 3/6 and 5/6 of the width; dot 5 is
            // column 2, giving x = width * 5 / 6.
            return getWidth() * (dot % 3 * 2 + 1) / 6f;
        }

        private float cy(int dot) {
            // The row is dot / 3, so dot 5 is row 1, giving y = height * 3 / 6.
            return getHeight() * (dot / 3 * 2 + 1) / 6f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The hit radius is a twelfth of the shorter side; each drawn circle uses half of it.
            float radius = Math.min(getWidth(), getHeight()) / 12f;
            for (int dot = 0; dot < 9; dot++) {
                // A dot already in the pattern is painted blue, any other dot grey.
                paint.setColor(pattern.indexOf(String.valueOf(dot)) >= 0 ? Color.parseColor("#1691d7") : Color.GRAY);
                canvas.drawCircle(cx(dot), cy(dot), radius / 2, paint);
            }
            paint.setColor(Color.parseColor("#1691d7"));
            // Joins consecutive digits with lines in drawing order; a one-dot pattern draws no
            // line.
            for (int i = 1; i < pattern.length(); i++) {
                int a = pattern.charAt(i - 1) - '0';
                int b = pattern.charAt(i) - '0';
                canvas.drawLine(cx(a), cy(a), cx(b), cy(b), paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A new press discards whatever was collected before.
                pattern.setLength(0);
            }
            float radius = Math.min(getWidth(), getHeight()) / 12f;
            for (int dot = 0; dot < 9; dot++) {
                // Every event, down and up included, adds each dot within the radius of the touch
                // point that is not yet joined. Because a dot can appear only once, a pattern has
                // at most 9 digits.
                if (Math.hypot(event.getX() - cx(dot), event.getY() - cy(dot)) < radius
                        && pattern.indexOf(String.valueOf(dot)) < 0) {
                    pattern.append(dot);
                }
            }
            // On release the string is copied and the builder cleared before the listener runs, so
            // the view redraws blank. A release that touched no dot reports nothing.
            if (event.getAction() == MotionEvent.ACTION_UP && pattern.length() > 0) {
                String drawn = pattern.toString();
                pattern.setLength(0);
                if (listener != null) {
                    listener.onPattern(drawn);
                }
            }
            invalidate();
            // Consumes every event so the view keeps receiving the move and up events of the same
            // gesture.
            return true;
        }
    }
}
