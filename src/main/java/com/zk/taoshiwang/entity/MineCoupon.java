/*
 * Holds a status and a list of Data entries, each describing one promotion by store, title,
 * description, picture, begin and end dates, and provider ID.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class MineCoupon {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	/**
	 * Non-static inner class, so each Data belongs to an enclosing MineCoupon instance;
	 * MineNearbyCoupon reuses this type by inheritance.
	 */
	public class Data {

		private String StoreName;
		private String PromTitle;
		private String Description;
		private String PromPicture;
		/**
		 * Both dates stay plain strings; nothing here parses them or checks their order.
		 */
		private String bDate;
		private String eDate;
		private String ProviderID;

		public String getStoreName() {
			return StoreName;
		}

		public String getPromTitle() {
			return PromTitle;
		}

		public String getDescription() {
			return Description;
		}

		public String getPromPicture() {
			return PromPicture;
		}

		public String getbDate() {
			return bDate;
		}

		public String geteDate() {
			return eDate;
		}

		public String getProviderID() {
			return ProviderID;
		}
	}
}
