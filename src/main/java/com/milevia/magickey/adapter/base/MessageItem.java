package com.milevia.magickey.adapter.base;

/**
 * 消息Item基类
 */
public class MessageItem {

}
