/*
 * Shows the user's account screen: name, avatar, app version, company name, door and record
 * counts, an unread-message dot, and whether the management and device-words entries appear.
 * initView reads profile values from preferences, starts background loads of the door list and the
 * user's records, and installs a shared Handler in Constant.manageHandle through which other code
 * pushes new counts and account info. onResume and pull-to-refresh call initMineData, which asks
 * the main handler to refetch account info, stores the face-check result and rechecks admin
 * rights. The door and record list pages open only once Constant.lst_door or localRecordData is
 * loaded, and onDestroy clears the handler and cancels both tasks.
 */
package com.lf.keyfree.main.ui

import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.lf.android.base.common.ext.hide
import com.lf.android.base.common.ext.show
import com.lf.android.base.common.ext.toast
import com.lf.android.base.ui.base.BaseFragment
import com.lf.keyfree.http.bean.OrgResp
import com.lf.keyfree.main.contract.MineContract
import com.lf.keyfree.main.presenter.MinePresenter
import com.lf.keyfree.router.AppRouter
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.milevia.magickey.R
import com.milevia.magickey.entity.LocalRecordDataDao
import com.milevia.magickey.entity.MessageEntity_
import com.milevia.magickey.global.Constant
import com.milevia.magickey.global.SysApplication
import com.milevia.magickey.http.IKFHttpCompletedListener
import com.milevia.magickey.http.KFHttp
import com.milevia.magickey.http.result.ResultChechFace
import com.milevia.magickey.remake.model.data.result.ResultKeyFreeAdmin
import com.milevia.magickey.remake.model.event.ActionEvent
import com.milevia.magickey.remake.network.HttpHelper
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper
import com.milevia.magickey.remake.tools.helpers.SPHelper
import com.milevia.magickey.entity.LocalRecordData
import com.milevia.magickey.tool.util.AppInfoUtil
import com.milevia.magickey.tool.util.NetworkUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MineFragment : BaseFragment<MineContract.View, MinePresenter>() {
    companion object {
        /**
         * Tags passed as the first AsyncTask parameter; doInBackground returns the tag unchanged
         * so onPostExecute knows which count text to update.
         */
        private const val GET_DOORLIST = "getDoorList"
        private const val GET_RECORDLIST = "getRecordList"
    }

    override fun initPresenter(): MinePresenter? {
        return MinePresenter()
    }

    private var name = ""
    private var userName = ""

    /**
     * Both tasks are created anew in initView because an AsyncTask instance can be executed only
     * once; onDestroy cancels them.
     */
    private var doorListTask: GetDataAsyncTask? = null
    private var recordListTask: GetDataAsyncTask? = null
    /**
     * Stays null until the record query finishes; the rl_record click uses null to mean "still
     * loading", while an empty list counts as loaded.
     */
    private var localRecordData: List<LocalRecordData>? = null

    override fun onStart() {
        super.onStart()
        // Counts stored messages whose read flag is false; the dot is visible only for a count
        // above 0. Running this in each onStart updates the dot after returning from another
        // screen.
        val noReadMsgCount =
            ObjectBoxDBHelper.messageEntityBox.query().equal(MessageEntity_.read, false).build()
                .count()
        requireView().findViewById<ShapeableImageView>(R.id.msg_dot).visibility =
            if (noReadMsgCount <= 0) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // The company name is set only when cmpEntityRemake is non-empty; otherwise the text keeps
        // its earlier value.
        if (ObjectUtils.isNotEmpty(Constant.userAccount.cmpEntityRemake)) {
            requireView().findViewById<TextView>(R.id.txt_cmp_name).text =
                Constant.userAccount.cmpEntityRemake.cmpName
        }
        initMineData()
    }

    private fun updateDeviceWordStatus() {
        // Hidden first, then shown only when a response body with non-null data has
        // sceneStatusConfig equal to 0; a failure, a null body or any other value leaves it
        // hidden. The callbacks use view?. because the fragment's view may be gone when the
        // response arrives.
        requireView().findViewById<RelativeLayout>(R.id.rl_device_words).hide()
        HttpHelper.service.getCurrentOrganization(
            Constant.userAccount.token,
            "0"
        ).enqueue(object : Callback<OrgResp?> {
            override fun onFailure(call: Call<OrgResp?>, t: Throwable) {
                view?.findViewById<RelativeLayout>(R.id.rl_device_words)?.hide()
            }

            override fun onResponse(
                call: Call<OrgResp?>,
                response: Response<OrgResp?>
            ) {
                val resp = response.body()
                if (null != resp && null != resp.data) {
                    if (resp.data!!.sceneStatusConfig == 0) {
                        view?.findViewById<RelativeLayout>(R.id.rl_device_words)?.show()
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        // Clears pending messages and nulls the shared handler so other code stops posting to a
        // handler whose views belong to this destroyed fragment.
        if (Constant.manageHandle != null) {
            Constant.manageHandle?.removeCallbacksAndMessages(null)
            Constant.manageHandle = null
        }
        // Passing true allows the running background work to be interrupted; a cancelled AsyncTask
        // gets onCancelled instead of onPostExecute, so no view update follows.
        if (doorListTask != null) doorListTask!!.cancel(true)
        if (recordListTask != null) recordListTask!!.cancel(true)
        super.onDestroy()

    }

    /**
     * Delivered on the main thread because isRegisterEventBus returns true; any action other than
     * the two below is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(actionEvent: ActionEvent) {
        when (actionEvent.action) {
            "ACTION_DEVICE_WORDS_STATUS" -> {
                updateDeviceWordStatus()
            }
            "ACTION_CHANGE_CMP" -> {
                // The management block is hidden at once on a company change and shown again only
                // if checkKeyFreeAdmin answers with data true.
                requireView().findViewById<QMUILinearLayout>(R.id.ql_manage_layout).hide()
                HttpHelper.service.checkKeyFreeAdmin(null)
                    .enqueue(object : HttpHelper.ServiceCallback<ResultKeyFreeAdmin>() {
                        override fun onServiceResponse(
                            call: Call<ResultKeyFreeAdmin>,
                            response: Response<ResultKeyFreeAdmin>
                        ) {
                            val resp = response.body()
                            if (resp != null && resp.data) {
                                view?.findViewById<QMUILinearLayout>(R.id.ql_manage_layout)?.show()
                            } else {
                                view?.findViewById<QMUILinearLayout>(R.id.ql_manage_layout)?.hide()
                            }
                        }
                    })

            }
            else -> {}
        }
    }

    override fun initView() {
        // Missing keys read as "", so name, userName and AppTitle are never null here.
        val sp = SPUtils.getInstance("keyfree_prefs.xml")
        name = sp.getString("Name", "")
        userName = sp.getString("Username", "")

        // The shown name is whatever the presenter's getMergeName builds from the two stored
        // values.
        requireView().findViewById<TextView>(R.id.txt_name).text = presenter.getMergeName(name, userName)
        val appTitle = sp.getString("AppTitle", "")
        // The welcome text is replaced only when the stored title contains this phrase; otherwise
        // the layout's text stays.
        if (ObjectUtils.isNotEmpty(appTitle) && appTitle != null) {
            if (appTitle.contains("锦江区教育局")) {
                requireView().findViewById<TextView>(R.id.welcome_tv).text = "欢迎使用校门安全综合管理平台"
            }
        }
        // Version text is "V" plus versionName, e.g. versionName 2.3.1 gives "V2.3.1"; it is
        // cleared when no app info is returned.
        val info = AppInfoUtil.getAppInfo(Utils.getApp())
        if (info != null) {
            requireView().findViewById<TextView>(R.id.txt_version).text = "V" + info.versionName
        } else {
            requireView().findViewById<TextView>(R.id.txt_version).text = ""
        }

        val strAvatar = sp.getString("Avatar", "")
        // The avatar loads only while the fragment is attached to an activity.
        activity?.let {
            Glide.with(it).load(strAvatar).centerCrop()
                .into(requireView().findViewById<ShapeableImageView>(R.id.riv_avatar))
        }

        doorListTask = GetDataAsyncTask()
        recordListTask = GetDataAsyncTask()
        // The door list is loaded in the background only when not yet cached. When cached, both
        // counts are set here synchronously: the total from the list size (not capped at 1000,
        // unlike onPostExecute) and the special count from rows matching "type=101".
        if (Constant.lst_door == null) {
            requireView().findViewById<TextView>(R.id.txt_door_count).text = getString(R.string.getting)
            doorListTask?.execute(GET_DOORLIST)
        } else {
            val doorCount = Constant.lst_door.size
            // The database is opened before the query and closed after it; the count is read from
            // the returned list.
            Constant.permissionsDao.startWritableDatabase(false)
            val specialDoorCount = Constant.permissionsDao.queryList(
                "type=101",
                null
            ).size
            Constant.permissionsDao.closeDatabase()
            requireView().findViewById<TextView>(R.id.txt_door_count).text =
                StringBuffer().append(doorCount).append(getString(R.string.unit_ge)).toString()
            requireView().findViewById<TextView>(R.id.special_door_count_tv).text =
                StringBuffer().append(specialDoorCount).append(getString(R.string.unit_ge))
                    .toString()
        }

        // Records are reloaded on every initView; the second parameter is not read by
        // doInBackground, which takes the username from Constant.userAccount.
        requireView().findViewById<TextView>(R.id.txt_record_count).text = getString(R.string.getting)
        recordListTask?.execute(GET_RECORDLIST, Constant.userAccount.username)

        // The About red dot reflects Constant.haveNewVersion only as it stands when the view is
        // built.
        if (Constant.haveNewVersion) {
            requireView().findViewById<ImageView>(R.id.iv_manage_about_reddot).show()
        } else {
            requireView().findViewById<ImageView>(R.id.iv_manage_about_reddot).hide()
        }

        // Receives count and profile updates posted from other parts of the app
        Constant.manageHandle = object : Handler() {
            // Handler() binds to the looper of the thread that creates it, here the main thread,
            // so these view updates run on the UI thread. Counts arrive in arg1.
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // Both the total and the special door texts receive the same arg1, e.g. arg1
                    // 42 shows "42" followed by unit_ge in each.
                    Constant.MSG_RefreshManageDoorsCount ->{
                        requireView().findViewById<TextView>(R.id.txt_door_count).text =
                            StringBuffer().append("" + msg.arg1).append(getString(R.string.unit_ge))
                                .toString()

                        requireView().findViewById<TextView>(R.id.special_door_count_tv).text =
                            StringBuffer().append("" + msg.arg1).append(getString(R.string.unit_ge))
                                .toString()
                    }
                    Constant.MSG_RefreshManageRecordsCount -> {
                        // Record counts are capped for display: arg1 2500 shows "1000", arg1 37
                        // shows "37".
                        msg.arg1 = if (msg.arg1 < 1000) msg.arg1 else 1000
                        requireView().findViewById<TextView>(R.id.txt_record_count).text =
                            StringBuffer().append("" + msg.arg1).append(getString(R.string.unit_tiao))
                                .toString()
                    }
                    Constant.MSG_RefreshAccountInfo -> {
                        // Name, Username and Avatar come from the message Bundle; missing keys
                        // fall back to "".
                        if (msg.data != null) {
                            name = msg.data.getString("Name", "")
                            userName = msg.data.getString("Username", "")
                            requireView().findViewById<TextView>(R.id.txt_name).text =
                                presenter?.getMergeName(name, userName)
                            val avatar = msg.data.getString("Avatar", "")
                            activity?.let {
                                Glide.with(it).load(avatar).centerCrop()
                                    .into(requireView().findViewById<ShapeableImageView>(R.id.riv_avatar))
                            }
                        }
                    }
                    // Updates only the special door count, leaving the total unchanged.
                    Constant.MSG_RefreshManageSpecialDoorsCount ->{
                        requireView().findViewById<TextView>(R.id.special_door_count_tv).text =
                            StringBuffer().append("" + msg.arg1).append(getString(R.string.unit_ge))
                                .toString()
                    }
                }
            }
        }

        // The device-words entry is also checked once when the view is built, besides the event
        // and refresh paths.
        updateDeviceWordStatus()
    }

    override fun initListener() {
        super.initListener()

        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener(object :
            OnRefreshListener {
            // Reloads account, face, admin and device-words data; finishRefresh(3000) ends the
            // refresh animation after 3000 ms whether or not those requests have completed.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initMineData()
                updateDeviceWordStatus()
                refreshLayout.finishRefresh(3000)
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.rl_change_cmp).setOnClickListener {
            AppRouter.nextChangeCmpPage(activity)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_face_detect).setOnClickListener {
            AppRouter.nextKeyFreeFaceDetectPage(activity)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_my_msg).setOnClickListener {
            AppRouter.nextSecurityCenterRemakePage(activity)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_device_manage).setOnClickListener {
            AppRouter.nextDeviceManagePage(activity)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_personnel_authorize).setOnClickListener {
            AppRouter.nextPersonnelAuthorizePage(activity)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_app_authorize).setOnClickListener {

        }

        requireView().findViewById<RelativeLayout>(R.id.rl_usage_scene).setOnClickListener {
            AppRouter.nextSettingScenarioPage(activity)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_device_words).setOnClickListener {
            AppRouter.nextDeviceWordsPage(activity)
        }

        // Opening the door list pages is gated on Constant.lst_door being loaded; until then a
        // "data getting" toast is shown.
        requireView().findViewById<RelativeLayout>(R.id.rl_doorlist).setOnClickListener {
            if (Constant.lst_door == null) {
                getString(R.string.data_getting).toast()
            } else {
                AppRouter.nextDoorListPage(context)
            }

        }

        requireView().findViewById<RelativeLayout>(R.id.rl_special_doorlist).setOnClickListener {
            if (Constant.lst_door == null) {
                getString(R.string.data_getting).toast()
            } else {
                AppRouter.nextSpecialDoorListPage(context)
            }
        }

        // Gated on localRecordData, which GetDataAsyncTask fills in the background.
        requireView().findViewById<RelativeLayout>(R.id.rl_record).setOnClickListener {
            if (localRecordData == null) {
                getString(R.string.data_getting).toast()
            } else {
                AppRouter.nextRecordPage(context)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_integration).setOnClickListener {

        }

        requireView().findViewById<RelativeLayout>(R.id.rl_secret).setOnClickListener {
            AppRouter.nextSecretPage(activity)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_gesture).setOnClickListener {
            AppRouter.nextSecurePage(activity)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_setting).setOnClickListener {
            AppRouter.nextSettingPage(activity)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_about).setOnClickListener {
            AppRouter.nextAboutPage(activity)
        }
    }

    private fun initMineData() {
        // The account-info request is sent only when the network is up; removing any pending
        // MSG_GetAccountInfo before sending collapses repeated calls into one message. The face
        // and admin checks below run regardless of network state.
        if (NetworkUtil.checkNetState(context)) {
            if (Constant.mainHandler != null) {
                Constant.mainHandler.removeMessages(Constant.MSG_GetAccountInfo)
                Constant.mainHandler.sendEmptyMessage(Constant.MSG_GetAccountInfo)
            }
        }
        KFHttp.checkFace(context, object : IKFHttpCompletedListener<ResultChechFace?> {
            override fun onSuccess(resultChechFace: ResultChechFace?) {
                // Stores the response's data under the "faceBase64" key in SPHelper's preferences.
                SPHelper.getSP().put("faceBase64", resultChechFace?.data)
            }

            override fun onFailure() {
                Log.d("checkFace", "onFailure: ")
            }
        })

        // The same admin check as the ACTION_CHANGE_CMP event, but without hiding the block first,
        // so it keeps its current state until the response arrives.
        HttpHelper.service.checkKeyFreeAdmin(null)
            .enqueue(object : HttpHelper.ServiceCallback<ResultKeyFreeAdmin>() {
                override fun onServiceResponse(
                    call: Call<ResultKeyFreeAdmin>,
                    response: Response<ResultKeyFreeAdmin>
                ) {
                    val resp = response.body()
                    if (resp != null && resp.data) {
                        view?.findViewById<QMUILinearLayout>(R.id.ql_manage_layout)?.show()
                    } else {
                        view?.findViewById<QMUILinearLayout>(R.id.ql_manage_layout)?.hide()
                    }
                }

                // Only delegates to the base callback's failure handling; the management block
                // keeps its current visibility.
                override fun onServiceFailure(
                    call: Call<ResultKeyFreeAdmin>,
                    serviceException: HttpHelper.ServiceException
                ) {
                    super.onServiceFailure(call, serviceException)
                }
            })
    }

    override fun layoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * An inner class, so it can write the fragment's localRecordData and reach its views. The
     * first parameter selects the load; the return value carries that same tag to onPostExecute.
     */
    inner class GetDataAsyncTask : AsyncTask<String, Int, String>() {
        override fun doInBackground(vararg params: String): String {
            if (params[0] == GET_DOORLIST) {
                // Reads every door row with "mcId" as the only non-null query argument into the
                // shared Constant.lst_door, which the door click handlers and initView also check.
                Constant.permissionsDao.startReadableDatabase()
                Constant.lst_door = Constant.permissionsDao.queryList(
                    null,
                    null,
                    null,
                    null,
                    null,
                    "mcId",
                    null
                )
                Constant.permissionsDao.closeDatabase()
            } else if (params[0] == GET_RECORDLIST) {
                val daoSession = SysApplication.sContext
                    .daoSession
                // Loads this user's local records whose _result equals 0.
                localRecordData = daoSession.localRecordDataDao.queryBuilder()
                    .where(
                        LocalRecordDataDao.Properties._username.eq(Constant.userAccount.username),
                        LocalRecordDataDao.Properties._result.eq(0)
                    ).list()
            }
            return params[0]
        }

        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            // The door count is capped at 1000: 1500 rows show "1000" followed by unit_ge.
            if (result == GET_DOORLIST) {
                requireView().findViewById<TextView>(R.id.txt_door_count).text =
                    StringBuffer().append("" + if (Constant.lst_door.size < 1000) Constant.lst_door.size else 1000)
                        .append(StringUtils.getString(R.string.unit_ge))
                        .toString()
            } else if (result == GET_RECORDLIST) {
                // The record count is capped the same way: 250 records show "250", 1200 show
                // "1000", followed by unit_tiao.
                requireView().findViewById<TextView>(R.id.txt_record_count).text =
                    StringBuffer().append("" + (if ((if (localRecordData == null) 0 else localRecordData?.size)!! < 1000) localRecordData?.size else 1000))
                        .append(StringUtils.getString(R.string.unit_tiao)).toString()
            }
        }
    }

}
