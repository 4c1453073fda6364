/*
 * Response with a status and a list of city zones, each holding an id and a name; MapAreaLine01
 * extends it with a message.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class Area {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String CityZoneID;
		private String CityZoneName;

		public String getCityZoneID() {
			return CityZoneID;
		}

		public String getCityZoneName() {
			return CityZoneName;
		}
	}
}
