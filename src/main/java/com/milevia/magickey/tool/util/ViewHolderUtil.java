package com.milevia.magickey.tool.util;

import android.view.View;

/**
 * Finds a child view by id.
 */
public class ViewHolderUtil {

    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }
}
