/*
 * Holds a status, a message and a flat list of ProductData entries, with no wrapper Data class.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class StoreInfo {

	private String status;
	private String msg;
	private List<ProductData> data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public List<ProductData> getData() {
		return data;
	}
}
