/* Stand-in for FlycoDialog (not served by any registry): own small Android dialogs with only the members the app calls. */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
