/*
 * Calls onLoadMore with a rising page number when a RecyclerView driven by a LinearLayoutManager
 * is scrolled near its last item. A loading flag that starts true blocks further requests until
 * the item count grows past the last recorded total, so each page is requested once before new
 * items arrive.
 */
package com.milevia.magickey.adapter.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动到底部时，无缝加载更多数据
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    // 上次记录的总项数
    private int previousTotal = 0;

    // 是否处于加载中 标识
    private boolean loading = true;
    // 可见项 数量
    private int visibleItemCount;
    // 第一个可见项 位置
    private int firstVisibleItem;
    // 总项数
    private int totalItemCount;
    // 当前页面
    private int currentPage = 0;

    private LinearLayoutManager mLinearLayoutManager;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        // 总项数
        totalItemCount = mLinearLayoutManager.getItemCount();
        // 第一个可见项的下标
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        //判断总项数 和 上次总项数
        if (loading && (totalItemCount > previousTotal)) {
            // The total grew, so the previous load counts as finished; recording it makes the next
            // request wait for another increase. Example: with previousTotal 0 and 20 items
            // loaded, loading clears and previousTotal becomes 20.
            loading = false;
            previousTotal = totalItemCount;
        }
        // 加载更多
        if ((!loading) && ((totalItemCount - visibleItemCount) <= (firstVisibleItem))) {
            // Fires when the items from the first visible one onward all fit on screen: with 20
            // items, 6 visible and first visible 14, 20 − 6 ≤ 14, so page 1 is requested.
            currentPage++;
            onLoadMore(currentPage);
            // Set after the call, so no further page is requested until the total rises again; a
            // load that adds no items stops all later requests.
            loading = true;
        }
    }

    //加载更多时调用
    public abstract void onLoadMore(int currentPage);


}
