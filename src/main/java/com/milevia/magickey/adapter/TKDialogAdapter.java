/*
 * Binds a list of Floor objects to rows of the item_tikong_dialog layout in a RecyclerView,
 * showing each floor's number and name in a colour taken from a fixed palette. The mac, name and
 * color passed to the constructor are not shown in the rows; they are handed back unchanged,
 * together with the tapped Floor, to the listener registered through setOnItemClickListener. Each
 * click reads the listener field when it happens, so the listener may be registered after rows
 * have been bound.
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
import com.milevia.magickey.http.base.Floor;

import java.util.List;

public class TKDialogAdapter extends RecyclerView.Adapter<TKDialogAdapter.MyViewHolder> {

    //列表颜色
    private final int FloorColors[] = {R.color.floorlist_color1, R.color.floorlist_color2, R.color.floorlist_color3,
            R.color.floorlist_color2, R.color.floorlist_color1, R.color.floorlist_color4,
            R.color.floorlist_color4, R.color.floorlist_color4, R.color.floorlist_color4,
            R.color.floorlist_color6, R.color.floorlist_color4, R.color.floorlist_color5};

    private Context context;
    private List<Floor> floorList;
    private TKDialogAdapter.MyItemClickListener mItemClickListener;

    private String mac;
    private String name;
    private int color;

    public TKDialogAdapter(Context context, List<Floor> floorList, String mac, String name, int color) {
        this.context = context;
        this.floorList = floorList;
        this.mac = mac;
        this.name = name;
        this.color = color;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tikong_dialog, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The palette holds 12 colour resources and repeats by position modulo its length, so
        // position 12 wraps to index 0 and position 13 uses index 1, floorlist_color2.
        holder.tv_floor_id.setTextColor(context.getResources().getColor(FloorColors[position % FloorColors.length]));

        // A null value clears the text, so a reused view does not keep the previous row's text.
        if (floorList.get(position).getFloor() != null) {
            holder.tv_floor_id.setText(floorList.get(position).getFloor());
        } else {
            holder.tv_floor_id.setText("");
        }

        if (floorList.get(position).getFloorName() != null) {
            holder.tv_floor_name.setText(floorList.get(position).getFloorName());
        } else {
            holder.tv_floor_name.setText("");
        }

        // A new listener is set on every bind, replacing the one left by the row this reused view
        // showed before.
        holder.rl_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, taps on a row are ignored.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, mac, name, color, floorList.get(position));
                }
            }
        });
    }

    public void setOnItemClickListener(TKDialogAdapter.MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, which is stored as passed rather
        // than copied.
        return floorList.size();
    }

    /**
     * Looks up the row's three views once when the holder is created, so binding does not search
     * the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_body;
        TextView tv_floor_id;
        TextView tv_floor_name;

        public MyViewHolder(View view) {
            super(view);
            rl_body = view.findViewById(R.id.rl_body);
            tv_floor_id = view.findViewById(R.id.tv_floor_id);
            tv_floor_name = view.findViewById(R.id.tv_floor_name);
        }
    }

    /**
     * Receives the clicked row view, the constructor's mac, name and color, and the Floor of that
     * row.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, String mac, String name, int color, Floor floor);
    }
}
