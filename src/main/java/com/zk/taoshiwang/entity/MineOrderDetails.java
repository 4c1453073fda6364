/*
 * Holds order details as a list of Data entries. Each entry carries order identity, status and
 * totals, consignee and supplier fields, pickup location and payment fields, a list of
 * OrdersProducts with their TakeCode entries, and a list of Proms. Unlike the order list type,
 * data here is a list rather than a single wrapper with a record count. Every field is public and
 * also has a getter and setter, so code can write fields directly and bypass the setters, which
 * only assign. Values are Strings or lists with no checks or defaults, and the nested types are
 * non-static inner classes bound to an enclosing instance.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;
import java.util.List;

public class MineOrderDetails {

	public String status;
	public String errcode;
	public String msg;
	/**
	 * The class allows this list to be null, empty or to hold several entries, so a reader that
	 * takes the first entry must check for null and size first.
	 */
	public List<Data> data;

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

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so creating one needs a MineOrderDetails instance, as in details.new
	 * Data().
	 */
	public class Data {
		public String OrdersID;
		public String OrdersCode;
		public String LogDate;
		public String OrderType;
		public String OrdersStatus;
		/**
		 * The fully qualified java.util.List works the same as the imported List; the field name
		 * matches its element type, and Java resolves which is meant by position.
		 */
		public java.util.List<OrdersProducts> OrdersProducts;
		public java.util.List<Proms> Proms;
		public String CarryType;
		/**
		 * TotilNum and TotilAmount are stored values; nothing recomputes them from OrdersProducts,
		 * so code that edits product lines must update them too.
		 */
		public String TotilNum;
		public String TotilAmount;
		public String PayStatus;

		/**
		 * 收货人id
		 */
		public String ConID;
		/**
		 * 收货人姓名
		 */
		public String ConName;
		/**
		 * 收货人电话
		 */
		public String ConMobile;
		/**
		 * 收货人地址
		 */
		public String ConAddress;
		/**
		 * This is the order-level Description; each Proms entry has its own field of the same
		 * name.
		 */
		public String Description;
		/**
		 * 供应商id
		 */
		public String ProviderID;
		/**
		 * 供应商名称
		 */
		public String StoreName;
		public String ProvContactorID;
		/**
		 * 自提地点
		 */
		public String Address;
		/**
		 * LocalX and LocalY are paired strings with no numeric type or range check, so any numeric
		 * use must parse them and handle null.
		 */
		public String LocalX;
		public String LocalY;
		public String Telephone;
		/**
		 * Named PayKind here, while the order list type uses PaymentKind; code copying values
		 * between the two types must map the names by hand.
		 */
		public String PayKind;
		/**
		 * 支付单号
		 */
		public String PaymentCode;
		/**
		 * 付款时间
		 */
		public String PaymentDate;
		/**
		 * 付款金额
		 */
		public String PaymentAmount;
		/**
		 * 密保码
		 */
		public String TKPassword;

		public String getOrdersID() {
			return OrdersID;
		}

		public void setOrdersID(String ordersID) {
			OrdersID = ordersID;
		}

		public String getOrdersCode() {
			return OrdersCode;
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

		public String getOrderType() {
			return OrderType;
		}

		public void setOrderType(String orderType) {
			OrderType = orderType;
		}

		public String getOrdersStatus() {
			return OrdersStatus;
		}

		public void setOrdersStatus(String ordersStatus) {
			OrdersStatus = ordersStatus;
		}

		public java.util.List<OrdersProducts> getOrdersProducts() {
			return OrdersProducts;
		}

		public void setOrdersProducts(
				java.util.List<OrdersProducts> ordersProducts) {
			OrdersProducts = ordersProducts;
		}

		public java.util.List<Proms> getProms() {
			return Proms;
		}

		public void setProms(java.util.List<Proms> proms) {
			Proms = proms;
		}

		public String getCarryType() {
			return CarryType;
		}

		public void setCarryType(String carryType) {
			CarryType = carryType;
		}

		public String getTotilNum() {
			return TotilNum;
		}

		public void setTotilNum(String totilNum) {
			TotilNum = totilNum;
		}

		public String getTotilAmount() {
			return TotilAmount;
		}

		public void setTotilAmount(String totilAmount) {
			TotilAmount = totilAmount;
		}

		public String getPayStatus() {
			return PayStatus;
		}

		public void setPayStatus(String payStatus) {
			PayStatus = payStatus;
		}

		public String getConID() {
			return ConID;
		}

		public void setConID(String conID) {
			ConID = conID;
		}

		public String getConName() {
			return ConName;
		}

		public void setConName(String conName) {
			ConName = conName;
		}

		public String getConMobile() {
			return ConMobile;
		}

		public void setConMobile(String conMobile) {
			ConMobile = conMobile;
		}

		public String getConAddress() {
			return ConAddress;
		}

		public void setConAddress(String conAddress) {
			ConAddress = conAddress;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String description) {
			Description = description;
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

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public String getLocalX() {
			return LocalX;
		}

		public void setLocalX(String localX) {
			LocalX = localX;
		}

		public String getLocalY() {
			return LocalY;
		}

		public void setLocalY(String localY) {
			LocalY = localY;
		}

		public String getTelephone() {
			return Telephone;
		}

		public void setTelephone(String telephone) {
			Telephone = telephone;
		}

		public String getPayKind() {
			return PayKind;
		}

		public void setPayKind(String payKind) {
			PayKind = payKind;
		}

		public String getPaymentCode() {
			return PaymentCode;
		}

		public void setPaymentCode(String paymentCode) {
			PaymentCode = paymentCode;
		}

		public String getPaymentDate() {
			return PaymentDate;
		}

		public void setPaymentDate(String paymentDate) {
			PaymentDate = paymentDate;
		}

		public String getPaymentAmount() {
			return PaymentAmount;
		}

		public void setPaymentAmount(String paymentAmount) {
			PaymentAmount = paymentAmount;
		}

		public String getTKPassword() {
			return TKPassword;
		}

		/**
		 * The parameter tKPassword differs from the field TKPassword only in case, which lets the
		 * bare assignment reach the field.
		 */
		public void setTKPassword(String tKPassword) {
			TKPassword = tKPassword;
		}

		/**
		 * One product line of the order; it is an inner class of Data, so it needs a Data instance
		 * to be created.
		 */
		public class OrdersProducts implements Serializable {
			/**
			 * 产品ID
			 */
			public String ProductID;
			/**
			 * 产品规格ID
			 */
			public String ProductItemID;
			public String ProductName;
			public String SmallPic;
			/**
			 * 规格值
			 */
			public String SpecValue;
			/**
			 * 单价
			 */
			public String UnitPrice;
			/**
			 * Num is text, and there is no PayAmount here; a line total is UnitPrice times Num,
			 * for example 3 at 2.50 gives 7.50, and the caller must work it out after parsing both
			 * values.
			 */
			public String Num;
			/**
			 * Holds the TakeCode entries for this line; the class does not tie the list size to
			 * Num.
			 */
			public List<TakeCode> TakeCode;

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

			public String getSpecValue() {
				return SpecValue;
			}

			public void setSpecValue(String specValue) {
				SpecValue = specValue;
			}

			public String getUnitPrice() {
				return UnitPrice;
			}

			public void setUnitPrice(String unitPrice) {
				UnitPrice = unitPrice;
			}

			public String getNum() {
				return Num;
			}

			public void setNum(String num) {
				Num = num;
			}

			public List<TakeCode> getTakeCode() {
				return TakeCode;
			}

			public void setTakeCode(List<TakeCode> takeCode) {
				TakeCode = takeCode;
			}

			/**
			 * Nested three levels deep, so an instance needs an OrdersProducts instance, which in
			 * turn needs a Data instance.
			 */
			public class TakeCode implements Serializable {
				/**
				 * 提货码
				 */
				public String PWD;
				/**
				 * 状态
				 */
				public String Status;

				public String getPWD() {
					return PWD;
				}

				public void setPWD(String pWD) {
					PWD = pWD;
				}

				public String getStatus() {
					return Status;
				}

				public void setStatus(String status) {
					Status = status;
				}

			}
		}

		/**
		 * Element type of the Data's Proms list; it is an inner class of Data, so it is created
		 * through a Data instance.
		 */
		public class Proms {
			/**
			 * 优惠券ID
			 */
			public String Orders_PromID;
			/**
			 * 订单主键
			 */
			public String OrdersID;
			/**
			 * 促销活动 ID
			 */
			public String PromotionID;
			/**
			 * 优惠券名称
			 */
			public String Description;
			/**
			 * 是否过期
			 */
			public String IsExpire;

			/**
			 * The getter name keeps the underscore from the field Orders_PromID.
			 */
			public String getOrders_PromID() {
				return Orders_PromID;
			}

			public void setOrders_PromID(String orders_PromID) {
				Orders_PromID = orders_PromID;
			}

			/**
			 * This OrdersID is separate from the enclosing Data's OrdersID, and nothing here
			 * checks that the two match.
			 */
			public String getOrdersID() {
				return OrdersID;
			}

			public void setOrdersID(String ordersID) {
				OrdersID = ordersID;
			}

			public String getPromotionID() {
				return PromotionID;
			}

			public void setPromotionID(String promotionID) {
				PromotionID = promotionID;
			}

			public String getDescription() {
				return Description;
			}

			public void setDescription(String description) {
				Description = description;
			}

			/**
			 * IsExpire is a String, not a boolean, so callers compare its text rather than test a
			 * flag.
			 */
			public String getIsExpire() {
				return IsExpire;
			}

			public void setIsExpire(String isExpire) {
				IsExpire = isExpire;
			}

		}
	}
}
