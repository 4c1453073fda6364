/*
 * Response listing favourite shops, each with name, address, category, member flag, coordinates
 * and provider id as strings. Only the member flag has a setter, so it is the one field callers
 * can change after a record is built.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class FavshopList {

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
		private String ProductCataName;
		private String IsMem;
		private String LocalX;
		private String LocalY;
		private String ProviderID;

		public String getStoreName() {
			return StoreName;
		}

		public String getAddress() {
			return Address;
		}

		public String getProductCataName() {
			return ProductCataName;
		}

		public String getIsMem() {
			return IsMem;
		}

		public void setIsMem(String isMem) {
			IsMem = isMem;
		}

		public String getLocalX() {
			return LocalX;
		}

		public String getLocalY() {
			return LocalY;
		}

		public String getProviderID() {
			return ProviderID;
		}
	}
}
