/*
 * Drives the SMS-code login screen. Each action validates input, shows progress, then calls the
 * HTTP service asynchronously; on a successful login the returned token goes to LoginModel and the
 * page closes. The view is reached through the nullable mView, so callbacks arriving after the
 * view is gone leave the UI alone.
 */
package com.lf.keyfree.login.presenter

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lf.android.base.common.ext.longToast
import com.lf.android.base.ui.base.LfBasePresenter
import com.lf.keyfree.login.contract.LoginContract
import com.lf.keyfree.login.model.LoginModel
import com.milevia.magickey.http.result.ResultBase
import com.milevia.magickey.remake.network.HttpHelper
import retrofit2.Call
import retrofit2.Response

class LoginPresenter : LfBasePresenter<LoginContract.View>(), LoginContract.Presenter {
    private val model: LoginModel = LoginModel()

    /**
     * For these numbers the code returned in resultInfo is shown directly in the view.
     */
    private val debugAccounts =
        listOf("13800000001", "13800000002", "13800000003", "13800000004")

    override fun sendMsgCode(phone: String) {
        if (ObjectUtils.isEmpty(phone)) {
            ToastUtils.showLong("请输入手机号")
            return
        }
        mView?.showProgress()
        // The request carries the current time as a formatted string from
        // TimeUtils.getNowString().
        getHttpService()
            .sendMsgCode(phone, TimeUtils.getNowString(), 1)
            .enqueue(object : HttpHelper.ServiceCallback<ResultBase>() {

                override fun onServiceResponse(call: Call<ResultBase>, response: Response<ResultBase>) {
                    mView?.hideProgress()
                    mView?.startMsgCodeCountDown()
                    if (debugAccounts.contains(phone)) {
                        val base = response.body()
                        // A missing body or null resultInfo shows an empty string.
                        val resultInfo = base?.resultInfo ?: ""
                        mView?.showMsgCode(resultInfo)
                    }
                }

                override fun onServiceFailure(call: Call<ResultBase>, t: Throwable) {
                    // The base handler runs first, then progress hides and the throwable's message
                    // is toasted.
                    super.onServiceFailure(call, t)
                    mView?.hideProgress()
                    ToastUtils.showLong(t.message)
                }
            })
    }

    override fun loginAccount(phone: String, msgCode: String) {
        if (ObjectUtils.isEmpty(phone)) {
            ToastUtils.showLong("请输入手机号")
            return
        }
        if (ObjectUtils.isEmpty(msgCode)) {
            ToastUtils.showLong("请输入验证码")
            return
        }
        mView?.showProgress()
        getHttpService()
            .getUserToken(phone, msgCode, 1)
            .enqueue(object : HttpHelper.ServiceCallback<ResultBase>() {

                override fun onServiceResponse(call: Call<ResultBase>, response: Response<ResultBase>) {
                    mView?.hideProgress()
                    val base = response.body()
                    // resultInfo carries the token; a missing body makes it null, and that null
                    // still reaches both model calls.
                    val resultInfo = base?.resultInfo
                     // These database and preference writes run inside the response callback,
                     // which Retrofit delivers on the Android main thread, before closePage.
                     model.insertDBToken(resultInfo)
                     model.updateAccountMsg(phone,resultInfo)
                    mView?.closePage()
                }

               // Failures here arrive as HttpHelper.ServiceException, whose info text is shown
               // with longToast.
               override fun onServiceFailure(call: Call<ResultBase>, serviceException: HttpHelper.ServiceException) {
                    super.onServiceFailure(call, serviceException)
                    mView?.hideProgress()
                    serviceException.info.longToast()
                }
            })
    }


}
