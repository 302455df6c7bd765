/* Stand-in for AndBase's pull-to-refresh view (not served by any registry): own small pull-down refresh layout with only the members the app calls. */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The header shown while pulling and refreshing: a spinner and a line of text. */
public class AbListViewHeader extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView tipsTextView;

    public AbListViewHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        tipsTextView = new TextView(context);
        addView(progressBar, new LayoutParams(pad * 3, pad * 3));
        addView(tipsTextView);
    }

    public void setHeaderProgressBarDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }

    void setTips(String tips) {
        tipsTextView.setText(tips);
    }
}
