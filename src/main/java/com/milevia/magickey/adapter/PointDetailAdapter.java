/*
 * Lists point detail records in a RecyclerView, with each row showing its text, a formatted update
 * time and the point change, and blank text for any null field. The isAdd flag is fixed at
 * construction and decides for every row whether the change gets a plus sign.
 */
package com.milevia.magickey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ab.util.AbDateUtil;
import com.milevia.magickey.R;
import com.milevia.magickey.http.base.IndetalDetail;

import java.util.List;

public class PointDetailAdapter extends RecyclerView.Adapter<PointDetailAdapter.MyViewHolder> {
    private Context context;
    private List<IndetalDetail> details;
    private boolean isAdd;


    public PointDetailAdapter(Context context,List<IndetalDetail> details,boolean isAdd){
        this.context = context;
        this.details = details;
        this.isAdd = isAdd;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row its layout params without attaching it;
        // RecyclerView attaches it later.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_point_detail, parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null field clears the view, so a recycled row shows no stale text.
        if (details.get(position).getDetail() != null){
            holder.tv_detail.setText(details.get(position).getDetail());
        } else {
            holder.tv_detail.setText("");
        }

        if (details.get(position).getUpdateTime() != null){
            // The update time must be a numeric string; otherwise Long.parseLong throws
            // NumberFormatException. The number is formatted by AbDateUtil with the pattern
            // yyyy-MM-dd HH:mm.
            long time = Long.parseLong(details.get(position).getUpdateTime());
           String date =  AbDateUtil.getStringByFormat(time,"yyyy-MM-dd HH:mm");
            holder.tv_updateTime.setText(date);
        } else {
            holder.tv_updateTime.setText("");
        }


        if (details.get(position).getChangeIntegral() != null){
            String str = details.get(position).getChangeIntegral().toString();
            // With isAdd, a change of 20 shows as +20; without it, the value is shown just as its
            // toString gives it.
            if (isAdd){
                holder.tv_changeIntegral.setText("+"+str);
            }else{
                holder.tv_changeIntegral.setText(str);
            }

        } else {
            holder.tv_changeIntegral.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Looks up the three text views once per created row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_updateTime,tv_detail,tv_changeIntegral;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_updateTime = itemView.findViewById(R.id.tv_updateTime);
            tv_changeIntegral = itemView.findViewById(R.id.tv_changeIntegral);
        }
    }
}
