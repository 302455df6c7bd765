/*
 * A form view for a single-office scene that collects an office name and one office member. The
 * member comes from `update`, from `setMemberInfo`, or from a server search. Typing in the person
 * field and pressing search, done or enter runs the search, shows the results in a drop-down with
 * the matched text highlighted, and stores the picked entry in `memberInfo`. `initData` styles the
 * field titles and caps the name length, and `initListener` wires the person field.
 * `setClickListener` must run before that field can gain focus, because the focus handler calls
 * the lateinit `listener`.
 */
package com.lf.keyfree.main.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.lf.android.base.common.ext.toast
import com.lf.android.base.view.BaseDataFrameLayout
import com.lf.keyfree.http.bean.MemberResp
import com.lf.keyfree.http.bean.SceneInfo
import com.milevia.magickey.R
import com.milevia.magickey.remake.network.HttpHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @describe  单人办公室场景
 *
 */
class SingleOfficeSceneLayout : BaseDataFrameLayout<SceneInfo> {

    /**
     * One popup is reused for every search, and its `isShowing` state stops a new search while it
     * is open.
     */
    private val choiceSceneDialog = OptionsPopupWindow<SpannableStringBuilder>()

    /**
     * Set by `update`, by a popup pick or by `setMemberInfo`; typing into `room_person` by hand
     * leaves it unchanged.
     */
    private var memberInfo: MemberResp.MemberInfo? = null

    /**
     * These getters call `findViewById` on every access, so they only work once the layout has
     * been inflated.
     */
    private val room_name get() = findViewById<android.widget.EditText>(R.id.room_name)
    private val room_person get() = findViewById<android.widget.EditText>(R.id.room_person)
    private val title_room_name get() = findViewById<android.widget.TextView>(R.id.title_room_name)
    private val title_room_person get() = findViewById<android.widget.TextView>(R.id.title_room_person)

    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * @describe 房间名称
     */
    fun roomName() = room_name.text.toString()

    /**
     * @describe 房间人员
     */
    fun personName() = room_person.text.toString()

    /**
     * @describe 创建时被选择的成员信息
     */
    fun getMemberInfo() = memberInfo

    fun setMemberInfo(memberInfo: MemberResp.MemberInfo?) {
        this.memberInfo = memberInfo
    }

    override fun initData() {
        super.initData()
        // The red asterisk marks the field as required.
        title_room_name.text = SpanUtils().append("*").setForegroundColor(Color.parseColor("#FF0000"))
            .append("办公室名称：").create()
        title_room_person.text = SpanUtils().append("*").setForegroundColor(Color.parseColor("#FF0000"))
            .append("办公室人员：").create()
        // Assigning a new array replaces any filters set on `room_name` in the layout, leaving
        // only this 7-limit filter whose callback shows the over-limit toast.
        val lengthFilter = LengthFilter(7) { toast("超出可输入字数上限") }
        room_name.filters = arrayOf(lengthFilter)
    }

    /**
     * A null `data` leaves the fields and `memberInfo` untouched; otherwise a new `MemberInfo`
     * holding only the id and name is built.
     */
    override fun update(data: SceneInfo?) {
        data?.let {
            memberInfo = MemberResp.MemberInfo().also { resp ->
                resp.memberId = it.memberId
                resp.memberName = it.memberName
            }
            room_person.setText(it.memberName)
            room_name.setText(it.title)
        }

    }

    override fun initListener() {
        super.initListener()
        // Focus on the person field calls `listener`, which throws
        // `UninitializedPropertyAccessException` if `setClickListener` was never called.
        room_person.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                listener.invoke()
        }
        // Only search, done and `IME_NULL` (a hardware enter key) start a lookup; any other action
        // returns false so the default handling still runs.
        room_person.setOnEditorActionListener { _, actionId, _ ->
            if (!(actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_NULL)
            ) {
                return@setOnEditorActionListener false
            }
            getMemberMsg()
            true
        }

    }


    override fun getLayoutId() = R.layout.item_single_office


    private lateinit var listener: () -> Unit

    fun setClickListener(listener: () -> Unit) {
        this.listener = listener
    }


    private fun getMemberMsg() {
        if (choiceSceneDialog.isShowing) return
        val condition = room_person.text.toString()
        if (condition.isBlank()) {
            toast("请输入姓名或者手机号")
            return
        }
        // `mContext` must be an `Activity`, or this cast throws a `ClassCastException`.
        KeyboardUtils.hideSoftInput(mContext as Activity)
        HttpHelper.service.getMemberList(condition)
            .enqueue(object : Callback<MemberResp> {
                // A network failure or a thrown exception lands here and only shows the message.
                override fun onFailure(call: Call<MemberResp>, t: Throwable) {
                    toast(t.message)
                }

                override fun onResponse(call: Call<MemberResp>, response: Response<MemberResp>) {
                    // A null body is ignored silently; a result of 200 with an empty list shows a
                    // not-found toast.
                    response.body()?.let { resp ->
                        if (resp.result == 200) {
                            if (resp.data.isEmpty()) toast("未查询到人员信息")
                            else chooseMemberDialog(mContext, room_person, resp.data, condition)
                        } else {
                            toast(resp.resultInfo)
                        }
                    }
                }
            })
    }

    /**
     * @describe 选择成员信息弹出对话框
     */

    private fun chooseMemberDialog(
        context: Context, moreView: View, optionList: List<MemberResp.MemberInfo>
        , condition: String = ""
    ) {
        choiceSceneDialog.backgroundColor = ColorUtils.getColor(R.color.white)
        val list = createDataList(optionList, condition)
        // The popup width matches the person field, so the drop-down lines up under it.
        choiceSceneDialog.init(context, list, 0, 4, moreView.width)
        val color = ColorUtils.getColor(R.color.theme_black)
        choiceSceneDialog.checkStatusColors =
            intArrayOf(color, color)
        choiceSceneDialog.showAsDropDown(moreView)
        // The index `it` maps straight into `optionList`, because `createDataList` builds exactly
        // one entry per member in the same order; the cursor is then put after the name.
        choiceSceneDialog.onItemClickListener = {
            choiceSceneDialog.dismiss()
            memberInfo = optionList[it]
            room_person.setText(memberInfo?.memberName ?: "")
            room_person.setSelection((memberInfo?.memberName ?: "").length)
        }

    }


    /**
     * Each line is the name, two spaces, then the phone, and only the first match of `condition`
     * in each part is blue. Example: with name "Li Lei" and condition "Lei", `indexOfName` is 3,
     * so "Li " is dark, "Lei" is blue and the empty rest is dark again. A phone without "Lei"
     * gives -1, so the whole number is light grey.
     */
    private fun createDataList(optionList: List<MemberResp.MemberInfo>, condition: String): List<SpannableStringBuilder> {
        val list = ArrayList<SpannableStringBuilder>()
        optionList.forEach {
            val indexOfName = it.memberName.indexOf(condition)
            val indexOfPhone = it.phone.indexOf(condition)
            val textCreate = SpanUtils()
            if (indexOfName >= 0) {
                textCreate.append(it.memberName.substring(0, indexOfName)).setFontSize(14, true)
                    .setForegroundColor(
                        Color.parseColor(
                            "#333333"
                        )
                    )
                    .append(condition).setFontSize(14, true).setForegroundColor(
                        Color.parseColor(
                            "#179DFF"
                        )
                    )
                    .append(it.memberName.substring(indexOfName + condition.length)).setFontSize(14, true)
                    .setForegroundColor(
                        Color.parseColor(
                            "#333333"
                        )
                    )
            } else {
                textCreate.append(it.memberName).setFontSize(14, true).setForegroundColor(Color.parseColor("#333333"))
            }
            // Two spaces keep the name and the phone apart on the same line.
            textCreate.append("  ")
            if (indexOfPhone >= 0) {
                textCreate.append(it.phone.substring(0, indexOfPhone)).setFontSize(12, true)
                    .setForegroundColor(
                        Color.parseColor(
                            "#cccccc"
                        )
                    )
                    .append(condition).setFontSize(12, true).setForegroundColor(
                        Color.parseColor("#179DFF")
                    )
                    .append(it.phone.substring(indexOfPhone + condition.length)).setFontSize(12, true)
                    .setForegroundColor(
                        Color.parseColor(
                            "#cccccc"
                        )
                    )
            } else {
                textCreate.append(it.phone).setFontSize(12, true).setForegroundColor(Color.parseColor("#cccccc"))
            }
            val builder = textCreate.create()
            list.add(builder)
        }
        return list
    }

}
