/*
 * Turns a list of strings into centred white TextViews, one per item, for the popup's ListView.
 * Each row's position is its index in the list, and a null list yields zero rows.
 */
package com.milevia.magickey.view.popuplist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The items of the long-press popup menu, one text each.
 */
public class PopupListAdapter extends BaseAdapter {

    /**
     * contextView and contextPosition identify the long-pressed row; view and position identify
     * the chosen menu item.
     */
    public interface OnPopupListClickListener {
        void onPopupListItemClick(View contextView, int contextPosition, View view, int position);
    }

    private final Context context;
    private final List<String> items;

    public PopupListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView when one is given. Padding, colour and text are set on every
        // call, so a reused view is fully restyled.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 10 dp converted to pixels; at density 2.0 this is 20 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setText(getItem(position));
        return tv;
    }
}
