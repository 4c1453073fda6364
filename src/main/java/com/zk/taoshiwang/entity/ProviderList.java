/*
 * Describes one store: IDs, name, category, product count, address, logo, distance, city parts,
 * score, working flag and type, plus a LocalX/LocalY position. Most fields are read-only; ID,
 * name, logo, score, working flag and type also have setters. RecommendShop.Data reuses the whole
 * class unchanged.
 */
package com.zk.taoshiwang.entity;

public class ProviderList {

	private String ProviderID;
	private String ProviderCode;
	private String StoreName;
	private String StoreCate;
	private String ProductNum;
	private String Address;
	private String AppLogo;
	/**
	 * Distance is text; no unit or number format is fixed here.
	 */
	private String Distance;
	private String CityName;
	private String CityZoneName;
	private String ProvinceName;
	private String StoreScore;
	private String OnWorking;
	private String ProvType;
	/**
	 * Unlike the string coordinates in the other entities, these are doubles, so an absent value
	 * reads as 0.0 rather than null.
	 */
	private double LocalX;
	private double LocalY;

	public String getProviderID() {
		return ProviderID;
	}

	public void setProviderID(String providerID) {
		ProviderID = providerID;
	}

	public String getProviderCode() {
		return ProviderCode;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public String getStoreCate() {
		return StoreCate;
	}

	public String getProductNum() {
		return ProductNum;
	}

	public String getAddress() {
		return Address;
	}

	public String getAppLogo() {
		return AppLogo;
	}

	public void setAppLogo(String appLogo) {
		AppLogo = appLogo;
	}

	public String getDistance() {
		return Distance;
	}

	public String getCityName() {
		return CityName;
	}

	public String getCityZoneName() {
		return CityZoneName;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public String getStoreScore() {
		return StoreScore;
	}

	public void setStoreScore(String storeScore) {
		StoreScore = storeScore;
	}

	public String getOnWorking() {
		return OnWorking;
	}

	public void setOnWorking(String onWorking) {
		OnWorking = onWorking;
	}

	public void setProvType(String provType) {
		ProvType = provType;
	}

	public double getLocalX() {
		return LocalX;
	}

	public double getLocalY() {
		return LocalY;
	}
}
