/*
 * Defines the login MVP roles: the presenter sends an SMS code and logs in, the view shows codes,
 * a countdown and closes, and the model stores the token and account.
 */
package com.lf.keyfree.login.contract

import com.lf.android.base.ui.base.IBaseView

interface LoginContract {
    interface Model {
        fun insertDBToken(token:String?)

        fun updateAccountMsg(phone: String,token: String?)

    }

    interface View : IBaseView {
        fun showMsgCode(msgCode: String)
        fun startMsgCodeCountDown()
        fun closePage()
    }


    interface Presenter {
        fun sendMsgCode(phone:String)
        fun loginAccount(phone:String,msgCode:String)
    }
}
