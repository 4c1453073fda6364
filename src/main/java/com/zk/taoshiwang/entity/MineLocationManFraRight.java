/*
 * Holds a status and a list of full contact records: ID, real name, mobile, province, city, city
 * zone, address and zip, all kept as strings.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;
import java.util.List;

public class MineLocationManFraRight {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data implements Serializable {

		/**
		 * The same ContactorID field appears in MineLocationManFraLeft.Data, so a short entry
		 * there and a full record here can be matched by it.
		 */
		private String ContactorID;
		private String TrueName;
		private String Mobile;
		private String ProvinceName;
		private String CityName;
		private String CityZoneName;
		private String Address;
		/**
		 * Each location part is a separate string; nothing in this class joins them into one
		 * address line.
		 */
		private String Zip;

		public String getContactorID() {
			return ContactorID;
		}

		public String getTrueName() {
			return TrueName;
		}

		public String getMobile() {
			return Mobile;
		}

		public String getProvinceName() {
			return ProvinceName;
		}

		public String getCityName() {
			return CityName;
		}

		public String getCityZoneName() {
			return CityZoneName;
		}

		public String getAddress() {
			return Address;
		}

		public String getZip() {
			return Zip;
		}
	}
}
