/*
 * Holds a status, a message and a list of categories, each a ProductData extended with the
 * RecomPros products that belong to it.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class SideMerAllgoodsInfo {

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

	public class Data extends ProductData {

		private List<RecomPros> Products;

		public List<RecomPros> getProducts() {
			return Products;
		}
	}
}
