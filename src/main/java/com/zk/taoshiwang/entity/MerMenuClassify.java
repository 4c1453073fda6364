/*
 * Holds a menu title and twelve text entries, tv_01 to tv_12, as plain strings. They are filled
 * either all at once through the thirteen-argument constructor or one by one through the setters.
 * Nothing is checked, so any entry may be null or empty.
 */
package com.zk.taoshiwang.entity;

public class MerMenuClassify {
	private String menu;
	private String tv_01;
	private String tv_02;
	private String tv_03;
	private String tv_04;
	private String tv_05;
	private String tv_06;
	private String tv_07;
	private String tv_08;
	private String tv_09;
	private String tv_10;
	private String tv_11;
	private String tv_12;
	
	/**
	 * Leaves menu and all twelve entries null until the setters fill them.
	 */
	public MerMenuClassify() {
		super();
	}
	
	/**
	 * Arguments are positional: the first becomes menu, the second tv_01, and so on up to the
	 * thirteenth as tv_12. Every parameter is a String, so swapping two still compiles and puts
	 * entries in the wrong slots.
	 */
	public MerMenuClassify(String menu, String tv_01, String tv_02,
			String tv_03, String tv_04, String tv_05, String tv_06,
			String tv_07, String tv_08, String tv_09, String tv_10,
			String tv_11, String tv_12) {
		super();
		this.menu = menu;
		this.tv_01 = tv_01;
		this.tv_02 = tv_02;
		this.tv_03 = tv_03;
		this.tv_04 = tv_04;
		this.tv_05 = tv_05;
		this.tv_06 = tv_06;
		this.tv_07 = tv_07;
		this.tv_08 = tv_08;
		this.tv_09 = tv_09;
		this.tv_10 = tv_10;
		this.tv_11 = tv_11;
		this.tv_12 = tv_12;
	}

	public String getMenu() {
		return menu;
	}
	public void setMenu(String menu) {
		this.menu = menu;
	}
	public String getTv_01() {
		return tv_01;
	}
	public void setTv_01(String tv_01) {
		this.tv_01 = tv_01;
	}
	public String getTv_02() {
		return tv_02;
	}
	public void setTv_02(String tv_02) {
		this.tv_02 = tv_02;
	}
	public String getTv_03() {
		return tv_03;
	}
	public void setTv_03(String tv_03) {
		this.tv_03 = tv_03;
	}
	public String getTv_04() {
		return tv_04;
	}
	public void setTv_04(String tv_04) {
		this.tv_04 = tv_04;
	}
	public String getTv_05() {
		return tv_05;
	}
	public void setTv_05(String tv_05) {
		this.tv_05 = tv_05;
	}
	public String getTv_06() {
		return tv_06;
	}
	public void setTv_06(String tv_06) {
		this.tv_06 = tv_06;
	}
	public String getTv_07() {
		return tv_07;
	}
	public void setTv_07(String tv_07) {
		this.tv_07 = tv_07;
	}
	public String getTv_08() {
		return tv_08;
	}
	public void setTv_08(String tv_08) {
		this.tv_08 = tv_08;
	}
	public String getTv_09() {
		return tv_09;
	}
	public void setTv_09(String tv_09) {
		this.tv_09 = tv_09;
	}
	public String getTv_10() {
		return tv_10;
	}
	public void setTv_10(String tv_10) {
		this.tv_10 = tv_10;
	}
	public String getTv_11() {
		return tv_11;
	}
	public void setTv_11(String tv_11) {
		this.tv_11 = tv_11;
	}
	public String getTv_12() {
		return tv_12;
	}
	public void setTv_12(String tv_12) {
		this.tv_12 = tv_12;
	}
	
}
