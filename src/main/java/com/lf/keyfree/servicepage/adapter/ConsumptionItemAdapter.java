/*
 * Binds a list of picture URL strings to a row of image cells, one cell per string, using the item
 * layout fixed in the constructor.
 */
package com.lf.keyfree.servicepage.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevia.magickey.R;
import com.milevia.magickey.remake.tools.helpers.GlideApp;

import java.util.List;

/**
 * Pictures of today's dishes on the consumption service card.
 */
class ConsumptionItemAdapter extends BaseQuickAdapter<String, BaseViewHolder>
{
    public ConsumptionItemAdapter(List<String> data)
    {
        super(R.layout.item_service_consumption_dish, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item)
    {
        ImageView iv = helper.getView(R.id.iv);
        // Glide loads the string into the cell's view, and center-crop fills the cell by trimming
        // whatever overflows.
        GlideApp.with(helper.itemView.getContext())
                .load(item)
                .centerCrop()
                .into(iv);
    }
}
