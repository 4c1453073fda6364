/*
 * Holds a status and one Data with a single token string; both the outer class and Data implement
 * Serializable.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;

public class VerifyCodeSuccess implements Serializable {

	private String status;
	private Data data;

	public String getStatus() {
		return status;
	}

	public Data getData() {
		return data;
	}

	public class Data implements Serializable {

		private String Token;

		public String getToken() {
			return Token;
		}
	}
}
