/*
 * Response holding a status and a list of ChatRecord message info entries.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class ChatNewMsg {

	private String status;
	private List<ChatRecord.Data.MessageInfo> data;

	public String getStatus() {
		return status;
	}

	public List<ChatRecord.Data.MessageInfo> getData() {
		return data;
	}
}
