/*
 * Sizes and paints grid dividers. getItemOffsets reserves room to the right of and below each
 * non-header cell, and onDraw paints the divider drawable into exactly that room. divided excludes
 * headers by adapter position, bottomDivided decides whether a cell gets a bottom line, and size
 * gives the thickness both use, so the offsets and the drawing stay in step.
 */
package com.milevia.magickey.adapter.ItemDecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider below and to the right of every cell of a grid, so the floor
 * buttons of the elevator dialog are separated by thin lines.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    /**
     * Defaults to true: every divided cell, last row included, gets a bottom line until
     * setNeedlastRawDivider(false) is called.
     */
    private boolean needLastRawDivider = true;
    private int headerCount;

    public DividerGridItemDecoration(Context context) {
        // Reads android:listDivider from the context's theme. If that drawable is null, size is 0
        // and nothing is drawn.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
    }

    /** Whether the last row gets a divider below it too. */
    public void setNeedlastRawDivider(boolean need) {
        needLastRawDivider = need;
    }

    /** The first rows of the adapter are headers and get no divider. */
    public void setHeaderCount(int count) {
        headerCount = count;
    }

    private boolean divided(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return position >= headerCount;
    }

    private boolean bottomDivided(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (needLastRawDivider) {
            return true;
        }
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            int spans = glm.getSpanCount();
            // Rows are compared through span groups. With 3 spans of size 1 and 7 items, position
            // 6 is in group 2, the last group, so it gets no bottom line, while positions 0 to 5
            // do.
            return lookup.getSpanGroupIndex(position, spans) < lookup.getSpanGroupIndex(count - 1, spans);
        }
        // Other layout managers treat each item as its own row, so only the last position is left
        // without a bottom line.
        return position < count - 1;
    }

    private int size() {
        // A drawable with no usable intrinsic height (reporting -1 or 0) is still given 1 pixel.
        return mDivider == null ? 0 : Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int size = size();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!divided(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The bottom line reaches size past the cell's right edge so it meets the vertical
            // line drawn beside the cell and closes the corner.
            int right = child.getRight() + params.rightMargin + size;
            int top = child.getBottom() + params.bottomMargin;
            // below the cell
            if (bottomDivided(child, parent)) {
                mDivider.setBounds(left, top, right, top + size);
                mDivider.draw(c);
            }
            // right of the cell
            int x = child.getRight() + params.rightMargin;
            mDivider.setBounds(x, child.getTop() - params.topMargin, x + size, child.getBottom() + params.bottomMargin);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int size = divided(view, parent) ? size() : 0;
        // Mirrors onDraw: a divided cell always gets size on the right, and gets size at the
        // bottom only when bottomDivided holds. Header cells get zero on both sides.
        outRect.set(0, 0, size, size > 0 && bottomDivided(view, parent) ? size : 0);
    }
}
