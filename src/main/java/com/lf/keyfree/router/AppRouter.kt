/*
 * Holds the app's navigation helpers. Most methods build an explicit Intent for one screen and
 * start it from the given context. schemeSkip handles VIEW intents: it picks a target screen from
 * the URI path and the extras, puts that Intent under the "skip" extra of an Intent for
 * MainActivityRemake, and starts the main screen rather than the target itself. nextLoginPage,
 * nextUsageScenePage and openPhotoAlbum launch for a result, either with startActivityForResult or
 * with a caller-supplied ActivityResultLauncher. Callers must use the launcher methods if they
 * need to read the outcome.
 */
package com.lf.keyfree.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.activity.result.ActivityResultLauncher

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.lf.keyfree.http.bean.DeviceResp
import com.lf.keyfree.login.ui.LoginActivity
import com.lf.keyfree.main.ui.DeviceWordsActivity
import com.lf.keyfree.main.ui.LookSceneActivity
import com.lf.keyfree.main.ui.SettingScenarioActivity
import com.lf.keyfree.main.ui.UsageSceneActivity
import com.lf.keyfree.mine.ui.FaceDetectActivity
import com.milevia.magickey.KeyFreeManageAboutActivity
import com.milevia.magickey.KeyFreeManageAccountActivity
import com.milevia.magickey.KeyFreeManageDoorListActivity
import com.milevia.magickey.KeyFreeManageGestureActivity
import com.milevia.magickey.KeyFreeManageRecordActivity
import com.milevia.magickey.KeyFreeManageSecretActivity
import com.milevia.magickey.KeyFreePointsActivity
import com.milevia.magickey.KeyFreeWebActivity
import com.milevia.magickey.SecurityCenterRemakeActivity
import com.milevia.magickey.SpecialDoorListActivity
import com.milevia.magickey.remake.view.ChangeCmpActivity
import com.milevia.magickey.remake.view.DeviceManageActivity
import com.milevia.magickey.remake.view.MainActivityRemake
import com.milevia.magickey.remake.view.MicroMonitorActivity
import com.milevia.magickey.remake.view.PersonnelAuthorizeActivity

import kotlin.jvm.JvmStatic

object AppRouter {
    /**
     * Returns true once it has started the main screen, which happens only for ACTION_VIEW with
     * non-null data. Otherwise it returns false and starts nothing.
     */
    fun schemeSkip(context: Context, intent: Intent): Boolean {
        val action = intent.action
        val data = intent.data
        return if (Intent.ACTION_VIEW == action && data != null) {
            val url = intent.getStringExtra("url")
            intent.getStringExtra("tts")
            intent.getIntExtra("uid", 0)
            // A URI with no path falls through to the default branch.
            val type = data.path ?: ""
            // The route comes from the path only. For example, a path of /points picks the points
            // screen, while /message and any unknown path need a non-empty url extra and otherwise
            // give a null skip.
            val skip: Intent? = when (type) {
                "/points" -> {
                    Intent(context, KeyFreePointsActivity::class.java)
                }
                "/message" -> {
                    if (ObjectUtils.isNotEmpty(url)) {
                        Intent(context, KeyFreeWebActivity::class.java).apply {
                            putExtra("title", "消息详情")
                            putExtra("url", url)
                        }
                    } else {
                        null
                    }
                }
                "/keys" -> {
                    // The companyId query parameter is passed on unchanged as the expandId string
                    // extra, and it is null when the URI lacks it.
                    val expandId = data.getQueryParameter("companyId")
                    val id = if (ObjectUtils.isEmpty(expandId)) -1 else (expandId!!.toIntOrNull() ?: -1)
                    Intent(context, KeyFreeManageDoorListActivity::class.java).putExtra("expandId", expandId)
                }
                /**
                 * 微监控视频界面
                 */
                "/micromonitor" -> {
                    // The top activity, not the passed context, is used to build this Intent.
                    Intent(ActivityUtils.getTopActivity(), MicroMonitorActivity::class.java)
                }
                else -> {
                    // Any unmatched path opens the url extra in the web screen under a generic
                    // title.
                    if (ObjectUtils.isNotEmpty(url)) {
                        Intent(context, KeyFreeWebActivity::class.java).apply {
                            putExtra("title", "详情")
                            putExtra("url", url)
                        }
                    } else {
                        null
                    }
                }
            }
            // skip is nested as a Parcelable extra and is null when no route matched. The main
            // screen still starts in that case.
            val toIntent = Intent(context, MainActivityRemake::class.java).apply {
                putExtra("skip", skip)
            }
            // No flags are added, so the context must be able to start an activity without
            // FLAG_ACTIVITY_NEW_TASK, such as an Activity.
            context.startActivity(toIntent)
            true
        } else {
            false
        }
    }

    /**
     * 跳转到登录界面
     */
    @JvmStatic
    fun nextLoginPage(activity: Activity, lastUser: String? = null) {
        // The lastUser extra is added only when a value is given, so the login screen sees the key
        // only in that case.
        val intent = Intent(activity, LoginActivity::class.java).apply {
            if (lastUser != null) {
                putExtra("lastUser", lastUser)
            }
        }
        // The result goes back to this activity's onActivityResult with request code 0x1001.
        activity.startActivityForResult(intent, 0x1001)
    }

    /*
     * 跳转到应用市场界面
     */
    @JvmStatic
    fun nextAppMarketPage(context: Context?, appMarketUrl: String?) {
        // A null or empty URL shows a toast and starts nothing.
        if (ObjectUtils.isEmpty(appMarketUrl)) {
            ToastUtils.showLong("无效的应用市场地址")
            return
        }
        // The market URL opens inside the in-app web screen.
        val intent = Intent(context, KeyFreeWebActivity::class.java).apply {
            putExtra("title", "应用市场")
            putExtra("url", appMarketUrl)
        }
        context?.startActivity(intent)
    }

    fun nextChangeCmpPage(context: Context?) {
        val intent = Intent(context, ChangeCmpActivity::class.java)
        context?.startActivity(intent)
    }

    fun nextPersonnelAuthorizePage(context: Context?) {
        val intent = Intent(context, PersonnelAuthorizeActivity::class.java)
        context?.startActivity(intent)
    }

    fun nextDeviceManagePage(context: Context?) {
        val intent = Intent(context, DeviceManageActivity::class.java)
        context?.startActivity(intent)
    }

    //创建一个类名的静态方法，便于快速跳转startActivity
    @JvmStatic
    fun nextKeyFreeFaceDetectPage(context: Context?) {
        val intent = Intent(context, FaceDetectActivity::class.java)
        context?.startActivity(intent)
    }

    fun nextSecurityCenterRemakePage(context: Context?) {
        val intent = Intent(context, SecurityCenterRemakeActivity::class.java)
        context?.startActivity(intent)
    }

    fun nextDoorListPage(context: Context?) {
        // Opens the door list without the expandId extra that the /keys route in schemeSkip adds.
        val intent = Intent(context, KeyFreeManageDoorListActivity::class.java)
        context?.startActivity(intent)
    }

    fun nextSpecialDoorListPage(context: Context?) {
        val intent = Intent(context, SpecialDoorListActivity::class.java)
        context?.startActivity(intent)
    }

    fun nextRecordPage(context: Context?) {
        val intent = Intent(context, KeyFreeManageRecordActivity::class.java)
        context?.startActivity(intent)
    }

    fun nextAboutPage(context: Context?) {
        val intent = Intent(context, KeyFreeManageAboutActivity::class.java)
        context?.startActivity(intent)
    }

    fun nextSettingPage(context: Context?) {
        val intent = Intent(context, KeyFreeManageAccountActivity::class.java)
        context?.startActivity(intent)
    }

    fun nextSecurePage(context: Context?) {
        val intent = Intent(context, KeyFreeManageGestureActivity::class.java)
        context?.startActivity(intent)
    }

    //创建一个类名的静态方法，便于快速跳转startActivity
    @JvmStatic
    fun nextSecretPage(context: Context?) {
        val intent = Intent(context, KeyFreeManageSecretActivity::class.java)
        context?.startActivity(intent)
    }

    fun nextSettingScenarioPage(context: Context?) {
        val intent = Intent(context, SettingScenarioActivity::class.java)
        context?.startActivity(intent)
    }

    fun nextDeviceWordsPage(context: Context?) {
        val intent = Intent(context, DeviceWordsActivity::class.java)
        context?.startActivity(intent)
    }

    fun nextUsageScenePage(
        requestDataLauncher: ActivityResultLauncher<Intent>,
        context: Context?,
        deviceBean: DeviceResp.DeviceBean?
    ) {
        // The context is used only to build the Intent. The caller's requestDataLauncher starts
        // the screen, and its registered callback receives the result.
        val intent = Intent(context, UsageSceneActivity::class.java)
        // The DEVICE_BEAN key is shared with nextShowScenePage, so both screens read the bean
        // under the same name.
        intent.putExtra("DEVICE_BEAN", deviceBean)
        requestDataLauncher.launch(intent)
    }

    fun nextShowScenePage(
        context: Context?,
        deviceBean: DeviceResp.DeviceBean?
    ) {
        // Started with startActivity, so no result comes back, unlike nextUsageScenePage.
        val intent = Intent(context, LookSceneActivity::class.java)
        intent.putExtra("DEVICE_BEAN",deviceBean)
        context?.startActivity(intent)
    }

    fun openPhotoAlbum(requestDataLauncher: ActivityResultLauncher<Intent>) {
        // Opens the system app-details settings screen for this app's own package, identified by a
        // package: URI.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data =
            Uri.parse("package:" + Utils.getApp().packageName)
        // The caller's launcher callback runs when the user returns from the settings screen.
        requestDataLauncher.launch(intent)
    }
}
