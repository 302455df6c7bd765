/* Stand-in for FlycoDialog (not served by any registry): own small Android dialogs with only the members the app calls. */
package com.flyco.dialog.entity;

public class DialogMenuItem {
    public String operName;
    public int resId;

    public DialogMenuItem(String operName, int resId) {
        this.operName = operName;
        this.resId = resId;
    }
}
