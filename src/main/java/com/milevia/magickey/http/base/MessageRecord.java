/*
 * Plain bean for one message: id, style and category codes, summary text, creation time, and an
 * array of MessageInfo items that carry image URL, title and link URL.
 */
package com.milevia.magickey.http.base;

public class MessageRecord {

	private long id;
	private int messageStyle;
	private String messageSummary;
	private int messageCategory;
	private long createTime;
	/**
	 * The array reference is stored and returned as is, so changes made through the returned array
	 * also change this record.
	 */
	private MessageInfo[] messageInfo;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getMessageStyle() {
		return messageStyle;
	}

	public void setMessageStyle(int messageStyle) {
		this.messageStyle = messageStyle;
	}

	public String getMessageSummary() {
		return messageSummary;
	}

	public void setMessageSummary(String messageSummary) {
		this.messageSummary = messageSummary;
	}

	public int getMessageCategory() {
		return messageCategory;
	}

	public void setMessageCategory(int messageCategory) {
		this.messageCategory = messageCategory;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public MessageInfo[] getMessageInfo() {
		return messageInfo;
	}

	public void setMessageInfo(MessageInfo[] messageInfo) {
		this.messageInfo = messageInfo;
	}
}
