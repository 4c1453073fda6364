/*
 * Base of status and msg; MineAddMember, VerifyUser and others extend it unchanged.
 */
package com.zk.taoshiwang.entity;

public class Success {

	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
