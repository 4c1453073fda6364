/*
 * Holds a status and a list of recommended products, each a RecomPros extended with a sales
 * number, a count and a list of price and stock items.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class ProvrecomProduct {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data extends RecomPros {

		private String SaleNum;
		private String Count;
		/**
		 * Items is itself a non-static inner class, so each item belongs to an enclosing Data;
		 * Count is the only field here with a setter.
		 */
		private List<Items> Items;

		public String getSaleNum() {
			return SaleNum;
		}

		public String getCount() {
			return Count;
		}

		public void setCount(String count) {
			Count = count;
		}

		public List<Items> getItems() {
			return Items;
		}

		public class Items {

			private String Price;
			private String StoreNum;

			public String getPrice() {
				return Price;
			}

			public String getStoreNum() {
				return StoreNum;
			}
		}
	}
}
