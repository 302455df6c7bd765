/*
 * Single-method callback that receives a string id on a click.
 */
package com.milevia.magickey.adapter.base;

public interface ItemSpecialClickCallBack {
    void onClick(String id);
}
