package com.milevia.magickey.remake.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.RefactorBaseActivity;
import com.milevia.magickey.RefactorMessageCategoryActivity;
import com.milevia.magickey.databinding.ActivityKeyfreeServiceBinding;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.entity.MessageEntity;
import com.milevia.magickey.entity.MessageEntity_;
import com.milevia.magickey.entity.ReadNumEntity;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.result.ResultGetReadingNumBean;
import com.milevia.magickey.remake.model.data.MenuData;
import com.milevia.magickey.remake.model.entity.ShopEntity_;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.tools.helpers.GlideApp;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.tool.util.WaterMarkTextUtil;

import io.noties.markwon.Markwon;
import io.noties.markwon.html.HtmlPlugin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyFreeServiceStyle1Activity extends RefactorBaseActivity {
    private ActivityKeyfreeServiceBinding binding;
    private List<MessageEntity> dataList = new ArrayList<>();
    private Adapter adapter;
    private QMUITipDialog updateDialog;
    private int mCurOpcId;
    private BottomFunctionAdapter bottomFunctionAdapter;
    private List<MenuData> menuDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityKeyfreeServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();

        initData();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        String mobile = "";
        if (ObjectUtils.isNotEmpty(Constant.userAccount.getUsername()) && Constant.userAccount.getUsername().length() >= 11) {
            mobile = Constant.userAccount.getUsername().substring(7, 11);
        }
        WaterMarkTextUtil.setWaterMarkTextBg(binding.srl, Constant.userAccount.getName() + mobile);
        binding.srl.setColorSchemeColors(Color.parseColor("#1691d7"));
        binding.srl.setOnRefreshListener(() -> {
            EventBus.getDefault().post(new EventMessage("havenewmessage"));
        });

        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(dataList);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.top_area_v:
                    MessageEntity messageEntity = dataList.get(position);
                    Intent intent = new Intent(this, RefactorMessageCategoryActivity.class);
                    intent.putExtra("category", messageEntity.messageCategory);
                    intent.putExtra("categoryName", messageEntity.categoryName);
                    intent.putExtra("opcId", messageEntity.proId);
                    startActivityForResult(intent, 0);
                    break;
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            MessageEntity messageEntity = dataList.get(position);
            messageEntity.read = true;
            ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(messageEntity);
            if (ObjectUtils.isNotEmpty(messageEntity.linkUrl)) {
                Intent intent = new Intent(this, KeyFreeWebActivity.class);
                intent.putExtra("url", messageEntity.linkUrl);
                intent.putExtra("title", getResources().getString(R.string.page_push_message_title_detail));
                startActivityForResult(intent, 0);
            }
        });

        binding.rv.setAdapter(adapter);

        //底部导航
        {
            bottomFunctionAdapter = new BottomFunctionAdapter(null);
            bottomFunctionAdapter.setOnItemClickListener((adapter, view, position) -> {

                startActivity(new Intent(binding.getRoot().getContext(), KeyFreeServiceStyle2Activity.class));
            });
            binding.bottomFunctionRv.setAdapter(bottomFunctionAdapter);
        }
    }

    private void initData() {
        //底部导航数据
        {
            menuDataList = new ArrayList<>();
            MenuData data = new MenuData();
            data.name = "认证应用";
            menuDataList.add(data);
            bottomFunctionAdapter.setNewData(menuDataList);
        }

        mCurOpcId = getIntent().getIntExtra("mCurOpcId", -1);

        dataList.clear();

        List<MessageEntity> messageEntityList = ObjectBoxDBHelper.INSTANCE.getMessageEntityList();

        //每个消息分类只添加一个消息分类item
        Map<Integer, MessageEntity> hashMap = new LinkedHashMap<>();
        for (MessageEntity messageEntity : messageEntityList) {
            if (hashMap.containsKey(messageEntity.messageCategory)) {
                continue;
            }
            hashMap.put(messageEntity.messageCategory, messageEntity);
        }
        dataList.addAll(hashMap.values());

        {
            //将分类28置顶
            MessageEntity securityMonitoring = hashMap.get(28);
            if (ObjectUtils.isNotEmpty(securityMonitoring)) {
                dataList.remove(securityMonitoring);
                dataList.add(0, securityMonitoring);
            }
        }

        adapter.notifyDataSetChanged();

        //获取分类28消息的阅读次数
        {
            long[] ids = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query()
                    .equal(MessageEntity_.messageCategory, 28)
                    .orderDesc(MessageEntity_.id)
                    .build()
                    .property(MessageEntity_.id)
                    .findLongs();

            if (ObjectUtils.isNotEmpty(ids)) {
                KFHttp.getReadingNumber(this, ids, new IKFHttpCompletedListener<ResultGetReadingNumBean>() {
                    @Override
                    public void onSuccess(ResultGetReadingNumBean bean) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(bean.data);
                            Set<String> messageIdList = jsonObject.keySet();

                            List<ReadNumEntity> readNumEntityList = new ArrayList<>();

                            for (String string : messageIdList) {
                                readNumEntityList.add(new ReadNumEntity(Long.parseLong(string), jsonObject.getString(string)));
                            }

                            ObjectBoxDBHelper.INSTANCE.readNumEntityBox.put(readNumEntityList);

                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        }

        //获取门店/部门/类型数据
        {
            long shopEntityTotal = ObjectBoxDBHelper.INSTANCE.shopEntityBox.count();
            if (shopEntityTotal <= 0) {
                return;
            }

            ObjectBoxDBHelper.INSTANCE.shopEntityBox.query()
                    .equal(ShopEntity_.layout, 2)
                    .build()
                    .find();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        switch (eventMessage.getMsg()) {
            case "messagesrefreshover":
                binding.srl.setRefreshing(false);

                // 更新本地缓存
                ObjectBoxDBHelper.INSTANCE.updateMessage();

                initData();

                if (ObjectUtils.isNotEmpty(updateDialog)) {
                    updateDialog.dismiss();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent actionEvent) {
        switch (actionEvent.action) {
            case "ACTION_MESSAGE_UPDATE":
                if (ObjectUtils.isNotEmpty(updateDialog) && updateDialog.isShowing()) {
                    return;
                }

                updateDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("消息更新中...")
                        .create();
                updateDialog.setCancelable(false);
                updateDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (ObjectUtils.isNotEmpty(adapter)) {
            adapter.notifyDataSetChanged();
        }
    }

    class Adapter extends BaseMultiItemQuickAdapter<MessageEntity, BaseViewHolder> {
        private final Markwon markwon;

        public Adapter(List<MessageEntity> data) {
            super(data);

            addItemType(MessageEntity.MESSAGE_STYLE_TEXT, R.layout.item_message_style_text_multiple);
            addItemType(MessageEntity.MESSAGE_STYLE_TEXT_MULTIPLE, R.layout.item_message_style_text_multiple);
            addItemType(MessageEntity.MESSAGE_STYLE_IMAGE_TEXT_LARGE, R.layout.item_message_style_img_large);
            addItemType(MessageEntity.MESSAGE_STYLE_IMAGE_TEXT_SMALL, R.layout.item_message_style_img_small);

            markwon = Markwon.builder(binding.getRoot().getContext()).usePlugin(HtmlPlugin.create()).build();
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageEntity item) {
            helper.addOnClickListener(R.id.top_area_v);

            ImageView categoryIv = helper.getView(R.id.category_iv);
            Glide.with(categoryIv.getContext()).load(item.categoryImg).centerCrop().into(categoryIv);

            long unreadSize = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query()
                    .equal(MessageEntity_.messageCategory, item.messageCategory)
                    .equal(MessageEntity_.proId, item.proId)
                    .equal(MessageEntity_.read, false)
                    .build().count();
            helper.setVisible(R.id.category_unread_num_cv, unreadSize > 0);
            if (unreadSize > 99) {
                helper.setText(R.id.category_unread_num_tv, "99+");
            } else {
                helper.setText(R.id.category_unread_num_tv, String.valueOf(unreadSize));
            }

            helper.setText(R.id.category_name_tv, item.categoryName);

            helper.setVisible(R.id.opc_name_mcv, !ObjectUtils.isEmpty(item.opcName));
            helper.setText(R.id.opc_name_tv, item.opcName);

            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

            String intervalText;
            long interval = TimeUtils.getTimeSpan(TimeUtils.getNowMills(), item.createTime, TimeConstants.MIN);

            intervalText = TimeUtils.millis2String(item.createTime, sdf);
            if (interval < 1) {
                intervalText = "刚刚";
            }
            if (interval >= 1 && interval < 60) {
                intervalText = String.format("%d分钟前", interval);
            }
            if (interval >= 60 && interval < 24 * 60) {
                intervalText = String.format("%d小时前", interval / 60);
            }
            if (interval >= 24 * 60 && interval < 3 * 24 * 60) {
                intervalText = String.format("%d天前", interval / (24 * 60));
            }
            helper.setText(R.id.interval_tv, intervalText);

            helper.setText(R.id.title_tv, item.title);

            CharSequence str = item.messageSummary;
            if (ObjectUtils.isNotEmpty(item.htmlContent)) {
                str = markwon.toMarkdown(item.htmlContent);
            }

            switch (helper.getItemViewType()) {
                case MessageEntity.MESSAGE_STYLE_TEXT:
                case MessageEntity.MESSAGE_STYLE_TEXT_MULTIPLE:
                    helper.setText(R.id.html_tv, str);
                    break;
                case MessageEntity.MESSAGE_STYLE_IMAGE_TEXT_LARGE:
                    ImageView matchImg = helper.getView(R.id.match_iv);

                    List<String> imageUrlList = JSON.parseArray(item.imageUrlList, String.class);
                    if (ObjectUtils.isEmpty(imageUrlList)) {
                        matchImg.setVisibility(View.VISIBLE);
                        GlideApp.with(matchImg.getContext()).load(item.imageUrl).transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(matchImg);
                    } else {
                        matchImg.setVisibility(View.GONE);

                        ImageView leftIv = helper.getView(R.id.left_iv);
                        ImageView centerIv = helper.getView(R.id.center_iv);
                        ImageView rightIv = helper.getView(R.id.right_iv);

                        String leftImageUrl = imageUrlList.size() > 0 ? imageUrlList.get(0) : null;
                        String centerImageUrl = imageUrlList.size() > 1 ? imageUrlList.get(1) : null;
                        String rightImageUrl = imageUrlList.size() > 2 ? imageUrlList.get(2) : null;
                        Glide.with(leftIv.getContext()).load(leftImageUrl).transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(leftIv);
                        Glide.with(centerIv.getContext()).load(centerImageUrl).transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(centerIv);
                        Glide.with(rightIv.getContext()).load(rightImageUrl).transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(rightIv);
                    }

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
                    helper.setText(R.id.html_tv, str);
                    if (ObjectUtils.isNotEmpty(item.areaMonitor)) {
                        JSONObject jsonObject = JSON.parseObject(item.areaMonitor);
                        String imageUrl = jsonObject.getString("imageUrl");

                        ImageView imgIv = helper.getView(R.id.img_iv);
                        Glide.with(imgIv.getContext()).load(imageUrl).centerCrop().into(imgIv);
                    } else {
                        ImageView imgIv = helper.getView(R.id.img_iv);
                        Glide.with(imgIv.getContext()).clear(imgIv);
                    }
                    break;
            }
        }
    }

    class BottomFunctionAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder> {
        public BottomFunctionAdapter(@Nullable List<MenuData> data) {
            super(R.layout.item_bottom_function, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuData item) {
            helper.setText(R.id.item_function_tv, item.name);
        }
    }

    @Override
    protected String configTitle() {
        return "KeyFree服务号";
    }

}
