/*
 * Area response plus a message string read through getMsg.
 */
package com.zk.taoshiwang.entity;

public class MapAreaLine01 extends Area {

	private String msg;

	public String getMsg() {
		return msg;
	}
}
