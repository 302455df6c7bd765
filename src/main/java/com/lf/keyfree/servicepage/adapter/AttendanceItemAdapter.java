package com.lf.keyfree.servicepage.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevia.magickey.R;
import com.milevia.magickey.remake.model.data.ImageListBean;
import com.milevia.magickey.remake.tools.helpers.GlideApp;
import com.milevia.magickey.remake.tools.helpers.GlideHelper;

import java.util.List;

/**
 * Photos of the people who signed in, on the attendance service card. spanCount (6 or 10) is the
 * grid's column count, set by ServiceListAdapter.
 */
class AttendanceItemAdapter extends BaseQuickAdapter<ImageListBean, BaseViewHolder>
{
    public int spanCount = 6;

    public AttendanceItemAdapter(List<ImageListBean> data)
    {
        super(R.layout.item_service_attendance_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageListBean item)
    {
        ImageView iv = helper.getView(R.id.iv);
        GlideApp.with(helper.itemView.getContext())
                .load(new GlideHelper.GlideUrl(item.imgUrl))
                .centerCrop()
                .into(iv);
    }
}
