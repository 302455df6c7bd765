/* Stand-in for FlycoDialog (not served by any registry): own small Android dialogs with only the members the app calls. */
package com.flyco.dialog.widget;

import android.content.Context;

public class NormalListDialog extends ListDialogBase<NormalListDialog> {
    public NormalListDialog(Context context, String[] items) {
        super(context, items);
    }
}
