package com.milevia.magickey.remake.tools.helpers;

import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Loads the images of XPopup's image viewer with Glide.
 */
public class CustomXPopupImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        GlideApp.with(imageView).load(uri).into(imageView);
    }
}
