/*
 * Response with a status and city records, each holding a name plus LocalX and LocalY strings;
 * GridViewAdapter shows only the name.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class CityOfPagerHome {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String CityName;
		private String LocalX;
		private String LocalY;

		public String getCityName() {
			return CityName;
		}

		public String getLocalX() {
			return LocalX;
		}

		public String getLocalY() {
			return LocalY;
		}
	}
}
