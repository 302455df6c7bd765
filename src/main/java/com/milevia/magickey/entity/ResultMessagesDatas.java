/*
 * Extends ResultBase with a MessageBean list, a version and an end flag. Each has a getter and
 * setter that store and return the value unchanged.
 */
package com.milevia.magickey.entity;

import com.milevia.magickey.http.result.ResultBase;

import java.util.List;

public class ResultMessagesDatas extends ResultBase {


    private List<MessageBean> messages;
    private long version;
    /**
     * Defaults to false until set; the getter uses the isEndFlag boolean naming form.
     */
    private boolean endFlag;
    //返回数据



    public List<MessageBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isEndFlag() {
        return endFlag;
    }

    public void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
    }
}
