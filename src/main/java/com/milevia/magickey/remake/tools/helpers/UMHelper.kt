package com.milevia.magickey.remake.tools.helpers

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.milevia.magickey.push.UmengPushManager
import com.milevia.magickey.tool.GetNetDataTool
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent

/**
 * Umeng push: init sets up the agent's notification handling at start-up; initPush registers the
 * device after login and uploads the push token it gets.
 */
object UMHelper {

    fun init() {
        UmengPushManager.initUMPushAgent(PushAgent.getInstance(Utils.getApp()), Utils.getApp())
    }

    fun initPush() {
        PushAgent.getInstance(Utils.getApp()).register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                GetNetDataTool.uploadPushToken(deviceToken)
            }

            override fun onFailure(errCode: String, errDesc: String) {
                LogUtils.eTag("UMHelper", "push register failed: $errCode $errDesc")
            }
        })
    }
}
