/* Stand-in for FlycoDialog (not served by any registry): own small Android dialogs with only the members the app calls. */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/** A title and a list of items; a tap on an item goes to the OnOperItemClickL. */
abstract class ListDialogBase<T extends ListDialogBase<T>> extends BaseDialog<T> {
    private final String[] items;
    private TextView titleView;
    private String title = "提示";
    private boolean titleShow = true;
    private float titleTextSizeSp = 17f;
    private OnOperItemClickL onOperItemClickL;

    ListDialogBase(Context context, String[] items) {
        super(context);
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    public T title(String title) {
        this.title = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T isTitleShow(boolean show) {
        titleShow = show;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T titleTextSize_SP(float sp) {
        titleTextSizeSp = sp;
        return (T) this;
    }

    public void setOnOperItemClickL(OnOperItemClickL l) {
        onOperItemClickL = l;
    }

    @Override
    public View onCreateView() {
        LinearLayout body = new LinearLayout(mContext);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(Color.WHITE);
        titleView = new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        body.addView(titleView);
        ListView list = new ListView(mContext);
        // Rows use the platform's plain one-line list layout, without the library's own row
        // styling or item icons.
        list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) onOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        body.addView(list);
        return body;
    }

    @Override
    public boolean setUiBeforShow() {
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSp);
        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        return false;
    }
}
