/*
 * Drives the welcome screen. showPrivacy moves on to the permission step when the stored
 * AGREE_PRIVACY flag is true and shows the privacy prompt otherwise. updateImageData runs an
 * AbTaskPool task tied to the view's Activity. The task reads a launch image whose file path is
 * stored under LaunchImage in keyfree_prefs.xml and gives any drawable it gets to the view's
 * updateImage.
 */
package com.lf.keyfree.main.presenter

import android.app.Activity
import android.graphics.drawable.Drawable

import com.ab.task.AbTaskItem
import com.ab.task.AbTaskObjectListener
import com.ab.task.AbTaskPool
import com.ab.util.AbImageUtil
import com.blankj.utilcode.util.SPUtils
import com.lf.android.base.ui.base.LfBasePresenter
import com.lf.keyfree.constant.ConstConstant
import com.lf.keyfree.main.contract.WelcomeContract
import com.milevia.magickey.remake.tools.helpers.SPHelper

import java.io.File

class WelcomePresenter : LfBasePresenter<WelcomeContract.View>(), WelcomeContract.Presenter {

    override fun showPrivacy() {
        if (SPHelper.getSP().getBoolean(ConstConstant.AGREE_PRIVACY)) {
            mView?.permissionAction()
        } else {
            mView?.showPrivacy()
        }
    }

    override fun updateImageData() {
        // Returning early avoids casting a null view; the view must also be an Activity, or the
        // cast throws.
        if(mView == null){
            return
        }
        AbTaskPool.getInstance(mView as Activity).execute(AbTaskItem(object : AbTaskObjectListener<Drawable?>() {
            override fun getObject(): Drawable? {
                val imagePath = SPUtils.getInstance("keyfree_prefs.xml").getString("LaunchImage")
                // An empty or missing path, a missing file, or a bitmap that fails to decode all
                // end in null.
                if (imagePath != null && imagePath != "") {
                    val file = File(imagePath)
                    if (file.exists()) {
                        val bitmap = AbImageUtil.getBitmap(file)
                        if (bitmap != null) {
                            return AbImageUtil.bitmapToDrawable(bitmap)
                        }
                    }
                }
                return null
            }

            override fun update(drawable: Drawable?) {
                // Clear a stored launch image that can no longer be loaded
                if (drawable == null) {
                    // With an empty path stored, later loads stop at the path check instead of
                    // touching the file system.
                    SPUtils.getInstance("keyfree_prefs.xml").put("LaunchImage", "")
                    return
                }
                mView?.updateImage(drawable)
            }
        }))
    }

}
