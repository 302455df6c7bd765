/*
 * RecyclerView adapter for points-exchange goods. Each bind shows a good's image, name and price,
 * and styles the exchange button by the good's status. A tap on that button reaches the registered
 * listener only when the good's status is true.
 */
package com.milevia.magickey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milevia.magickey.R;
import com.milevia.magickey.http.base.Good;

import java.util.List;

/**
 * 积分兑换商品的适配器
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.MyViewHolder> {

    private List<Good> goodList;
    private Context context;
    private MyItemClickListener mItemClickListener;

    public interface MyItemClickListener {
        /**
         * The callback carries no arguments, so the receiver is not told which good was tapped.
         */
        void onItemClick();
    }


    public GoodsAdapter(Context context, List<Good> list) {

        this.context = context;
        goodList = list;

    }

    @Override
    public GoodsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_good, parent,
                false));
    }

    @Override
    public void onBindViewHolder(GoodsAdapter.MyViewHolder holder, final int position) {



        // When there is no image, Glide clears the view so a recycled holder does not show an
        // earlier good's picture.
        if (goodList.get(position).getGoodsImg() != null) {
            Glide.with(context).load(goodList.get(position).getGoodsImg()).into(holder.iv_content);
        } else {
            Glide.with(context).clear(holder.iv_content);
        }
        if (goodList.get(position).getName() != null) {
            holder.tv_name.setText(goodList.get(position).getName());
        } else {
            holder.tv_name.setText("");
        }
        if (goodList.get(position).getPrice() != null) {
            // The price text is set only when the price is non-null, and concatenation with ""
            // turns it into a string.
            holder.tv_point.setText(goodList.get(position).getPrice()+"");
        }
        // Status true gives the active background and red text; false gives the inactive
        // background and gray text.
        if (goodList.get(position).isStatus()){
            holder.tv_exchange.setBackground(context.getResources().getDrawable(R.drawable.shape_item_exchange_bacg));
            holder.tv_exchange.setTextColor(context.getResources().getColor(R.color.red1));
        }else {
            holder.tv_exchange.setBackground(context.getResources().getDrawable(R.drawable.shape_item_exchange_bacg_false));
            holder.tv_exchange.setTextColor(context.getResources().getColor(R.color.black_gray));
        }

        holder.tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click checks status again and uses the position captured at bind time. It
                // does nothing if no listener has been set.
                if (mItemClickListener != null && goodList.get(position).isStatus()) {
                    mItemClickListener.onItemClick();
                }
            }
        });


    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return goodList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_body;
        ImageView iv_content;
        TextView tv_name;
        TextView tv_exchange;
        TextView tv_point;

        public MyViewHolder(View view) {
            super(view);

            rl_body = view.findViewById(R.id.rl_body);
            iv_content = view.findViewById(R.id.iv_content);
            tv_name = view.findViewById(R.id.tv_name);
            tv_point = view.findViewById(R.id.tv_point);
            tv_exchange = view.findViewById(R.id.tv_item_points_exchage);
        }
    }

}
