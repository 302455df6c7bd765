package com.lf.keyfree.servicepage.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Gap between the dish pictures of the consumption card: none before the first one.
 */
public class ConsumptionItemDecoration extends RecyclerView.ItemDecoration
{
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : SizeUtils.dp2px(6);
    }
}
