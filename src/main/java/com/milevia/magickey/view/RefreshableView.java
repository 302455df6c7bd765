/*
 * Puts a hidden text line above the content child and handles the pull gesture in two steps.
 * onInterceptTouchEvent records where the finger went down and takes over a downward drag from the
 * child once it passes the touch slop while the content is at its top. onTouchEvent then shows the
 * line and calls the listener once per gesture, and hides the line on release or cancel. Both
 * handlers read the shared downY and pullDownEnable.
 */
package com.milevia.magickey.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the web page. While pull-down is enabled, pulling the page down from its top shows a line
 * of text above it (set by the listener through setUrlText); letting go hides it again.
 */
public class RefreshableView extends LinearLayout {

    public interface PullToRefreshListener {
        void onRefresh();
    }

    private final TextView urlTextView;
    private final int touchSlop;
    private PullToRefreshListener listener;
    private boolean pullDownEnable = true;
    private boolean pulling;
    private float downY;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The platform minimum distance before a move counts as a drag; both handlers compare the
        // drag distance against it.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        urlTextView = new TextView(context);
        urlTextView.setGravity(Gravity.CENTER);
        // 12 dp in pixels, for example 24 px at density 2.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        urlTextView.setPadding(pad, pad, pad, pad);
        urlTextView.setVisibility(GONE);
        // Index 0 puts the line above everything else, so content added later becomes child 1,
        // which is the child contentAtTop checks.
        addView(urlTextView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullDown(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void setUrlText(String text) {
        urlTextView.setText(text);
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
        // The line must be hidden here, because while disabled onTouchEvent passes straight to
        // super and would no longer hide it on release.
        if (!enable) {
            urlTextView.setVisibility(GONE);
        }
    }

    public boolean getPullDownEnable() {
        return pullDownEnable;
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        // canScrollVertically(-1) is false when the content cannot scroll further up; having no
        // content child also counts as being at the top.
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullDownEnable) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: with a slop of 16 px and a down at y 100, a move to 120 takes the gesture
            // if the content is at its top, and a move to 110 does not.
            return ev.getY() - downY > touchSlop && contentAtTop();
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullDownEnable) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down keeps the later moves of this gesture coming here when no
                // child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // pulling limits the listener call to the first move past the slop, not every
                // move.
                if (!pulling && ev.getY() - downY > touchSlop) {
                    pulling = true;
                    if (listener != null) listener.onRefresh();
                    urlTextView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing pulling lets the next gesture trigger the listener again.
                pulling = false;
                urlTextView.setVisibility(GONE);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
