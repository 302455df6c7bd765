package com.lf.keyfree.servicepage.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Gap between the four visitor cards of the visitor service card: half a gap on each side.
 */
public class VisitorItemDecoration extends RecyclerView.ItemDecoration
{
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        int half = SizeUtils.dp2px(3);
        outRect.set(half, half, half, half);
    }
}
