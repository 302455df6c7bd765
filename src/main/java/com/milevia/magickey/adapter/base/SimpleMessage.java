package com.milevia.magickey.adapter.base;

/**
 * One message row under a MessageCategory.
 */
public class SimpleMessage extends MessageItem {
}
