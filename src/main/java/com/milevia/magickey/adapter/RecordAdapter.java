/*
 * Shows door-opening records in a list grouped under date sections, with a date header that stays
 * pinned at the top while the list scrolls. recordList holds one entry per row, and recordDateList
 * holds the section titles. recordDatePositionList holds the first row of each section, matched to
 * recordDateList by index. getSectionForPosition and getPositionForSection convert between rows
 * and sections using these two lists. getView, getPinnedHeaderState and configurePinnedHeader use
 * those conversions to decide where headers appear, and onScroll passes the first visible row to
 * the list so it can reposition its pinned header.
 */
package com.milevia.magickey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.milevia.magickey.R;
import com.milevia.magickey.adapter.base.RecordDateModel;
import com.milevia.magickey.adapter.base.RecordModel;
import com.milevia.magickey.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;

public class RecordAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private static final String TAG = "RecordAdapter";
    private Context context;
    private List<RecordModel> recordList;
    private List<RecordDateModel> recordDateList;
    /**
     * Ascending start rows, one per entry of recordDateList at the same index. Both the binary
     * search in getSectionForPosition and the next-section check in getPinnedHeaderState depend on
     * this order.
     */
    private List<Integer> recordDatePositionList;
    private LayoutInflater inflater;

    private int mLocationPosition = -1;

    public RecordAdapter(Context context, List<RecordModel> recordList, List<RecordDateModel> recordDateList, List<Integer> recordDatePositionList) {
        super();
        this.context = context;
        this.recordList = recordList;
        this.recordDateList = recordDateList;
        this.recordDatePositionList = recordDatePositionList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Counts record rows rather than sections, so each section header lives inside the row
        // that starts that section, not in a separate row.
        return this.recordList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public RecordModel getItem(int position) {
        return this.recordList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取当前位置的分组序号
        int section = this.getSectionForPosition(position);
        // A new row is inflated only when none is recycled. Because rows are reused, every
        // visibility below is set on every call so that a row does not keep state from its
        // previous record.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.record_item_new, null);
        }
        // 分组容器
        LinearLayout llDate = convertView.findViewById(R.id.ll_Date);
        // 分组日期
        TextView tvDate = convertView.findViewById(R.id.tv_date);
        // 分割线
        View line_divider = convertView.findViewById(R.id.line_divider);

        // 当前分组的开始位置是当前位置，则显示分组日期，否则隐藏
        if (this.getPositionForSection(section) == position) {
            // A row that starts a section shows the date header and hides the divider. Every other
            // row does the opposite, so exactly one row per section carries the date.
            llDate.setVisibility(View.VISIBLE);
            line_divider.setVisibility(View.GONE);
            tvDate.setText(this.recordDateList.get(section).getName());
        } else {
            llDate.setVisibility(View.GONE);
            line_divider.setVisibility(View.VISIBLE);
        }


        // 开门方式图标
        ImageView ivType = convertView.findViewById(R.id.iv_type);
        // 门锁名称
        TextView tvDoorName = convertView.findViewById(R.id.tv_doorName);
        // 开门时间
        TextView tvTime = convertView.findViewById(R.id.tv_time);
        // 挟持报警图标
        ImageView iv_records_holdup = convertView.findViewById(R.id.iv_records_holdup);
        // 楼层
        TextView tv_item_records_floor = convertView.findViewById(R.id.tv_item_records_floor);

        // 取一条数据
        RecordModel record = this.recordList.get(position);

        //门锁名称
        tvDoorName.setText(record.getName());
        // 时间
        tvTime.setText(record.getTime());

        // 开门类型
        int iconId = R.mipmap.floor_num;
        // Maps the record type to an icon and to the visibility of the hold-up alarm icon. Every
        // branch sets that visibility so a reused row is always reset. Cases 51 and 53 never
        // assign iconId, so those rows keep the floor_num icon chosen above.
        switch (record.getType()) {
            case 1:     iconId = R.drawable.bg_ble;                 iv_records_holdup.setVisibility(View.GONE);     break;
            case 2:     iconId = R.drawable.bg_ble;                 iv_records_holdup.setVisibility(View.VISIBLE);  break;
            case 3:     iconId = R.drawable.bg_scan;                iv_records_holdup.setVisibility(View.GONE);     break;
            case 4:     iconId = R.drawable.bg_scan;                iv_records_holdup.setVisibility(View.GONE);     break;
            case 5:     iconId = R.drawable.bg_scan;                iv_records_holdup.setVisibility(View.GONE);     break;
            case 6:     iconId = R.mipmap.flushcard;                iv_records_holdup.setVisibility(View.GONE);     break;
            case 7:     iconId = R.mipmap.flushcard;                iv_records_holdup.setVisibility(View.VISIBLE);  break;
            case 8:     iconId = R.mipmap.ic_face_open;             iv_records_holdup.setVisibility(View.GONE);     break;
            case 9:     iconId = R.mipmap.ic_face_open;             iv_records_holdup.setVisibility(View.GONE);     break;
            case 10:    iconId = R.mipmap.ic_reverse_scan_open;     iv_records_holdup.setVisibility(View.GONE);     break;
            case 11:    iconId = R.mipmap.ic_reverse_scan_open;     iv_records_holdup.setVisibility(View.GONE);     break;

            // 图标保持楼层号
            case 51:    iv_records_holdup.setVisibility(View.GONE);
                // Type 51 is the only case that writes the floor label. Whether that label is
                // shown is decided after the switch.
                tv_item_records_floor.setText("（" + record.getFloorCode() + "层）");
                break;
            // A floor code of 0 selects floor_up, and any other value selects floor_down.
            case 52:    iconId = record.getFloorCode() ==0 ? R.mipmap.floor_up : R.mipmap.floor_down;            iv_records_holdup.setVisibility(View.GONE);     break;
            case 53:    iv_records_holdup.setVisibility(View.VISIBLE);  break;
            case 54:    iconId = R.mipmap.call_floor;               iv_records_holdup.setVisibility(View.VISIBLE);  break;
            case 55:    iconId = R.drawable.bg_ble;                 iv_records_holdup.setVisibility(View.VISIBLE);  break;
            case 56:    iconId = R.drawable.bg_ble;                 iv_records_holdup.setVisibility(View.VISIBLE);  break;
            case 57:    iconId = R.mipmap.call_floor;               iv_records_holdup.setVisibility(View.VISIBLE);  break;
            case 58:    iconId = R.mipmap.call_floor;               iv_records_holdup.setVisibility(View.VISIBLE);  break;
            case 59:    iconId = R.mipmap.ic_reverse_scan_open;     iv_records_holdup.setVisibility(View.VISIBLE);  break;
            case 60:    iconId = R.mipmap.ic_reverse_scan_open;     iv_records_holdup.setVisibility(View.VISIBLE);  break;
            case 61:    iconId = R.drawable.bg_ble;                 iv_records_holdup.setVisibility(View.GONE);     break;
            case 62:    iconId = R.drawable.bg_ble;                 iv_records_holdup.setVisibility(View.GONE);     break;

            case 101:   iconId = R.drawable.bg_ble;                 iv_records_holdup.setVisibility(View.GONE);     break;
            case 103:   iconId = R.drawable.bg_scan;                iv_records_holdup.setVisibility(View.GONE);     break;

            // Types not listed here fall back to the bg_ble icon with the alarm icon hidden.
            default:    iconId = R.drawable.bg_ble;                 iv_records_holdup.setVisibility(View.GONE);
        }

        // The floor label is shown for type 51 and hidden for every other type, so a reused row
        // never shows a stale floor.
        if (record.getType() == 51) {
            tv_item_records_floor.setVisibility(View.VISIBLE);
        } else {
            tv_item_records_floor.setVisibility(View.GONE);
        }

        // The icon is applied as a background resource rather than as an image source.
        ivType.setBackgroundResource(iconId);

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Returns the RecordDateModel entries themselves, which configurePinnedHeader casts back
        // to read their names.
        return this.recordDateList.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // 超出分组下标，分组是无效的
        if (section < 0 || section >= this.recordDateList.size()) {
            // An out-of-range section gives -1. getPinnedHeaderState treats that as "there is no
            // next section".
            return -1;
        }
        return this.recordDatePositionList.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // 超出数量范围，这个位置是无效的
        if ((position < 0) || (position >= this.getCount())) {
            // A row outside the list belongs to no section and gets -1.
            return -1;
        }
        // The search runs on boxed Integers using natural ordering. For example, with starts [0,
        // 3, 7], row 3 is found at index 1 and falls in section 1. Row 5 is not found: the search
        // returns -(2)-1 = -3, which gives -(-3)-2 = 1. Row 8 gives -4, which becomes section 2.
        int index = Arrays.binarySearch(this.recordDatePositionList.toArray(), position);
        //分组起始位置中不存在该position时，二分查找返回负的插入点，
        //换算为插入点前一个分组的下标，即该position所属的分组。
        return index < 0 ? -index - 2 : index;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView has a header to move. Any other AbsListView ignores the
        // scroll.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    /**
     * Nothing is tracked when the scroll state changes.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public int getPinnedHeaderState(int position) {

        // A negative row gives state 0.
        if (position < 0) {
            return 0;
        }

        if (mLocationPosition == -1 || mLocationPosition != position) {
            mLocationPosition = -1;
            // Looks up where the next section starts. For example, with starts [0, 3, 7], row 2
            // gives next = 3, and since 2 == 3 - 1 the result is 2, meaning the last row before a
            // new section. Row 8 asks for section 3, gets -1 and returns 1.
            int section = this.getSectionForPosition(position) + 1;
            int nextPosition = this.getPositionForSection(section);
            if (nextPosition != -1 && position == nextPosition - 1) {
                return 2;
            }
            return 1;
        }
        return 0;
    }


    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        // A row outside the list gives section -1, which hides the header below.
        int section = this.getSectionForPosition(position);
        TextView headerView = v.findViewById(R.id.tv_date_head);
        View ll_Date = v.findViewById(R.id.ll_Date);

        // The header shows a title only for a section index inside the section array. Otherwise
        // the whole header container is hidden. getSections builds a fresh array on each call.
        if (this.getSections() != null && this.getSections().length > section && section != -1) {
            headerView.setText(((RecordDateModel) this.getSections()[section]).getName());
            ll_Date.setVisibility(View.VISIBLE);
        }else {
            ll_Date.setVisibility(View.GONE);
        }
    }
}
