/*
 * Binds a list of Info items to rows that show a title and, when the item has an image, a
 * thumbnail that Glide loads at 100 by 100. Row views are reused through a Holder kept in each
 * view's tag. Taps and long presses on a row are passed, with the row position, to the listeners
 * set through setOnClickListener and setOnLongClickListener. The last row gets its own background.
 */
package com.milevia.magickey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.dialog.entity.DialogMenuItem;
import com.milevia.magickey.R;
import com.milevia.magickey.http.base.Info;

import java.util.ArrayList;
import java.util.List;

public class MsgMultiImgAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read by every adapter method; getCount treats null as an empty list.
     */
    private List<Info> datas;
    private OnClickListener onClickListener;
    private OnLongClickListener onLongClickListener;
    /** 代替LayoutInflater.from(context) */
    private LayoutInflater mInflater;
    private ArrayList<DialogMenuItem> testItems = new ArrayList<>();

    public MsgMultiImgAdapter(Context context, List<Info> datas) {
        this.datas = datas;
        this.context = context;
        onClickListener = null;
        onLongClickListener = null;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference; getCount and getView read the new list on their next call.
     */
    public void setDatas(List<Info> datas) {
        this.datas = datas;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        if (datas==null){
            return 0;
        }
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated only when there is none to reuse; otherwise its Holder is
        // taken from the tag set when the view was created.
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.message_item_2_in_item, null);
            holder = new Holder();
            holder.tv_title = convertView.findViewById(R.id.tv_read_message);
            holder.iv_main = convertView.findViewById(R.id.iv_small_title);
            holder.v_link = convertView.findViewById(R.id.rl_read_message);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }
        // Both branches set a background, so a reused view never keeps the last-row style; with
        // three items only position 2 gets selector2.
        if (this.getCount() - 1 == position) { // 最后一项使用单独背景
            holder.v_link.setBackgroundResource(R.drawable.bg_gray_trans_selector2);
        } else {
            holder.v_link.setBackgroundResource(R.drawable.bg_gray_trans_selector1);
        }

        holder.tv_title.setText(datas.get(position).getTitle());
        // A row without an image hides the thumbnail with GONE, so the thumbnail takes no space.
        if (datas.get(position).getImage() != null) {
            holder.iv_main.setVisibility(View.VISIBLE);
            Glide.with(context).load(datas.get(position).getImage()).override(100,100).into(holder.iv_main);
        } else {
            holder.iv_main.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind because each one captures the current position,
        // and a reused view would otherwise report its old row.
        holder.v_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view, position);
                }
            }
        });

        holder.v_link.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(view, position);
                }
                // Returning true consumes the long press even when no listener is set, so no tap
                // follows it.
                return true;
            }
        });

        return convertView;
    }

    /**
     * 多图文点击事件
     */
    public interface OnClickListener
    {
        void onClick(View view, int pos);
    }

    /**
     * 多图文长按事件
     */
    public interface OnLongClickListener
    {
        void onLongClick(View view, int pos);
    }

    /**
     * Caches the three child views, looked up once per inflated row.
     */
    public class Holder {
        public TextView tv_title;
        public ImageView iv_main;
        public View v_link;
    }
}
