/*
 * Holds a status and a list of article summaries, each with an ID, a title, keywords, a log date
 * and a LocalX/LocalY coordinate pair.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class MineMainMyFound {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String ArticleID;
		private String Title;
		private String KeyWords;
		private String LogDate;
		/**
		 * Coordinates stay strings, the same form MapActivity.goMapActivity takes for LocalX and
		 * LocalY.
		 */
		private String LocalX;
		private String LocalY;

		public String getArticleID() {
			return ArticleID;
		}

		public String getTitle() {
			return Title;
		}

		public String getKeyWords() {
			return KeyWords;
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
