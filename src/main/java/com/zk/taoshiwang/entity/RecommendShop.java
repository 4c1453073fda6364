/*
 * Holds a status and a list of stores, each Data an unchanged ProviderList.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class RecommendShop {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data extends ProviderList {
	}
}
