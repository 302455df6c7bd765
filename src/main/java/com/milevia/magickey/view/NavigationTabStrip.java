/*
 * Shows the titles as equal-width TextView children of a horizontal LinearLayout, colouring the
 * tab at index as active and the rest grey. setTitles rebuilds the children. A tap goes through
 * select, which updates the colours and calls the listener, while setTabIndex changes the
 * selection without calling it. An index of -1 means no tab is selected.
 */
package com.milevia.magickey.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevia.magickey.R;

/**
 * A row of tab titles (attribute nts_titles, or setTitles) with the selected one marked; a tap
 * selects a tab and tells the listener.
 */
public class NavigationTabStrip extends LinearLayout {

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private static final int COLOR_ACTIVE = 0xFF179DFF;
    private static final int COLOR_INACTIVE = Color.GRAY;

    private String[] titles = new String[0];
    private int index = -1;
    private long animationDuration;
    private OnTabStripSelectedIndexListener listener;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationTabStrip);
            // getTextArray reads either a string-array resource or a literal, and the TypedArray
            // is recycled before the titles are used.
            CharSequence[] values = a.getTextArray(R.styleable.NavigationTabStrip_nts_titles);
            a.recycle();
            if (values != null) {
                String[] t = new String[values.length];
                for (int i = 0; i < values.length; i++) t[i] = values[i].toString();
                setTitles(t);
            }
        }
    }

    public void setTitles(String... titles) {
        // The array is kept as passed, not copied, and getTitles returns that same array.
        this.titles = titles;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Each click listener captures its own copy of the position, because the loop variable
            // i cannot be used inside the anonymous class.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(COLOR_INACTIVE);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            // Width 0 with weight 1 splits the strip evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A selection beyond the new titles is reset to -1, which keeps index within the titles.
        if (index >= titles.length) index = -1;
        updateTabs();
    }

    public String[] getTitles() {
        return titles;
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    public int getTabIndex() {
        return index;
    }

    /**
     * Marks the tab as selected without telling the listener.
     */
    public void setTabIndex(int tabIndex, boolean force) {
        // Negative indexes are ignored. An index past the titles is ignored only once titles
        // exist, so with no titles any non-negative index is kept until setTitles checks it.
        if (tabIndex < 0 || tabIndex >= titles.length && titles.length > 0) return;
        // force repaints the colours even when the index is unchanged.
        if (tabIndex == index && !force) return;
        index = tabIndex;
        updateTabs();
    }

    private void select(int position) {
        // Tapping the selected tab does nothing. Any other tap calls the listener's start and end
        // methods for the same tab, one after the other, within this call.
        if (position == index) return;
        index = position;
        updateTabs();
        if (listener != null) {
            listener.onStartTabSelected(titles[position], position);
            listener.onEndTabSelected(titles[position], position);
        }
    }

    private void updateTabs() {
        // The cast relies on every child being a TextView added by setTitles.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? COLOR_ACTIVE : COLOR_INACTIVE);
        }
    }
}
