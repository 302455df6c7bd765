/*
 * Requests location permission, adding background location on Android 10 and above, and routes the
 * outcome either to a callback or to one of two follow-up dialogs. Each call to requestLocation
 * rebuilds the shared permissionList and locationList and passes the first to PermissionUtils. Its
 * result handlers then compare the granted or denied lists against locationList. The dialog for a
 * plain denial can call requestLocation again, while the dialog for a permanent denial opens the
 * app's system settings page.
 */
package com.lf.keyfree.app

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.blankj.utilcode.util.Utils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object PermissionHelper {

    /**
     * Holds what goes to PermissionUtils: the LOCATION group name plus, on Q and above, the
     * background permission.
     */
    private var permissionList: MutableList<String> = mutableListOf()

    /**
     * The individual permissions that a full grant must cover; compared with the lists
     * PermissionUtils reports.
     */
    private var locationList: MutableList<String> = mutableListOf()

    @JvmStatic
    fun requestLocation(activity: Activity?, callBack: () -> Unit) {
        // With a null activity nothing happens and the callback is not invoked.
        activity?.let { context ->
            permissionList.clear()
            permissionList.add(PermissionConstants.LOCATION)
            locationList = PermissionConstants.getPermissions(PermissionConstants.LOCATION)
                .toMutableList()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissionList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                locationList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }

            // Below Android 6, permissions are granted at install time, so the callback runs at
            // once.
            if (DeviceUtils.getSDKVersionCode() < Build.VERSION_CODES.M) {
                callBack.invoke()
            } else {
                PermissionUtils.permission(*permissionList.toTypedArray())
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: MutableList<String>) {
                            // The callback runs here only when every entry of locationList is
                            // among the granted permissions.
                            if (permissionsGranted.containsAll(locationList)) {
                                callBack.invoke()
                            }
                        }

                        override fun onDenied(
                            permissionsDeniedForever: MutableList<String>,
                            permissionsDenied: MutableList<String>,
                        ) {
                            // Checks run from strongest to weakest. If every location permission
                            // is denied forever, the settings dialog shows; if every one is
                            // denied, the retry dialog shows. Any mixed result, such as only
                            // background location being refused, falls through to the callback.
                            if (permissionsDeniedForever.containsAll(locationList)) {
                                deniedLocForeverDialog(activity, callBack)
                            } else if (permissionsDenied.containsAll(locationList)) {
                                deniedLocationDialog(activity, callBack)
                            } else {
                                callBack.invoke()
                            }
                        }
                    })
                    .rationale(object : PermissionUtils.OnRationaleListener {
                        override fun rationale(
                            activity: UtilsTransActivity,
                            request: PermissionUtils.OnRationaleListener.ShouldRequest,
                        ) {
                            // Continues the request without showing a separate explanation first.
                            request.again(true)
                        }
                    })
                    .request()

            }

        }
    }


    /**
     *
     * 没有权限弹窗
     */
    private fun deniedLocationDialog(activity: Activity, callBack: () -> Unit) {
        // Shown after a plain denial: the first action gives up and runs the callback, and the
        // second calls requestLocation again, which can lead back to this dialog.
        QMUIDialog.MessageDialogBuilder(activity).setMessage(
            "拒绝【定位】权限将对蓝牙开门功能造成影响，建议授权"
        )
            .addAction("拒绝", object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog?, index: Int) {
                    dialog?.dismiss()
                    callBack.invoke()
                }
            })
            .addAction("授权", object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog?, index: Int) {
                    dialog?.dismiss()
                    requestLocation(activity, callBack)
                }
            })
            .setCanceledOnTouchOutside(false)
            .show()
    }

    /**
     * Shown after a permanent denial. Its second action opens this app's details page in system
     * settings and does not run the callback, so any follow-up depends on the result that comes
     * back to this activity.
     */
    private fun deniedLocForeverDialog(context: Activity, callBack: () -> Unit) {
        QMUIDialog.MessageDialogBuilder(context).setMessage(
            "拒绝【定位】权限将对蓝牙开门功能造成影响，建议在系统设置中授权"
        )
            .addAction("拒绝", object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog?, index: Int) {
                    dialog?.dismiss()
                    callBack.invoke()
                }
            })
            .addAction("授权", object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog?, index: Int) {
                    dialog?.dismiss()
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri: Uri = Uri.parse("package:" + Utils.getApp().packageName)
                    intent.data = uri
                    // Request code for returning from the app details settings screen
                    context.startActivityForResult(intent, 4096)
                }
            })
            .setCanceledOnTouchOutside(false)
            .show()

    }


    @JvmStatic
    fun recordPermissionLog(text: String? = "",context: Context) {
        // True only if every permission in the LOCATION group is granted.
        val isAllow = PermissionUtils.isGranted(*PermissionConstants.getPermissions(PermissionConstants.LOCATION))
        val lm =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Reports whether the GPS provider is enabled, separately from the permission check above.
        val openLocationToast = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        LogUtils.d("${text},定位权限授权结果：$isAllow,Gps打开结果：$openLocationToast")
    }

}
