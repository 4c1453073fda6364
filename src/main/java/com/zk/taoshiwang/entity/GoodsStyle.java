/*
 * Pairs one specification value and its id with an int state that selects how its button is shown.
 */
package com.zk.taoshiwang.entity;

public class GoodsStyle {

	private String SpecValue;
	private String SpecValueID;
	/**
	 * An int field defaults to 0, so a new GoodsStyle is in state 0 until setState is called; any
	 * other int is accepted unchecked.
	 */
	private int state;//0表示无此规格，1表示有规格灰色，2表示有规格橙色按钮
	public String getSpecValueID() {
		return SpecValueID;
	}
	public void setSpecValueID(String specValueID) {
		SpecValueID = specValueID;
	}
	public String getSpecValue() {
		return SpecValue;
	}
	public void setSpecValue(String specValue) {
		SpecValue = specValue;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
}
