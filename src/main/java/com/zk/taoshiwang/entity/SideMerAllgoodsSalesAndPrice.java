/*
 * Holds a status, a message and a list of products, each a RecomPros with an extra picture and
 * sales number, both strings.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class SideMerAllgoodsSalesAndPrice {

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

	public class Data extends RecomPros {

		private String Pic;
		private String SaleNum;

		public String getPic() {
			return Pic;
		}

		public String getSaleNum() {
			return SaleNum;
		}
	}
}
