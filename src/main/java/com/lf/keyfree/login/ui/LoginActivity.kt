/*
 * Phone-number login screen: the user requests an SMS code, enters it, and logs in, but only while
 * the agreement checkbox is ticked. Clicks go to LoginPresenter. The presenter can call back
 * through the LoginContract.View methods here: startMsgCodeCountDown locks the resend button for
 * 60 seconds, showMsgCode fills the code field, and closePage finishes with RESULT_OK. onDestroy
 * cancels any running countdown.
 */
package com.lf.keyfree.login.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.CountDownTimer
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.blankj.utilcode.util.SpanUtils
import com.lf.android.base.ui.base.BaseActivity
import com.lf.keyfree.login.contract.LoginContract
import com.lf.keyfree.login.presenter.LoginPresenter
import com.milevia.magickey.R
import com.milevia.magickey.global.SysApplication
import com.milevia.magickey.remake.tools.helpers.UMHelper
import com.milevia.magickey.statistics.UmsAgent


class LoginActivity : BaseActivity<LoginContract.View, LoginPresenter>(), LoginContract.View, View.OnClickListener {

    /**
     * Each getter runs findViewById on every access, so the views are only reachable once the
     * layout from getLayoutResId is set.
     */
    private val read_cb get() = findViewById<android.widget.CheckBox>(R.id.read_cb)
    private val read_tv get() = findViewById<android.widget.TextView>(R.id.read_tv)
    private val login_tv get() = findViewById<android.widget.TextView>(R.id.login_tv)
    private val send_code_tv get() = findViewById<android.widget.TextView>(R.id.send_code_tv)
    private val phone_et get() = findViewById<android.widget.EditText>(R.id.phone_et)
    private val msg_code_et get() = findViewById<android.widget.EditText>(R.id.msg_code_et)
    /**
     * Kept so onDestroy can cancel a running countdown; it is null before the first countdown and
     * after destroy.
     */
    private var msgCodeTimer: CountDownTimer? = null

    override fun getLayoutResId() = R.layout.activity_login_remake

    override fun initView() {
        // Login is only possible after the agreement has been accepted
        read_cb.setOnCheckedChangeListener { _, isChecked ->
            login_tv.alpha = if (isChecked) 1f else 0.4f
            login_tv.isEnabled = isChecked
        }
        var spanUtils = createTipSpan()
        // LinkMovementMethod is what lets taps reach the ClickableSpans; without it the two links
        // would show but not respond.
        read_tv.movementMethod = LinkMovementMethod.getInstance()
        read_tv.text = spanUtils.create()
        send_code_tv.setOnClickListener(this)
        login_tv.setOnClickListener(this)
    }

    /**
     * Each setClickSpan call applies to the segment appended just before it, so only the two link
     * phrases are clickable, and each opens its URL string resource with ACTION_VIEW.
     */
    private fun createTipSpan(): SpanUtils {
        var spanUtils = SpanUtils()
        spanUtils.append("我已阅读并同意")
                .append("用户协议").setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        var url = getString(R.string.mileviaAgreement)
                        var intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    }

                    // Replaces the default link style with a fixed color and no underline; the
                    // second span does the same.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#179DFF")
                        ds.isUnderlineText = false
                    }
                }).append("和").append("隐私政策").setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        var url = getString(R.string.mileviaPrivacy)
                        var intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#179DFF")
                        ds.isUnderlineText = false
                    }
                }).append("，同时登录 并使用KeyFree。")
        return spanUtils
    }

    override fun initPresenter() = LoginPresenter()

    /**
     * Dispatches by view id and passes the raw, untrimmed field texts; nothing happens if the
     * presenter is null.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.send_code_tv -> presenter?.sendMsgCode(phone_et.text.toString())
            R.id.login_tv -> presenter?.loginAccount(phone_et.text.toString(), msg_code_et.text.toString())
        }
    }

    /**
     * The button is disabled and shows the seconds left, updated once per second, until onFinish
     * re-enables it and restores its label and color.
     */
    private fun msgCodeCountDown() {
        send_code_tv.isEnabled = false
        send_code_tv.text = 60.toString()
        send_code_tv.setTextColor(COLOR_MSG_CODE_COUNT_DOWN)
        msgCodeTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, e.g. 42,700 ms left shows 42.
                send_code_tv.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                send_code_tv.isEnabled = true
                send_code_tv.text = "发送验证码"
                send_code_tv.setTextColor(COLOR_MSG_CODE)
            }
        }.start()
    }

    override fun startMsgCodeCountDown() {
        showAutoDismissTip("验证码已发送", 2)
        msgCodeCountDown()
    }

    /**
     * Push and statistics setup run before the activity sets RESULT_OK for its caller and
     * finishes.
     */
    override fun closePage() {
        UMHelper.initPush()
        UmsAgent.init(SysApplication.mContext)
        UmsAgent.onStart()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showMsgCode(msgCode: String) {
        msg_code_et.setText(msgCode)
    }

    override fun onDestroy() {
        // Cancelling stops later onTick and onFinish callbacks from touching the views of a
        // destroyed activity.
        msgCodeTimer?.cancel()
        msgCodeTimer = null
        super.onDestroy()
    }

    /**
     * COLOR_MSG_CODE is the idle color restored in onFinish; COLOR_MSG_CODE_COUNT_DOWN is used
     * while counting.
     */
    companion object {
        val COLOR_MSG_CODE = Color.parseColor("#FF179DFF")
        val COLOR_MSG_CODE_COUNT_DOWN = Color.parseColor("#6C333333")
    }

}
