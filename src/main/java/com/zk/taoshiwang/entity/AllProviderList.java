/*
 * Response wrapping a status, a message and one SideStoreData payload, all read through getters.
 */
package com.zk.taoshiwang.entity;

public class AllProviderList {

	private String status;
	private String msg;
	private SideStoreData data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public SideStoreData getData() {
		return data;
	}
}
