/*
 * Holds a status, a message and one Data whose ProductList field lists found products; the inner
 * ProductList type adds nothing to RecomPros.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class SearchGoodsData {

	private String status;
	private String msg;
	private Data data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public Data getData() {
		return data;
	}

	public class Data {

		private List<ProductList> ProductList;

		public List<ProductList> getProductList() {
			return ProductList;
		}

		public class ProductList extends RecomPros {
		}
	}
}
