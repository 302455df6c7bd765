/*
 * Adds nothing to SwipeRefreshLayout: both constructors only pass through, so code that creates it
 * or inflates it from XML gets the library behaviour unchanged.
 */
package com.milevia.magickey.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-down refresh around a list (SwipeRefreshLayout: OnRefreshListener, setRefreshing).
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
