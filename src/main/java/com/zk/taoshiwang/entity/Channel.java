/*
 * Response pairing a status with a list of ChannelData entries.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class Channel {

	private String status;
	private List<ChannelData> data;

	public String getStatus() {
		return status;
	}

	public List<ChannelData> getData() {
		return data;
	}
}
