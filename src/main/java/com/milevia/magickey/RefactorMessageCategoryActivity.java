/*
 * Shows the stored messages of one category and project, marks them read, and for categories 20
 * and 25 also fetches approval statuses from the server and lets the user filter messages and
 * approve or reject pending items in bulk. initData fills dataList from ObjectBox. The filter
 * dialog builds filterList, which the adapter shows while action is true, and checkedList collects
 * the selected pending items that approvalBatch sends. The status refresh is a chain:
 * updateMessageStatus sends one slice of stateRecordList, and getMessageStatusCallBack calls it
 * again until the last slice, then saves dataList and shows it. The method and the callback share
 * toIndex and stateRecordList.
 */
package com.milevia.magickey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.milevia.magickey.databinding.ActivityMessageCategoryRefactorBinding;
import com.milevia.magickey.dialog.MessageFilterDialog;
import com.milevia.magickey.entity.MessageEntity;
import com.milevia.magickey.entity.ReadNumEntity;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.base.StateRecord;
import com.milevia.magickey.http.request.RequestApprovalBatch;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.http.result.ResultStatusBean;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.tool.util.WaterMarkTextUtil;

import io.noties.markwon.Markwon;
import io.noties.markwon.html.HtmlPlugin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the intent extras "categoryName" for the title, and "category" and "opcId" (both
 * defaulting to -1) to choose which stored messages to list.
 */
public class RefactorMessageCategoryActivity extends RefactorBaseActivity {

    private ActivityMessageCategoryRefactorBinding binding;
    private Adapter adapter;

    /**
     * Every message whose category and project match the intent; the adapter is built around this
     * list, so changes to it show after a notify call.
     */
    private List<MessageEntity> dataList = new ArrayList<>();
    /**
     * Result of the latest filter; it is the adapter's data while action is true and is emptied
     * when selection mode is cancelled.
     */
    private List<MessageEntity> filterList = new ArrayList<>();
    /**
     * Pending-approval messages the user has ticked; List.contains and remove match entries by
     * equals, and approvalBatch turns each one into a request record.
     */
    private List<MessageEntity> checkedList = new ArrayList<>();

    private int category;
    /**
     * True from the moment a filter is applied until cancel or a successful approval; it enables
     * the checkboxes and tap-to-select, and it stops onActivityResult from refreshing statuses.
     */
    private boolean action = false;

    /**
     * Built lazily by updateMessageStatus and reused by every call in one refresh chain; it is
     * cleared when the chain ends or fails, so the next chain rebuilds it from dataList.
     */
    private List<StateRecord> stateRecordList = new ArrayList<>();
    /**
     * Inclusive index of the last record in the batch in flight; the callback uses it to find
     * where the next batch starts.
     */
    private int toIndex;
    private int statusUpdateCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData calls adapter.notifyDataSetChanged
        // and the adapter is created in initView.
        binding = ActivityMessageCategoryRefactorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    @Override
    protected String configTitle() {
        // Returns null when the extra is absent.
        return getIntent().getStringExtra("categoryName");
    }

    private void initView() {
        String userName = "";
        if (ObjectUtils.isNotEmpty(Constant.userAccount.getUsername())
                && Constant.userAccount.getUsername().length() >= 11) {
            // Takes the characters at indices 7 to 10, which for an 11-character name are its last
            // four. For shorter or empty names userName stays empty.
            userName = Constant.userAccount.getUsername().substring(7, 11);
        }
        // The watermark is the account's display name followed by the four extracted characters,
        // or by nothing when the username is shorter than 11 characters.
        WaterMarkTextUtil.setWaterMarkTextBg(binding.rootVg, Constant.userAccount.getName() + userName);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(dataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageEntity messageEntity = (MessageEntity) adapter.getItem(position);
                // The message is marked read and saved before any branch runs, so a tap that only
                // toggles a checkbox also clears the unread badge.
                messageEntity.read = true;
                ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(messageEntity);

                // In selection mode a tap on a pending item toggles its selection and returns
                // without opening its link; taps on other items fall through to the link handling.
                if (action && MessageEntity.BUSINESS_STATUS_PRE_APPROVAL == messageEntity.businessStatus) {
                    if (checkedList.contains(messageEntity)) {
                        checkedList.remove(messageEntity);
                    } else {
                        checkedList.add(messageEntity);
                    }
                    // Redraws only this row, so its checkbox shows the new checked state.
                    adapter.notifyItemChanged(position);
                    return;
                }

                // Only messages with a link open a page; request code 0 brings control back to
                // onActivityResult, which redraws the list and may refresh statuses.
                if (ObjectUtils.isNotEmpty(messageEntity.linkUrl)) {
                    Intent intent = new Intent(RefactorMessageCategoryActivity.this, KeyFreeWebActivity.class);
                    intent.putExtra("url", messageEntity.linkUrl);
                    intent.putExtra("title", getResources().getString(R.string.page_push_message_title_detail));
                    startActivityForResult(intent, 0);
                }
            }
        });
        binding.rv.setAdapter(adapter);

        binding.allCheckCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // "Select all" takes only the pending items of the current filter result, not of
                // dataList; for example, a filter that keeps five items, two of them pending,
                // leaves checkedList with two entries.
                if (isChecked) {
                    checkedList.clear();
                    for (MessageEntity item : filterList) {
                        if (MessageEntity.BUSINESS_STATUS_PRE_APPROVAL == item.businessStatus) {
                            checkedList.add(item);
                        }
                    }
                } else {
                    checkedList.clear();
                }
                // A full redraw is needed because any number of rows may have changed their
                // checkbox state.
                adapter.notifyDataSetChanged();
            }
        });

        binding.actionAgreeCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; confirming calls approvalBatch with state 1, the
                // value this screen uses for agreeing.
                new QMUIDialog.MessageDialogBuilder(binding.getRoot().getContext())
                        .setMessage("确定同意所选人员申请？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                approvalBatch(1);
                            }
                        })
                        .show();

            }
        });

        binding.actionRejectCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the agree button, except that confirming sends state 2, the value
                // used for rejecting.
                new QMUIDialog.MessageDialogBuilder(binding.getRoot().getContext())
                        .setMessage("确定拒绝所选人员申请？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                approvalBatch(2);
                            }
                        })
                        .show();
            }
        });

        binding.actionCancelCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves selection mode and clears both the selection and the filter. setNewData
                // then swaps the adapter back to the full list, so clearing filterList first does
                // not leave the screen empty.
                action = false;
                binding.actionRl.setVisibility(View.GONE);
                checkedList.clear();
                filterList.clear();
                adapter.setNewData(dataList);
            }
        });
    }

    private void initData() {
        // Clearing first lets this method run again without duplicating entries.
        dataList.clear();
        category = getIntent().getIntExtra("category", -1);
        int opcId = getIntent().getIntExtra("opcId", -1);
        List<MessageEntity> list = ObjectBoxDBHelper.INSTANCE.getMessageEntityList();
        for (MessageEntity item : list) {
            // A message is listed only when both its category and its project id match the intent
            // extras.
            if (item.messageCategory == category && item.proId == opcId) {
                // Category 28 messages are not marked read when the screen opens; they become read
                // only when tapped. Every other category is marked read and saved in a single put
                // below.
                if (28 != category) {
                    item.read = true;
                }
                dataList.add(item);
            }
        }
        if (28 != category) {
            ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(dataList);
        }
        adapter.notifyDataSetChanged();

        // Only categories 20 and 25 carry approval statuses, so only they get the filter menu and
        // the server status refresh.
        if (category == 20 || category == 25) {
            View menuV = findViewById(R.id.toolbar_menu_v);
            menuV.setVisibility(View.VISIBLE);
            menuV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageFilterDialog dialog = new MessageFilterDialog(binding.getRoot().getContext());
                    dialog.setOnClickCallBack(new MessageFilterDialog.FilterCallBack() {
                        @Override
                        public void onFilter(MessageFilterDialog.FilterData data) {
                            // Each filter starts again from dataList and clears the selection, so
                            // filters replace one another instead of narrowing the previous
                            // result.
                            checkedList.clear();
                            filterList.clear();
                            for (MessageEntity item : dataList) {
                                boolean right = true;

                                // A criterion applies only when it is non-empty, and an item is
                                // kept only if it passes every applied criterion. With categorySet
                                // {A}, an empty statusSet and name "x", an item is kept when its
                                // businessType is A and its title contains "x".
                                if (!ObjectUtils.isEmpty(data.categorySet) && !data.categorySet.contains(item.businessType)) {
                                    right = false;
                                }

                                if (!ObjectUtils.isEmpty(data.statusSet) && !data.statusSet.contains(item.businessStatus)) {
                                    right = false;
                                }

                                if (!ObjectUtils.isEmpty(data.name) && !item.title.contains(data.name)) {
                                    right = false;
                                }

                                if (right) {
                                    filterList.add(item);
                                }
                            }

                            // Selection mode is entered even when no item matches, so the action
                            // bar appears above an empty list.
                            action = true;
                            binding.actionRl.setVisibility(View.VISIBLE);
                            adapter.setNewData(filterList);
                        }
                    });
                    dialog.show();
                }
            });

            showLoading("正在加载", false);
            // Starts the status chain at the first record; the loading indicator stays up until
            // the chain ends or fails.
            updateMessageStatus(0);
        }
    }

    // Requests the statuses batch by batch; the callback continues from toIndex + 1
    private void updateMessageStatus(int fromIndex) {
        // The record list is built only on the first call of a chain. Messages already marked as
        // ended, or without a businessId, are not queried again.
        if (ObjectUtils.isEmpty(stateRecordList)) {
            for (MessageEntity item : dataList) {
                if (item.endFlag || ObjectUtils.isEmpty(item.businessId)) {
                    continue;
                }
                StateRecord stateRecord = new StateRecord();
                stateRecord.setBusinessId(item.businessId);
                stateRecord.setBusinessType(item.businessType);
                stateRecordList.add(stateRecord);
            }
        }
        // With nothing to query, only the loading indicator is dismissed, and the list keeps its
        // current data.
        if (ObjectUtils.isEmpty(stateRecordList)) {
            dismissLoading();
            return;
        }
        // A start past the last record ends the chain: statuses are saved and dataList is
        // redisplayed. This is also where the callback lands after skipping a failed final batch.
        if (fromIndex > stateRecordList.size()-1) {
            dismissLoading();
            stateRecordList.clear();
            ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(dataList);
            adapter.setNewData(dataList);
            return;
        }

        // The batch runs from fromIndex to toIndex inclusive, so it holds up to 101 records,
        // clamped at the end of the list. With 250 records the batches are 0–100, 101–201 and
        // 202–249.
        toIndex = fromIndex + 100;
        if (toIndex > stateRecordList.size()-1) {
            toIndex = stateRecordList.size()-1;
        }
        // subList's end index is exclusive, which is why one is added to the inclusive toIndex.
        getBusinessStatus(stateRecordList.subList(fromIndex, toIndex+1));
    }

    /**
     * Handles the reply for one batch and either continues the chain or ends it.
     */
    private IKFHttpCompletedListener getMessageStatusCallBack = new IKFHttpCompletedListener<ResultStatusBean>() {
        @Override
        public void onSuccess(ResultStatusBean resultBusinessStatus) {
            try {
                int result = resultBusinessStatus.getResult();
                // Both 200 and 20000 count as success; any other code skips this batch and moves
                // on to the next one.
                if (result != 200 && result != 20000) {
                    updateMessageStatus(toIndex + 1);
                    return;
                }
                // Each returned status is copied onto the first message with the same businessId
                // and businessType. An exception for one entry is caught, so the remaining entries
                // are still applied.
                for (ResultStatusBean.DataBean bean: resultBusinessStatus.data) {
                    try {
                        if (ObjectUtils.isEmpty(bean.businessId)) {
                            continue;
                        }
                        for (MessageEntity message: dataList) {
                            if (ObjectUtils.isEmpty(message.businessId)) {
                                continue;
                            }
                            if (message.businessId.equals(bean.businessId) && message.businessType == bean.businessType) {
                                message.businessId = bean.businessId;
                                message.businessStatus = bean.businessStatus;
                                message.businessType = bean.businessType;
                                message.endFlag = bean.endFlag;
                                break;
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                // Continues with the next slice while records remain. Otherwise it ends the chain
                // the same way as the past-the-end branch of updateMessageStatus: clear the
                // records, save the messages and show dataList.
                if (toIndex < stateRecordList.size()-1) {
                    updateMessageStatus(toIndex + 1);
                } else {
                    dismissLoading();
                    stateRecordList.clear();
                    ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(dataList);
                    adapter.setNewData(dataList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateMessageStatus(toIndex + 1);
            }
        }

        @Override
        public void onFailure() {
            // A failed request ends the chain early. Statuses updated by earlier batches are still
            // saved, and the adapter is redrawn without changing which list it shows.
            dismissLoading();
            stateRecordList.clear();
            ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(dataList);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Sends one slice; the server's answer arrives in getMessageStatusCallBack, which decides
     * whether to fetch the next slice.
     */
    private void getBusinessStatus(List<StateRecord> list) {
        if (ObjectUtils.isEmpty(list)) {
            return;
        }
        KFHttp.getBusinessStatus(SysApplication.sContext, list, getMessageStatusCallBack);
    }

    /**
     * Chooses a row layout from each message's item type; the two text styles share one layout,
     * while the large-image and small-image styles have their own.
     */
    class Adapter extends BaseMultiItemQuickAdapter<MessageEntity, BaseViewHolder> {

        private final Markwon markwon;

        public Adapter(List<MessageEntity> data) {
            super(data);

            addItemType(MessageEntity.MESSAGE_STYLE_TEXT, R.layout.item_message_category_style_text_multiple);
            addItemType(MessageEntity.MESSAGE_STYLE_TEXT_MULTIPLE, R.layout.item_message_category_style_text_multiple);
            addItemType(MessageEntity.MESSAGE_STYLE_IMAGE_TEXT_LARGE, R.layout.item_message_category_style_img_large);
            addItemType(MessageEntity.MESSAGE_STYLE_IMAGE_TEXT_SMALL, R.layout.item_message_category_style_img_small);

            // Renders each message's HTML content through Markwon's HTML plugin.
            markwon = Markwon.builder(binding.getRoot().getContext())
                    .usePlugin(HtmlPlugin.create())
                    .build();
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageEntity item) {
            // The unread badge shows only while the message is unread.
            helper.setVisible(R.id.read_cv, !item.read);

            ImageView imageView = helper.getView(R.id.category_iv);
            Glide.with(imageView.getContext())
                    .load(item.categoryImg)
                    .centerCrop()
                    .into(imageView);

            helper.setText(R.id.title_tv, item.title);
            // Messages under a minute old show "刚刚", under an hour show minutes, under a day show
            // whole hours, and under three days show whole days; older ones keep the MM-dd date.
            // For example, 90 minutes gives "1小时前" and 50 hours gives "2天前".
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
            String interval = TimeUtils.millis2String(item.createTime, dateFormat);
            long minute = TimeUtils.getTimeSpan(TimeUtils.getNowMills(), item.createTime, TimeConstants.MIN);
            if (minute < 1) {
                interval = "刚刚";
            } else if (minute >= 1 && minute < 60) {
                interval = String.format("%d分钟前", minute);
            } else if (minute >= 60 && minute < 60 * 24) {
                interval = String.format("%d小时前", minute / 60);
            } else if (minute >= 60 * 24 && minute < 60 * 24 * 3) {
                interval = String.format("%d天前", minute / (60 * 24));
            }
            helper.setText(R.id.interval_tv, interval);
            // Rendered HTML content takes priority over the plain summary when both are present.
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
                    // imageUrlList is a JSON array of URLs. If it is empty or absent, the single
                    // imageUrl fills the large image; otherwise up to three URLs fill the three
                    // small views, and any view past the list's length gets null.
                    List<String> imageList = JSON.parseArray(item.imageUrlList, String.class);
                    if (ObjectUtils.isEmpty(imageList)) {
                        matchImageView.setVisibility(View.VISIBLE);
                        Glide.with(matchImageView.getContext())
                                .load(item.imageUrl)
                                .transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(matchImageView);
                    } else {
                        matchImageView.setVisibility(View.GONE);
                        ImageView imageView1 = helper.getView(R.id.left_iv);
                        ImageView imageView2 = helper.getView(R.id.center_iv);
                        ImageView imageView3 = helper.getView(R.id.right_iv);
                        String url1 = imageList.size() > 0 ? imageList.get(0) : null;
                        String url2 = imageList.size() > 1 ? imageList.get(1) : null;
                        String url3 = imageList.size() > 2 ? imageList.get(2) : null;
                        Glide.with(imageView1.getContext())
                                .load(url1)
                                .transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(imageView1);
                        Glide.with(imageView2.getContext())
                                .load(url2)
                                .transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(imageView2);
                        Glide.with(imageView3.getContext())
                                .load(url3)
                                .transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(5)))
                                .into(imageView3);
                    }

                    // Only category 28 shows a read count, looked up in readNumEntityBox by
                    // message id, with "0" when no record exists.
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
                    // The image URL is read from the JSON object in areaMonitor. Without it the
                    // view is cleared, so a recycled row does not keep showing another message's
                    // picture.
                    if (ObjectUtils.isNotEmpty(item.areaMonitor)) {
                        JSONObject jo = JSON.parseObject(item.areaMonitor);
                        String url = jo.getString("imageUrl");
                        ImageView areaImageView = helper.getView(R.id.img_iv);
                        Glide.with(areaImageView.getContext())
                                .load(url)
                                .centerCrop()
                                .into(areaImageView);
                    } else {
                        ImageView areaImageView = helper.getView(R.id.img_iv);
                        Glide.with(areaImageView.getContext()).clear(areaImageView);
                    }
                    // A null source is shown as "未知" instead of the text "null".
                    helper.setText(R.id.source_tv, String.format("来自 %s", item.source==null?"未知":item.source));
                    break;
            }

            // Categories 20 and 25 show a coloured status chip; an agreed repeal-leave request
            // reads the same as the repeal status, and any other status hides the chip.
            if (item.messageCategory == 20 || item.messageCategory == 25) {
                helper.setVisible(R.id.status_mcv, true);
                CardView cardView = helper.getView(R.id.status_mcv);
                switch (item.businessStatus) {
                    case MessageEntity.BUSINESS_STATUS_PRE_APPROVAL:
                        cardView.setVisibility(View.VISIBLE);
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color1));
                        helper.setText(R.id.status_tv, "审批中");
                        break;
                    case MessageEntity.BUSINESS_STATUS_AGREE:
                        cardView.setVisibility(View.VISIBLE);
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color2));
                        helper.setText(R.id.status_tv, "已同意");

                        if (MessageEntity.BUSINESS_TYPE_REPEAL_LEAVE == item.businessType) {
                            helper.setText(R.id.status_tv, "已销假");
                        }
                        break;
                    case MessageEntity.BUSINESS_STATUS_REJECT:
                        cardView.setVisibility(View.VISIBLE);
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color3));
                        helper.setText(R.id.status_tv, "已拒绝");
                        break;
                    case MessageEntity.BUSINESS_STATUS_WITHDRAW:
                        cardView.setVisibility(View.VISIBLE);
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color5));
                        helper.setText(R.id.status_tv, "已撤销");
                        break;
                    case MessageEntity.BUSINESS_STATUS_REPEAL_LEAVE:
                        cardView.setVisibility(View.VISIBLE);
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.msg_state_color2));
                        helper.setText(R.id.status_tv, "已销假");
                        break;
                    default:
                        cardView.setVisibility(View.GONE);
                        break;
                }

                // The checkbox appears only in selection mode and only for pending items. Its
                // ticked state comes from checkedList, so rows redrawn after a notify call keep
                // the selection.
                helper.setVisible(R.id.action_check_v, action&&MessageEntity.BUSINESS_STATUS_PRE_APPROVAL==item.businessStatus?true:false);
                helper.setChecked(R.id.action_check_v, checkedList.contains(item));
            } else {
                // Other categories hide the chip and checkbox explicitly, because rows are
                // recycled between message types.
                helper.getView(R.id.status_mcv).setVisibility(View.GONE);
                helper.setVisible(R.id.action_check_v, false);
            }
        }
    }

    /**
     * Sends one record per selected message. state is 1 for agree and 2 for reject, and businessId
     * must be a decimal long or Long.parseLong throws.
     */
    private void approvalBatch(int state) {
        List<RequestApprovalBatch.RecordDto> list = new ArrayList<>();
        for (MessageEntity item : checkedList) {
            RequestApprovalBatch.RecordDto record = new RequestApprovalBatch.RecordDto();
            record.reviewId = Long.parseLong(item.businessId);
            record.state = state;
            record.type = item.businessType;
            list.add(record);
        }
        // With no selection, no request is sent and the user is prompted to tick messages.
        if (ObjectUtils.isEmpty(list)) {
            ToastUtils.showLong("请勾选您要审批的消息");
            return;
        }
        showLoading();
        KFHttp.approvalBatch(this, list, new IKFHttpCompletedListener<ResultBase>() {
            @Override
            public void onSuccess(ResultBase resultBase) {
                dismissLoading();
                // Only 200 counts as success here, unlike the status callback, which also accepts
                // 20000.
                if (resultBase.getResult() != 200) {
                    showTip("审批失败", 3);
                } else {
                    showTip("审批成功", 2);
                    // After a successful approval, selection mode ends and statuses are fetched
                    // again from the first record; the chain's final setNewData(dataList) puts the
                    // full list back on screen in place of the filter result.
                    action = false;
                    binding.actionRl.setVisibility(View.GONE);
                    updateMessageStatus(0);
                }
            }

            @Override
            public void onFailure() {
                dismissLoading();
                showTip("审批失败", 3);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws every row so the read state of the message opened from a link shows.
        adapter.notifyDataSetChanged();
        // While in selection mode no refresh runs, because refreshing would replace the filtered
        // list the user is working on.
        if (action) {
            return;
        }
        // For approval categories, statuses are fetched again, since the opened page may have
        // changed them.
        if (category == 20 || category == 25) {
            showLoading("正在加载", false);
            updateMessageStatus(0);
        }
    }
}
