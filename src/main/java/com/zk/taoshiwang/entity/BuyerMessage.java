/*
 * Response listing message groups, each with a kind, an unread count kept as a string, and a
 * ChatRecord message info object.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class BuyerMessage {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String MsgKind;
		private String NoReadNum;
		private ChatRecord.Data.MessageInfo CuMeess;

		public String getMsgKind() {
			return MsgKind;
		}

		public String getNoReadNum() {
			return NoReadNum;
		}

		public ChatRecord.Data.MessageInfo getCuMeess() {
			return CuMeess;
		}
	}
}
