/*
 * Holds a status and one Data with an int count and a list of RecomPros; Num is a separate field,
 * not computed from the list size.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class Recommend {

	private String status;
	private Data data;

	public String getStatus() {
		return status;
	}

	public Data getData() {
		return data;
	}

	public class Data {

		private int Num;
		private List<RecomPros> RecomPros;

		public int getNum() {
			return Num;
		}

		public List<RecomPros> getRecomPros() {
			return RecomPros;
		}
	}
}
