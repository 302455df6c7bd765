/*
 * RecyclerView adapter that lists action labels for one device in a dialog. The device's mac, name
 * and type are fixed in the constructor. Each row click passes them to the listener together with
 * the row's position.
 */
package com.milevia.magickey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milevia.magickey.R;

import java.util.List;

/**
 * 按钮对话框适配器
 */
public class HTDialogAdapter extends RecyclerView.Adapter<HTDialogAdapter.MyViewHolder> {

    private List<String> actionList;
    private Context context;
    private MyItemClickListener mItemClickListener;
    /**
     * Rows alternate between two text colors by position%2: even rows use the first, odd rows the
     * second.
     */
    private final int[] FloorColors = new int[]{R.color.floorlist_color2, R.color.floorlist_color3};
    private String mac, name;
    private  int devType;

    public interface MyItemClickListener {
        void onItemClick(View v,String mac,String name,int type,int which);
    }


    public HTDialogAdapter(Context context, List<String> list,String mac,String name,int type) {

        this.context = context;
        actionList = list;
        this.mac = mac;
        this.name = name;
        this.devType = type;

    }

    @Override
    public HTDialogAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HTDialogAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_huti_dialog, parent,
                false));
    }

    @Override
    public void onBindViewHolder(HTDialogAdapter.MyViewHolder holder, final int position) {

        holder.tv_floor_id.setTextColor(context.getResources().getColor(FloorColors[position % 2]));
        // A null label leaves the holder's previous text in place.
        if (actionList.get(position) != null) {
            holder.tv_floor_id.setText(actionList.get(position));
        }

        holder.rl_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The bound position is passed as "which", so the receiver maps it back to an
                    // index in the action list.
                    mItemClickListener.onItemClick(v,mac,name,devType,position);
                }
            }
        });


    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return actionList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_body;
        TextView tv_floor_id;


        public MyViewHolder(View view) {
            super(view);

            rl_body = view.findViewById(R.id.rl_body);
            tv_floor_id = view.findViewById(R.id.tv_floor_id);
        }
    }

}
