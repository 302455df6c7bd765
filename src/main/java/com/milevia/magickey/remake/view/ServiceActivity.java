/*
 * Shows the message feed of the service entity passed in the intent, with the service's bottom
 * menu and, for consumption services, a wallet header. initData loads cached messages from
 * ObjectBox into Adapter. It then refreshes their business status from the server in batches of up
 * to 101 records, each request chained from getMessageStatusCallBack until the last batch returns.
 * The menu and the wallet figures are first drawn from cached JSON on serviceEntity, then redrawn
 * when getData receives newer data. stateRecordList and toIndex hold the progress of a batch run
 * between callbacks, and dataList holds the entities the callback edits and the adapter shows.
 */
package com.milevia.magickey.remake.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIWrapContentListView;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityServiceBinding;
import com.milevia.magickey.databinding.LayoutConsumptionTopBinding;
import com.milevia.magickey.databinding.LayoutEmptyBinding;
import com.milevia.magickey.entity.MessageEntity;
import com.milevia.magickey.entity.MessageEntity_;
import com.milevia.magickey.entity.ReadNumEntity;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.base.StateRecord;
import com.milevia.magickey.http.result.ResultStatusBean;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.MenuData;
import com.milevia.magickey.remake.model.data.result.ResultServiceApp;
import com.milevia.magickey.remake.model.data.result.ResultWalletInfo;
import com.milevia.magickey.remake.model.entity.ServiceEntity;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;

import io.noties.markwon.Markwon;
import io.noties.markwon.html.HtmlPlugin;

import androidx.lifecycle.ViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Clicking a message marks it read and opens its link. Returning from that page restarts the
 * status refresh through onActivityResult.
 */
public class ServiceActivity extends BaseActivityRemake<ActivityServiceBinding, ViewModel> implements View.OnClickListener {

    /**
     * updateMsg replaces this list as a whole. The status callback edits its entities in place, so
     * changes appear only once the adapter is rebound or notified.
     */
    private List<MessageEntity> dataList = new ArrayList<>();
    private List<MessageEntity> filterList = new ArrayList<>();
    /**
     * Membership sets the checked state of the approval check box in Adapter.convert. It is tested
     * with List.contains, so entity equality decides the match.
     */
    private List<MessageEntity> checkedList = new ArrayList<>();
    private Adapter adapter;


    private ServiceEntity serviceEntity;
    private int category;
    private int proId;
    /**
     * When true, rows in categories 20 or 25 whose status is pre-approval show a check box; it
     * starts false.
     */
    private boolean action = false;
    /**
     * Holds one record per message whose endFlag is false. It is rebuilt only when empty and is
     * cleared when a run ends, so the next updateMessageStatus(0) rebuilds it from the current
     * dataList.
     */
    private List<StateRecord> stateRecordList = new ArrayList<>();
    private int statusUpdateCount;
    /**
     * Inclusive last index of the batch in flight. The callback compares it with the end of the
     * list to decide whether to request another batch.
     */
    private int toIndex;

    private LayoutConsumptionTopBinding consumptionTopBinding;
    /**
     * Every menu entry parsed from serviceEntity.menuList, both top-level and child. When a parent
     * button is clicked, its submenu is picked from this list by parentsId.
     */
    private List<MenuData> menuDataList;
    private BottomFunctionAdapter bottomFunctionAdapter;
    /**
     * The last submenu popup shown, kept so that a click on a submenu item can dismiss it.
     */
    private QMUIPopup listPopup;
    /**
     * Loaded on the first submenu popup and reused afterwards.
     */
    private Drawable dividerDrawable;

    /**
     * 获取消息状态回调
     */
    private IKFHttpCompletedListener getMessageStatusCallBack = new IKFHttpCompletedListener<ResultStatusBean>() {
        @Override
        public void onSuccess(ResultStatusBean resultBusinessStatus) {
            try {
                int result = resultBusinessStatus.getResult();
                // Both 200 and 20000 count as success. With any other code the batch's data is
                // ignored, but the run still moves on to the next batch.
                if (result == 200 || result == 20000) {
                    List<ResultStatusBean.DataBean> data = resultBusinessStatus.data;
                    for (ResultStatusBean.DataBean dataBean : data) {
                        // For each returned record, only the first entity with the same businessId
                        // is updated. The break stops the scan, so later duplicates in dataList
                        // keep their old status.
                        for (MessageEntity messageEntity : dataList) {
                            if (messageEntity.businessId.equals(dataBean.businessId)) {
                                messageEntity.businessId = dataBean.businessId;
                                messageEntity.businessStatus = dataBean.businessStatus;
                                messageEntity.businessType = dataBean.businessType;
                                messageEntity.endFlag = dataBean.endFlag;
                                break;
                            }
                        }
                    }
                }

                // The run ends once the batch just answered reached the last record. For example,
                // with 150 records the batches cover 0 to 100 and 101 to 149; after the second,
                // toIndex 149 equals size minus 1. Clearing the list lets the next run rebuild it.
                if (toIndex >= stateRecordList.size() - 1) {
                    dismissLoading();
                    stateRecordList.clear();
                    // Rebinding makes the merged statuses visible, because the entities were
                    // edited without notifying the adapter.
                    adapter.setNewData(dataList);
                    return;
                }
                // The list is not empty here, so updateMessageStatus reuses it and only moves the
                // window forward.
                updateMessageStatus((toIndex + 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure() {
            dismissLoading();
            stateRecordList.clear();
            ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(dataList);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected ActivityServiceBinding bindView() {
        return ActivityServiceBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void configToolBar() {
    }


    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar area.
        binding.toolbar.toolbarVg.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        // Built around the initial empty list. updateMsg later swaps in the queried list through
        // setNewData.
        adapter = new Adapter(dataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The read flag is set and saved before any navigation, so it is stored even when
                // the message has no link.
                MessageEntity messageEntity = (MessageEntity) adapter.getItem(position);
                messageEntity.read = true;
                ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(messageEntity);
                if (ObjectUtils.isNotEmpty(messageEntity.linkUrl)) {
                    Intent intent = new Intent(ServiceActivity.this, KeyFreeWebActivity.class);
                    intent.putExtra("url", messageEntity.linkUrl);
                    intent.putExtra("title", getResources().getString(R.string.page_push_message_title_detail));
                    // Started for a result so that closing the page calls onActivityResult. That
                    // reruns the status refresh from the first record and ends by rebinding the
                    // list.
                    startActivityForResult(intent, 0);
                }
            }
        });
        LayoutEmptyBinding emptyBinding = LayoutEmptyBinding.inflate(getLayoutInflater());
        emptyBinding.emptyTv.setTextSize(15);
        emptyBinding.emptyTv.setText("暂无消息");
        // Shown by the adapter while the list holds no messages.
        adapter.setEmptyView(emptyBinding.getRoot());
        binding.rv.setAdapter(adapter);

        // Starts empty; updateMenu fills it with the top-level entries.
        bottomFunctionAdapter = new BottomFunctionAdapter(null);
        bottomFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MenuData item = (MenuData) adapter.getItem(position);
                // Type 0 opens a submenu popup, type 1 opens the entry's URL in
                // KeyFreeWebActivity, and type 2 opens a native screen for one recognised URL.
                // Other types do nothing.
                switch (item.type) {
                    case 0:
                        // Children are the entries whose parentsId equals this entry's id. A
                        // parent with no children does nothing on click.
                        List<MenuData> tempList = new ArrayList<>();
                        for (MenuData menuData : menuDataList) {
                            if (menuData.parentsId == item.id) {
                                tempList.add(menuData);
                            }
                        }

                        if (ObjectUtils.isEmpty(tempList)) {
                            return;
                        }

                        if (tempList.size() > 5) {//最多展示5个
                            tempList = tempList.subList(0, 5);
                        }
                        // Copied into a variable that is never reassigned so the anonymous
                        // listener below can capture it. tempList itself is reassigned by the trim
                        // above, so it cannot be captured.
                        List<MenuData> itemDataList = tempList;

                        List<String> itemList = new ArrayList<>();
                        for (MenuData menuData : itemDataList) {
                            itemList.add(menuData.name);
                        }

                        ArrayAdapter itemAdapter = new ArrayAdapter<>(binding.getRoot().getContext(),
                                R.layout.simple_list_item,
                                itemList);
                        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                listPopup.dismiss();
                                // Index i matches itemDataList because itemList was built from it
                                // in the same order.
                                MenuData menuData = itemDataList.get(i);
                                switch (menuData.type) {
                                    case 1:
                                        if (ObjectUtils.isEmpty(menuData.url)) {
                                            ToastUtils.showLong("功能暂未配置");
                                        } else {
                                            Intent intent = new Intent(mContext, KeyFreeWebActivity.class);
                                            intent.putExtra("url", menuData.url);
                                            intent.putExtra("title", menuData.name);
                                            intent.putExtra("INTENT_EXTRA_DATA_NAME_USE_ACCOUNT_DATA", true);
                                            startActivity(intent);
                                        }
                                        break;
                                    case 2:
                                        // Only this exact URL leads anywhere; any other type 2 URL
                                        // is ignored without feedback.
                                        if ("keyfree://ab/micromonitor".equals(menuData.url)) {
                                            Intent intent = new Intent(mContext, MicroMonitorActivity.class);
                                            startActivity(intent);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        // The second argument caps the list height at 500dp.
                        ListView listView = new QMUIWrapContentListView(binding.getRoot().getContext(), ConvertUtils.dp2px(500));
                        listView.setAdapter(itemAdapter);
                        listView.setVerticalScrollBarEnabled(false);
                        listView.setOnItemClickListener(onItemClickListener);
                        // The divider is fetched once and then reused for every later popup.
                        if (ObjectUtils.isEmpty(dividerDrawable))
                            dividerDrawable = getResources().getDrawable(R.drawable.shape_divider_popup);
                        listView.setDivider(dividerDrawable);

                        // The popup is 80dp wide and hosts the list; show(view) anchors it to the
                        // clicked button.
                        listPopup = QMUIPopups.popup(binding.getRoot().getContext(), ConvertUtils.dp2px(80))//popup的宽度
                                .view(listView);//ListView 设置给 popup

                        listPopup.bgColor(Color.parseColor("#f6f6f6"))
                                .radius(ConvertUtils.dp2px(5))
                                .animStyle(3)
                                .preferredDirection(0)//气泡最佳方向，当不满足这个方向时会自动变换方向。
                                .shadow(true)
                                .offsetYIfTop(QMUIDisplayHelper.dp2px(binding.getRoot().getContext(), 5))
                                .skinManager(QMUISkinManager.defaultInstance(binding.getRoot().getContext()))
                                .show(view);
                        break;
                    case 1:
                        if (ObjectUtils.isEmpty(item.url)) {
                            ToastUtils.showLong("功能暂未配置");
                        } else {
                            Intent intent = new Intent(mContext, KeyFreeWebActivity.class);
                            intent.putExtra("url", item.url);
                            intent.putExtra("title", item.name);
                            intent.putExtra("INTENT_EXTRA_DATA_NAME_USE_ACCOUNT_DATA", true);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        // A null url is mapped to an empty string because switching on a null
                        // String throws NullPointerException. The empty string then falls to
                        // default.
                        switch (item.url == null ? "" : item.url) {
                            case "keyfree://ab/micromonitor": {
                                Intent intent = new Intent(mContext, MicroMonitorActivity.class);
                                startActivity(intent);
                            }
                            break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        binding.bottomFunctionRv.setAdapter(bottomFunctionAdapter);
    }

    @Override
    protected void initData() {
        // The service arrives serialized in the intent. Without it, the screen keeps only what
        // initView built, and no data is loaded or requested.
        serviceEntity = (ServiceEntity) getIntent().getSerializableExtra("ServiceEntity");
        if (ObjectUtils.isEmpty(serviceEntity)) {
            return;
        }
        binding.toolbar.toolbarTitleTv.setText(serviceEntity.name);

        // Item type 4 styles the page for consumption. The toolbar is transparent over an inflated
        // background, the title and arrow are white, and a header shows the company name and
        // wallet figures.
        if (4 == serviceEntity.getItemType()) {//消费
            binding.toolbar.toolbarVg.setBackgroundColor(Color.TRANSPARENT);
            binding.toolbar.toolbarTitleTv.setTextColor(Color.WHITE);
            binding.toolbar.toolbarArrowV.setBackgroundResource(R.drawable.bg_arrow_left_white);
            binding.toolbar.view.setVisibility(View.INVISIBLE);

            // Inflated with a null parent and then added to the container, so its layout params
            // come from addView rather than the XML root.
            @SuppressLint("InflateParams") View topView = LayoutInflater.from(mContext).inflate(R.layout.layout_consumption_top, null);
            consumptionTopBinding = LayoutConsumptionTopBinding.bind(topView);
            binding.topFunction.addView(topView);

            @SuppressLint("InflateParams") View bgView = LayoutInflater.from(mContext).inflate(R.layout.layout_consumption_bg, null);
            binding.bgVg.addView(bgView);

            if (ObjectUtils.isNotEmpty(Constant.userAccount.getCmpEntityRemake())) {
                consumptionTopBinding.cmpNameTv.setText(Constant.userAccount.getCmpEntityRemake().cmpName);
            }

            if (ObjectUtils.isNotEmpty(serviceEntity.wallet)) {
                // The cached wallet JSON fills the header at once; getData replaces it when the
                // server answers.
                ResultWalletInfo resultGetWalletInfo = JSON.parseObject(serviceEntity.wallet, ResultWalletInfo.class);
                try {
                    // Balance and subsidy arrive as strings and are shown with two decimals, e.g.
                    // 12.5 becomes 12.50. A non-numeric or null value throws, is caught, and
                    // leaves the header text unchanged.
                    consumptionTopBinding.balanceTv.setText(String.format("%.2f", Double.parseDouble(resultGetWalletInfo.balance)));
                    consumptionTopBinding.subsidyTv.setText(String.format("%.2f", Double.parseDouble(resultGetWalletInfo.subsidy)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Order matters. updateMsg fills dataList, which updateMessageStatus reads to build its
        // records. updateMenu draws the cached menu before getData may replace it.
        updateMsg();

        updateMessageStatus(0);

        updateMenu();

        getData();
    }

    /**
     * Selects messages that meet three conditions, newest first. Their cmpId is negative or the
     * user's company, their proId is negative or the user's project, and their officialAccountCode
     * contains this service's code. ObjectBox ANDs the groups; each or() joins only the two
     * conditions beside it.
     */
    private void updateMsg() {
        dataList = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query()
                .less(MessageEntity_.cmpId, 0)
                .or()
                .equal(MessageEntity_.cmpId, Constant.userAccount.getCmpId())
                .less(MessageEntity_.proId, 0).or()
                .equal(MessageEntity_.proId, Constant.userAccount.getProId())
                .contains(MessageEntity_.officialAccountCode, "\"" + serviceEntity.code + "\"")
                .orderDesc(MessageEntity_.createTime)
                .build().find();

        // Needs the adapter built in initView.
        adapter.setNewData(dataList);
    }

    /**
     * Shows at most three top-level entries (parentsId 0 or less) in a grid with one column per
     * entry. For example, two entries give two equal columns. With no menu the bar is hidden. The
     * cast below requires the RecyclerView's layout manager to be a GridLayoutManager.
     */
    private void updateMenu() {
        menuDataList = JSON.parseArray(serviceEntity.menuList, MenuData.class);
        if (ObjectUtils.isEmpty(menuDataList)) {//没有菜单配置
            binding.bottomFunctionRv.setVisibility(View.GONE);
        } else {//有菜单配置
            binding.bottomFunctionRv.setVisibility(View.VISIBLE);
            List<MenuData> bottomFunctionList = new ArrayList<>();
            for (MenuData menuData : menuDataList) {
                if (menuData.parentsId <= 0)
                    bottomFunctionList.add(menuData);
            }

            // If entries exist but none is top-level, the bar stays visible with its previous
            // contents.
            if (ObjectUtils.isEmpty(bottomFunctionList)) {
                return;
            }

            if (bottomFunctionList.size() > 3) {//最多展示3个
                bottomFunctionList = bottomFunctionList.subList(0, 3);
            }
            ((GridLayoutManager)binding.bottomFunctionRv.getLayoutManager()).setSpanCount(bottomFunctionList.size());
            bottomFunctionAdapter.setNewData(bottomFunctionList);
        }
    }

    /**
     * Sends the menu request and, for consumption services, the wallet request. The two callbacks
     * are independent and may return in either order.
     */
    private void getData() {
        // The current menuVersion is sent along. On result 200, the returned menu and version
        // replace the cached ones, serviceEntity is persisted, and the bar is redrawn.
        KFHttp.getServiceApplication(Constant.userAccount.getCmpId(), serviceEntity.id, serviceEntity.menuVersion, new IKFHttpCompletedListener<ResultServiceApp>() {
            @Override
            public void onSuccess(ResultServiceApp resultGetServiceApp) {
                if (resultGetServiceApp.getResult() == 200) {
                    serviceEntity.menuList = resultGetServiceApp.menuList;
                    serviceEntity.menuVersion = resultGetServiceApp.version;
                    ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(serviceEntity);
                    updateMenu();
                }
            }

            @Override
            public void onFailure() {
                // On failure the cached menu already drawn stays in place.
                LogUtils.iTag(this.getClass().getSimpleName(), "getServiceApplication-onFailure");
            }
        });

        if (4 == serviceEntity.getItemType()) {//消费
            // walletVersion is sent the same way. A 200 reply stores the new version, and the
            // whole reply as JSON in serviceEntity.wallet, the same field initData parses.
            KFHttp.getWalletInfo(Constant.userAccount.getCmpId(), serviceEntity.walletVersion, new IKFHttpCompletedListener<ResultWalletInfo>() {
                @Override
                public void onSuccess(ResultWalletInfo resultGetWalletInfo) {
                    if (resultGetWalletInfo.getResult() == 200) {
                        serviceEntity.walletVersion = resultGetWalletInfo.version;
                        serviceEntity.wallet = JSON.toJSONString(resultGetWalletInfo);

                        try {
                            // Uses the same two-decimal formatting and the same parse handling as
                            // initData.
                            consumptionTopBinding.balanceTv.setText(String.format("%.2f", Double.parseDouble(resultGetWalletInfo.balance)));
                            consumptionTopBinding.subsidyTv.setText(String.format("%.2f", Double.parseDouble(resultGetWalletInfo.subsidy)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * Sends the slice from fromIndex through toIndex, at most 101 records because both ends are
     * inclusive. For example, 250 records go out as 0 to 100, 101 to 201 and 202 to 249. Each call
     * after the first comes from getMessageStatusCallBack.
     */
    private void updateMessageStatus(int fromIndex) {
        // Built only at the start of a run, leaving out messages with endFlag set. Later calls in
        // the same run find it filled and only move the window.
        if (ObjectUtils.isEmpty(stateRecordList)) {
            for (MessageEntity messageEntity : dataList) {
                if (!messageEntity.endFlag) {
                    StateRecord stateRecord = new StateRecord();
                    stateRecord.setBusinessId(messageEntity.businessId);
                    stateRecord.setBusinessType(messageEntity.businessType);
                    stateRecordList.add(stateRecord);
                }
            }
        }

        toIndex = fromIndex + 100;
        // Clamped to the last index. With no records, toIndex becomes -1 and the slice below is
        // empty.
        if (toIndex > (stateRecordList.size() - 1)) {
            toIndex = stateRecordList.size() - 1;
        }

        // subList is a view over stateRecordList, so that list must stay unchanged until the run
        // finishes.
        List<StateRecord> subList = stateRecordList.subList(fromIndex, toIndex + 1);
        getBusinessStatus(subList);
    }


    /**
     * An empty slice sends nothing. No callback fires, so the callback's dismissLoading and rebind
     * do not run.
     */
    private void getBusinessStatus(List<StateRecord> stateRecordList) {
        if (ObjectUtils.isEmpty(stateRecordList)) {
            return;
        }
        // Uses the application context; every batch reports to the one shared callback.
        KFHttp.getBusinessStatus(SysApplication.sContext, stateRecordList, getMessageStatusCallBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning activity, whatever the request or result code.
        updateMessageStatus(0);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back button is handled.
        switch (v.getId()) {
            case R.id.toolbar_back_vg:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Maps each message's item type to its row layout; plain text and multi-line text share one
     * layout. Markwon with HtmlPlugin turns htmlContent into styled text.
     */
    class Adapter extends BaseMultiItemQuickAdapter<MessageEntity, BaseViewHolder> {

        private final Markwon markwon;

        public Adapter(List<MessageEntity> data) {
            super(data);
            addItemType(MessageEntity.MESSAGE_STYLE_TEXT, R.layout.item_message_category_style_text_multiple);
            addItemType(MessageEntity.MESSAGE_STYLE_TEXT_MULTIPLE, R.layout.item_message_category_style_text_multiple);
            addItemType(MessageEntity.MESSAGE_STYLE_IMAGE_TEXT_LARGE, R.layout.item_message_category_style_img_large);
            addItemType(MessageEntity.MESSAGE_STYLE_IMAGE_TEXT_SMALL, R.layout.item_message_category_style_img_small);

            markwon = Markwon.builder(binding.getRoot().getContext())
                    .usePlugin(HtmlPlugin.create()).build();
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageEntity item) {
            // The read_cv marker shows only on unread messages.
            helper.setVisible(R.id.read_cv, !item.read);

            ImageView categoryImageView = helper.getView(R.id.category_iv);
            Glide.with(categoryImageView.getContext())
                    .load(item.categoryImg)
                    .centerCrop()
                    .into(categoryImageView);

            helper.setText(R.id.title_tv, item.title);
            // The default label is the month-day date; the checks below replace it for messages
            // less than three days old.
            String interval = TimeUtils.millis2String(item.createTime, new SimpleDateFormat("MM-dd"));
            // Counts minutes from createTime to now. For example, 150 gives 2小时前 (150 / 60 by
            // integer division), 3000 gives 2天前, and 4320 or more keeps the date.
            long timeSpan = TimeUtils.getTimeSpan(TimeUtils.getNowMills(), item.createTime, TimeConstants.MIN);
            if (timeSpan < 1) {
                interval = "刚刚";
            }
            if (timeSpan >= 1 && timeSpan < 60) {
                interval = String.format("%d分钟前", timeSpan);
            }
            if (timeSpan >= 60 && timeSpan < 1440) {
                long hour = timeSpan / 60;
                interval = String.format("%d小时前", hour);
            }
            if (timeSpan >= 1440 && timeSpan < 4320) {
                long day = timeSpan / 1440;
                interval = String.format("%d天前", day);
            }
            helper.setText(R.id.interval_tv, interval);

            // The summary is the fallback; non-empty htmlContent takes priority and is rendered
            // through Markwon.
            CharSequence html = item.messageSummary;
            if (ObjectUtils.isNotEmpty(item.htmlContent)) {
                html = markwon.toMarkdown(item.htmlContent);
            }

            switch (helper.getItemViewType()) {
                case MessageEntity.MESSAGE_STYLE_TEXT:
                case MessageEntity.MESSAGE_STYLE_TEXT_MULTIPLE:
                    helper.setText(R.id.html_tv, html);
                    helper.setText(R.id.source_tv, String.format("来自 %s", item.source));
                    break;
                case MessageEntity.MESSAGE_STYLE_IMAGE_TEXT_LARGE:
                    ImageView matchImageView = helper.getView(R.id.match_iv);
                    // imageUrlList is a JSON array. If it is empty or missing, one large image
                    // comes from imageUrl; otherwise the first three URLs fill three slots.
                    List<String> imageUrlList = JSON.parseArray(item.imageUrlList, String.class);
                    if (ObjectUtils.isEmpty(imageUrlList)) {
                        matchImageView.setVisibility(View.VISIBLE);
                        Glide.with(matchImageView.getContext())
                                .load(item.imageUrl)
                                .transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(matchImageView);
                    } else {
                        matchImageView.setVisibility(View.GONE);
                        ImageView leftImageView = helper.getView(R.id.left_iv);
                        ImageView centerImageView = helper.getView(R.id.center_iv);
                        ImageView rightImageView = helper.getView(R.id.right_iv);

                        // Slots past the end of the list stay null and are still passed to Glide.
                        // This replaces any image a recycled row held.
                        String leftUrl = null;
                        String centerUrl = null;
                        String rightUrl = null;
                        if (imageUrlList.size() > 0)
                            leftUrl = imageUrlList.get(0);
                        if (imageUrlList.size() > 1)
                            centerUrl = imageUrlList.get(1);
                        if (imageUrlList.size() > 2)
                            rightUrl = imageUrlList.get(2);

                        Glide.with(leftImageView.getContext())
                                .load(leftUrl)
                                .transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(leftImageView);
                        Glide.with(centerImageView.getContext())
                                .load(centerUrl)
                                .transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(centerImageView);
                        Glide.with(rightImageView.getContext())
                                .load(rightUrl)
                                .transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(rightImageView);
                    }

                    // Category 28 rows show a read count looked up by message id in
                    // readNumEntityBox, or 0 when none is stored.
                    if (28 == item.messageCategory) {
                        helper.setVisible(R.id.read_num_cl, true);
                        ReadNumEntity readNumEntity = ObjectBoxDBHelper.INSTANCE.readNumEntityBox.get(item.id);
                        if (ObjectUtils.isNotEmpty(readNumEntity)) {
                            helper.setText(R.id.read_num_tv, readNumEntity.num);
                        } else {
                            helper.setText(R.id.read_num_tv, "0");
                        }
                    } else {
                        helper.setVisible(R.id.read_num_cl, false);
                    }
                    break;
                case MessageEntity.MESSAGE_STYLE_IMAGE_TEXT_SMALL:
                    helper.setText(R.id.html_tv, html);
                    // The image URL is the "imageUrl" field of the areaMonitor JSON. When that
                    // field is empty the image view is cleared.
                    if (ObjectUtils.isNotEmpty(item.areaMonitor)) {
                        String imageUrl = JSON.parseObject(item.areaMonitor).getString("imageUrl");
                        ImageView imageView = helper.getView(R.id.img_iv);
                        Glide.with(imageView.getContext())
                                .load(imageUrl)
                                .centerCrop()
                                .into(imageView);
                    } else {
                        ImageView imageView = helper.getView(R.id.img_iv);
                        Glide.with(imageView.getContext()).clear(imageView);
                    }
                    String source;
                    // In this style, a null source is shown as 未知.
                    if (item.source == null) {
                        source = "未知";
                    } else {
                        source = item.source;
                    }
                    helper.setText(R.id.source_tv, String.format("来自 %s", source));
                    break;
            }

            // Categories 20 and 25 carry a business status, shown as a coloured card with a label.
            // Unknown statuses hide the card.
            if (item.messageCategory == 20 || item.messageCategory == 25) {
                helper.setVisible(R.id.status_mcv, true);
                CardView statusCardView = helper.getView(R.id.status_mcv);
                switch (item.businessStatus) {
                    case MessageEntity.BUSINESS_STATUS_PRE_APPROVAL:
                        statusCardView.setVisibility(View.VISIBLE);
                        statusCardView.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color1));
                        helper.setText(R.id.status_tv, "审批中");
                        break;
                    case MessageEntity.BUSINESS_STATUS_AGREE:
                        statusCardView.setVisibility(View.VISIBLE);
                        statusCardView.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color2));
                        helper.setText(R.id.status_tv, "已同意");
                        // An approved request whose business type is leave repeal is labelled 已销假
                        // instead of 已同意.
                        if (MessageEntity.BUSINESS_TYPE_REPEAL_LEAVE == item.businessType)
                            helper.setText(R.id.status_tv, "已销假");
                        break;
                    case MessageEntity.BUSINESS_STATUS_REJECT:
                        statusCardView.setVisibility(View.VISIBLE);
                        statusCardView.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color3));
                        helper.setText(R.id.status_tv, "已拒绝");
                        break;
                    case MessageEntity.BUSINESS_STATUS_WITHDRAW:
                        statusCardView.setVisibility(View.VISIBLE);
                        statusCardView.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color5));
                        helper.setText(R.id.status_tv, "已撤销");
                        break;
                    case MessageEntity.BUSINESS_STATUS_REPEAL_LEAVE:
                        statusCardView.setVisibility(View.VISIBLE);
                        statusCardView.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color2));
                        helper.setText(R.id.status_tv, "已销假");
                        break;
                    default:
                        statusCardView.setVisibility(View.GONE);
                        break;
                }

                // The check box appears only in action mode and only on pre-approval rows. Both
                // its visibility and its checked state are set on every bind because rows are
                // recycled.
                boolean checkVisible = false;
                if (action && MessageEntity.BUSINESS_STATUS_PRE_APPROVAL == item.businessStatus)
                    checkVisible = true;
                helper.setVisible(R.id.action_check_v, checkVisible);
                helper.setChecked(R.id.action_check_v, checkedList.contains(item));
            } else {
                // Rows outside those categories hide the card and check box explicitly, since a
                // recycled row may have shown them.
                helper.getView(R.id.status_mcv).setVisibility(View.GONE);
                helper.setVisible(R.id.action_check_v, false);
            }
        }
    }

    /**
     * Rows of the bottom menu bar. The expand marker shows only on type 0 entries, the ones that
     * open a submenu.
     */
    class BottomFunctionAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder> {

        public BottomFunctionAdapter(List<MenuData> data) {
            super(R.layout.item_bottom_function, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, MenuData item) {
            helper.setVisible(R.id.item_expand_ll, item.type == 0);
            helper.setText(R.id.item_function_tv, item.name);
        }
    }
}
