/*
 * Shows the usage scene of one device that arrives through the intent extra "DEVICE_BEAN". The
 * device's name, code and photo are filled in at once, and one of two panels is made visible
 * according to sceneType. initData then fetches the scene info by device code and fills that same
 * panel's text fields. initData reads deviceBean, so it depends on initView having set it first;
 * otherwise the request uses the default bean's code.
 */
package com.lf.keyfree.main.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.lf.android.base.common.ext.toast
import com.lf.android.base.common.ext.show
import com.lf.android.base.common.ext.hide
import com.lf.android.base.ui.base.BaseDefaultActivity
import com.lf.android.base.ui.base.DefaultPresenter
import com.lf.keyfree.http.bean.DeviceResp
import com.lf.keyfree.http.bean.SceneResp
import com.milevia.magickey.R
import com.milevia.magickey.remake.network.HttpHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LookSceneActivity: BaseDefaultActivity() {

    /**
     * Holds an empty default until initView replaces it with the bean from the intent.
     */
    var deviceBean: DeviceResp.DeviceBean = DeviceResp.DeviceBean()

    override fun initPresenter(): DefaultPresenter {
        return DefaultPresenter()
    }

    override fun initView() {
        // The non-null cast throws if the extra is missing or is not a DeviceBean, so every caller
        // must put this extra under exactly this key.
        deviceBean = intent.getSerializableExtra("DEVICE_BEAN") as DeviceResp.DeviceBean
        initTopBar()
        initScene()
    }

    private fun initScene() {
        findViewById<TextView>(R.id.device_name).text = deviceBean.deviceName
        findViewById<TextView>(R.id.device_address).text = deviceBean.code
        // If the photo URL fails to load, the image_product mipmap is shown instead.
        Glide.with(this)
            .load(deviceBean.devicePhotoUrl)
            .error(R.mipmap.image_product)
            .into(findViewById<ImageView>(R.id.iv_door))
        // sceneType 1 shows the door panel and 2 shows the room panel; for any other value neither
        // panel is toggled and both keep the visibility set in the layout.
        if (deviceBean.sceneType == 1) {
            findViewById<ConstraintLayout>(R.id.cl_door_scene).show()
            findViewById<ConstraintLayout>(R.id.cl_room_scene).hide()
        } else if (deviceBean.sceneType == 2) {
            findViewById<ConstraintLayout>(R.id.cl_door_scene).hide()
            findViewById<ConstraintLayout>(R.id.cl_room_scene).show()
        }
    }

    private fun initTopBar() {
        // The toolbar is optional in the layout, so the title and back button are set only when it
        // is present.
        if (findViewById<View?>(R.id.toolbar) != null) {
            findViewById<TextView>(R.id.toolbar_title_tv).text = "使用场景详情"
            findViewById<RelativeLayout>(R.id.toolbar_back_rl).setOnClickListener { finish() }
        }
    }

    override fun initData() {
        super.initData()
        showLoading()
        // The reply is split on the same sceneType values as initScene, so the fields filled below
        // lie in the panel made visible there; for any other sceneType a 200 reply fills nothing.
        HttpHelper.service.getSceneInfo(deviceBean.code).enqueue(object : Callback<SceneResp>{
            override fun onResponse(call: Call<SceneResp>, response: Response<SceneResp>) {
                // Progress is hidden before any check on the body, so it is cleared on every path
                // through onResponse.
                hideProgress()
                val respBean = response.body()
                // A null body, as with an unsuccessful HTTP status, hides the progress but shows
                // no message and fills nothing.
                if (respBean != null) {
                    if (respBean.result == 200) {
                        if (deviceBean.sceneType == 1) {
                            val data = respBean.data
                            if (data != null) {
                                findViewById<TextView>(R.id.door_scene).text = "公司大门"
                                findViewById<TextView>(R.id.company_name).text = data.title
                                findViewById<TextView>(R.id.company_words).text = data.topic
                                findViewById<TextView>(R.id.company_desc).text = data.description
                            }
                        } else if(deviceBean.sceneType == 2) {
                            val data = respBean.data
                            if (data != null) {
                                findViewById<TextView>(R.id.usage_scene).text = "单人办公室"
                                findViewById<TextView>(R.id.room_name).text = data.title
                                findViewById<TextView>(R.id.room_person).text = data.memberName
                            }
                        }
                    } else {
                        // Any result code other than 200 only shows the server's resultInfo in a
                        // toast.
                        toast(respBean.resultInfo)
                    }
                }
            }

            override fun onFailure(call: Call<SceneResp>, t: Throwable) {
                hideProgress()
                // On network or conversion failure the throwable's message is toasted, and the
                // panels keep whatever initScene put in them.
                toast(t.message)
            }

        })
    }

    override fun getLayoutResId(): Int = R.layout.layout_look_scene
}
