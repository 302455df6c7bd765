package com.milevia.magickey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that takes the height of all its rows, for use inside a scrolling page.
 */
public class AlipayGridView extends GridView {

    public AlipayGridView(Context context) {
        super(context);
    }

    public AlipayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlipayGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
