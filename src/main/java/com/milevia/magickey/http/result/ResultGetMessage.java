package com.milevia.magickey.http.result;

import com.milevia.magickey.http.base.MessageRecord;

/**
 * Messages newer than the serverTime that was sent, and the server's time for the next ask.
 */
public class ResultGetMessage extends ResultBase {
    private String serverTime;
    private MessageRecord[] messages;

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public MessageRecord[] getMessages() {
        return messages;
    }

    public void setMessages(MessageRecord[] messages) {
        this.messages = messages;
    }
}
