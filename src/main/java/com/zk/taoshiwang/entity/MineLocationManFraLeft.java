/*
 * Holds a status and a list of Data entries, each pairing a contactor ID with one address string;
 * SideMineLocation extends it unchanged.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class MineLocationManFraLeft {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String ContactorID;
		private String Address;

		public String getContactorID() {
			return ContactorID;
		}

		public String getAddress() {
			return Address;
		}
	}
}
