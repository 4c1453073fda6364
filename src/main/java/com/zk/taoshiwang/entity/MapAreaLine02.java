/*
 * Response with a status, a message and small-area entries, each holding only a name; MapSelectBus
 * reuses it unchanged.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class MapAreaLine02 {

	private String status;
	private String msg;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String SmallAreaName;

		public String getSmallAreaName() {
			return SmallAreaName;
		}
	}
}
