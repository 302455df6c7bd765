/*
 * Shows one service account's screen: a message list loaded from the local ObjectBox store and a
 * bottom menu built from the service's JSON menu. initData takes the ServiceEntity from the
 * launching Intent. It then fills the message list, starts a batched server refresh of message
 * business statuses, draws the stored menu and asks the server for a newer one. Status results are
 * merged into the shared dataList by businessId and businessType, saved back and rebound through
 * the Adapter. Menu taps and the toolbar sheet update the ServiceEntity's lastEventTime or top
 * flag and persist it; some also post an ActionEvent so listeners can reload the service from the
 * database.
 */
package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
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
import com.qmuiteam.qmui.widget.QMUIWrapContentListView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.ActivityServiceBinding;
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
import com.milevia.magickey.model.WebViewExtendData;
import com.milevia.magickey.remake.component.BaseActivityRemake;
import com.milevia.magickey.remake.model.data.MenuData;
import com.milevia.magickey.remake.model.data.result.ResultServiceApp;
import com.milevia.magickey.remake.model.entity.ServiceEntity;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;

import io.noties.markwon.Markwon;
import io.noties.markwon.html.HtmlPlugin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the toolbar; onClick dispatches on the clicked view's id.
 */
public class BaseServiceActivity extends BaseActivityRemake<ActivityServiceBinding, ViewModel> implements View.OnClickListener {

    /**
     * Messages currently shown. updateMsg replaces this reference and hands the new list to the
     * adapter, and the status callback edits its items in place, so both work on the same list.
     */
    private List<MessageEntity> dataList = new ArrayList<>();
    private List<MessageEntity> filterList = new ArrayList<>();
    /**
     * Rows whose item is in this list are drawn with their checkbox checked; membership uses
     * MessageEntity equality.
     */
    private List<MessageEntity> checkedList = new ArrayList<>();
    /**
     * While false, every row's checkbox stays hidden; while true, it appears only for pre-approval
     * messages.
     */
    private boolean action = false;
    private Adapter adapter;
    private BottomFunctionAdapter bottomFunctionAdapter;
    /**
     * Kept in a field so the popup's item listener can dismiss it; each expand tap builds a new
     * popup and replaces this reference.
     */
    private QMUIPopup listPopup;
    /**
     * Divider for the expand popups, loaded on the first expand and reused afterwards.
     */
    private Drawable dividerDrawable;
    /**
     * Full parsed menu with both top-level and child items; the expand tap scans this list for
     * children.
     */
    private List<MenuData> menuDataList;
    /**
     * Set from the Intent in initData; if no extra was passed, initData returns before anything
     * reads it.
     */
    protected ServiceEntity serviceEntity;

    /**
     * Queue of status queries for messages that have not ended. It is built on the first batch and
     * cleared when the last batch returns or any request fails, so the next refresh rebuilds it
     * from dataList.
     */
    private List<StateRecord> stateRecordList = new ArrayList<>();
    /**
     * toIndex holds the last index of the batch in flight; the status callback reads it to decide
     * whether to finish or send the next batch.
     */
    private int statusUpdateCount, category, proId, toIndex;
    private LayoutEmptyBinding emptyBinding;


    @Override
    protected ActivityServiceBinding bindView() {
        return ActivityServiceBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The more button opens the pin/unpin sheet handled in onClick.
        binding.toolbar.moreV.setVisibility(View.VISIBLE);
        binding.toolbar.moreV.setOnClickListener(this);

        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        // Built on the initial empty list; updateMsg later supplies the real data through
        // setNewData.
        adapter = new Adapter(dataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marking an item read is persisted at once, but nothing here notifies the
                // adapter, so the unread dot changes only when the list is rebound.
                MessageEntity item = (MessageEntity) adapter.getItem(position);
                item.read = true;
                ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(item);
                // Messages without a link are only marked read and open nothing.
                if (ObjectUtils.isNotEmpty(item.linkUrl)) {
                    Intent intent = new Intent(BaseServiceActivity.this, KeyFreeWebActivity.class);
                    intent.putExtra("url", item.linkUrl);
                    intent.putExtra("title", getResources().getString(R.string.page_push_message_title_detail));
                    startActivityForResult(intent, 0);
                }
            }
        });
        // Empty view the adapter shows while it holds no messages.
        emptyBinding = LayoutEmptyBinding.inflate(getLayoutInflater());
        emptyBinding.emptyTv.setTextSize(15);
        emptyBinding.emptyTv.setText("暂无消息");
        adapter.setEmptyView(emptyBinding.getRoot());
        binding.rv.setAdapter(adapter);

        // Starts with no data; updateMenu fills it once the ServiceEntity is known.
        bottomFunctionAdapter = new BottomFunctionAdapter(null);
        bottomFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MenuData item = (MenuData) adapter.getItem(position);
                // Type 0 expands child items into a popup, type 1 opens its url in the web page
                // and type 2 routes a native path; any other type does nothing.
                switch (item.type) {
                    case 0: //展开
                        List<MenuData> listMenu = new ArrayList<>();
                        for (MenuData data : menuDataList) {
                            // Children are the items whose parentsId equals the tapped item's id,
                            // kept in menu order.
                            if (data.parentsId == item.id) {
                                listMenu.add(data);
                            }
                        }
                        // A group with no children shows no popup.
                        if (ObjectUtils.isEmpty(listMenu)) {
                            return;
                        }
                        // At most five children are listed; with eight children only the first
                        // five appear.
                        if (listMenu.size() > 5) {
                            listMenu = listMenu.subList(0, 5);
                        }
                        // Copied into a single-assignment local so the anonymous listener below
                        // can capture it.
                        List<MenuData> shownMenus = listMenu;
                        List<String> publicModuleEntities = new ArrayList<>();
                        for (MenuData menuData : shownMenus) {
                            publicModuleEntities.add(menuData.name);
                        }

                        ArrayAdapter<String> popupAdapter = new ArrayAdapter<>(binding.getRoot().getContext(), R.layout.simple_list_item, publicModuleEntities);
                        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                // The popup is dismissed first, so it closes even when the chosen
                                // entry turns out to be unconfigured.
                                listPopup.dismiss();
                                MenuData menuData = shownMenus.get(pos);
                                switch (menuData.type) {
                                    case 1: //内链
                                        // An empty url shows a toast instead of opening a blank
                                        // page.
                                        if (ObjectUtils.isEmpty(menuData.url)) {
                                            ToastUtils.showLong("功能暂未配置");
                                            return;
                                        }


                                        // The usage time is stamped and saved here, but unlike the
                                        // top-level link case no ActionEvent is posted.
                                        serviceEntity.lastEventTime = TimeUtils.getNowMills();
                                        ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(serviceEntity);

                                        Intent intent = new Intent(mContext, KeyFreeWebActivity.class);
                                        intent.putExtra("url", menuData.url);
                                        intent.putExtra("title", menuData.name);
                                        // The extra data passes the menu item's id as shopUid to
                                        // the web page.
                                        intent.putExtra("INTENT_EXTRA_DATA_NAME_USE_ACCOUNT_DATA", true);

                                        WebViewExtendData webViewExtendData = new WebViewExtendData();
                                        webViewExtendData.shopUid = menuData.id;

                                        intent.putExtra("extenddata", webViewExtendData);
                                        startActivity(intent);
                                        break;
                                    case 2: //原生
                                        // A null url becomes an empty string so the string switch
                                        // cannot throw; any path other than the micromonitor one
                                        // does nothing.
                                        String path = menuData.url == null ? "" : menuData.url;
                                        switch (path) {
                                            case "keyfree://ab/micromonitor":
                                                serviceEntity.lastEventTime = TimeUtils.getNowMills();
                                                ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(serviceEntity);

                                                intent = new Intent(mContext, MicroMonitorActivity.class);
                                                startActivity(intent);
                                                break;
                                        }
                                        break;
                                }
                            }
                        };
                        // The list wraps its content up to a height of 500dp.
                        ListView listView = new QMUIWrapContentListView(binding.getRoot().getContext(), ConvertUtils.dp2px(500));
                        listView.setAdapter(popupAdapter);
                        listView.setVerticalScrollBarEnabled(false);
                        listView.setOnItemClickListener(onItemClickListener);
                        if (ObjectUtils.isEmpty(dividerDrawable)) {
                            dividerDrawable = getResources().getDrawable(R.drawable.shape_divider_popup);
                        }
                        listView.setDivider(dividerDrawable);


                        // The popup is 80dp wide and is anchored to the tapped menu cell through
                        // show(view).
                        listPopup = QMUIPopups.popup(binding.getRoot().getContext(), ConvertUtils.dp2px(80)).view(listView);
                        listPopup.bgColor(Color.parseColor("#f6f6f6"))
                                .radius(ConvertUtils.dp2px(5)).animStyle(3).preferredDirection(0).shadow(true).offsetYIfTop(QMUIDisplayHelper.dp2px(binding.getRoot().getContext(), 5)).skinManager(QMUISkinManager.defaultInstance(binding.getRoot().getContext())).show(view);


                        break;
                    case 1: //内链
                        if (ObjectUtils.isEmpty(item.url)) {
                            ToastUtils.showLong("功能暂未配置");
                            return;
                        }

                        // Saves the usage time and posts ACTION_SERVICE_UPDATE_FORM_DB so
                        // listeners can reload the service from the database before the web page
                        // opens.
                        serviceEntity.lastEventTime = TimeUtils.getNowMills();
                        ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(serviceEntity);
                        EventBus.getDefault().post(new ActionEvent("ACTION_SERVICE_UPDATE_FORM_DB"));

                        Intent intent = new Intent(mContext, KeyFreeWebActivity.class);
                        intent.putExtra("url", item.url);
                        intent.putExtra("title", item.name);
                        intent.putExtra("INTENT_EXTRA_DATA_NAME_USE_ACCOUNT_DATA", true);

                        WebViewExtendData webViewExtendData = new WebViewExtendData();
                        webViewExtendData.shopUid = item.id;

                        intent.putExtra("extenddata", webViewExtendData);
                        startActivity(intent);
                        break;
                    case 2: //原生
                        String path = item.url == null ? "" : item.url;
                        switch (path) {
                            case "keyfree://ab/micromonitor":
                                serviceEntity.lastEventTime = TimeUtils.getNowMills();
                                ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(serviceEntity);
                                EventBus.getDefault().post(new ActionEvent("ACTION_SERVICE_UPDATE_FORM_DB"));

                                intent = new Intent(mContext, MicroMonitorActivity.class);
                                startActivity(intent);
                                break;
                        }
                        break;
                }
            }
        });
        binding.bottomFunctionRv.setAdapter(bottomFunctionAdapter);


    }

    @Override
    protected void initData() {
        // Everything below needs serviceEntity; without the extra the screen keeps its empty list
        // and menu.
        serviceEntity = (ServiceEntity) getIntent().getSerializableExtra("ServiceEntity");
        if (ObjectUtils.isEmpty(serviceEntity)) {
            return;
        }

        binding.toolbar.toolbarTitleTv.setText(serviceEntity.name);


        // Order matters. updateMsg fills dataList before updateMessageStatus builds its queries
        // from it, and updateMenu draws the stored menu before getData may replace it with a newer
        // version.
        updateMsg();
        updateMessageStatus(0);
        updateMenu();
        getData();
    }


    /**
     * Reloads this service's messages from ObjectBox, newest first by createTime, and rebinds the
     * adapter.
     */
    private void updateMsg() {
        // Conditions are chained as written: cmpId below zero or equal to the account's cmpId;
        // proId below zero or equal to the account's proId; and officialAccountCode containing the
        // service code wrapped in double quotes. The quotes keep a code from matching inside a
        // longer code.
        dataList = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query()
                .less(MessageEntity_.cmpId, 0L)
                .or()
                .equal(MessageEntity_.cmpId, Constant.userAccount.getCmpId())
                .less(MessageEntity_.proId, 0L)
                .or()
                .equal(MessageEntity_.proId, Constant.userAccount.getProId())
                .contains(MessageEntity_.officialAccountCode, "\"" + serviceEntity.code + "\"")
                .orderDesc(MessageEntity_.createTime)
                .build().find();

        adapter.setNewData(dataList);
    }

    /**
     * Draws the bottom menu from serviceEntity.menuList, showing up to three top-level items as
     * equal grid columns.
     */
    private void updateMenu() {
        menuDataList = JSON.parseArray(serviceEntity.menuList, MenuData.class);
        // A null or empty menu JSON hides the whole menu bar.
        if (ObjectUtils.isEmpty(menuDataList)) {
            binding.bottomFunctionRv.setVisibility(View.GONE);
            return;
        }
        binding.bottomFunctionRv.setVisibility(View.VISIBLE);

        List<MenuData> listHome = new ArrayList<>();
        for (MenuData data : menuDataList) {
            // Top-level items have a parentsId of zero or below; all others are reached only
            // through an expand popup.
            if (data.parentsId <= 0) {
                listHome.add(data);
            }
        }

        // If every item is a child, the bar stays visible and keeps whatever items it showed
        // before.
        if (ObjectUtils.isEmpty(listHome)) {
            return;
        }
        // Capped at three. With five top-level items the grid gets three columns and the last two
        // are not shown.
        if (listHome.size() > 3) {
            listHome = listHome.subList(0, 3);
        }

        ((GridLayoutManager) binding.bottomFunctionRv.getLayoutManager()).setSpanCount(listHome.size());
        bottomFunctionAdapter.setNewData(listHome);
    }


    /**
     * The stored menuVersion is sent with the request. On result 200, the returned menu and
     * version replace the stored ones, are saved, and the menu is redrawn.
     */
    protected void getData() {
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
                // A failure is only logged; the menu drawn from the stored copy stays.
                LogUtils.iTag(getClass().getSimpleName(), "getServiceApplication-onFailure");
            }
        });
    }

    /**
     * Sends status queries in batches of up to 101 records starting at from. Each batch's callback
     * starts the next one, so only one request is in flight at a time. With 250 records: from 0
     * covers indices 0 to 100, then 101 to 201, then 202 to 249, where toIndex is clamped to 249.
     */
    private void updateMessageStatus(int from) {
        // The queue is rebuilt only when empty, so later batches reuse the queue built by the
        // first call; messages whose endFlag is set need no query.
        if (ObjectUtils.isEmpty(stateRecordList)) {
            for (MessageEntity item : dataList) {
                if (item.endFlag) {
                    continue;
                }
                StateRecord stateRecord = new StateRecord();
                stateRecord.setBusinessId(item.businessId);
                stateRecord.setBusinessType(item.businessType);
                stateRecordList.add(stateRecord);
            }
        }

        // With no records, toIndex becomes -1 and subList(0, 0) is empty, so nothing is sent.
        toIndex = from + 100;
        if (toIndex > stateRecordList.size() - 1) {
            toIndex = stateRecordList.size() - 1;
        }

        getBusinessStatus(stateRecordList.subList(from, toIndex + 1));
    }


    /**
     * An empty batch sends no request, so no callback runs for it.
     */
    private void getBusinessStatus(List<StateRecord> list) {
        if (ObjectUtils.isEmpty(list)) {
            return;
        }
        KFHttp.getBusinessStatus(SysApplication.sContext, list, getMessageStatusCallBack);
    }

    /**
     * One shared callback serves every batch. It reads toIndex from the field, so it relies on
     * batches being sent one at a time.
     */
    private IKFHttpCompletedListener getMessageStatusCallBack = new IKFHttpCompletedListener<ResultStatusBean>() {

        @Override
        public void onSuccess(ResultStatusBean resultBusinessStatus) {
            try {
                int result = resultBusinessStatus.getResult();
                // Both 200 and 20000 count as success; other codes skip merging but still move on
                // to the next batch.
                if (result == 200 || result == 20000) {
                    for (ResultStatusBean.DataBean bean : resultBusinessStatus.data) {
                        // An exception on one result entry is swallowed so the rest of the batch
                        // still merges.
                        try {
                            if (ObjectUtils.isEmpty(bean.businessId)) {
                                continue;
                            }
                            for (MessageEntity item : dataList) {
                                if (ObjectUtils.isEmpty(item.businessId)) {
                                    continue;
                                }
                                // A message matches on equal businessId and businessType. Only the
                                // first match in dataList is updated, so any later duplicate keeps
                                // its old status.
                                if (item.businessId.equals(bean.businessId) && item.businessType == bean.businessType) {
                                    item.businessId = bean.businessId;
                                    item.businessStatus = bean.businessStatus;
                                    item.businessType = bean.businessType;
                                    item.endFlag = bean.endFlag;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                // After the last batch, the queue is cleared, all messages are saved with their
                // new statuses and the list is rebound.
                if (toIndex >= stateRecordList.size() - 1) {
                    dismissLoading();
                    stateRecordList.clear();
                    ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(dataList);
                    adapter.setNewData(dataList);
                    return;
                }
                updateMessageStatus(toIndex + 1);
            } catch (Exception e) {
                // Any exception still advances to the next batch, so the chain does not stall.
                e.printStackTrace();
                updateMessageStatus(toIndex + 1);
            }
        }

        @Override
        public void onFailure() {
            // A failed request ends the whole refresh. Later batches are not sent, the queue is
            // cleared, and statuses merged so far are saved and redrawn.
            dismissLoading();
            stateRecordList.clear();

            ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(dataList);
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    protected void onRestart() {
        super.onRestart();

        // Each return to this screen polls statuses again for messages that have not ended.
        updateMessageStatus(0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_vg:
                onBackPressed();
                break;
            case R.id.more_v:
                String topText;
                // The single sheet entry reads as unpin or pin depending on the current top flag.
                if (serviceEntity.top) {
                    topText = "取消置顶";
                } else {
                    topText = "置顶服务号";
                }
                new QMUIBottomSheet.BottomListSheetBuilder(this)
                        .setGravityCenter(true)
                        .setSkinManager(QMUISkinManager.defaultInstance(this))
                        .setAddCancelBtn(true)
                        .setAllowDrag(true)
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String text) {
                                // Tapping the entry toggles top, records the time and saves the
                                // entity; the posted event lets listeners reload the service from
                                // the database.
                                serviceEntity.top = !serviceEntity.top;
                                serviceEntity.lastEventTime = TimeUtils.getNowMills();
                                ObjectBoxDBHelper.INSTANCE.serviceEntityBox.put(serviceEntity);

                                EventBus.getDefault().post(new ActionEvent("ACTION_SERVICE_UPDATE_FORM_DB"));
                                dialog.dismiss();
                            }
                        })
                        .addItem(topText)
                        .build()
                        .show();
                break;
        }
    }

    /**
     * Bottom menu cells. The expand marker shows only on type 0 items, which open a popup of their
     * children.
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

    /**
     * Message rows in four view types; the two text styles share one layout.
     */
    class Adapter extends BaseMultiItemQuickAdapter<MessageEntity, BaseViewHolder> {

        private final Markwon markwon;

        public Adapter(List<MessageEntity> data) {
            super(data);

            addItemType(MessageEntity.MESSAGE_STYLE_TEXT, R.layout.item_message_category_style_text_multiple);
            addItemType(MessageEntity.MESSAGE_STYLE_TEXT_MULTIPLE, R.layout.item_message_category_style_text_multiple);
            addItemType(MessageEntity.MESSAGE_STYLE_IMAGE_TEXT_LARGE, R.layout.item_message_category_style_img_large);
            addItemType(MessageEntity.MESSAGE_STYLE_IMAGE_TEXT_SMALL, R.layout.item_message_category_style_img_small);

            // Markwon with the HTML plugin turns htmlContent into styled text for the rows.
            markwon = Markwon.builder(binding.getRoot().getContext()).usePlugin(HtmlPlugin.create()).build();
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageEntity item) {
            // The unread dot shows while read is false.
            helper.setVisible(R.id.read_cv, !item.read);
            ImageView categoryIv = helper.getView(R.id.category_iv);
            Glide.with(categoryIv.getContext()).load(item.categoryImg).centerCrop().into(categoryIv);
            helper.setText(R.id.title_tv, item.title);

            String dateText = TimeUtils.millis2String(item.createTime, new SimpleDateFormat("MM-dd"));

            // The message's age in whole minutes picks the label: under 1 gives 刚刚, under 60 gives
            // minutes, under 1440 gives hours, under 4320 gives days, and anything older gives the
            // MM-dd date. For example, 90 minutes gives 90 / 60 = 1 hour, and 3000 minutes gives
            // 3000 / 60 / 24 = 2 days.
            long minute = TimeUtils.getTimeSpan(TimeUtils.getNowMills(), item.createTime, 1000 * 60);
            String time = minute < 1 ? "刚刚" : dateText;
            time = minute >= 1 && minute < 60 ? String.format("%d分钟前", minute) : time;
            time = minute >= 60 && minute < 1440 ? String.format("%d小时前", minute / 60) : time;
            time = minute >= 1440 && minute < 4320 ? String.format("%d天前", minute / 60 / 24) : time;
            helper.setText(R.id.interval_tv, time);

            // When htmlContent is present, it replaces the plain summary.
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
                    ImageView matchIv = helper.getView(R.id.match_iv);
                    // A missing or empty image list falls back to the single large image.
                    // Otherwise up to three images fill the left, center and right slots, and
                    // unused slots load null.
                    List<String> imgList = JSON.parseArray(item.imageUrlList, String.class);
                    if (ObjectUtils.isEmpty(imgList)) {
                        matchIv.setVisibility(View.VISIBLE);
                        Glide.with(matchIv.getContext()).load(item.imageUrl).transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5))).into(matchIv);
                    } else {
                        matchIv.setVisibility(View.GONE);
                        ImageView imgLeftIv = helper.getView(R.id.left_iv);
                        ImageView imgCenterIv = helper.getView(R.id.center_iv);
                        ImageView imgRightIv = helper.getView(R.id.right_iv);

                        String left = null, center = null, right = null;
                        if (imgList.size() > 0) {
                            left = imgList.get(0);
                        }
                        if (imgList.size() > 1) {
                            center = imgList.get(1);
                        }
                        if (imgList.size() > 2) {
                            right = imgList.get(2);
                        }

                        Glide.with(imgLeftIv.getContext()).load(left).transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5))).into(imgLeftIv);
                        Glide.with(imgCenterIv.getContext()).load(center).transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5))).into(imgCenterIv);
                        Glide.with(imgRightIv.getContext()).load(right).transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5))).into(imgRightIv);
                    }

                    // Rows with messageCategory 28 show a read count looked up by the message id,
                    // or 0 when no count is stored.
                    if (28 == item.messageCategory) {
                        helper.setVisible(R.id.read_num_cl, true);
                        ReadNumEntity entity = ObjectBoxDBHelper.INSTANCE.readNumEntityBox.get(item.id);
                        if (ObjectUtils.isNotEmpty(entity)) {
                            helper.setText(R.id.read_num_tv, entity.num);
                        } else {
                            helper.setText(R.id.read_num_tv, "0");
                        }
                    } else {
                        helper.setVisible(R.id.read_num_cl, false);
                    }

                    break;
                case MessageEntity.MESSAGE_STYLE_IMAGE_TEXT_SMALL:
                    helper.setText(R.id.html_tv, html);

                    // The small image comes from the imageUrl field of the areaMonitor JSON.
                    // Without areaMonitor the image view is cleared, so a recycled row shows no
                    // stale picture.
                    if (ObjectUtils.isNotEmpty(item.areaMonitor)) {
                        String imgUrl = JSON.parseObject(item.areaMonitor).getString("imageUrl");
                        ImageView imgIv = helper.getView(R.id.img_iv);
                        Glide.with(imgIv.getContext()).load(imgUrl).centerCrop().into(imgIv);
                    } else {
                        ImageView imgIv = helper.getView(R.id.img_iv);
                        Glide.with(imgIv.getContext()).clear(imgIv);
                    }

                    // In this style, a null source is shown as 未知.
                    helper.setText(R.id.source_tv, String.format("来自 %s", item.source == null ? "未知" : item.source));
                    break;
            }


            // Only categories 20 and 25 get a business status badge; a status outside the listed
            // cases hides it.
            if (item.messageCategory == 20 || item.messageCategory == 25) {
                helper.setVisible(R.id.status_mcv, true);

                CardView statusMcv = helper.getView(R.id.status_mcv);
                switch (item.businessStatus) {
                    case MessageEntity.BUSINESS_STATUS_PRE_APPROVAL:
                        statusMcv.setVisibility(View.VISIBLE);
                        statusMcv.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color1));
                        helper.setText(R.id.status_tv, "审批中");
                        break;
                    case MessageEntity.BUSINESS_STATUS_AGREE:
                        statusMcv.setVisibility(View.VISIBLE);
                        statusMcv.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color2));
                        helper.setText(R.id.status_tv, "已同意");
                        // An agreed record whose type is repeal-leave reads 已销假 instead of 已同意.
                        if (MessageEntity.BUSINESS_TYPE_REPEAL_LEAVE == item.businessType) {
                            helper.setText(R.id.status_tv, "已销假");
                        }
                        break;
                    case MessageEntity.BUSINESS_STATUS_REJECT:
                        statusMcv.setVisibility(View.VISIBLE);
                        statusMcv.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color3));
                        helper.setText(R.id.status_tv, "已拒绝");
                        break;
                    case MessageEntity.BUSINESS_STATUS_WITHDRAW:
                        statusMcv.setVisibility(View.VISIBLE);
                        statusMcv.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color5));
                        helper.setText(R.id.status_tv, "已撤销");
                        break;
                    case MessageEntity.BUSINESS_STATUS_REPEAL_LEAVE:
                        statusMcv.setVisibility(View.VISIBLE);
                        statusMcv.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color2));
                        helper.setText(R.id.status_tv, "已销假");
                        break;
                    default:
                        statusMcv.setVisibility(View.GONE);
                }


                // The checkbox appears only when action is on and the message is still in
                // pre-approval.
                helper.setVisible(R.id.action_check_v, !action ? false : MessageEntity.BUSINESS_STATUS_PRE_APPROVAL == item.businessStatus);
                helper.setChecked(R.id.action_check_v, checkedList.contains(item));
            } else {
                // Other categories hide the badge and checkbox explicitly, since rows are
                // recycled.
                helper.getView(R.id.status_mcv).setVisibility(View.GONE);
                helper.setVisible(R.id.action_check_v, false);
            }
        }
    }

}
