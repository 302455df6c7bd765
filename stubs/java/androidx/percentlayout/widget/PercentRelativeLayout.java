/*
 * Stand-in for AndroidX percentlayout's PercentRelativeLayout (androidx.percentlayout:percentlayout
 * is not served by the registry used here): the face-detect screen's root, laid out as a plain
 * RelativeLayout. Its layout gives sizes in dp, so no percentage attributes are read.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
