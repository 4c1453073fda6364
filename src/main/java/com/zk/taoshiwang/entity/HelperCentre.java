/*
 * Response with a status and help-centre items, each holding a news title and a link string, read
 * through getters only.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class HelperCentre {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {

		private String HelpCenterNewsTitle;
		private String Href;

		public String getHelpCenterNewsTitle() {
			return HelpCenterNewsTitle;
		}

		public String getHref() {
			return Href;
		}
	}
}
