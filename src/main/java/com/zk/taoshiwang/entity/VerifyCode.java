/*
 * Holds a status, a message and one Data carrying a single Captcha string.
 */
package com.zk.taoshiwang.entity;

public class VerifyCode {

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

	public class Data {

		private String Captcha;

		public String getCaptcha() {
			return Captcha;
		}
	}
}
