/*
 * Builds a dark list popup of text items at a screen point and passes item clicks to one shared
 * listener. showPopupWindow first closes any popup still open. It then makes a ListView backed by
 * PopupListAdapter, measures it so it can size and place the window, and shows it.
 * hidePopupListWindow dismisses the window and drops the reference. The singleton holds both the
 * listener and the current window, so whoever set the listener last gets the clicks from every
 * popup shown through it.
 */
package com.milevia.magickey.view.popuplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A small dark popup menu shown at a point of the screen over a long-pressed row. One shared
 * instance: the listener set last receives the clicks.
 */
public class PopupList {

    private static final PopupList INSTANCE = new PopupList();

    private PopupListAdapter.OnPopupListClickListener onPopupListClickListener;
    private PopupWindow popupWindow;

    public static PopupList getInstance() {
        return INSTANCE;
    }

    public void setOnPopupListClickListener(PopupListAdapter.OnPopupListClickListener listener) {
        onPopupListClickListener = listener;
    }

    /**
     * Shows the items centred on (x, y) in screen coordinates; a click on item i reports
     * (contextView, contextPosition, item view, i) and closes the popup.
     */
    public void showPopupWindow(Context context, final View contextView, final int contextPosition,
                                List<String> items, float x, float y) {
        // Only one popup exists at a time: a second call replaces the first instead of stacking
        // windows.
        hidePopupListWindow();
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xE6333333);
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(1);
        listView.setAdapter(new PopupListAdapter(context, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onPopupListClickListener != null) {
                    onPopupListClickListener.onPopupListItemClick(contextView, contextPosition, view, position);
                }
                hidePopupListWindow();
            }
        });
        // The list is measured before the window exists, so its size can be used to place it.
        // Width is unconstrained and height is at most the screen height.
        listView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().heightPixels,
                        View.MeasureSpec.AT_MOST));
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With outside touches enabled and a background set, a tap outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Centres the list on x and puts its bottom edge at y. Both are clamped to 0 so the popup
        // never starts past the left or top edge. For example, x=100 with a measured width of 300
        // gives left -50, so the popup is shown at 0.
        int left = (int) (x - listView.getMeasuredWidth() / 2f);
        int top = (int) (y - listView.getMeasuredHeight());
        popupWindow.showAtLocation(contextView, Gravity.TOP | Gravity.START, Math.max(0, left), Math.max(0, top));
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void hidePopupListWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared even when the popup was already dismissed, so isShowing reports false until the
        // next show.
        popupWindow = null;
    }
}
