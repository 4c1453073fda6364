/*
 * Holds one pickup place for display: a name, a telephone, an address and an int selection flag,
 * all set by the only constructor and changeable afterwards through setters.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;

/**
 * 提货地点
 */
public class MineTakeGoods implements Serializable{
	
	/**
	 * The fourth parameter is named preferBoo, like the coupon type's flag; there is no
	 * no-argument constructor, and values are stored unchecked.
	 */
	public MineTakeGoods(String takeGoodsName, String takeGoodsTel,
			String takeGoodsAddress, int preferBoo) {
		super();
		this.takeGoodsName = takeGoodsName;
		this.takeGoodsTel = takeGoodsTel;
		this.takeGoodsAddress = takeGoodsAddress;
		this.preferBoo = preferBoo;
	}
	/**
	 * 地点名字
	 */
	private String takeGoodsName;
	/**
	 * 店铺电话
	 */
	private String takeGoodsTel;
	/**
	 * 地点
	 */
	private String takeGoodsAddress;
	/**
	 * 是否选中
	 */
	private int preferBoo;
	
	public String getTakeGoodsName() {
		return takeGoodsName;
	}
	public void setTakeGoodsName(String takeGoodsName) {
		this.takeGoodsName = takeGoodsName;
	}
	public String getTakeGoodsTel() {
		return takeGoodsTel;
	}
	public void setTakeGoodsTel(String takeGoodsTel) {
		this.takeGoodsTel = takeGoodsTel;
	}
	public String getTakeGoodsAddress() {
		return takeGoodsAddress;
	}
	public void setTakeGoodsAddress(String takeGoodsAddress) {
		this.takeGoodsAddress = takeGoodsAddress;
	}
	public int getPreferBoo() {
		return preferBoo;
	}
	/**
	 * Any int is accepted because the class sets no range for the flag, so callers decide which
	 * values mean selected.
	 */
	public void setPreferBoo(int preferBoo) {
		this.preferBoo = preferBoo;
	}
}
