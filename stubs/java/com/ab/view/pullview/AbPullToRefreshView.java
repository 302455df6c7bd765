/* Stand-in for AndBase's pull-to-refresh view (not served by any registry): own small pull-down refresh layout with only the members the app calls. */
package com.ab.view.pullview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose content can be pulled down: pulled far enough and let go, it shows the
 * header and calls onHeaderRefresh until onHeaderRefreshFinish.
 */
public class AbPullToRefreshView extends LinearLayout {
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    private final AbListViewHeader headerView;
    private final int touchSlop;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private float downY;
    private boolean refreshing;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new AbListViewHeader(context);
        headerView.setVisibility(GONE);
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public AbListViewHeader getHeaderView() {
        return headerView;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh and hides the header. */
    public void onHeaderRefreshFinish(boolean success) {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    private int threshold() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private boolean contentCanScrollUp() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && ev.getY() - downY > touchSlop && !contentCanScrollUp()) return true;
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && dy > 0) {
                    // The header is only shown and its text changed; the content does not follow
                    // the finger, unlike AndBase, where the pull moves the header's top margin
                    // along with it.
                    headerView.setVisibility(VISIBLE);
                    headerView.setTips(dy > threshold() ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && dy > threshold() && ev.getAction() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    headerView.setTips("正在刷新...");
                    if (onHeaderRefreshListener != null) onHeaderRefreshListener.onHeaderRefresh(this);
                } else if (!refreshing) {
                    headerView.setVisibility(GONE);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
