/*
 * Holds a status and a list of products, each a RecomPros with an old price and begin and end date
 * strings added.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class RecommendedABulk {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data extends RecomPros {

		private String OldPrice;
		private String bDate;
		private String eDate;

		public String getOldPrice() {
			return OldPrice;
		}

		public String getbDate() {
			return bDate;
		}

		public String geteDate() {
			return eDate;
		}
	}
}
