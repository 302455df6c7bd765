/*
 * Parsed message records reply; callers read the public data field and its nested Data directly.
 */
package com.milevia.magickey.entity;

import com.milevia.magickey.http.result.ResultBase;

import java.util.List;

/**
 * getMessageRecords 的返回：data 带消息列表、最大版本号和是否已取完。
 */
public class ResultMessagesBean extends ResultBase {

    public Data data;

    public static class Data {
        public long version;
        public List<MessageBean> messages;
        public boolean endFlag;
    }
}
