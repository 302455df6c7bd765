/*
 * Binds each DeviceBean to an item_setting_scenario row. Glide loads the device photo and falls
 * back to a bundled image on error, and the name and code fill their text views. Clicks on
 * menu_set_scene are registered so the adapter's child-click listener receives them.
 */
package com.lf.keyfree.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lf.keyfree.http.bean.DeviceResp
import com.milevia.magickey.R

class SettingScenarioAdapter(data: List<DeviceResp.DeviceBean>?) : BaseQuickAdapter<DeviceResp.DeviceBean, BaseViewHolder>(R.layout.item_setting_scenario, data) {

    override fun convert(helper: BaseViewHolder, item: DeviceResp.DeviceBean) {
        helper.addOnClickListener(R.id.menu_set_scene)
        Glide.with(mContext).load(item.devicePhotoUrl).error(R.mipmap.image_product).into(helper.getView<View>(R.id.item_scene_iv) as ImageView)
        helper.setText(R.id.item_scene_name_tv, item.deviceName)
        helper.setText(R.id.item_scene_product_code_tv, item.code)
        // sceneType 1 and 2 have their own labels; every other value gets the fallback label.
        helper.getView<TextView>(R.id.device_type).text = when (item.sceneType) {
            1 -> "公司大门"
            2 -> "单人办公室"
            else -> "其他"
        }
    }
}
