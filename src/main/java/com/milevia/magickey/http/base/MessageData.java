/*
 * Plain bean for one batch of message records, together with the batch's version number and an end
 * flag.
 */
package com.milevia.magickey.http.base;

public class MessageData {

	private long version;
	private boolean endFlag;
	private MessageRecord[] messages;

	public MessageRecord[] getMessages() {
		return messages;
	}

	public void setMessages(MessageRecord[] messages) {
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
