/*
 * Holds a status and a list of full article records; unlike MineMainMyFound.Data each has contents
 * and a summary image but no article ID.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class MineMainMyFoundDetails {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String Title;
		private String KeyWords;
		private String Contents;
		private String SummaryImg;
		private String LogDate;
		/**
		 * LocalX and LocalY are strings, matching what MapActivity.goMapActivity accepts.
		 */
		private String LocalX;
		private String LocalY;

		public String getTitle() {
			return Title;
		}

		public String getKeyWords() {
			return KeyWords;
		}

		public String getContents() {
			return Contents;
		}

		public String getSummaryImg() {
			return SummaryImg;
		}

		public String getLogDate() {
			return LogDate;
		}

		public String getLocalX() {
			return LocalX;
		}

		public String getLocalY() {
			return LocalY;
		}
	}
}
