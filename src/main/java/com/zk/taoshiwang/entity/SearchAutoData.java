/*
 * One suggestion text, readable and writable through its getter and setter.
 */
package com.zk.taoshiwang.entity;

public class SearchAutoData {

	private String Content;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
}
