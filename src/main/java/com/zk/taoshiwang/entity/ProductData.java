/*
 * Holds one product category row: its id, name, parent id and product count, all as Strings with
 * plain accessors and no checks.
 */
package com.zk.taoshiwang.entity;

/**
 * 产品分类数据
 * 
 */
public class ProductData {

	private String ProductCataID;// 产品一级分类id
	private String ProductCataName;// 产品一级分类名称
	private String ParentID;// 一级id
	/**
	 * Count is text, so using it as a number needs parsing and a null check.
	 */
	private String Count;// 产品数量

	public String getProductCataID() {
		return ProductCataID;
	}

	public void setProductCataID(String productCataID) {
		this.ProductCataID = productCataID;
	}

	public String getProductCataName() {
		return ProductCataName;
	}

	public void setProductCataName(String productCataName) {
		this.ProductCataName = productCataName;
	}

	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String parentID) {
		this.ParentID = parentID;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		this.Count = count;
	}

}
