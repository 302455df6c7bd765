/*
 * Result wrapping one MessageData object in data, reachable through a plain getter and setter.
 */
package com.milevia.magickey.http.result;

import com.milevia.magickey.http.base.MessageData;

public class ResultGetMessageRecord extends ResultBase {
    private MessageData data;

    public MessageData getData() {
        return data;
    }

    public void setData(MessageData data) {
        this.data = data;
    }

}
