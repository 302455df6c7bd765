/*
 * Shows a monthly attendance summary for either the current or the previous month as a two-level
 * expandable list. initView builds two custom tabs, and selecting one fetches that month's detail
 * over HTTP and passes the response data to setData. initData first computes the two yyyy-MM month
 * strings and only then selects the first tab, which sends the first request. setData turns the
 * response into top-level Item rows, each category holding its dated entries as level-1 sub-items.
 * Adapter renders both levels, and a tap on a row toggles whether its children are shown.
 */
package com.milevia.magickey.remake.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.tabs.TabLayout;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityMonthAttendanceDetailBinding;
import com.milevia.magickey.databinding.TabMonthAttendanceDetailBinding;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.result.ResultMonthAttendanceDetail;
import com.milevia.magickey.remake.network.HttpHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MonthAttendanceDetailActivity extends BaseActivityRemake<ActivityMonthAttendanceDetailBinding, ViewModel> {

    private String currentMonth;
    private String lastMonth;
    private Adapter adapter;

    @Override
    protected ActivityMonthAttendanceDetailBinding bindView() {
        return ActivityMonthAttendanceDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.toolbar.toolbarTitleTv.setText("考勤频道");

        TabMonthAttendanceDetailBinding currentMonthBinding = TabMonthAttendanceDetailBinding.inflate(getLayoutInflater());
        currentMonthBinding.tabCtv.setText("本月");
        TabMonthAttendanceDetailBinding lastMonthBinding = TabMonthAttendanceDetailBinding.inflate(getLayoutInflater());
        lastMonthBinding.tabCtv.setText("上月");

        // Adding both tabs with selected=false leaves no tab selected, so the selectTab call in
        // initData is a real change and fires onTabSelected to load the first month.
        binding.tab.addTab(binding.tab.newTab().setCustomView(currentMonthBinding.getRoot()),false);
        binding.tab.addTab(binding.tab.newTab().setCustomView(lastMonthBinding.getRoot()),false);
        binding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getBinding returns the binding created when the tab's custom view was inflated,
                // so the tab's own text and indicator can be toggled.
                TabMonthAttendanceDetailBinding b = DataBindingUtil.getBinding(tab.getCustomView());
                b.tabCtv.setChecked(true);
                b.tabIndicator.setVisibility(View.VISIBLE);

                // Position 0 is the first tab added and requests currentMonth; any other position
                // requests lastMonth.
                int index = binding.tab.getSelectedTabPosition();

                // The loading indicator is shown before the request, and both callback paths
                // dismiss it.
                showLoading();
                getHttpService().monthAttendanceDetailInfo(index == 0 ? currentMonth : lastMonth)
                        .enqueue(new HttpHelper.ServiceCallback<ResultMonthAttendanceDetail>() {
                            @Override
                            public void onServiceResponse(Call<ResultMonthAttendanceDetail> call, Response<ResultMonthAttendanceDetail> response) {
                                dismissLoading();
                                // The response's data replaces the whole list through setData.
                                setData(response.body().data);
                            }

                            @Override
                            public void onServiceFailure(Call<ResultMonthAttendanceDetail> call, HttpHelper.ServiceException e) {
                                super.onServiceFailure(call, e);
                                dismissLoading();
                                showServiceFailure(e);
                            }
                        });
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabMonthAttendanceDetailBinding b = DataBindingUtil.getBinding(tab.getCustomView());
                b.tabCtv.setChecked(false);
                b.tabIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The adapter starts with no data; rows appear only after setData runs.
        adapter = new Adapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped row, which shows or hides its sub-items below it in the
                // adapter's flat list.
                Item item = (Item) adapter.getItem(position);
                if (item.isExpanded()) {
                    adapter.collapse(position);
                } else {
                    adapter.expand(position);
                }
            }
        });
        binding.rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Both month strings use this same pattern, so the values sent to the service share one
        // format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        currentMonth = TimeUtils.getNowString(simpleDateFormat);
        Calendar calendar = Calendar.getInstance();
        // add() clamps the day, so e.g. March 31 becomes the end of February
        calendar.add(Calendar.MONTH, -1);
        // Formatting the shifted calendar gives the previous month, including across a year
        // boundary: January yields December of the year before.
        long time = calendar.getTimeInMillis();
        lastMonth = TimeUtils.millis2String(time, simpleDateFormat);

        // Runs after both month strings are set, so the request started by the selection never
        // sends a null month.
        binding.tab.selectTab(binding.tab.getTabAt(0));
    }

    /**
     * Builds ten top-level rows in a fixed order. The first two have no sub-items, and each of the
     * other eight gets a sub-item list that may be empty.
     */
    private void setData(ResultMonthAttendanceDetail.DataBean data) {
        List<Item> items = new ArrayList<>();
        Item item;

        //班次
        item = new Item("班次", data.groupName);
        items.add(item);

        //出勤天数
        item = new Item("出勤天数", String.format("%.1f天", data.normalTimes));
        items.add(item);

        List<Item> subItems;

        //迟到
        item = new Item("迟到", String.format("%d次", data.lateTimes));
        subItems = new ArrayList<>();
        // A null or empty list leaves the sub-item list empty, so the row shows no arrow.
        if (ObjectUtils.isNotEmpty(data.lateList)) {
            for (ResultMonthAttendanceDetail.DataBean.LateListBean lateListBean : data.lateList) {
                subItems.add(new Item(lateListBean.lateDate).setLevel(Item.LEVEL_1));
            }
        }
        item.setSubItems(subItems);
        items.add(item);

        //早退
        item = new Item("早退", String.format("%d次", data.leaveEarlyTimes));
        subItems = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(data.leaveEarlyList)) {
            for (ResultMonthAttendanceDetail.DataBean.LeaveEarlyListBean leaveEarlyListBean : data.leaveEarlyList) {
                subItems.add(new Item(leaveEarlyListBean.leaveEarlyDate).setLevel(Item.LEVEL_1));
            }
        }
        item.setSubItems(subItems);
        items.add(item);

        //缺卡
        item = new Item("缺卡", String.format("%d次", data.cardMissingTimes));
        subItems = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(data.cardMissingList)) {
            // This row and the next one turn red only when their entry list is non-empty; the
            // count field alone does not decide the color.
            item.valueColor = Item.VALUE_COLOR_RED;
            for (ResultMonthAttendanceDetail.DataBean.CardMissingListBean cardMissingListBean : data.cardMissingList) {
                subItems.add(new Item(cardMissingListBean.cardMissingDate).setLevel(Item.LEVEL_1));
            }
        }
        item.setSubItems(subItems);
        items.add(item);

        //旷工
        item = new Item("旷工", String.format("%d次", data.absenteeismTimes));
        subItems = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(data.absenteeismList)) {
            item.valueColor = Item.VALUE_COLOR_RED;
            for (ResultMonthAttendanceDetail.DataBean.AbsenteeismListBean absenteeismListBean : data.absenteeismList) {
                subItems.add(new Item(absenteeismListBean.absenteeismDate).setLevel(Item.LEVEL_1));
            }
        }
        item.setSubItems(subItems);
        items.add(item);

        //溜岗
        item = new Item("溜岗", String.format("%d次", data.outOfPositionTimes));
        subItems = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(data.outOfPositionList)) {
            for (ResultMonthAttendanceDetail.DataBean.OutOfPositionListBean outOfPositionListBean : data.outOfPositionList) {
                subItems.add(new Item(outOfPositionListBean.outOfPositionDate).setLevel(Item.LEVEL_1));
            }
        }
        item.setSubItems(subItems);
        items.add(item);

        //请假
        item = new Item("请假", String.format("%d次", data.holidayTimes));
        subItems = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(data.holidayList)) {
            for (ResultMonthAttendanceDetail.DataBean.HolidayListBean holidayListBean : data.holidayList) {
                // Each holiday entry shows its name and date separated by a single space.
                subItems.add(new Item(String.format("%s %s", holidayListBean.holidayName, holidayListBean.holidayDate)).setLevel(Item.LEVEL_1));
            }
        }
        item.setSubItems(subItems);
        items.add(item);

        //外勤
        item = new Item("外勤", String.format("%d次", data.fieldTimes));
        subItems = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(data.fieldList)) {
            for (ResultMonthAttendanceDetail.DataBean.FieldListBean fieldListBean : data.fieldList) {
                subItems.add(new Item(fieldListBean.fieldDate).setLevel(Item.LEVEL_1));
            }
        }
        item.setSubItems(subItems);
        items.add(item);

        //加班
        item = new Item("加班", String.format("%d小时", data.overTimeTimes));
        subItems = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(data.overTimeList)) {
            for (ResultMonthAttendanceDetail.DataBean.OverTimeListBean overTimeListBean : data.overTimeList) {
                subItems.add(new Item(overTimeListBean.overTimeDate).setLevel(Item.LEVEL_1));
            }
        }
        item.setSubItems(subItems);
        items.add(item);

        // setNewData replaces any earlier list, so switching tabs shows only the latest month; the
        // new Item objects start collapsed.
        adapter.setNewData(items);
    }

    /**
     * One list row. Its level doubles as its view type, so LEVEL_0 and LEVEL_1 each select a
     * layout in Adapter.
     */
    static class Item extends AbstractExpandableItem<Item> implements MultiItemEntity {
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;

        public static final int VALUE_COLOR_DEFAULT = Color.parseColor("#333333");
        public static final int VALUE_COLOR_RED = Color.parseColor("#ff0000");

        /**
         * Every row starts with the default color; setData only changes it to red on two
         * categories.
         */
        public int valueColor = VALUE_COLOR_DEFAULT;

        public int level = LEVEL_0;

        public String key;
        public String value;

        /**
         * Used for level-1 rows, which leave key null and display only the value text.
         */
        public Item(String value) {
            this.value = value;
        }

        public Item(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public Item setLevel(int level) {
            this.level = level;
            return this;
        }

        @Override
        public int getLevel() {
            return level;
        }

        /**
         * Returning the level as the item type makes each row's layout follow its nesting depth.
         */
        @Override
        public int getItemType() {
            return getLevel();
        }
    }

    /**
     * Declared as an inner class so it can load the arrow drawables through the activity's
     * getResources.
     */
    class Adapter extends BaseMultiItemQuickAdapter<Item, BaseViewHolder> {

        private final Drawable arrowDownDrawable = getResources().getDrawable(R.drawable.ic_arrow_down);

        {
            // setCompoundDrawables draws using the drawable's existing bounds, so without this the
            // arrow would have zero size. The initializer runs right after the field in textual
            // order, before the constructor body.
            arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        }

        private final Drawable arrowUpDrawable = getResources().getDrawable(R.drawable.ic_arrow_up);

        {
            arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
        }

        public Adapter(List<Item> data) {
            super(data);

            addItemType(Item.LEVEL_0, R.layout.item_month_attendance_detail_l0);
            addItemType(Item.LEVEL_1, R.layout.item_month_attendance_detail_l1);
        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
            // The value view is fetched before the switch, so both row layouts must contain
            // item_value_tv.
            TextView tv = helper.getView(R.id.item_value_tv);

            // Level-1 rows skip the switch and only get their value text and color below.
            switch (item.getItemType()) {
                case Item.LEVEL_0: {
                    helper.setText(R.id.item_key_tv, item.key);

                    if (ObjectUtils.isEmpty(item.getSubItems())) {
                        // Explicitly clearing the drawables matters because a recycled view may
                        // still show an arrow from an earlier row.
                        tv.setCompoundDrawables(null, null, null, null);
                    } else {
                        // The arrow reflects the expansion state at bind time: up when the row is
                        // expanded, down when it is collapsed.
                        if (item.isExpanded()) {
                            tv.setCompoundDrawables(null, null, arrowUpDrawable, null);
                        } else {
                            tv.setCompoundDrawables(null, null, arrowDownDrawable, null);
                        }
                    }
                    break;
                }
            }

            // Text and color are set on every bind because views are recycled; level-1 rows always
            // keep the default color.
            tv.setText(item.value);
            tv.setTextColor(item.valueColor);
        }
    }
}
