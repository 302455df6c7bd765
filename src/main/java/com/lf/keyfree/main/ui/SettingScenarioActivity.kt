/*
 * Lists the user's devices and lets each device's usage scene be set or viewed. The presenter
 * loads the list and hands it back through showDeviceList, or calls errorPage on error. Each of
 * these two callbacks shows either the RecyclerView or the EmptyLayout and hides the other.
 * Tapping a row's menu_set_scene child opens the scene setup page through requestDataLauncher, and
 * a RESULT_OK return reloads the list. Tapping elsewhere on a row opens the scene display page.
 */
package com.lf.keyfree.main.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lf.android.base.ui.base.BaseActivity
import com.lf.keyfree.http.bean.DeviceResp
import com.lf.keyfree.main.adapter.SettingScenarioAdapter
import com.lf.keyfree.main.contract.SettingScenarioContract
import com.lf.keyfree.main.presenter.SettingScenarioPresenter
import com.lf.keyfree.main.view.EmptyLayout
import com.lf.keyfree.router.AppRouter
import com.milevia.magickey.R

class SettingScenarioActivity : BaseActivity<SettingScenarioContract.View, SettingScenarioPresenter>(), SettingScenarioContract.View {

    private lateinit var mAdapter: SettingScenarioAdapter

    /**
     * The launcher is registered in a property initializer because the activity result API
     * requires registration before the activity starts. A cancelled or other non-OK result leaves
     * the current list unchanged.
     */
    private val requestDataLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            presenter?.getDeviceList()
        }
    }

    override fun initPresenter(): SettingScenarioPresenter {
        return SettingScenarioPresenter()
    }

    override fun initView() {
        initTopBar()
        initRecycleView()
    }

    private fun initRecycleView() {
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(this)
        // Starts with no data; rows appear only once showDeviceList passes a non-empty list.
        mAdapter = SettingScenarioAdapter(null)
        // Only the menu_set_scene child is handled, and going through the launcher is what makes a
        // successful return refresh the list.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val deviceBean = adapter.getItem(position) as DeviceResp.DeviceBean
            if (view.id == R.id.menu_set_scene) {
                AppRouter.nextUsageScenePage(requestDataLauncher, this, deviceBean)
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
        // Whole-row taps use a touch listener instead of the adapter's click listener.
        // this@SettingScenarioActivity is needed because inside the object `this` refers to the
        // listener.
        findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val deviceBean = adapter.getItem(position) as DeviceResp.DeviceBean
                AppRouter.nextShowScenePage(this@SettingScenarioActivity, deviceBean)
            }

        })

    }

    private fun initTopBar() {
        if (findViewById<View?>(R.id.toolbar) != null) {
            findViewById<TextView>(R.id.toolbar_title_tv).text = "设置使用场景"
            findViewById<RelativeLayout>(R.id.toolbar_back_rl).setOnClickListener { finish() }
        }
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initData() {
        presenter?.getDeviceList()
    }

    override fun showDeviceList(deviceList: List<DeviceResp.DeviceBean>?) {
        // A null list and an empty list both show the empty layout, with update(false).
        if (deviceList.isNullOrEmpty()) {
            findViewById<EmptyLayout>(R.id.empty_layout).let { layout ->
                layout.visibility = View.VISIBLE
                layout.update(false)
            }
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            return
        }
        findViewById<EmptyLayout>(R.id.empty_layout).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        // Replaces the adapter's whole data set, so a reload after RESULT_OK shows only the fresh
        // list.
        mAdapter.setNewData(deviceList)
    }

    /**
     * Uses the same visibility swap as the empty case but calls update(true).
     */
    override fun errorPage() {
        findViewById<EmptyLayout>(R.id.empty_layout).let { layout ->
            layout.visibility = View.VISIBLE
            layout.update(true)
        }
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
    }


    override fun getLayoutResId(): Int = R.layout.layout_setting_scenario
}
