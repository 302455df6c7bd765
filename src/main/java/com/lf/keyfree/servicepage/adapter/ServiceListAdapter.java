package com.lf.keyfree.servicepage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lf.keyfree.servicepage.view.ConsumptionItemDecoration;
import com.lf.keyfree.servicepage.view.VisitorItemDecoration;
import com.milevia.magickey.R;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.remake.model.ConsumptionCardInfo;
import com.milevia.magickey.remake.model.data.AttendanceCardInfo;
import com.milevia.magickey.remake.model.data.DoorAccessCardInfo;
import com.milevia.magickey.remake.model.data.ImageListBean;
import com.milevia.magickey.remake.model.data.VisitorCardInfo;
import com.milevia.magickey.remake.model.entity.CmpEntityRemake;
import com.milevia.magickey.remake.model.entity.ServiceEntity;
import com.milevia.magickey.remake.tools.helpers.GlideApp;
import com.milevia.magickey.remake.tools.helpers.GlideHelper;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ServiceListAdapter extends BaseMultiItemQuickAdapter<ServiceEntity, BaseViewHolder>
{
    private SimpleDateFormat hhmmFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat mmddFormat = new SimpleDateFormat("MM-dd");

    public ServiceListAdapter(List<ServiceEntity> data)
    {
        super(data);
        // Each view type number maps to its own layout. Types 1000, 0 and 5 get only the shared
        // binding in convert; 1 to 4 also get a card-specific binder.
        addItemType(1000, R.layout.item_service_type_update);
        addItemType(0, R.layout.item_service_type_default);
        addItemType(3, R.layout.item_service_type_attendance);
        addItemType(1, R.layout.item_service_type_door_access);
        addItemType(4, R.layout.item_service_type_consumption);
        addItemType(2, R.layout.item_service_type_visitor);
        addItemType(5, R.layout.item_service_type_keyfree);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceEntity item)
    {
        helper.setText(R.id.item_name_tv, item.name);

        //服务logo
        ImageView iv = helper.getView(R.id.item_logo_iv);
        // The logo is loaded only when a URL is present.
        if (ObjectUtils.isNotEmpty(item.logoUrl))
        {
            GlideApp.with(helper.itemView.getContext())
                    .load(item.logoUrl)
                    .centerCrop()
                    .into(iv);
        }
        else
        {
            GlideApp.with(helper.itemView.getContext()).clear(iv);
            iv.setImageDrawable(null);
        }

        //置顶标志
        helper.setGone(R.id.top_mark_v, item.top);

        //服务类型UI数据
        switch (item.getItemType())
        {
            case 3:
                convertAttendanceCardInfo(helper, item);
                break;
            case 1:
                convertDoorAccessCardInfo(helper, item);
                break;
            case 2:
                convertVisitorCardInfo(helper, item);
                break;
            case 4:
                convertConsumptionCardInfo(helper, item);
                break;
        }

        //是否有消息
        if (item.lastMsgTime > 0)
        {
            helper.setText(R.id.item_latest_msg_tv, item.lastMsgTitle);

            // Labels: today shows HH:mm, yesterday shows the fixed text, and anything older shows
            // MM-dd.
            if (TimeUtils.isToday(item.lastMsgTime))
            {
                helper.setText(R.id.item_latest_msg_time_tv, TimeUtils.millis2String(item.lastMsgTime, hhmmFormat));
            }
            else
            {
                // This builds midnight at the start of yesterday. DAY_OF_YEAR is set last, so it
                // overrides MONTH. Day 1 minus 1 rolls back into the previous year because
                // Calendar is lenient. For example, on day 64 the result is midnight of day 63.
                Calendar c_now = Calendar.getInstance();
                Calendar c_yesterday = Calendar.getInstance();
                c_yesterday.clear();
                c_yesterday.set(Calendar.YEAR, c_now.get(Calendar.YEAR));
                c_yesterday.set(Calendar.MONTH, c_now.get(Calendar.MONTH));
                c_yesterday.set(Calendar.DAY_OF_YEAR, c_now.get(Calendar.DAY_OF_YEAR) - 1);
                if (item.lastMsgTime >= c_yesterday.getTimeInMillis())
                    helper.setText(R.id.item_latest_msg_time_tv, "昨天");
                else
                    helper.setText(R.id.item_latest_msg_time_tv, TimeUtils.millis2String(item.lastMsgTime, mmddFormat));
            }
        }
        else
        {
            helper.setText(R.id.item_latest_msg_tv, "暂无新的消息");
            helper.setText(R.id.item_latest_msg_time_tv, "-- ：--");
        }

        //未读数量
        helper.setText(R.id.item_unread_num_tv, item.unreadCount > 99 ? "99+" : String.valueOf(item.unreadCount));
        helper.setVisible(R.id.item_unread_num_cv, item.unreadCount > 0);
    }

    /**
     * Pinned entries come first, then the rest. Each group is ordered newest lastEventTime first,
     * and the merged list replaces the adapter data.
     */
    public void notifySortData()
    {
        List<ServiceEntity> list_top = new ArrayList<>();
        List<ServiceEntity> list_other = new ArrayList<>();
        for (ServiceEntity entity : getData())
        {
            if (entity.top)
                list_top.add(entity);
            else
                list_other.add(entity);
        }
        //仅按最后一条事件时间排序
        Collections.sort(list_top, (o1, o2) -> {
            // A negative difference means o1 is newer, so it returns -1 and o1 sorts first.
            // Collections.sort is stable, so equal times keep their previous relative order.
            long del = o2.lastEventTime - o1.lastEventTime;
            if (del < 0) return -1;
            else if (del > 0) return 1;
            else return (int) del;
        });
        Collections.sort(list_other, (o1, o2) -> {
            long del = o2.lastEventTime - o1.lastEventTime;
            if (del < 0) return -1;
            else if (del > 0) return 1;
            else return (int) del;
        });
        list_top.addAll(list_other);
        setNewData(list_top);
    }

    /**
     * 考勤签到
     *
     * @param helper
     */
    private void convertAttendanceCardInfo(BaseViewHolder helper, ServiceEntity item)
    {
        // If cardInfo is null or empty, parsing gives nothing. A default object is then stored
        // back to the entity and persisted, so later binds parse a real object.
        AttendanceCardInfo cardInfo = JSON.parseObject(item.cardInfo, AttendanceCardInfo.class);
        //响应数据为空，补充数据
        if (ObjectUtils.isEmpty(cardInfo))
        {
            cardInfo = new AttendanceCardInfo();
            item.cardInfo = JSON.toJSONString(cardInfo);
            ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(item);
        }

        //机构名称
        CmpEntityRemake cmp = Constant.userAccount.getCmpEntityRemake();
        helper.setText(R.id.item_org_name_tv, cmp != null ? cmp.cmpName : "");

        //设置人员照片
        RecyclerView rv = helper.getView(R.id.item_rv);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The nested list gets its layout manager and adapter only the first time this recycled
        // view is bound. Later binds reuse them.
        if (ObjectUtils.isEmpty(rv.getAdapter()))
        {
            rv.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 6));
            rv.setAdapter(new AttendanceItemAdapter(null));
        }
        AttendanceItemAdapter adapter = (AttendanceItemAdapter) rv.getAdapter();
        // flag selects the dense grid of 10 columns; otherwise the grid has 6 columns. The span
        // count is changed only when it differs.
        adapter.spanCount = (cardInfo.flag ? 10 : 6);
        GridLayoutManager layoutManager = (GridLayoutManager) rv.getLayoutManager();
        if (layoutManager.getSpanCount() != adapter.spanCount)
            layoutManager.setSpanCount(adapter.spanCount);
        List<ImageListBean> list = cardInfo.imageList;
        // Photos are capped per grid size: 12 for 6 columns and 30 for 10 columns.
        switch (adapter.spanCount)
        {
            case 6:
                if (list.size() > 12)
                    list = list.subList(0, 12);
                break;
            case 10:
                if (list.size() > 30)
                    list = list.subList(0, 30);
                break;
        }
        adapter.replaceData(list);

        //开门记录
        helper.setText(R.id.item_start_time_tv, cardInfo.startOpenRecords);
        helper.setText(R.id.item_end_time_tv, cardInfo.endOpenRecords);
    }


    /**
     * 门禁出入
     *
     * @param helper
     */
    private void convertDoorAccessCardInfo(BaseViewHolder helper, ServiceEntity item)
    {
        // The work is posted so it runs after the current bind. The width and height of the
        // background image read below are 0 until it has been laid out.
        helper.itemView.post(new Runnable()
        {
            @Override
            public void run()
            {
                DoorAccessCardInfo cardInfo = JSON.parseObject(item.cardInfo, DoorAccessCardInfo.class);
                //响应数据为空，补充数据
                if (ObjectUtils.isEmpty(cardInfo))
                {
                    cardInfo = new DoorAccessCardInfo();
                    item.cardInfo = JSON.toJSONString(cardInfo);
                    ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(item);
                }
                //设置背景图片
                ImageView iv = helper.getView(R.id.item_content_iv);
                GlideApp.with(helper.itemView.getContext())
                        .load(cardInfo.backgroundUrl)
                        .centerCrop()
                        .into(iv);

                //人员图标随便放
                try
                {
                    RelativeLayout rl = helper.getView(R.id.item_employee_rl);
                    // The row view is recycled, so icons from a previous bind are cleared before
                    // new ones are added.
                    rl.removeAllViews();
                    int width = iv.getWidth();
                    int height = iv.getHeight();
                    for (ImageListBean info : cardInfo.imageList)
                    {
                        // Each icon is given a random offset inside the background image's bounds.
                        // For example, a width of 300 gives a left margin from 0 to 299.
                        int dx = (int) (Math.random() * width);
                        int dy = (int) (Math.random() * height);
                        // The view is inflated without a parent, so its layout params are set
                        // explicitly below.
                        View view = LayoutInflater.from(helper.itemView.getContext()).inflate(R.layout.layout_door_access_employee, null);
                        ImageView _iv = view.findViewById(R.id.iv);
                        GlideApp.with(helper.itemView.getContext())
                                .load(new GlideHelper.GlideUrl(info.imgUrl))
                                .centerCrop()
                                .into(_iv);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.topMargin = dy;
                        params.leftMargin = dx;
                        view.setLayoutParams(params);
                        rl.addView(view);
                    }
                }
                catch (Exception e)
                {
                    e.getCause();
                }
            }
        });
    }

    /**
     * 消费
     *
     * @param helper
     */
    private void convertConsumptionCardInfo(BaseViewHolder helper, ServiceEntity item)
    {
        ConsumptionCardInfo cardInfo = JSON.parseObject(item.cardInfo, ConsumptionCardInfo.class);
        //响应数据为空，补充数据
        if (ObjectUtils.isEmpty(cardInfo))
        {
            cardInfo = new ConsumptionCardInfo();
            item.cardInfo = JSON.toJSONString(cardInfo);
            ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(item);
        }
        //每日推荐
        helper.setText(R.id.item_dishes_tv, String.format("今日菜品：%s", cardInfo.content));
        // The dish line is shown only when content is non-empty.
        helper.setGone(R.id.item_dishes_tv, ObjectUtils.isNotEmpty(cardInfo.content));
        //食物列表
        RecyclerView rv = helper.getView(R.id.item_rv);
        // The decoration and the empty view are added only when the adapter is first created.
        // Adding them on every bind would stack the decorations.
        if (ObjectUtils.isEmpty(rv.getAdapter()))
        {
            rv.addItemDecoration(new ConsumptionItemDecoration());
            ConsumptionItemAdapter adapter = new ConsumptionItemAdapter(null);
            View emptyView = LayoutInflater.from(helper.itemView.getContext()).inflate(R.layout.empty_view_dishes, null);
            adapter.setEmptyView(emptyView);
            rv.setAdapter(adapter);
        }
        List<String> piclist = cardInfo.pictureList;
        // At most 8 food pictures are shown.
        if (piclist.size() > 8)
            piclist = piclist.subList(0, 8);
        ((ConsumptionItemAdapter) rv.getAdapter()).setNewData(piclist);
    }

    /**
     * 访客
     *
     * @param helper
     */
    private void convertVisitorCardInfo(BaseViewHolder helper, ServiceEntity item)
    {
        VisitorCardInfo cardInfo = JSON.parseObject(item.cardInfo, VisitorCardInfo.class);
        //响应数据为空，补充数据
        if (ObjectUtils.isEmpty(cardInfo))
        {
            cardInfo = new VisitorCardInfo();
            item.cardInfo = JSON.toJSONString(cardInfo);
            ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(item);
        }
        //设置访客卡
        RecyclerView rv = helper.getView(R.id.item_rv);
        // The decoration is added once, together with the adapter, so rebinding does not stack it.
        if (ObjectUtils.isEmpty(rv.getAdapter()))
        {
            rv.addItemDecoration(new VisitorItemDecoration());
            rv.setAdapter(new VisitorItemAdapter(null));
        }
        //默认显示访客卡
        List<VisitorCardInfo.VisitorListBean> list = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(cardInfo))
        {
            list.addAll(cardInfo.visitorList);
            if (list.size() > 4)
            {
                list = list.subList(0, 4);
            }
            else
            {
                int max = 4 - list.size();
                for (int i = 0; i < max; i++)
                {
                    list.add(new VisitorCardInfo.VisitorListBean());
                }
            }
        }
        else
        {
            for (int i = 0; i < 4; i++)
            {
                list.add(new VisitorCardInfo.VisitorListBean());
            }
        }
        ((VisitorItemAdapter) rv.getAdapter()).setNewData(list);
    }

}
