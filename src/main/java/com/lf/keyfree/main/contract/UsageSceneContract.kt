/*
 * Empty MVP contract for the usage-scene screen; its view only inherits IBaseView.
 */
package com.lf.keyfree.main.contract

import com.lf.android.base.ui.base.IBaseView

interface UsageSceneContract {

    interface View : IBaseView {
    }

    interface Model {
    }

    interface Presenter {
    }
}
