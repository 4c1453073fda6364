/*
 * Holds a status and one Data with a version code string and an APK URL string.
 */
package com.zk.taoshiwang.entity;

public class VersionInfo {

	private String status;
	private Data data;

	public String getStatus() {
		return status;
	}

	public Data getData() {
		return data;
	}

	public class Data {

		private String vercode;
		private String apkurl;

		public String getVercode() {
			return vercode;
		}

		public String getApkurl() {
			return apkurl;
		}
	}
}
