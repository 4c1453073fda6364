package com.zk.taoshiwang.entity;

import java.util.List;

public class MapAreaLine01 {

	private String status;
	private String msg;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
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
