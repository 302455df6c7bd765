package com.milevia.magickey.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Message stored in ObjectBox through MessageEntityCursor and shown in a multi-type list.
 */
public class MessageEntity implements MultiItemEntity {

    /**
     * 业务单据类型: 0.默认 1.请假  2.补卡 3.公出 4.退假
     */
    public static final int BUSINESS_TYPE_DEFAULT = 0;
    public static final int BUSINESS_TYPE_LEAVE = 1;
    public static final int BUSINESS_TYPE_RE_CLOCK_IN = 2;
    public static final int BUSINESS_TYPE_WORK_OUTSIDE = 3;
    public static final int BUSINESS_TYPE_REPEAL_LEAVE = 4;

    /**
     * 业务单据状态: 0-默认  1-预登记  2-同意  3-已拒绝  5-撤回  6-销假
     */
    public static final int BUSINESS_STATUS_DEFAULT = 0;
    public static final int BUSINESS_STATUS_PRE_APPROVAL = 1;
    public static final int BUSINESS_STATUS_AGREE = 2;
    public static final int BUSINESS_STATUS_REJECT = 3;
    /**
     * There is no status 4; the values jump from 3 to 5.
     */
    public static final int BUSINESS_STATUS_WITHDRAW = 5;
    public static final int BUSINESS_STATUS_REPEAL_LEAVE = 6;

    /**
     * 消息样式 1：文本 2：文本+图片 （多张） 3：文本+图片（大）4：图片+文本（小）)
     */
    public static final int MESSAGE_STYLE_TEXT = 1;
    public static final int MESSAGE_STYLE_TEXT_MULTIPLE = 2;
    public static final int MESSAGE_STYLE_IMAGE_TEXT_LARGE = 3;
    public static final int MESSAGE_STYLE_IMAGE_TEXT_SMALL = 4;

    /**
     * 消息数据库ID
     */
    public long id;

    /**
     * 消息创建时间戳
     */
    public long createTime;

    /**
     * 消息类别
     */
    public String categoryName;
    public String categoryShortName;
    public String categoryImg;
    public String categoryMsgColor;
    /**
     * 消息明细
     */
    public String title;
    public String imageUrlList;
    public String htmlContent;
    public String imageUrl;
    public String linkUrl;
    public String source;
    public String author;

    /**
     * 业务单据ID
     */
    public String businessId;
    /**
     * 业务单据类型: 0.默认 1.请假  2.补卡 3.公出 4.退假
     */
    public int businessType;
    /**
     * 业务单据状态: 1-预登记  2-同意  3-已拒绝  5-撤回  6-销假
     */
    public int businessStatus;
    /**
     * 结束状态: true-结束 false-未结束
     */
    public boolean endFlag;


    /**
     * 消息样式 1：文本 2：文本+图片 （多张） 3：文本+图片（大）4：图片+文本（小）)
     */
    public int messageStyle;

    /**
     * 公众号: 0-默认 其他为配置的公众号
     */
    public String officialAccountCode;

    /**
     * 1:考勤消息  2:监控消息  3:员工申请消息
     */
    public int messageCategory;

    /**
     * 部门
     */
    public String opcName;

    /**
     * 消息简介
     */
    public String messageSummary;
    public String areaMonitor; //监测区域
    /**
     * 消息是否已读 true-已读 false-未读
     */
    public boolean read = false;

    /**
     * 项目编号
     */
    public int proId = -1;
    /**
     * 公司号
     */
    public int cmpId = -1;

    /**
     * The list picks the item layout by messageStyle, so the MESSAGE_STYLE_* values double as view
     * types. A style outside 1–4 matches none of those constants.
     */
    @Override
    public int getItemType() {
        return messageStyle;
    }
}
