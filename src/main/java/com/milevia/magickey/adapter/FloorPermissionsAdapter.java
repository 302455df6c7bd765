/*
 * List adapter that shows each Floor as a colored floor id and a floor name. Row views are
 * recycled through a ViewHolder stored in the view's tag.
 */
package com.milevia.magickey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milevia.magickey.R;
import com.milevia.magickey.http.base.Floor;

import java.util.List;

/**
 * 楼层权限的适配器
 */
public class FloorPermissionsAdapter extends BaseAdapter {

    private List<Floor> floorList;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * There are five color slots and the last two are the same resource. Rows cycle through them
     * by position%5, so position 7 takes index 2.
     */
    private final int[] mFloorIdColor = new int[]{R.color.floorlist_color1, R.color.floorlist_color2, R.color.floorlist_color3, R.color.floorlist_color4, R.color.floorlist_color4};



    public FloorPermissionsAdapter(Context context, List<Floor> list) {
        floorList = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return floorList.size();
    }

    @Override
    public Object getItem(int position) {
        return floorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            // The row is inflated with no parent, so layout params from the parent are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_floor, null);
            holder = new ViewHolder();
            holder.tv_floor_id = convertView.findViewById(R.id.tv_floor_id);
            holder.tv_floor_name =  convertView.findViewById(R.id.tv_floor_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            holder.tv_floor_id.setTextColor(context.getResources().getColor(mFloorIdColor[position%5]));
            // A null floor or name is set to "" so that a recycled row does not keep the text of
            // an earlier item.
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

        }

        return convertView;
    }


    public final class ViewHolder{
        public TextView tv_floor_id,tv_floor_name;
    }


}
