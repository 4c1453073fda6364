/*
 * Response with a status and a list of ad entries, each exposing picture, type and link strings
 * through getters only.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class Adpic {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String ADPic;
		private String Type;
		private String Href;

		public String getADPic() {
			return ADPic;
		}

		public String getType() {
			return Type;
		}

		public String getHref() {
			return Href;
		}
	}
}
