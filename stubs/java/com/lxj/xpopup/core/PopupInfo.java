/* Stand-in for XPopup 2.x (not served by any registry): own small popups shown in a real Dialog, with only the members the app calls. */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

/** The options a popup was built with. */
public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    public boolean isDarkTheme = false;
    public View atView;
    public PopupPosition popupPosition;
}
