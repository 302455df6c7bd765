/*
 * Contract for a holder that builds an item view once and then fills it with the data for a given
 * position.
 */
package com.milevia.magickey.view.banner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T>{
    /**
     * 创建View
     * 可以自行实例化（inflate）布局资源
     * 也可以直接new view无布局组装
     */
    View createView(Context context);


    /**
     * 用给定位置的数据更新界面
     */
    void UpdateUI(Context context, int position, T data);
}
