/*
 * Holds a status and a list of product reviews, each with the reviewer's head picture and user
 * name, the review text, a log date and the product spec.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class SideGoodsDetailsEvaluate {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String HeadPic;
		private String UserName;
		/**
		 * The getter getPRoContent mirrors this exact capitalization, so renaming one means
		 * renaming both.
		 */
		private String PRoContent;
		private String LogDate;
		private String ProSpec;

		public String getHeadPic() {
			return HeadPic;
		}

		public String getUserName() {
			return UserName;
		}

		public String getPRoContent() {
			return PRoContent;
		}

		public String getLogDate() {
			return LogDate;
		}

		public String getProSpec() {
			return ProSpec;
		}
	}
}
