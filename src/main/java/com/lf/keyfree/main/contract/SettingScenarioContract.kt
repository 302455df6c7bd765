/*
 * MVP contract for the device list: getDeviceList fetches, and results come back through
 * showDeviceList, possibly with null, or through errorPage.
 */
package com.lf.keyfree.main.contract

import com.lf.android.base.ui.base.IBaseView
import com.lf.keyfree.http.bean.DeviceResp

interface SettingScenarioContract {

    interface View : IBaseView {
        fun showDeviceList(deviceList: List<DeviceResp.DeviceBean>?)
        fun errorPage()
    }

    interface Model {
    }

    interface Presenter {
        fun getDeviceList()
    }
}
