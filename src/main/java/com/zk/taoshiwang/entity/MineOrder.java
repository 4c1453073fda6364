/*
 * Holds a paged list of orders in three nested layers. The outer object carries status, errcode
 * and msg strings plus one data object. The data object carries RecordCount and a list of
 * OrderList entries, and each OrderList carries per-order strings and a list of OrdersProduct
 * lines. Every method only reads or writes one field, so nothing is validated, defaulted or
 * copied, and every getter returns null until its setter has run. The classes data, OrderList and
 * OrdersProduct are non-static inner classes, so each instance is tied to an instance of the class
 * around it.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单表单
 */
public class MineOrder implements Serializable {

	private String status;
	private String errcode;
	private String msg;
	/**
	 * The field and its type share the name data; Java tells them apart by position, so getData()
	 * returns one inner-class object, not a list.
	 */
	private data data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public data getData() {
		return data;
	}

	public void setData(data data) {
		this.data = data;
	}

	/**
	 * Non-static inner class: creating one needs an outer instance, as in order.new data(), so
	 * code that builds these objects by reflection must supply that outer reference.
	 */
	public class data {
		/**
		 * The record count is kept as text, so a caller that pages with it or compares it must
		 * parse it and handle null or non-numeric values itself.
		 */
		private String RecordCount;
		/**
		 * The field is named like its element type; in a type position OrderList means the class,
		 * elsewhere it means the field.
		 */
		private List<OrderList> OrderList;

		public List<OrderList> getOrderList() {
			return OrderList;
		}

		public void setOrderList(List<OrderList> orderList) {
			// The setter assigns without this because the parameter differs from the field only in
			// case; renaming the parameter to match the field would turn this into a
			// self-assignment that leaves the field unchanged.
			OrderList = orderList;
		}

		public String getRecordCount() {
			return RecordCount;
		}

		public void setRecordCount(String recordCount) {
			this.RecordCount = recordCount;
		}

		public class OrderList implements Serializable {

			private String OrdersID;
			private String OrdersCode;
			private String LogDate;
			private String ProviderID;
			private String StoreName;
			private String ProvContactorID;
			private String OrderType;
			private String OrdersStatus;
			private String StatusDesc;
			private String PayStatus;
			private String CarryTypeID;
			private String PaymentKind;
			/**
			 * The amount stays a String, so summing totals across orders means parsing each one
			 * first.
			 */
			private String PaymentAmount;
			private List<OrdersProduct> OrdersProduct;// [订单商品]

			public String getOrdersID() {
				return OrdersID;
			}

			public void setOrdersID(String ordersID) {
				OrdersID = ordersID;
			}

			public String getOrdersCode() {
				return OrdersCode;
			}

			public String getOrdersStatus() {
				return OrdersStatus;
			}

			public void setOrdersStatus(String ordersStatus) {
				OrdersStatus = ordersStatus;
			}

			public String getStatusDesc() {
				return StatusDesc;
			}

			public void setStatusDesc(String statusDesc) {
				StatusDesc = statusDesc;
			}

			public String getPaymentKind() {
				return PaymentKind;
			}

			public void setPaymentKind(String kind) {
				PaymentKind = kind;
			}

			public String getCarryTypeID() {
				return CarryTypeID;
			}

			public void setCarryTypeID(String carryTypeID) {
				CarryTypeID = carryTypeID;
			}

			public void setOrdersCode(String ordersCode) {
				OrdersCode = ordersCode;
			}

			public String getLogDate() {
				return LogDate;
			}

			public void setLogDate(String logDate) {
				LogDate = logDate;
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

			public String getProvContactorID() {
				return ProvContactorID;
			}

			public void setProvContactorID(String provContactorID) {
				ProvContactorID = provContactorID;
			}

			public List<OrdersProduct> getOrdersProduct() {
				return OrdersProduct;
			}

			public void setOrdersProduct(List<OrdersProduct> ordersProduct) {
				OrdersProduct = ordersProduct;
			}

			public String getPaymentAmount() {
				return PaymentAmount;
			}

			public void setPaymentAmount(String paymentAmount) {
				PaymentAmount = paymentAmount;
			}

			public String getPayStatus() {
				return PayStatus;
			}

			public void setPayStatus(String payStatus) {
				PayStatus = payStatus;
			}

			public String getOrderType() {
				return OrderType;
			}

			public void setOrderType(String orderType) {
				OrderType = orderType;
			}

			/**
			 * One product line of an order; nested inside OrderList, so an instance can only be
			 * created through an OrderList instance.
			 */
			public class OrdersProduct implements Serializable {
				private String ProductID;
				private String ProductItemID;
				private String OrdersProductID;
				private String ProductName;
				private String SmallPic;
				private String SpecValue;
				/**
				 * UnitPrice, PayAmount and Num are independent strings; nothing here ties
				 * PayAmount to the others, so a check such as Num 2 at UnitPrice 9.50 giving 19.00
				 * must be done by the caller after parsing.
				 */
				private String UnitPrice;
				private String PayAmount;
				private String Num;

				public String getProductID() {
					return ProductID;
				}

				public void setProductID(String productID) {
					ProductID = productID;
				}

				public String getProductItemID() {
					return ProductItemID;
				}

				public void setProductItemID(String productItemID) {
					ProductItemID = productItemID;
				}

				public String getSpecValue() {
					return SpecValue;
				}

				public void setSpecValue(String specValue) {
					SpecValue = specValue;
				}

				public String getProductName() {
					return ProductName;
				}

				public void setProductName(String productName) {
					ProductName = productName;
				}

				public String getSmallPic() {
					return SmallPic;
				}

				public void setSmallPic(String smallPic) {
					SmallPic = smallPic;
				}

				public String getNum() {
					return Num;
				}

				public void setNum(String num) {
					Num = num;
				}

				public String getUnitPrice() {
					return UnitPrice;
				}

				public void setUnitPrice(String unitPrice) {
					UnitPrice = unitPrice;
				}

				public String getPayAmount() {
					return PayAmount;
				}

				public void setPayAmount(String payAmount) {
					PayAmount = payAmount;
				}

				public String getOrdersProductID() {
					return OrdersProductID;
				}

				public void setOrdersProductID(String ordersProductID) {
					OrdersProductID = ordersProductID;
				}
			}
		}
	}
}
