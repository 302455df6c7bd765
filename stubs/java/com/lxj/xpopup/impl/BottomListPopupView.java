/* Stand-in for XPopup 2.x (not served by any registry): own small popups shown in a real Dialog, with only the members the app calls. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public BottomListPopupView(@NonNull Context context, CharSequence title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        LinearLayout body = ListPopupHelper.build(this, title, data, selectListener, popupInfo.isDarkTheme);
        addView(body);
        setPopupImplView(body);
    }
}
