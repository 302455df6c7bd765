package com.lf.keyfree.servicepage.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Spacing of the service list: every card gets a margin on the sides and below it.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration
{
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        int space = SizeUtils.dp2px(12);
        outRect.set(space, 0, space, space);
    }
}
