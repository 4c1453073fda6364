/*
 * Read-only record of one delivery address: recipient name, phone, address, detail address and zip
 * code, all strings, with no status wrapper.
 */
package com.zk.taoshiwang.entity;

public class ReceiveAddress {

	private String Name;
	private String Phone;
	private String Address;
	private String DetailAddress;
	private String Zipcode;

	public String getName() {
		return Name;
	}

	public String getPhone() {
		return Phone;
	}

	public String getAddress() {
		return Address;
	}

	public String getDetailAddress() {
		return DetailAddress;
	}

	public String getZipcode() {
		return Zipcode;
	}
}
