/*
 * Describes one delivery fee option as a label, an explanation and a charging mode. It is
 * Serializable, so it can be passed whole, for example as an Intent extra.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;

public class MineCarryMode implements Serializable{

	
	private String preferMoney;//配送费标签：元、分	
	private String preferContent; //配送说明：显示在第二排
	private int preferBoo; //配送费收费模式（0:一次性收费，1:按商户收费）
	
	/**
	 * As the only constructor, it requires all three values at creation. preferBoo is not checked
	 * against the two modes listed in the field comment, so any int is stored.
	 */
	public MineCarryMode(String preferMoney, String preferContent, int preferBoo) {
		
		this.preferMoney = preferMoney;
		this.preferContent = preferContent;
		this.preferBoo = preferBoo;
	}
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
