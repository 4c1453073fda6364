/*
 * Holds a status and a list of membership entries, each naming a store, its address, a customer
 * level name and a provider ID.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class MineMemberCard {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String StoreName;
		private String Address;
		private String CusLevelName;
		/**
		 * ProviderID is the same field that MineCoupon.Data and MineNews.Data carry.
		 */
		private String ProviderID;

		public String getStoreName() {
			return StoreName;
		}

		public String getAddress() {
			return Address;
		}

		public String getCusLevelName() {
			return CusLevelName;
		}

		public String getProviderID() {
			return ProviderID;
		}
	}
}
