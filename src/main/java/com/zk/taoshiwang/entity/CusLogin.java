/*
 * Login response with a status, a message and one customer record holding ids, names, head
 * picture, phone and email as strings.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;

public class CusLogin {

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

	/**
	 * Implements Serializable, which lets the customer record travel as a Bundle or Intent extra;
	 * the outer response type does not implement it.
	 */
	public class Data implements Serializable {

		private String CustomerID;
		private String UserName;
		private String TrueName;
		private String ProvContactorID;
		private String HeadPic;
		private String NickName;
		private String PhoneNum;
		private String Email;

		public String getCustomerID() {
			return CustomerID;
		}

		public String getUserName() {
			return UserName;
		}

		public String getTrueName() {
			return TrueName;
		}

		public String getProvContactorID() {
			return ProvContactorID;
		}

		public String getHeadPic() {
			return HeadPic;
		}

		public String getNickName() {
			return NickName;
		}

		public String getPhoneNum() {
			return PhoneNum;
		}

		public String getEmail() {
			return Email;
		}
	}
}
