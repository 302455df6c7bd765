package com.lf.keyfree.servicepage.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevia.magickey.R;
import com.milevia.magickey.remake.model.entity.ShopEntity;
import com.milevia.magickey.remake.tools.helpers.GlideApp;

/**
 * Shop entries of the service page's expanded app bar: large icons with their names above the service list. An entry with a
 * logoResId (the fixed "扫一扫") shows that drawable, the others load their logo URL.
 */
public class AppBarExpandAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder>
{
    public AppBarExpandAdapter(int layoutResId)
    {
        super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity item)
    {
        ImageView iv = helper.getView(R.id.item_iv);
        if (item.logoResId != 0)
            iv.setImageResource(item.logoResId);
        else
            GlideApp.with(helper.itemView.getContext())
                    .load(item.logo)
                    .centerCrop()
                    .into(iv);
        helper.setText(R.id.item_tv, item.name);
    }
}
