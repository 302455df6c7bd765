/* Stand-in for FlycoDialog (not served by any registry): own small Android dialogs with only the members the app calls. */
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/** The item list at the bottom of the screen. */
public class ActionSheetDialog extends ListDialogBase<ActionSheetDialog> {
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, items);
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float widthScale() {
        return 1f;
    }
}
