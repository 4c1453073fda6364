/*
 * Holds a status, a message and one Data with a phone number and an email; only the inner Data
 * implements Serializable, not the outer class.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;

public class VerifyUserSuccess {

	private String status;
	private String msg;
	private Data data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public Data getData() {
		return data;
	}

	public class Data implements Serializable {

		private String PhoneNum;
		private String Email;

		public String getPhoneNum() {
			return PhoneNum;
		}

		public String getEmail() {
			return Email;
		}
	}
}
