package com.milevia.magickey;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.milevia.magickey.databinding.ActivitySecurityCenterRemakeBinding;
import com.milevia.magickey.databinding.LayoutEmptyBinding;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.entity.MessageEntity;
import com.milevia.magickey.entity.MessageEntity_;
import com.milevia.magickey.entity.ReadNumEntity;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.result.ResultGetReadingNumBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecurityCenterRemakeActivity extends RefactorBaseActivity {

    private ActivitySecurityCenterRemakeBinding binding;

    private List<MessageEntity> dataList = new ArrayList<>();

    private Adapter adapter;

    private QMUITipDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySecurityCenterRemakeBinding.inflate(getLayoutInflater());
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

    @Override
    protected String configTitle() {
        return "安全中心";
    }

    private void initView() {
        //水印
        String phoneSuffix = "";
        if (ObjectUtils.isNotEmpty(Constant.userAccount.getUsername())
                && Constant.userAccount.getUsername().length() >= 11) {
            phoneSuffix = Constant.userAccount.getUsername().substring(7, 11);
        }
        WaterMarkTextUtil.setWaterMarkTextBg(binding.srl, Constant.userAccount.getName() + phoneSuffix);

        binding.srl.setColorSchemeColors(Color.parseColor("#1691d7"));
        binding.srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.getDefault().post(new EventMessage("havenewmessage"));
            }
        });

        binding.rv.setLayoutManager(new LinearLayoutManager(SecurityCenterRemakeActivity.this));
        adapter = new Adapter(dataList);

        //空View
        LayoutEmptyBinding emptyBinding = LayoutEmptyBinding.inflate(getLayoutInflater());
        emptyBinding.emptyTv.setText("暂无消息");
        emptyBinding.emptyTv.setTextSize(18);
        adapter.setEmptyView(emptyBinding.getRoot());

        //点击顶部事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.top_area_v) {
                    MessageEntity entity = dataList.get(position);
                    Intent intent = new Intent(SecurityCenterRemakeActivity.this, RefactorMessageCategoryActivity.class);
                    intent.putExtra("category", entity.messageCategory);
                    intent.putExtra("categoryName", entity.categoryName);
                    intent.putExtra("opcId", entity.proId);
                    startActivityForResult(intent, 0);
                }

            }
        });


        //点击消息
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageEntity entity = dataList.get(position);
                //更新该消息为已读
                entity.read = true;
                ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(entity);
                //判断是否有链接，有则跳转到web网页
                if (ObjectUtils.isNotEmpty(entity.linkUrl)) {
                    Intent intent = new Intent(SecurityCenterRemakeActivity.this, KeyFreeWebActivity.class);
                    intent.putExtra("url", entity.linkUrl);
                    intent.putExtra("title", getResources().getString(R.string.page_push_message_title_detail));
                    startActivityForResult(intent, 0);
                }
            }
        });

        binding.rv.setAdapter(adapter);
    }

    private void initData() {
        dataList.clear();

        List<MessageEntity> entityList = ObjectBoxDBHelper.INSTANCE.getMessageEntityList();
        LinkedHashMap<Integer, MessageEntity> entityMap = new LinkedHashMap<>();

        //先更新分类列表
        for (MessageEntity entity : entityList) {
            boolean isPut = true;
            for (MessageEntity item : dataList) {
                if (item.proId == entity.proId && item.messageCategory == entity.messageCategory) {
                    isPut = false;
                    break;
                }
            }
            if (isPut) {
                dataList.add(entity);
                entityMap.put(entity.messageCategory, entity);
            }
        }
        //把分类 28 的消息放在第一个
        MessageEntity entity = entityMap.get(28);
        if (ObjectUtils.isNotEmpty(entity)) {
            dataList.remove(entity);
            dataList.add(0, entity);
        }

        adapter.notifyDataSetChanged();

        //检查是否有分类 28 的消息，如果有，则更新阅读量
        long[] prIdList = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query().equal(MessageEntity_.messageCategory, 28L).orderDesc(MessageEntity_.id).build().property(MessageEntity_.id).findLongs();
        if (ObjectUtils.isNotEmpty(prIdList)) {
            KFHttp.getReadingNumber(this, prIdList, new IKFHttpCompletedListener<ResultGetReadingNumBean>() {
                @Override
                public void onSuccess(ResultGetReadingNumBean response) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(response.data);
                        List<ReadNumEntity> readNumEntityList = new ArrayList<>();
                        for (String key : jsonObject.keySet()) {
                            readNumEntityList.add(new ReadNumEntity(Long.parseLong(key), jsonObject.getString(key)));
                        }
                        ObjectBoxDBHelper.INSTANCE.readNumEntityBox.put(readNumEntityList);
                        //更新一次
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        switch (msg.getMsg()) {
            case "messagesrefreshover":
                //在更新完消息后，更新界面和，关闭转菊花
                binding.srl.setRefreshing(false);
                //更新消息
                ObjectBoxDBHelper.INSTANCE.updateMessage();
                //更新
                initData();
                //关闭提示
                if (ObjectUtils.isNotEmpty(updateDialog)) {
                    updateDialog.dismiss();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent event) {
        switch (event.action) {
            case "ACTION_MESSAGE_UPDATE":
                //显示更新消息
                if (ObjectUtils.isNotEmpty(updateDialog) && updateDialog.isShowing()) {
                    return;
                }
                updateDialog = new QMUITipDialog.Builder(SecurityCenterRemakeActivity.this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("消息更新中...").create();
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

            markwon = Markwon.builder(binding.getRoot().getContext())
                    .usePlugin(HtmlPlugin.create())
                    .build();
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageEntity item) {

            helper.addOnClickListener(R.id.top_area_v);

            //分类图标
            ImageView categoryIv = helper.getView(R.id.category_iv);
            Glide.with(categoryIv.getContext())
                    .load(item.categoryImg)
                    .centerCrop()
                    .into(categoryIv);

            //分类未读标
            long unReadNum = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query().equal(MessageEntity_.messageCategory, item.messageCategory).equal(MessageEntity_.proId, item.proId).equal(MessageEntity_.read, false).build().count();
            helper.setVisible(R.id.category_unread_num_cv, unReadNum > 0);
            if (unReadNum > 99) {
                helper.setText(R.id.category_unread_num_tv, "99+");
            } else {
                helper.setText(R.id.category_unread_num_tv, String.valueOf(unReadNum));
            }
            //分类名称
            helper.setText(R.id.category_name_tv, item.categoryName);

            //如果浏览名称是有效的话，显示
            helper.setVisible(R.id.opc_name_mcv, !ObjectUtils.isEmpty(item.opcName));
            helper.setText(R.id.opc_name_tv, item.opcName);

            //时间间隔
            String dateStr = TimeUtils.millis2String(item.createTime, new SimpleDateFormat("MM-dd"));
            long interInMin = TimeUtils.getTimeSpan(TimeUtils.getNowMills(), item.createTime, TimeConstants.MIN);
            if (interInMin < 1) {
                dateStr = "刚刚";
            }
            if (interInMin >= 1 && interInMin < 60) {
                dateStr = String.format("%d分钟前", interInMin);
            }
            if (interInMin >= 60 && interInMin < 1440) {
                dateStr = String.format("%d小时前", interInMin / 60);
            }
            if (interInMin >= 1440 && interInMin < 1440 * 3) {
                dateStr = String.format("%d天前", interInMin / 1440);
            }

            helper.setText(R.id.interval_tv, dateStr);

            //标题
            helper.setText(R.id.title_tv, item.title);

            //Html 内容，如果存在解析过的 html，则使用html
            CharSequence cs = item.messageSummary;
            if (ObjectUtils.isNotEmpty(item.htmlContent)) {
                cs = markwon.toMarkdown(item.htmlContent);
            }

            switch (helper.getItemViewType()) {
                case MessageEntity.MESSAGE_STYLE_TEXT:
                case MessageEntity.MESSAGE_STYLE_TEXT_MULTIPLE:
                    helper.setText(R.id.html_tv, cs);
                    break;
                case MessageEntity.MESSAGE_STYLE_IMAGE_TEXT_LARGE:
                    ImageView matchIv = helper.getView(R.id.match_iv);
                    List<String> imgList = JSON.parseArray(item.imageUrlList, String.class);
                    if (ObjectUtils.isEmpty(imgList)) {
                        matchIv.setVisibility(View.VISIBLE);
                        String imgUrl = item.imageUrl;
                        GlideApp.with(matchIv.getContext())
                                .load(imgUrl)
                                .transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(matchIv);
                    } else {
                        matchIv.setVisibility(View.GONE);
                        ImageView leftIv = helper.getView(R.id.left_iv);
                        ImageView centerIv = helper.getView(R.id.center_iv);
                        ImageView rightIv = helper.getView(R.id.right_iv);

                        String leftUrl = imgList.size() > 0 ? imgList.get(0) : null;
                        String centerUrl = imgList.size() > 1 ? imgList.get(1) : null;
                        String rightUrl = imgList.size() > 2 ? imgList.get(2) : null;

                        Glide.with(leftIv.getContext())
                                .load(leftUrl)
                                .transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(leftIv);

                        Glide.with(centerIv.getContext())
                                .load(centerUrl)
                                .transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(centerIv);

                        Glide.with(rightIv.getContext())
                                .load(rightUrl)
                                .transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(rightIv);

                    }
                    //只有分类 28 的消息显示阅读量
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
                    //区域监控消息
                    helper.setText(R.id.html_tv, cs);
                    if (ObjectUtils.isNotEmpty(item.areaMonitor)) {
                        JSONObject obj = JSON.parseObject(item.areaMonitor);
                        String imageUrl = obj.getString("imageUrl");
                        ImageView imgIv = helper.getView(R.id.img_iv);
                        Glide.with(imgIv.getContext())
                                .load(imageUrl)
                                .centerCrop()
                                .into(imgIv);
                    } else {
                        ImageView imgIv = helper.getView(R.id.img_iv);
                        Glide.with(imgIv.getContext()).clear(imgIv);
                    }
                    break;
                default:
            }
        }
    }

    class TestAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

        public TestAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageEntity item) {

        }
    }
}
