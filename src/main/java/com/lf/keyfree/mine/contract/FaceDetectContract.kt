/*
 * Declares the callbacks a face-upload screen receives and the upload and delete actions its
 * presenter offers.
 */
package com.lf.keyfree.mine.contract

import android.graphics.Bitmap

import com.lf.android.base.ui.base.IBaseView

interface FaceDetectContract {

    interface Model {

    }

    interface View : IBaseView {
        fun uploadSuccess(base64: String)
        fun errorView()
    }

    interface Presenter {
        fun uploadFace(bitmap: Bitmap)
        fun deleteFace()
    }
}
