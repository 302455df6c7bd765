/*
 * Plain holder for one message with public fields and no logic. Detail entries are in messageInfo,
 * and proId and cmpId stay -1 unless they are assigned.
 */
package com.milevia.magickey.entity;

import java.util.List;

/**
 * Class MessageBean
 */
public class MessageBean {
    public long id;
    public long createTime;

    public String officialAccountCode;

    public int messageStyle;

    public int messageCategory;

    public String messageSummary;

    public List<MessageInfoBean> messageInfo;

    /**
     * 项目编号
     */
    public int proId = -1;
    /**
     * 公司号
     */
    public int cmpId = -1;

    /**
     * One detail entry in messageInfo; all fields are public and unchecked, so any String may be
     * null.
     */
    public static class MessageInfoBean {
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
         * 业务单据类型: 0.默认  1.请假
         */
        public int businessType;

        public String areaMonitor; //监测区域
    }

}
