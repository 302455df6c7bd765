/*
 * Changes view layout parameters in code: margins, and a fixed height for a ListView or a
 * RecyclerView grid worked out by measuring rows through the adapter. The height helpers read the
 * adapter's current contents, so they must be called again after the data changes.
 */
package com.milevia.magickey.tool.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout helpers: margins, and lists sized to their rows.
 */
public class ViewLayoutUtil {

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Only views whose layout params support margins are changed; any other view is left as it
        // is.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtil.getStatusHeight(context);
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so it shows every row.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Once the list has a width, rows are measured at most that wide, so wrapping text gets
        // its real height. Before the first layout the width is 0 and rows are measured without a
        // limit.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth() > 0 ? listView.getWidth() : 0,
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A new row view is built for each position, with no recycled view passed in, so every
            // adapter row is inflated here once.
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 100px with a 2px divider give 300 + 2 * 2 =
        // 304px, and an empty adapter gives 0. The list must already have layout params, which are
        // changed and set back.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * The same, for a list placed in a RelativeLayout.
     */
    public static void setListViewHeightRelativeLayoutOnChildren(ListView listView) {
        setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Sets a grid's height to its rows: the height of the first item times the number of rows.
     */
    @SuppressWarnings("unchecked")
    public static void setRecyclerViewHeightRelativeLayoutOnChildren(RecyclerView recyclerView, int columns) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Only item 0 is created and bound, and its height stands for every row, so the grid's
        // rows must all be the same height.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows. columns must be at
        // least 1.
        int rows = (adapter.getItemCount() + columns - 1) / columns;
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = holder.itemView.getMeasuredHeight() * rows;
        recyclerView.setLayoutParams(params);
    }
}
