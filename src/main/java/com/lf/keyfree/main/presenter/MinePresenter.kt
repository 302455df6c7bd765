/*
 * Presenter for the Mine screen; its one helper builds a display name with a masked phone-style
 * user name.
 */
package com.lf.keyfree.main.presenter

import com.lf.android.base.ui.base.LfBasePresenter
import com.lf.keyfree.main.contract.MineContract

class MinePresenter : LfBasePresenter<MineContract.View>(), MineContract.Presenter {
    // Appends the user name to the name, masking its middle digits
    fun getMergeName(name: String?, userName: String?): String? {
        // If either value is null the result is an empty string. A user name shorter than 11
        // characters returns name alone, and characters past the 11th are dropped, e.g. "A" with
        // "12345678901" gives "A 123****8901".
        return if (name == null || userName == null) {
            ""
        } else if (userName.length >= 11) {
            StringBuffer().append(name)
                    .append(" ")
                    .append(userName.substring(0, 3))
                    .append("****")
                    .append(userName.substring(7, 11))
                    .toString()
        } else name
    }
}
