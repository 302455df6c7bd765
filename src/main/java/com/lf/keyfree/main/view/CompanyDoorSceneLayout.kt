/*
 * Editable form bound to a SceneInfo that lets the user enter a company short name, slogan and
 * description for the door-open screen. initData puts a red asterisk before each field title and
 * caps the three inputs at 7, 8 and 100 characters with LengthFilter, which shows a toast whenever
 * input is cut. initListener adds text watchers: the first two hide their tip views once the text
 * fits, and the third keeps a character counter for the description. update fills the fields from
 * the bean, and the three getters read back whatever is currently typed.
 */
package com.lf.keyfree.main.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.lf.android.base.common.ext.hide
import com.lf.android.base.common.ext.toast
import com.lf.android.base.view.BaseDataFrameLayout
import com.lf.keyfree.http.bean.SceneInfo
import com.milevia.magickey.R

class CompanyDoorSceneLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseDataFrameLayout<SceneInfo>(context, attrs) {
    override fun getLayoutId() = R.layout.item_company_door_scene

    override fun initData() {
        super.initData()
        // SpanUtils applies setForegroundColor to the segment appended just before it, so only the
        // asterisk turns red and the title text keeps its default color.
        findViewById<TextView>(R.id.title_company_name).text = SpanUtils().append("*")
            .setForegroundColor(Color.parseColor("#FF0000"))
            .append("公司简称：")
            .create()
        findViewById<TextView>(R.id.title_company_words).text = SpanUtils().append("*")
            .setForegroundColor(Color.parseColor("#FF0000"))
            .append("公司标语：")
            .create()
        findViewById<TextView>(R.id.title_company_desc).text = SpanUtils().append("*")
            .setForegroundColor(Color.parseColor("#FF0000"))
            .append("公司简介：")
            .create()

        //开门界面公司简称输入框的过滤器
        var mCompanyNameFilter = LengthFilter(7) {
            // The lambda ignores the max value that LengthFilter passes in; it only tells the user
            // that the limit was hit.
            toast("超出可输入字数上限")
        }
        // Assigning filters replaces the whole array, so any length limit declared on this
        // EditText in the layout no longer applies.
        findViewById<EditText>(R.id.company_name).filters = arrayOf<InputFilter>(mCompanyNameFilter)
        //开门界面公司标语输入框的过滤器
        var mCompanyWordsFilter = LengthFilter(8) {
            toast("超出可输入字数上限")
        }
        findViewById<EditText>(R.id.company_words).filters = arrayOf<InputFilter>(mCompanyWordsFilter)
        //开门界面公司简介输入框的过滤器
        var mCompanyDescFilter = LengthFilter(100) {
            toast("超出可输入字数上限")
        }
        findViewById<EditText>(R.id.company_desc).filters = arrayOf<InputFilter>(mCompanyDescFilter)
    }

    override fun initListener() {
        super.initListener()
        findViewById<EditText>(R.id.company_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                // Any edit that leaves at most 7 characters hides the tip view; the visibility
                // check skips a hide call when the tip is already gone.
                if (str.length <= 7) {
                    if (findViewById<TextView>(R.id.tip_company_name).visibility != View.GONE) {
                        findViewById<TextView>(R.id.tip_company_name).hide()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {}
        })
        findViewById<EditText>(R.id.company_words).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                if (str.length <= 8) {
                    if (findViewById<TextView>(R.id.tip_company_words).visibility != View.GONE) {
                        findViewById<TextView>(R.id.tip_company_words).hide()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {}
        })
        findViewById<EditText>(R.id.company_desc).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                // Counts UTF-16 chars, so 40 letters plus one emoji shows "42/100".
                findViewById<TextView>(R.id.tip_company_desc).text = str.length.toString() + "/100"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {}
        })
    }

    override fun update(data: SceneInfo?) {
        data?.run {
            // setText also runs the filters and watchers set up above, so a stored title longer
            // than 7 characters is cut and triggers the toast, and the description counter
            // refreshes. A null data leaves all fields as they are.
            findViewById<EditText>(R.id.company_name).setText(title)
            findViewById<EditText>(R.id.company_words).setText(topic)
            findViewById<EditText>(R.id.company_desc).setText(description)
        }
    }

    fun companyName(): String {
        // Returns the raw text, not trimmed, and possibly empty.
        return findViewById<EditText>(R.id.company_name).text.toString()
    }

    fun companyWords(): String {
        return findViewById<EditText>(R.id.company_words).text.toString()
    }

    fun companyDesc(): String {
        return findViewById<EditText>(R.id.company_desc).text.toString()
    }
}
