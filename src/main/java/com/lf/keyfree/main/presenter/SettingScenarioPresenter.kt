/*
 * Loads the device list for Constant.userAccount.cmpId through HttpHelper's Retrofit service and
 * passes the outcome to the view. A progress indicator is shown before the asynchronous call and
 * hidden in both callbacks. A network failure leads to errorPage, and an empty body leads to
 * showDeviceList(null). A result code of 200 leads to showDeviceList with the data, and any other
 * code leads to a toast of resultInfo.
 */
package com.lf.keyfree.main.presenter

import com.lf.android.base.common.ext.toast
import com.lf.android.base.ui.base.LfBasePresenter
import com.lf.keyfree.http.bean.DeviceResp
import com.lf.keyfree.main.contract.SettingScenarioContract
import com.milevia.magickey.global.Constant
import com.milevia.magickey.remake.network.HttpHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingScenarioPresenter : LfBasePresenter<SettingScenarioContract.View>(),SettingScenarioContract.Presenter {

    /**
     * mView is checked at each use because the view may be gone by the time a callback runs.
     */
    override fun getDeviceList() {
        mView?.showProgress()
        HttpHelper.getService()
                .getDeviceList(Constant.userAccount.cmpId)
                .enqueue(object : Callback<DeviceResp> {
                    override fun onFailure(call: Call<DeviceResp>, t: Throwable) {
                        mView?.hideProgress()
                        mView?.errorPage()
                    }

                    override fun onResponse(call: Call<DeviceResp>, response: Response<DeviceResp>) {
                        mView?.hideProgress()
                        if (response.body() == null) {
                            mView?.showDeviceList(null)
                            return
                        }
                        val result = response.body()
                        if (result != null && result.result == 200) {
                            if (mView != null) mView!!.showDeviceList(result.data)
                        } else {
                            if (result != null) {
                                toast(result.resultInfo ?: "")
                            }
                        }
                    }
                })
    }

}
