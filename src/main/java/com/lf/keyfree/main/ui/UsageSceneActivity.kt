/*
 * Lets the user view and change the usage scene of one device, which arrives as the "DEVICE_BEAN"
 * intent extra. initView copies the device code and sceneType into sceneInfo and wires the views.
 * initData then loads the saved scene and fills whichever of the two scene layouts matches
 * sceneType. The popup picker changes sceneType and swaps which layout is visible, and submitScene
 * reads the fields from the layout that matches sceneType, checks them and posts them to the
 * server. initData reads deviceBean, so it relies on initView having assigned it first.
 */
package com.lf.keyfree.main.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.lf.android.base.common.ext.hide
import com.lf.android.base.common.ext.show
import com.lf.android.base.common.ext.toast
import com.lf.android.base.ui.base.BaseActivity
import com.lf.keyfree.http.bean.DeviceResp
import com.lf.keyfree.http.bean.SceneInfo
import com.lf.keyfree.http.bean.SceneResp
import com.lf.keyfree.main.contract.UsageSceneContract
import com.lf.keyfree.main.presenter.UsageScenePresenter
import com.lf.keyfree.main.view.CompanyDoorSceneLayout
import com.lf.keyfree.main.view.OptionsPopupWindow
import com.lf.keyfree.main.view.SingleOfficeSceneLayout
import com.milevia.magickey.R
import com.milevia.magickey.http.result.ResultBase
import com.milevia.magickey.remake.model.event.ActionEvent
import com.milevia.magickey.remake.network.HttpHelper

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UsageSceneActivity : BaseActivity<UsageSceneContract.View, UsageScenePresenter>() {

    /**
     * Assigned only in initView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deviceBean: DeviceResp.DeviceBean

    /**
     * Shared state: sceneType decides which layout initData fills, which one the picker shows and
     * which fields submitScene reads and checks.
     */
    var sceneInfo = SceneInfo()

    /**
     * Holds the most recently created picker so a click can tell whether one is already on screen.
     */
    private var choiceSceneDialog: OptionsPopupWindow<String>? = null//场景选择

    override fun initView() {
        // The cast to a non-null type throws if the extra is missing or has another type, so the
        // screen cannot open without a device.
        deviceBean = intent.getSerializableExtra("DEVICE_BEAN") as DeviceResp.DeviceBean
        sceneInfo.code=deviceBean.code
        // Seeding sceneType from the device lets initData pick the matching layout before the user
        // touches the picker.
        sceneInfo.sceneType=deviceBean.sceneType
        initTopBar()
        initScene()
    }

    private fun initScene() {
        findViewById<TextView>(R.id.device_name).text = deviceBean.deviceName
        // A red asterisk is placed before the label to mark the field as required.
        val titleString = SpanUtils()
            .append("*")
            .setForegroundColor(Color.parseColor("#FF0000"))
            .append("使用场景：")
            .create()
        findViewById<TextView>(R.id.title_usage_scene).text = titleString

        val usageScene: TextView = findViewById(R.id.usage_scene)
        val submit: TextView = findViewById(R.id.btn_submit)
        usageScene.setOnClickListener {
            // Ignores clicks while a popup is open, so a second dropdown never stacks on top of
            // the first.
            if (choiceSceneDialog != null && choiceSceneDialog!!.isShowing) {
                return@setOnClickListener
            }
            choiceSceneDialog(this, it)
        }

        submit.setOnClickListener {
            submitScene()
        }
        // When the single-office layout reports a click, the NestedScrollView scrolls to its
        // bottom.
        findViewById<SingleOfficeSceneLayout>(R.id.single_office).setClickListener {
            findViewById<NestedScrollView>(R.id.cl_head).fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun submitScene() {
        // Only types 1 and 2 can be submitted. Any other sceneType means no scene was chosen yet.
        if (sceneInfo.sceneType == 1) {
            val layout = findViewById<CompanyDoorSceneLayout>(R.id.company_door)
            sceneInfo.title = layout.companyName()
            sceneInfo.topic = layout.companyWords()
            sceneInfo.description = layout.companyDesc()
            // Checks run in order and stop at the first blank field, so only one toast is shown
            // per attempt.
            if (sceneInfo.title.isBlank()) {
                toast("公司简称不能为空")
                return
            }
            if (sceneInfo.topic.isBlank()) {
                toast("公司标语不能为空")
                return
            }
            if (sceneInfo.description.isBlank()) {
                toast("公司简介不能为空")
                return
            }
        } else if (sceneInfo.sceneType == 2) {
            val layout = findViewById<SingleOfficeSceneLayout>(R.id.single_office)
            sceneInfo.title = layout.roomName()
            // With no member picked, memberId falls back to 0. For example, a typed name without a
            // search result gives memberId 0, and the check below rejects it.
            sceneInfo.memberId = layout.getMemberInfo()?.memberId ?: 0
            sceneInfo.memberName = layout.personName()
            sceneInfo.phone = layout.getMemberInfo()?.phone ?: ""
            if (sceneInfo.title.isBlank()) {
                toast("办公室名称不能为空")
                return
            }
            if (sceneInfo.memberId == 0 || sceneInfo.memberName.isBlank()) {
                toast("非法人员，请重新搜索后选择人员")
                return
            }
        } else {
            toast("请选择使用场景")
            return
        }
        // All fields are sent for both scene types. For type 2, topic and description keep
        // whatever values sceneInfo already holds.
        HttpHelper.service.saveSceneInfo(sceneInfo.code,sceneInfo.sceneType,sceneInfo.title,sceneInfo.topic,sceneInfo.description,sceneInfo.memberId,sceneInfo.memberName)
            .enqueue(object :Callback<ResultBase>{
                override fun onResponse(
                    call: Call<ResultBase>,
                    response: Response<ResultBase>
                ) {
                    // A null body, as Retrofit gives for non-2xx responses, falls through silently
                    // with no toast.
                    response.body()?.let {
                        when(it.result){
                            200-> {
                                // On success the ActionEvent goes to EventBus subscribers first,
                                // then RESULT_OK is set and the screen closes.
                                EventBus.getDefault().post(ActionEvent("ACTION_DEVICE_WORDS_STATUS"))
                                toast("设置成功")
                                setResult(Activity.RESULT_OK, null)
                                finish()
                            }
                            // Result 704 shows the same message as the local member check in
                            // submitScene.
                            704-> toast("非法人员，请重新搜索后选择人员")
                            else-> toast("设置失败，${it.resultInfo}")
                        }
                    }
                }
                // Transport or parse failures show the throwable's message; the screen stays open
                // so the user can retry.
                override fun onFailure(call: Call<ResultBase>, t: Throwable) {
                    toast(t.message)
                }
            })
    }

    private fun initTopBar() {
        val topbar = findViewById<View>(R.id.toolbar)
        // Layouts without a toolbar skip the title and back wiring instead of failing on the
        // lookups.
        if (topbar != null) {
            findViewById<TextView>(R.id.toolbar_title_tv).text = "设置使用场景"
            findViewById<RelativeLayout>(R.id.toolbar_back_rl).setOnClickListener {
                finish()
            }
        }
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initData() {
        super.initData()

        // Every path that ends the request calls hideProgress, so the loading indicator cannot
        // stay up.
        showLoading()
        HttpHelper.service.getSceneInfo(deviceBean.code)
            .enqueue(object : Callback<SceneResp> {
                override fun onResponse(call: Call<SceneResp>, response: Response<SceneResp>) {
                    hideProgress()
                    response.body()?.let {
                        // The layout is chosen from the sceneType that came from the intent, not
                        // from the response. Any other type leaves both layouts and the label
                        // unchanged.
                        if (it.result == 200) {
                            if (sceneInfo.sceneType == 1) {
                                findViewById<CompanyDoorSceneLayout>(R.id.company_door).show()
                                findViewById<SingleOfficeSceneLayout>(R.id.single_office).hide()
                                findViewById<CompanyDoorSceneLayout>(R.id.company_door).update(it.data)
                                findViewById<TextView>(R.id.usage_scene).text = "公司大门"
                            } else if (sceneInfo.sceneType == 2) {
                                findViewById<CompanyDoorSceneLayout>(R.id.company_door).hide()
                                findViewById<SingleOfficeSceneLayout>(R.id.single_office).show()
                                findViewById<SingleOfficeSceneLayout>(R.id.single_office).update(it.data)
                                findViewById<TextView>(R.id.usage_scene).text = "单人办公室"
                            }
                        } else {
                            toast(it.resultInfo)
                        }
                    }
                }

                override fun onFailure(call: Call<SceneResp>, t: Throwable) {
                    hideProgress()
                    toast(t.message)
                }
            })

    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_usage_scene
    }

    override fun initPresenter(): UsageScenePresenter {
        return UsageScenePresenter()
    }

    // 场景选择弹窗
    private fun choiceSceneDialog(
        context: Context, moreView: View
    ) {
        // A new popup is built on each open, so the list and the listener are set up again each
        // time.
        choiceSceneDialog = OptionsPopupWindow()
        choiceSceneDialog?.backgroundColor = ColorUtils.getColor(R.color.white)
        val choiceScene: MutableList<String> = ArrayList()
        choiceScene.add("公司大门")
        choiceScene.add("单人办公室")
        // The dropdown is given the anchor view's width so it lines up under the usage-scene
        // field.
        choiceSceneDialog?.init(context, choiceScene, 0, 2, moreView.width)
        val color = ColorUtils.getColor(R.color.theme_black)
        choiceSceneDialog?.checkStatusColors = intArrayOf(color, color)
        choiceSceneDialog?.showAsDropDown(moreView)
        // Maps the picked row to a scene type: position 0 gives type 1 (company door layout),
        // position 1 gives type 2 (single office layout). Any position other than 1 would also
        // fall to type 1.
        choiceSceneDialog?.onItemClickListener = { position: Int ->
            choiceSceneDialog?.dismiss()
            findViewById<TextView>(R.id.usage_scene).text = choiceScene[position]
            if (position != 1) {
                sceneInfo.sceneType = 1
                findViewById<CompanyDoorSceneLayout>(R.id.company_door).show()
                findViewById<SingleOfficeSceneLayout>(R.id.single_office).hide()
            } else {
                sceneInfo.sceneType = 2
                findViewById<CompanyDoorSceneLayout>(R.id.company_door).hide()
                findViewById<SingleOfficeSceneLayout>(R.id.single_office).show()
            }
        }
    }

}
