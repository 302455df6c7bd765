/*
 * MVP contract for the welcome screen: the presenter picks showPrivacy or permissionAction on the
 * view, and supplies a launch image through updateImage.
 */
package com.lf.keyfree.main.contract

import android.graphics.drawable.Drawable

import com.lf.android.base.ui.base.IBaseView

interface WelcomeContract {

    interface View : IBaseView {
        fun showPrivacy()
        fun updateImage(drawable: Drawable)
        fun permissionAction()
    }

    interface Model {
    }

    interface Presenter {
        fun showPrivacy()
        fun updateImageData()
    }
}
