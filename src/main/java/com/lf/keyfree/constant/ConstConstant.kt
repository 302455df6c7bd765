/*
 * Holds preference keys, scene and click codes, and server hosts. getUrl and getAPPUrl both return
 * the production values, so the private test hosts are not read anywhere in this object.
 */
package com.lf.keyfree.constant

import com.blankj.utilcode.util.AppUtils

object ConstConstant {

    //配置文件名
    const val PREFS_NAME = "keyfree_prefs.xml"
    const val DEVICE_BEAN = "DEVICE_BEAN"
    const val DEVICE_NAME = "DEVICE_NAME"
    const val DEVICE_CODE = "DEVICE_CODE"
    const val ROOM_SCENE = 2
    const val DOOR_SCENE = 1
    const val ITEM_CLICK = 1
    const val ITEM_SET_SCENE_CLICK = 2

    const val LaunchImage = "LaunchImage"
    const val UPLOAD_RECORD_SWITCH = "UPLOAD_RECORD_SWITCH"
    /**
     * Evaluated once when the object is first loaded, so each app version code yields a different
     * privacy-consent key.
     */
    var AGREE_PRIVACY = "SP_AGREE_PRIVACY_" + AppUtils.getAppVersionCode()

    //test
    private const val TEST_URL = "http://test-app.vendor.example"
    private const val TEST_APP_URL = "test.vendor.example"

    //pro
    private const val PRO_URL = "http://app.vendor.example"
    private const val PRO_APP_URL = "service.vendor.example"


    fun getUrl(): String {
        return PRO_URL
    }

    fun getAPPUrl(): String {
        return PRO_APP_URL
    }
}
