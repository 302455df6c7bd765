package com.lf.keyfree.servicepage.adapter;

import android.graphics.Color;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevia.magickey.R;
import com.milevia.magickey.remake.model.data.VisitorCardInfo;

import java.util.List;

/**
 * Shows the visitor slots of a service card. Each slot's color depends on its position in the
 * list.
 */
class VisitorItemAdapter extends BaseQuickAdapter<VisitorCardInfo.VisitorListBean, BaseViewHolder>
{

    private final int COLOR_0 = Color.parseColor("#e56773");
    private final int COLOR_1 = Color.parseColor("#3b85fe");
    private final int COLOR_2 = Color.parseColor("#4ca4b0");
    private final int COLOR_3 = Color.parseColor("#5673d1");

    public VisitorItemAdapter(List<VisitorCardInfo.VisitorListBean> data)
    {
        super(R.layout.item_visitor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorCardInfo.VisitorListBean item)
    {
        //不同颜色设置
        int index = helper.getAdapterPosition();
        CardView cv = helper.getView(R.id.item_cv);
        switch (index)
        {
            case 0:
                cv.setCardBackgroundColor(COLOR_0);
                break;
            case 1:
                cv.setCardBackgroundColor(COLOR_1);
                break;
            case 2:
                cv.setCardBackgroundColor(COLOR_2);
                break;
            case 3:
                cv.setCardBackgroundColor(COLOR_3);
                break;
        }
        helper.setText(R.id.item_time_tv, item.time);
        helper.setText(R.id.item_visitor_info_tv, item.content);
        helper.setText(R.id.item_site_tv, item.address);
    }

}
