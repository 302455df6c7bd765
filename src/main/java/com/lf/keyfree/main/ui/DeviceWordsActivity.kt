/*
 * Lets the user pick one of four office statuses and write a short message for display on a door
 * access device, loading the current values from the server and saving changes back. The chosen
 * status lives only in the isSelected flags of four views. The update listeners keep at most one
 * of them selected. initData fetches the stored scene through HttpHelper and fills the views.
 * submitDeviceWords turns the selected view back into the same code 1 to 4, checks the input and
 * posts it with saveOfficeScene.
 */
package com.lf.keyfree.main.ui

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.blankj.utilcode.util.SpanUtils
import com.lf.android.base.common.ext.toast
import com.lf.android.base.ui.base.BaseDefaultActivity
import com.lf.android.base.ui.base.DefaultPresenter
import com.lf.keyfree.http.bean.OfficeResp
import com.lf.keyfree.main.view.LengthFilter
import com.milevia.magickey.R
import com.milevia.magickey.http.result.ResultBase
import com.milevia.magickey.remake.network.HttpHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeviceWordsActivity : BaseDefaultActivity() {
    /**
     * Each of these properties is a getter that calls findViewById on every access, so it only
     * works once the layout from getLayoutResId is set.
     */
    private val work_status get() = findViewById<View>(R.id.work_status)
    private val go_out_status get() = findViewById<View>(R.id.go_out_status)
    private val vacate_status get() = findViewById<View>(R.id.vacate_status)
    private val meeting_status get() = findViewById<View>(R.id.meeting_status)
    private val tv_word_tip get() = findViewById<android.widget.TextView>(R.id.tv_word_tip)
    private val my_words get() = findViewById<android.widget.EditText>(R.id.my_words)
    private val title_my_status get() = findViewById<android.widget.TextView>(R.id.title_my_status)
    private val title_my_words get() = findViewById<android.widget.TextView>(R.id.title_my_words)
    private val tip_my_words get() = findViewById<android.widget.TextView>(R.id.tip_my_words)
    /**
     * Declared nullable so initTopBar can skip toolbar setup when the layout has no toolbar.
     */
    private val toolbar get() = findViewById<View?>(R.id.toolbar)
    private val toolbar_title_tv get() = findViewById<android.widget.TextView>(R.id.toolbar_title_tv)
    private val toolbar_back_rl get() = findViewById<View>(R.id.toolbar_back_rl)
    private val btn_submit get() = findViewById<View>(R.id.btn_submit)

    override fun initPresenter(): DefaultPresenter {
        return DefaultPresenter()
    }

    override fun initView() {
        initTopBar()
        initDeviceWords()
    }

    override fun initData() {
        super.initData()
        showLoading()
        // Retrofit runs the request in the background and delivers the callback on the main
        // thread, so the handlers below can touch views directly.
        HttpHelper.service.getOfficeScene(null).enqueue(object : Callback<OfficeResp> {
            override fun onFailure(call: Call<OfficeResp>, t: Throwable) {
                hideProgress()
                toast(t.message)
            }

            override fun onResponse(call: Call<OfficeResp>, response: Response<OfficeResp>) {
                hideProgress()
                // A null body is ignored apart from hiding the progress, so nothing is shown to
                // the user in that case.
                response.body()?.also { resp ->
                    if (resp.result == 200) {
                        // Plain let rather than ?.let, so a missing data or status reaches the
                        // when as null. Null or any code outside 1 to 4 leaves every status
                        // unselected.
                        resp.data?.officeStatus.let { status ->
                            when (status) {
                                1 -> {
                                    //工作
                                    this@DeviceWordsActivity.work_status.isSelected = true
                                }
                                2 -> {
                                    this@DeviceWordsActivity.go_out_status.isSelected = true
                                }
                                3 -> {
                                    this@DeviceWordsActivity.vacate_status.isSelected = true
                                }
                                4 -> {
                                    this@DeviceWordsActivity.meeting_status.isSelected = true
                                }
                            }
                        }
                        // setForegroundColor colours only the span appended just before it, so
                        // only the device name is blue. A null name gives an empty coloured span
                        // between the two fixed phrases.
                        val text = SpanUtils().append("状态和留言将在")
                                .append(resp.data?.deviceName ?: "").setForegroundColor(Color.parseColor("#179DFF"))
                                .append("门禁设备上展示")
                        this@DeviceWordsActivity.tv_word_tip.text = text.create()
                        // A null description leaves the field empty.
                        this@DeviceWordsActivity.my_words.setText(resp.data?.description ?: "")
                    } else {
                        toast(resp.resultInfo)
                    }
                }
            }
        })
    }

    private fun initDeviceWords() {
        // setForegroundColor applies to the preceding "*" only, giving a red required marker
        // before the plain label.
        val span1 = SpanUtils().append("*").setForegroundColor(Color.parseColor("#FF0000")).append("我的状态：")
        this@DeviceWordsActivity.title_my_status.text = span1.create()
        val span2 = SpanUtils().append("*").setForegroundColor(Color.parseColor("#FF0000")).append("留言：")
        this@DeviceWordsActivity.title_my_words.text = span2.create()
        // The lambda runs the toast when the filter rejects input past its limit.
        my_words.filters = arrayOf(LengthFilter(100) {
            toast("超出可输入字数上限")
        })
    }

    private fun initTopBar() {
        // Only the title and back button need the toolbar. When it is absent, both are left
        // untouched.
        if (this@DeviceWordsActivity.toolbar != null) {
            toolbar_title_tv.text = "设备留言"
            toolbar_back_rl.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }
    }


    /**
     * Wires all user interaction: the status group, the message length limit and counter, and the
     * submit button.
     */
    override fun initListener() {
        super.initListener()
        updateStatus()
        // Assigning filters replaces the whole array rather than adding to it. This limit of 50
        // matches the denominator shown by the counter below.
        my_words.filters = arrayOf(LengthFilter(50) {
            toast("超出可输入字数上限")
        })
        my_words.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val note = s.toString()
                // For example, 12 typed characters show "12/50". The counter changes only on text
                // edits, as it has no separate initial update.
                this@DeviceWordsActivity.tip_my_words.text = "${note.length}/50"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        this@DeviceWordsActivity.btn_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitDeviceWords()
            }
        })
    }

    /**
     * Makes the four status views behave as one group that can also be empty. Clicking an
     * unselected view clears the other three and selects it. Clicking the selected view deselects
     * it, leaving no status.
     */
    private fun updateStatus() {
        work_status.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val oldState = this@DeviceWordsActivity.work_status.isSelected
                if (!oldState) {
                    this@DeviceWordsActivity.go_out_status.isSelected = false
                    this@DeviceWordsActivity.vacate_status.isSelected = false
                    this@DeviceWordsActivity.meeting_status.isSelected = false
                }
                this@DeviceWordsActivity.work_status.isSelected = !oldState
            }
        })
        go_out_status.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val oldState = this@DeviceWordsActivity.go_out_status.isSelected
                if (!oldState) {
                    this@DeviceWordsActivity.work_status.isSelected = false
                    this@DeviceWordsActivity.vacate_status.isSelected = false
                    this@DeviceWordsActivity.meeting_status.isSelected = false
                }
                this@DeviceWordsActivity.go_out_status.isSelected = !oldState
            }
        })
        vacate_status.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val oldState = this@DeviceWordsActivity.vacate_status.isSelected
                if (!oldState) {
                    this@DeviceWordsActivity.work_status.isSelected = false
                    this@DeviceWordsActivity.go_out_status.isSelected = false
                    this@DeviceWordsActivity.meeting_status.isSelected = false
                }
                this@DeviceWordsActivity.vacate_status.isSelected = !oldState
            }
        })
        meeting_status.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val oldState = this@DeviceWordsActivity.meeting_status.isSelected
                if (!oldState) {
                    this@DeviceWordsActivity.work_status.isSelected = false
                    this@DeviceWordsActivity.vacate_status.isSelected = false
                    this@DeviceWordsActivity.go_out_status.isSelected = false
                }
                this@DeviceWordsActivity.meeting_status.isSelected = !oldState
            }
        })
    }


    private fun submitDeviceWords() {
        // Checks the views in a fixed order and takes the first one selected. This gives the same
        // 1 to 4 codes that initData maps from officeStatus. With none selected, the value is -1.
        val status = if (work_status.isSelected)
            1
        else if (go_out_status.isSelected)
            2
        else if (vacate_status.isSelected)
            3
        else if (meeting_status.isSelected)
            4
        else -1
        if (status == -1) {
            toast("请选择状态")
            return
        }
        val note = my_words.text.toString()
        // isBlank also rejects a message made only of spaces. A message that passes is sent
        // untrimmed.
        if (note.isBlank()) {
            toast("留言不能为空")
            return
        }
        // No loading indicator is shown here, unlike initData, so repeated taps can send the
        // request again.
        HttpHelper.service.saveOfficeScene(status, note).enqueue(object : Callback<ResultBase> {
            override fun onFailure(call: Call<ResultBase>, t: Throwable) {
                toast(t.message)
            }

            // On success the screen closes. A server error shows resultInfo and keeps the screen
            // open. A null body does nothing.
            override fun onResponse(call: Call<ResultBase>, response: Response<ResultBase>) {
                response.body()?.let { resp ->
                    if (resp.result == 200) {
                        toast("留言设置成功")
                        finish()
                    } else {
                        toast(resp.resultInfo)
                    }
                }
            }
        })
    }

    /**
     * Supplies the layout that every findViewById property above reads from.
     */
    override fun getLayoutResId(): Int = R.layout.layout_device_words
}
