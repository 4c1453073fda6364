/*
 * Holds a status and a list of provinces by ID and name; MapSLAreaActivity.locatedCityId walks
 * this list to query each province's cities.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class Province {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String ProvinceID;
		private String ProvinceName;

		public String getProvinceID() {
			return ProvinceID;
		}

		public String getProvinceName() {
			return ProvinceName;
		}
	}
}
