/* Stand-in for XPopup 2.x (not served by any registry): own small popups shown in a real Dialog, with only the members the app calls. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/** Shows one image full width, loaded by the given loader; a tap closes it. */
public class ImageViewerPopupView extends CenterPopupView {
    private final ImageView imageView;

    public ImageViewerPopupView(@NonNull Context context, Object url, XPopupImageLoader loader) {
        super(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));  // sized by its image
        setPopupImplView(imageView);
        if (loader != null) loader.loadImage(0, url, imageView);
    }

    @Override
    protected int getWindowWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }
}
