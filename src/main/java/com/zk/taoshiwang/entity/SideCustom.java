/*
 * Holds a status and a list of Data entries, each with an ID, a name, a provider ID and an online
 * flag.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class SideCustom {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String ID;
		private String Name;
		private String ProviderID;
		/**
		 * IsOnline is a string, so compare its text rather than treating it as a boolean.
		 */
		private String IsOnline;

		public String getID() {
			return ID;
		}

		public String getName() {
			return Name;
		}

		public String getProviderID() {
			return ProviderID;
		}

		public String getIsOnline() {
			return IsOnline;
		}
	}
}
