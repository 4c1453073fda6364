/*
 * Response with a status and a list of cities, each giving its id, its name and its province id as
 * strings.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class City {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String CityID;
		private String CityName;
		private String ProvinceID;

		public String getCityID() {
			return CityID;
		}

		public String getCityName() {
			return CityName;
		}

		public String getProvinceID() {
			return ProvinceID;
		}
	}
}
