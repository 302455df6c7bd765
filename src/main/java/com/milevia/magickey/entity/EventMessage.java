package com.milevia.magickey.entity;

/**
 * EventBus 消息：msg 为事件名（如 "havenewmessage"），arg1 为可选参数。
 */
public class EventMessage {

    private String msg;
    private int arg1;
    /** Optional payload, e.g. the count of updated messages. */
    public Object data;

    public EventMessage(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }
}
