/*
 * Holds one coupon entry for display: an amount text, a content text and an int flag, all set
 * through the only constructor and changeable later through setters.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;

/**
 * 优惠券
 */
public class MinePreferentialMode implements Serializable{
	
	/**
	 * There is no no-argument constructor, so every instance must be built with all three values,
	 * which are stored unchecked.
	 */
	public MinePreferentialMode(String preferMoney, String preferContent,
			int preferBoo) {
		super();
		this.preferMoney = preferMoney;
		this.preferContent = preferContent;
		this.preferBoo = preferBoo;
	}
	/**
	 * 金额
	 */
	private String preferMoney;
	/**
	 * 时间跟类型
	 */
	private String preferContent;
	/**
	 * 是否可以使用
	 */
	private int preferBoo;
	
	public String getPreferMoney() {
		return preferMoney;
	}
	public void setPreferMoney(String preferMoney) {
		this.preferMoney = preferMoney;
	}
	public String getPreferContent() {
		return preferContent;
	}
	public void setPreferContent(String preferContent) {
		this.preferContent = preferContent;
	}
	public int getPreferBoo() {
		return preferBoo;
	}
	public void setPreferBoo(int preferBoo) {
		this.preferBoo = preferBoo;
	}

}
