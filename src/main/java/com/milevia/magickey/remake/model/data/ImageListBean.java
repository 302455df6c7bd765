package com.milevia.magickey.remake.model.data;

/**
 * One photo on a service card.
 */
public class ImageListBean {
    public String imgUrl;
}
