/*
 * Callback contract that reports the position of an item that was clicked.
 */
package com.milevia.magickey.view.banner.listener;

public interface OnItemClickListener {

    /**
     * @param position 项位置
     */
    void onItemClick(int position);

}
