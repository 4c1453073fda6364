/*
 * Response with a status and message records, each holding a title and content;
 * BuyerMessageListAdapter shows these two strings in every row.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class BuyerMessageList {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String Title;
		private String MessageContent;

		public String getTitle() {
			return Title;
		}

		public String getMessageContent() {
			return MessageContent;
		}
	}
}
