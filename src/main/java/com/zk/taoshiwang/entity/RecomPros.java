/*
 * Holds one product entry with ids, names, store, price, category, picture and grade, all as
 * public Strings that also have plain getters and setters.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;

public class RecomPros implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes;
	 * changing it makes earlier serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 6714779966042979002L;
	public String ProductID;
	public String ProductName;
	public String ProviderID;
	public String StoreName;
	/**
	 * Price and Grade are text, so sorting or comparing them as numbers needs parsing first; as
	 * strings, 10 sorts before 9.
	 */
	public String Price;
	public String ProductCataID;
	public String ProductCataName;
	public String SmallPic;
    public String Grade;

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getProviderID() {
		return ProviderID;
	}

	public void setProviderID(String providerID) {
		ProviderID = providerID;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getProductCataID() {
		return ProductCataID;
	}

	public void setProductCataID(String productCataID) {
		ProductCataID = productCataID;
	}

	public String getProductCataName() {
		return ProductCataName;
	}

	public void setProductCataName(String productCataName) {
		ProductCataName = productCataName;
	}

	public String getSmallPic() {
		return SmallPic;
	}

	public void setSmallPic(String smallPic) {
		SmallPic = smallPic;
	}

	public String getGrade() {
		return Grade;
	}

	public void setGrade(String grade) {
		Grade = grade;
	}
}
