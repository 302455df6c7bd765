/*
 * Generic option popup that shows each list item as a checkbox row in a RecyclerView and reports
 * the tapped index. init must be called before showing the popup: it records the selection,
 * inflates the layout, may cap the list height, creates the adapter and sets the window size and
 * focus. backgroundColor is read only inside init. checkStatusColors and onItemClickListener are
 * forwarded to the adapter only when it already exists, and init does not hand them to the adapter
 * it creates, so set them after init.
 */
package com.lf.keyfree.main.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lf.android.base.common.ext.dp2px
import com.lf.android.base.common.ext.sp2px
import com.milevia.magickey.R

/**
 * @note 简单通用的选项弹框PopupWindow。只要将选项配置的相关属性的这里配好即可使用。
 *
 * 1. 使用 init(...) 方法初始化传入要显示的内容
 * 2. 修改 backgroundColor 属性可改变整个列表内容的背景色
 * 3. 通过 onItemClickListener 设置item监听事件。回调有一个position参数，就是选中的item的索引，对应传入init方法中的选项集合
 */
class OptionsPopupWindow<T> : PopupWindow() {
    /**
     * Only assigned when init gets a non-empty list, so the setters below check isInitialized
     * before forwarding.
     */
    private lateinit var mAdapter: OptionsAdapter<T>

    /**
     * Holds only the initial selection; taps update the adapter's own copy, not this field.
     */
    private var selectedPosition: Int = 0

    var backgroundColor: Int? = null

    var checkStatusColors: IntArray? = null
        set(value) {
            field = value
            if (this::mAdapter.isInitialized) {
                mAdapter.checkStatusColors = value
            }
        }

    var onItemClickListener: ((Int) -> Unit)? = null
        set(value) {
            field = value
            if (this::mAdapter.isInitialized) {
                mAdapter.onItemClickListener = value
            }
        }

    /**
     * 初始化
     *
     * 创建弹框，及显示的内容
     *
     * @param context 上下文
     * @param dataList 要显示的条目内容
     * @param initialSelectedPosition 初始选中的值
     * @param maxDisplayItems 最多一次显示几项。如果内容超过这个值，将会导致RecyclerView被固定，无法在整个屏幕高度内显示。默认无限制
     * @param windowWidth 窗口的宽度。默认为0
     */
    fun init(
        context: Context,
        dataList: List<T>,
        initialSelectedPosition: Int,
        maxDisplayItems: Int? = null,
        windowWidth: Int = 0
    ) {
        selectedPosition = initialSelectedPosition

        val layout = LayoutInflater.from(context)
            .inflate(R.layout.layout_options_popup_window, null, false)
        layout.findViewById<RecyclerView>(R.id.recycler_options).let { recyclerView ->
            backgroundColor?.let { recyclerView.setBackgroundColor(it) }
            if (maxDisplayItems != null) {
                if (dataList.size > maxDisplayItems) {
                    recyclerView.layoutParams = recyclerView.layoutParams.apply {
                        // Caps the list at maxDisplayItems rows of the 44dp row height used by
                        // generateCheckBox, plus 10dp; for example 5 items give 230dp, converted
                        // to px.
                        height = 44.dp2px() * maxDisplayItems + 10.dp2px()
                    }
                }
            }
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(RecyclerViewDivder(context, 1))

            // With an empty list no adapter is set and mAdapter stays uninitialized.
            if (dataList.isNotEmpty()) {
                mAdapter = OptionsAdapter(selectedPosition, dataList)
                recyclerView.adapter = mAdapter
            }
        }

        contentView = layout
        // With the default of 0 the caller must pass a real width.
        width = windowWidth
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        //动画效果
        animationStyle = R.style.pop_add
        //把焦点放在弹框上(如果不需要获得焦点的话就调用 isFocusable = false)
        isFocusable = true
        isOutsideTouchable = true
    }

    class OptionsAdapter<T>(
        private var selectedPosition: Int,
        private val dataList: List<T>
    ) : RecyclerView.Adapter<OptionsAdapter.ItemDataHolder>() {

        var checkStatusColors: IntArray? = null

        var onItemClickListener: ((Int) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsAdapter.ItemDataHolder {
            return ItemDataHolder(generateCheckBox(parent.context))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ItemDataHolder, position: Int) {
            val checkBox = holder.itemView as CheckBox
            // Items of any other type set no text on the row.
            when (val item = dataList[position]) {
                is String -> {
                    checkBox.text = item
                }
                is SpannableStringBuilder -> {
                    checkBox.text = item
                }
            }

            val isSelected = (position == selectedPosition)
            checkBox.isChecked = isSelected
            // Stores the position captured at bind time, then notifyDataSetChanged rebinds every
            // row so that only the new row is checked, even though the CheckBox toggled itself on
            // the tap. The listener receives the index into dataList.
            checkBox.setOnClickListener {
                selectedPosition = position
                notifyDataSetChanged()
                onItemClickListener?.invoke(selectedPosition)
            }
        }

        private fun generateCheckBox(context: Context): CheckBox {
            val checkBox = CheckBox(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                // textSize is set in sp, so the 14sp value converted to px is divided by density:
                // at density 3 and font scale 1.0 this gives 42 / 3 = 14.
                textSize = 14.sp2px().toFloat() / context.resources.displayMetrics.density
                // The unchecked state comes first and the checked state second, so
                // checkStatusColors[0] colors unselected rows and [1] colors the selected row.
                val states = Array(2) { i ->
                    if (i == 0) {
                        intArrayOf(-android.R.attr.state_checked)   //未选择
                    } else {
                        intArrayOf(android.R.attr.state_checked)    //选择
                    }
                }
                // Read once when the row is created, so a later change to checkStatusColors does
                // not reach rows that already exist.
                val colors = checkStatusColors
                if (colors == null) {
                    setTextColor(Color.parseColor("#666666"))
                } else {
                    setTextColor(ColorStateList(states, colors))
                }

                // Removes the check box mark; selection shows only through the text color.
                buttonDrawable = null
                ViewCompat.setPaddingRelative(
                    this,
                    4.dp2px(),
                    0,
                    4.dp2px(),
                    0
                )
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    44.dp2px()
                )
            }

            return checkBox
        }

        class ItemDataHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        }
    }
}
