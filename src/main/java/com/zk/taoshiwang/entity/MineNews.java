/*
 * Holds a status and a list of conversation entries, each tying a provider to a customer with
 * display names, a head picture, a new-message count and its messages as
 * ChatRecord.Data.MessageInfo items.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class MineNews {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	/**
	 * Unlike most Data classes here, this one has setters for its ID and name fields, so entries
	 * can be built or edited in code; HeadPic, NewNum and Messages stay read-only.
	 */
	public class Data {

		private String ProviderID;
		private String CustomerID;
		private String ProvContactorID;
		private String StoreName;
		private String Name;
		private String HeadPic;
		/**
		 * NewNum is a string, so it must be parsed before any arithmetic on it.
		 */
		private String NewNum;
		/**
		 * Reuses the message type nested in ChatRecord, so changing that type changes this list's
		 * elements.
		 */
		private List<ChatRecord.Data.MessageInfo> Messages;

		public String getProviderID() {
			return ProviderID;
		}

		public void setProviderID(String providerID) {
			ProviderID = providerID;
		}

		public String getCustomerID() {
			return CustomerID;
		}

		public void setCustomerID(String customerID) {
			CustomerID = customerID;
		}

		public String getProvContactorID() {
			return ProvContactorID;
		}

		public void setProvContactorID(String provContactorID) {
			ProvContactorID = provContactorID;
		}

		public String getStoreName() {
			return StoreName;
		}

		public void setStoreName(String storeName) {
			StoreName = storeName;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getHeadPic() {
			return HeadPic;
		}

		public String getNewNum() {
			return NewNum;
		}

		public List<ChatRecord.Data.MessageInfo> getMessages() {
			return Messages;
		}
	}
}
