/*
 * Placeholder view with two states, chosen by a Boolean. When true it shows the no-network image
 * and a two-line message whose second line is smaller. When false it shows the default image and a
 * message that there are no devices to set scenes for.
 */
package com.lf.keyfree.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.lf.android.base.view.BaseDataFrameLayout
import com.milevia.magickey.R

class EmptyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseDataFrameLayout<Any>(context, attrs) {
    override fun getLayoutId() = R.layout.item_empty_view

    override fun update(data: Any?) {
        // data must be a non-null Boolean; otherwise the cast throws.
        update(data as Boolean)
    }

    fun update(noNetWork:Boolean){
        if (noNetWork) {
            findViewById<TextView>(R.id.ic_status).background =
                mContext.getDrawable(R.mipmap.image_nonetwork)
            findViewById<TextView>(R.id.tip_text).text = SpanUtils()
                .append("网络未连接")
                .append("\n\n")
                .append("请检查网络后点击页面刷新")
                .setFontSize(12, true)
                .create()
        } else {
            findViewById<TextView>(R.id.ic_status).background =
                mContext.getDrawable(R.mipmap.image_default)
            findViewById<TextView>(R.id.tip_text).text = "您当前暂无可设置使用场景的设备"
        }
    }
}
