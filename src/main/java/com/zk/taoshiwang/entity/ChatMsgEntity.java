/*
 * Mutable chat row model, filled through setters and read by ChatMsgViewAdapter. There, msgType
 * true selects the left layout with a clickable head, and false selects the right one.
 */
package com.zk.taoshiwang.entity;

/**
 * 聊天消息 (msgType true: the store's message)
 */
public class ChatMsgEntity {

	private String date;
	private String name;
	private String head;
	/**
	 * A boolean field defaults to false, so an entity whose type is never set shows as my message.
	 */
	private boolean msgType;
	private String text;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public boolean getMsgType() {
		return msgType;
	}

	public void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
