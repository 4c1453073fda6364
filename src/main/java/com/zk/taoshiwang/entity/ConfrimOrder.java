/*
 * Models the response for confirming an order: status, errcode and msg report the outcome, and
 * data holds the confirmation details. Data lists one Orders entry per store, each with its
 * product lines, order-level promotions and carry type options, and each product line with its own
 * promotions. Beside these sit the payable amount, a balance, _usInteAmount, saved addresses and
 * send times. All amounts stay Strings, so sums and comparisons need parsing first. Every nested
 * type is a non-static inner class, so instances are made through their parent, as in confirm.new
 * Data() followed by data.new Orders().
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class ConfrimOrder {

	private String status;
	private String errcode;
	private String msg;
	/**
	 * Null until setData is called, so getData can return null.
	 */
	private Data data;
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
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}
	
	public class Data{
		/**
		 * Several fields share a name with the inner class they hold, such as Orders and
		 * _AddressList. Java keeps type names and field names apart, so List<Orders> still refers
		 * to the class.
		 */
		private List<Orders> Orders;
		/**
		 * PayAmount, _Balance and _usInteAmount are stored as given text; none of them is computed
		 * from the per-store orders, and nothing checks that they agree.
		 */
		private String PayAmount;
		private String _Balance;
		private String _usInteAmount;
		private List<_AddressList> _AddressList;
		private List<_SendTimesList> _SendTimesList;
		public List<Orders> getOrders() {
			return Orders;
		}
		public void setOrders(List<Orders> orders) {
			Orders = orders;
		}
		public String getPayAmount() {
			return PayAmount;
		}
		public void setPayAmount(String payAmount) {
			PayAmount = payAmount;
		}
		public String get_Balance() {
			return _Balance;
		}
		public void set_Balance(String _Balance) {
			this._Balance = _Balance;
		}
		public String get_usInteAmount() {
			return _usInteAmount;
		}
		public void set_usInteAmount(String _usInteAmount) {
			this._usInteAmount = _usInteAmount;
		}
		public List<_AddressList> get_AddressList() {
			return _AddressList;
		}
		public void set_AddressList(List<_AddressList> _AddressList) {
			this._AddressList = _AddressList;
		}
		public List<_SendTimesList> get_SendTimesList() {
			return _SendTimesList;
		}
		public void set_SendTimesList(List<_SendTimesList> _SendTimesList) {
			this._SendTimesList = _SendTimesList;
		}
		
		
		/**
		 * Groups everything for one provider: its identity and contact strings, the product lines
		 * in OrdersProducts, the totals and carry fee, and the lists of order promotions and carry
		 * types.
		 */
		public class Orders{
			private String ProviderID;
			private String StoreName;
			private String OrdersCode;
			private String LogDate;
			private String UserName;
			private String ProvContactorID;
			/**
			 * LocalX and LocalY are Strings, so any numeric use needs Double.parseDouble, which
			 * throws on null or non-numeric text.
			 */
			private String LocalX;
			private String LocalY;
			private String Telephone;
			private List<OrdersProducts> OrdersProducts;
			/**
			 * TotilNum, TotilAmount, CarryFee, BalanceAmount and PaymentAmount are stored
			 * independently and none is derived from another. For example, setCarryFee leaves
			 * TotilAmount and PaymentAmount unchanged.
			 */
			private String TotilNum;
			private String TotilAmount;
			private String CarryFee;
			/**
			 * CarryTypeID here and the CarryTypeID in each CarryTpyeList entry are separate
			 * strings. setCarryTypeID neither checks that the value appears in the list nor
			 * updates CarryName or CarryFee.
			 */
			private String CarryTypeID;
			private String CarryName;
			private String BalanceAmount;
			private String PaymentAmount;
			
			/**
			 * Order-level promotions, kept apart from the per-product ProductPromotion lists
			 * inside OrdersProducts.
			 */
			private List<Orders_Prom> Orders_Prom;
			private List<CarryTpyeList> CarryTpyeList;
		
			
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
			public String getUserName() {
				return UserName;
			}
			public void setUserName(String userName) {
				UserName = userName;
			}
			public String getProvContactorID() {
				return ProvContactorID;
			}
			public void setProvContactorID(String provContactorID) {
				ProvContactorID = provContactorID;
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
			
			public List<OrdersProducts> getOrdersProducts() {
				return OrdersProducts;
			}
			public void setOrdersProducts(List<OrdersProducts> ordersProducts) {
				OrdersProducts = ordersProducts;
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
			public String getCarryFee() {
				return CarryFee;
			}
			public void setCarryFee(String carryFee) {
				CarryFee = carryFee;
			}
			public String getCarryTypeID() {
				return CarryTypeID;
			}
			public void setCarryTypeID(String carryTypeID) {
				CarryTypeID = carryTypeID;
			}
			public String getCarryName() {
				return CarryName;
			}
			public void setCarryName(String carryName) {
				CarryName = carryName;
			}
			public String getBalanceAmount() {
				return BalanceAmount;
			}
			public void setBalanceAmount(String balanceAmount) {
				BalanceAmount = balanceAmount;
			}
			public List<Orders_Prom> getOrders_Prom() {
				return Orders_Prom;
			}
			public void setOrders_Prom(List<Orders_Prom> orders_Prom) {
				Orders_Prom = orders_Prom;
			}
			public String getPaymentAmount() {
				return PaymentAmount;
			}
			public void setPaymentAmount(String paymentAmount) {
				PaymentAmount = paymentAmount;
			}
			public List<CarryTpyeList> getCarryTpyeList() {
				return CarryTpyeList;
			}
			public void setCarryTpyeList(List<CarryTpyeList> carryTpyeList) {
				CarryTpyeList = carryTpyeList;
			}
			
			/**
			 * One product line in a store's order. It carries three identifiers,
			 * ShopCartProductID, ProductItemID and ProductID, which are stored without any
			 * cross-check.
			 */
			public class OrdersProducts{
				private String ShopCartProductID;
				private String ProductItemID;
				private String ProductName;
				private String Price;
				private String SmallPic;
				private String ProductID;
				private String SpecValue;
				/**
				 * Price, Amount and UnitPrice are separate strings, and Amount is not recomputed
				 * from Num and UnitPrice: changing Num from "1" to "2" leaves Amount as it was.
				 */
				private String Amount;
				private String UnitPrice;
				/**
				 * isNoCarryFee is a text flag exposed through getIsNoCarryFee under bean naming;
				 * the class does not fix which values mean true.
				 */
				private String isNoCarryFee;
				private String Num;
				private List<ProductPromotion> ProductPromotion;
				
				
				public String getProductID() {
					return ProductID;
				}
				public String getShopCartProductID() {
					return ShopCartProductID;
				}
				public void setShopCartProductID(String shopCartProductID) {
					ShopCartProductID = shopCartProductID;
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
				public String getPrice() {
					return Price;
				}
				public void setPrice(String price) {
					Price = price;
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
				public String getAmount() {
					return Amount;
				}
				public void setAmount(String amount) {
					Amount = amount;
				}
				public String getUnitPrice() {
					return UnitPrice;
				}
				public void setUnitPrice(String unitPrice) {
					UnitPrice = unitPrice;
				}
				public String getIsNoCarryFee() {
					return isNoCarryFee;
				}
				public void setIsNoCarryFee(String isNoCarryFee) {
					this.isNoCarryFee = isNoCarryFee;
				}
				public String getNum() {
					return Num;
				}
				public void setNum(String num) {
					Num = num;
				}
				public List<ProductPromotion> getProductPromotion() {
					return ProductPromotion;
				}
				public void setProductPromotion(List<ProductPromotion> productPromotion) {
					ProductPromotion = productPromotion;
				}
				public void setProductID(String productID) {
					ProductID = productID;
				}
				/**
				 * Promotions attached to one product line; its ProductItemID is repeated here and
				 * is not checked against the enclosing OrdersProducts.
				 */
				public class ProductPromotion{
					private String ProductProID;
					private String ProductItemID;
					private String PromCataName;
					private String PromPrices;
					private String AllTitle;
					
					public String getProductProID() {
						return ProductProID;
					}
					public void setProductProID(String productProID) {
						ProductProID = productProID;
					}
					public String getProductItemID() {
						return ProductItemID;
					}
					public void setProductItemID(String productItemID) {
						ProductItemID = productItemID;
					}
					
					public String getPromCataName() {
						return PromCataName;
					}
					public void setPromCataName(String promCataName) {
						PromCataName = promCataName;
					}
					public String getPromPrices() {
						return PromPrices;
					}
					public void setPromPrices(String promPrices) {
						PromPrices = promPrices;
					}
					
					public String getAllTitle() {
						return AllTitle;
					}
					public void setAllTitle(String allTitle) {
						AllTitle = allTitle;
					}
				
					
				}
			}
			/**
			 * One carry option a store offers: an id, a title and an amount, all as text.
			 */
			public class CarryTpyeList{
				private String CarryTypeID;
				private String CarryTitle;
				private String CarryAmount;
				
				public String getCarryTitle() {
					return CarryTitle;
				}

				public void setCarryTitle(String carryTitle) {
					CarryTitle = carryTitle;
				}

				public String getCarryAmount() {
					return CarryAmount;
				}

				public void setCarryAmount(String carryAmount) {
					CarryAmount = carryAmount;
				}

				public String getCarryTypeID() {
					return CarryTypeID;
				}
				public void setCarryTypeID(String carryTypeID) {
					CarryTypeID = carryTypeID;
				}
				
			}
	
			/**
			 * One promotion on the whole store order; PromValue is a String, and this class
			 * subtracts it from no total.
			 */
			public class Orders_Prom{
				private String Orders_PromID;
				private String PromValue;
				private String PromotionID;
				private String PromTitle;
				
				public String getOrders_PromID() {
					return Orders_PromID;
				}
				public void setOrders_PromID(String orders_PromID) {
					Orders_PromID = orders_PromID;
				}
				public String getPromValue() {
					return PromValue;
				}
				public void setPromValue(String promValue) {
					PromValue = promValue;
				}
				public String getPromotionID() {
					return PromotionID;
				}
				public void setPromotionID(String promotionID) {
					PromotionID = promotionID;
				}
				public String getPromTitle() {
					return PromTitle;
				}
				public void setPromTitle(String promTitle) {
					PromTitle = promTitle;
				}
			
				
			}
		}
		/**
		 * One saved contact with id, name, mobile and address text; the list keeps the entries in
		 * the order they were set.
		 */
		public class _AddressList{
			private String ConID;
			private String ConName;
			private String ConMobile;
			private String ConAddress;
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
			
		}
		
		public class _SendTimesList{
			
		}
	}
}
