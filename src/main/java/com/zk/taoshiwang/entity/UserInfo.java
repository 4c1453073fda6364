/*
 * Holds a status, an error code, a message and one Data with customer ID, user name, contactor ID,
 * real name and token.
 */
package com.zk.taoshiwang.entity;

public class UserInfo {

	private String status;
	private String errcode;
	private String msg;
	private Data data;

	public String getStatus() {
		return status;
	}

	public String getErrcode() {
		return errcode;
	}

	public String getMsg() {
		return msg;
	}

	public Data getData() {
		return data;
	}

	public class Data {

		private String CustomerID;
		private String UserName;
		private String ProvContactorID;
		private String TrueName;
		/**
		 * Token is only read here; nothing in this class stores or renews it.
		 */
		private String Token;

		public String getCustomerID() {
			return CustomerID;
		}

		public String getUserName() {
			return UserName;
		}

		public String getProvContactorID() {
			return ProvContactorID;
		}

		public String getTrueName() {
			return TrueName;
		}

		public String getToken() {
			return Token;
		}
	}
}
