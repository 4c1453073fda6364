/*
 * Holds a status and a two-level category list: each Data is a ProductData carrying its child
 * categories as ProductData entries.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class SideGoodsClassify {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data extends ProductData {

		private List<ProductData> ChildCatas;

		public List<ProductData> getChildCatas() {
			return ChildCatas;
		}
	}
}
