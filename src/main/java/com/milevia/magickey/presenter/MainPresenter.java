/*
 * Runs the message refresh chain: updateCategory throttles calls and fetches categories, and its
 * callback hands on to updateMessage, which requests pages of message records until the server
 * sets endFlag. Each page is turned into ObjectBox entities with company and category names joined
 * in, and updateComplete closes the chain by posting "messagesrefreshover". initMessageStatusNet
 * separately fetches business statuses and patches the stored messages. lastUpdateTime,
 * messageUpdateCount and the stored messageUpdateAll flag are shared across these steps, and
 * messageDataLoadCallBack must be set before a refresh or status fetch reaches loadSuccess.
 */
package com.milevia.magickey.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.milevia.magickey.entity.CategoryEntity;
import com.milevia.magickey.entity.CategoryEntity_;
import com.milevia.magickey.entity.CmpEntityDao;
import com.milevia.magickey.entity.DaoSession;
import com.milevia.magickey.entity.EventMessage;
import com.milevia.magickey.entity.MessageBean;
import com.milevia.magickey.entity.MessageDataLoadCallBack;
import com.milevia.magickey.entity.MessageEntity;
import com.milevia.magickey.entity.MessageEntity_;
import com.milevia.magickey.entity.ResultCategorysBean;
import com.milevia.magickey.entity.ResultMessagesBean;
import com.milevia.magickey.entity.StateEntity;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.global.SysApplication;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.base.StateRecord;
import com.milevia.magickey.http.result.ResultGetUpgradeTask;
import com.milevia.magickey.http.result.ResultStatusBean;
import com.milevia.magickey.model.OpCompany;
import com.milevia.magickey.remake.model.event.ActionEvent;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;
import com.milevia.magickey.remake.tools.helpers.SPHelper;
import com.milevia.magickey.view.RollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter {
    /**
     * Starts at 0, so the first call to updateCategory gets past the throttle.
     */
    private long lastUpdateTime;
    /**
     * Running total of messages received across all pages of one refresh; updateComplete reads it
     * and then resets it to 0.
     */
    private int messageUpdateCount;
    private MessageDataLoadCallBack messageDataLoadCallBack;

    /**
     * Receives loadSuccess after the final page of a refresh and after each status request, so it
     * must be set before either runs.
     */
    public void setMessageDataLoadCallBack(MessageDataLoadCallBack messageDataLoadCallBack) {
        this.messageDataLoadCallBack = messageDataLoadCallBack;
    }

    public synchronized void updateCategory() {
        long nowTime = TimeUtils.getNowMills();
        // A call within 5 s of the last started refresh skips the network and only posts
        // "messagesrefreshover", leaving the running refresh's state untouched.
        // For example, a start at 10000 ms and a call at 14000 ms give 4000 < 5000, so it is
        // skipped. lastUpdateTime is set only when a refresh proceeds, so skipped calls do not
        // extend the window.
        if (nowTime - lastUpdateTime < 5 * 1000L) {
            EventBus.getDefault().post(new EventMessage("messagesrefreshover"));
            return;
        }
        lastUpdateTime = nowTime;
        StateEntity stateEntity = ObjectBoxDBHelper.INSTANCE.getState();
        // messageUpdateAll is set true only by updateComplete(true); if the previous refresh ended
        // any other way, the stored "messageversion" is reset to -1 before new records are
        // fetched.
        if (!stateEntity.messageUpdateAll) {
            SPHelper.INSTANCE.getSP().put("messageversion", -1L);
        }
        // Cleared before the request, so a refresh that fails or never finishes leaves it false
        // for the next call.
        stateEntity.messageUpdateAll = false;
        ObjectBoxDBHelper.INSTANCE.putState(stateEntity);
        // Both the success and the failure callback go on to updateMessage, so messages are still
        // fetched when the category request fails.
        KFHttp.getMessageCategory(SysApplication.sContext, getMessageCategoryCallBack);
    }

    public synchronized void updateMessage() {
        // With no token the network is skipped and the refresh is finished as complete, which sets
        // messageUpdateAll and posts "messagesrefreshover".
        if (ObjectUtils.isEmpty(Constant.userAccount.getToken())) {
            updateComplete(true);
            return;
        }
        // Posted before every page request, so a refresh of three pages posts it three times.
        EventBus.getDefault().post(new ActionEvent("ACTION_MESSAGE_UPDATE"));
        KFHttp.getMessageRecords(SysApplication.sContext, getMessageRecordsCallBack);
    }

    /**
     * Not part of the refresh chain; its callback rewrites endFlag and businessStatus on matching
     * stored messages, then calls loadSuccess.
     */
    public synchronized void initMessageStatusNet(List<StateRecord> records) {
        KFHttp.getBusinessStatus(SysApplication.sContext, records, getMessageStatusCallBack);
        Log.d("MainPresenter", "initMessageStatusNet: ");
    }

    /**
     * all=true records a full refresh, which lets the next updateCategory keep "messageversion";
     * all=false leaves the flag as it was. ObjectBoxDBHelper.updateMessage runs only if at least
     * one message arrived, and the count is reset so the next refresh starts at zero.
     */
    private void updateComplete(boolean all) {

        if (all) {
            StateEntity stateEntity = ObjectBoxDBHelper.INSTANCE.getState();
            stateEntity.messageUpdateAll = true;
            ObjectBoxDBHelper.INSTANCE.putState(stateEntity);
        }
        if (messageUpdateCount > 0) {
            ObjectBoxDBHelper.INSTANCE.updateMessage();
        }
        messageUpdateCount = 0;
        EventBus.getDefault().post(new EventMessage("messagesrefreshover"));
    }


    private IKFHttpCompletedListener getMessageCategoryCallBack = new IKFHttpCompletedListener<ResultCategorysBean>() {
        @Override
        public void onSuccess(ResultCategorysBean resultCategorysBean) {
            // Only result 200 replaces the stored categories; any other code keeps the old set.
            switch (resultCategorysBean.getResult()) {
                case 200:
                    SPHelper.INSTANCE.getSP().put("categotyversion", resultCategorysBean.version);
                    // Emptied before the new list is stored, so categories the server no longer
                    // sends are dropped.
                    ObjectBoxDBHelper.INSTANCE.categoryEntityBox.removeAll();
                    ObjectBoxDBHelper.INSTANCE.categoryEntityBox.put(resultCategorysBean.categorys);

                    break;
                default:
                    break;
            }
            // Categories are stored before messages are requested, so the category lookup in the
            // records callback sees the new set.
            updateMessage();
        }

        @Override
        public void onFailure() {

            updateMessage();
        }
    };
    private IKFHttpCompletedListener getMessageRecordsCallBack = new IKFHttpCompletedListener<ResultMessagesBean>() {
        @Override
        public void onSuccess(final ResultMessagesBean resultMessagesBean) {
            LogUtils.dTag("debug", "getMessageRecords2:onSuccess");
            switch (resultMessagesBean.getResult()) {
                case 200:
                    SPHelper.INSTANCE.getSP().put("messageversion", resultMessagesBean.data.version);
                    List<MessageEntity> entities = new ArrayList<>();
                    // Added before the loop, so every message counts, even one with no
                    // messageInfo.
                    messageUpdateCount += resultMessagesBean.data.messages.size();
                    for (MessageBean messageBean : resultMessagesBean.data.messages) {
                        MessageEntity messageEntity = new MessageEntity();
                        // The first messageInfo entry is converted to JSON and back into a
                        // MessageEntity, copying any fields whose names match; the assignments
                        // below then overwrite id, proId and the other bean fields. Without
                        // messageInfo a blank entity is used.
                        if (ObjectUtils.isNotEmpty(messageBean.messageInfo)) {
                            // 第一条消息详情转成实体
                            String s = JSON.toJSONString(messageBean.messageInfo.get(0));
                            messageEntity = JSON.parseObject(s, MessageEntity.class);
                        }
                        messageEntity.id = messageBean.id;
                        messageEntity.proId = messageBean.proId;
                        //得到商家名称
                        Constant.opCompanyDao.startReadableDatabase();
                        List<OpCompany> opCompanies = Constant.opCompanyDao.queryList("uid=" + messageEntity.proId, null);
                        Constant.opCompanyDao.closeDatabase();
                        if (ObjectUtils.isNotEmpty(opCompanies)) {
                            messageEntity.opcName = opCompanies.get(0).get_name();
                        }
                        messageEntity.messageStyle = messageBean.messageStyle;
                        messageEntity.messageSummary = messageBean.messageSummary;
                        messageEntity.messageCategory = messageBean.messageCategory;
                        // The first category whose id equals messageCategory supplies the display
                        // fields; with no match they stay unset.
                        CategoryEntity categoryEntity = (CategoryEntity) ObjectBoxDBHelper.INSTANCE.categoryEntityBox.query().equal(CategoryEntity_.id, messageEntity.messageCategory).build().findFirst();
                        if (ObjectUtils.isNotEmpty(categoryEntity)) {
                            messageEntity.categoryName = categoryEntity.name;
                            messageEntity.categoryShortName = categoryEntity.shortName;
                            messageEntity.categoryMsgColor = categoryEntity.msgColor;
                            messageEntity.categoryImg = categoryEntity.imgUrl;
                        }
                        messageEntity.createTime = messageBean.createTime;
                        entities.add(messageEntity);
                    }
                    // All entities of one page are stored in a single batch; ObjectBox updates an
                    // entity whose nonzero id already exists instead of adding a copy.
                    ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(entities);
                    // A page with endFlag false requests the next one through updateMessage, which
                    // checks the token again. For example, pages of 20, 20 and 5 messages leave
                    // messageUpdateCount at 45 and reach updateComplete(true) once, on the third
                    // page.
                    if (resultMessagesBean.data.endFlag) {
                        updateComplete(true);
                        messageDataLoadCallBack.loadSuccess();
                    } else {
                        updateMessage();
                    }
                    break;
                // 304 ends the refresh as complete without storing anything.
                case 304:
                    updateComplete(true);
                    break;
                // Any other code, like a failed request, ends the refresh as partial, so the next
                // updateCategory resets "messageversion".
                default:
                    updateComplete(false);
                    ToastUtils.showLong("部分消息更新失败");

                    break;
            }
        }

        @Override
        public void onFailure() {
            updateComplete(false);
            ToastUtils.showLong("部分消息更新失败");

        }
    };

    public void initMessageStatus() {
    }

    private IKFHttpCompletedListener getMessageStatusCallBack = new IKFHttpCompletedListener<ResultStatusBean>() {
        @Override
        public void onSuccess(ResultStatusBean resultStatusBean) {
            switch (resultStatusBean.getResult()) {
                case 200:// 更新成功
                    // For each status item, every stored message matching both businessId and
                    // businessType gets the new endFlag and businessStatus; if none match, an
                    // empty list is stored.
                    for (ResultStatusBean.DataBean statusBean : resultStatusBean.data) {
                        List<MessageEntity> list = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query().equal(MessageEntity_.businessId, statusBean.businessId)
                                .equal(MessageEntity_.businessType, statusBean.businessType).build().find();
                        for (MessageEntity msg : list) {
                            msg.endFlag = statusBean.endFlag;
                            msg.businessStatus = statusBean.businessStatus;
                        }
                        // 保存修改的数据
                        ObjectBoxDBHelper.INSTANCE.messageEntityBox.put(list);
                    }
                    break;
            }
            // Called for any result code and also on failure, so the listener hears back once per
            // status request.
            messageDataLoadCallBack.loadSuccess();
        }

        @Override
        public void onFailure() {
            messageDataLoadCallBack.loadSuccess();
        }
    };

    /**
     * Field initializers run when the presenter is built, so SysApplication.sContext and its DAO
     * session must exist before a MainPresenter is created.
     */
    private DaoSession daoSession = SysApplication.sContext.getDaoSession();
    private final CmpEntityDao cmpEntityDao = daoSession.getCmpEntityDao();

    public List<RollView.TagContent> getRollViewData() {
        List<RollView.TagContent> tagContentList = new ArrayList<>();
        // Ordered by id descending with offset 0 and limit 6: from ten stored messages, the six
        // with the highest ids are returned.
        List<MessageEntity> messageEntities = ObjectBoxDBHelper.INSTANCE.messageEntityBox.query().orderDesc(MessageEntity_.id).build().find(0, 6);
        if (ObjectUtils.isEmpty(messageEntities))
            return tagContentList;
        for (MessageEntity messageEntity : messageEntities) {
            // Each tag takes the category short name, colour and summary, which stay unset when
            // the message had no matching category.
            tagContentList.add(new RollView.TagContent(messageEntity.categoryShortName, messageEntity.categoryMsgColor, messageEntity.messageSummary));
        }
        return tagContentList;
    }

    public void getUpgradeTask() {
        KFHttp.getUpgradeTask(SysApplication.sContext, new IKFHttpCompletedListener<ResultGetUpgradeTask>() {
            @Override
            public void onSuccess(ResultGetUpgradeTask responseData) {
                // Only a positive task result posts "updatesalary", carrying the award integral as
                // arg1; a failed request is ignored.
                if (responseData.isTaskResult()) {
                    EventMessage eventMessage =new EventMessage("updatesalary");
                    eventMessage.setArg1(responseData.getAwardIntegral());
                    EventBus.getDefault().post(eventMessage);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public CmpEntityDao getCmpEntityDao() {
        return cmpEntityDao;
    }
}
