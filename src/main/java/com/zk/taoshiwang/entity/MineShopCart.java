/*
 * Holds cart contents grouped by supplier: status, errcode and msg, then a list of Data groups.
 * Each group has a Providerid and a list of Items, and each item can carry one
 * GetProductPromotion. Fields are public and also have plain getters and setters, so they can be
 * written directly. Prices, counts and amounts are all Strings with no checks, so totals and
 * comparisons need parsing by the caller. Nested types are non-static inner classes, each created
 * through an instance of its enclosing class.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的购物车
 */
public class MineShopCart implements Serializable {

	public String status;
	public String errcode;
	public String msg;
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
	 * One supplier group; it is an inner class, so it is created as cart.new Data().
	 */
	public class Data {
		/**
		 * Spelled Providerid at group level, while each item has ProviderID; nothing here checks
		 * that a group's items share its value.
		 */
		public String Providerid;
		public List<Items> Items;

		public String getProviderid() {
			return Providerid;
		}

		public void setProviderid(String providerid) {
			Providerid = providerid;
		}

		public List<Items> getItems() {
			return Items;
		}

		public void setItems(List<Items> items) {
			Items = items;
		}

		public class Items {
			/**
			 * The cart line identifier is separate from ProductID and ProductItemID, and all three
			 * are kept as text.
			 */
			public String ShopCartProductID;
			public String ProviderID;
			/**
			 * 供应商名称
			 */
			public String StoreName;
			public String ProvContactorID;
			public String ProductID;
			public String ProductItemID;
			/**
			 * 商品名称
			 */
			public String ProductName;
			/**
			 * 图片
			 */
			public String SmallPic;
			/**
			 * 规格名称
			 */
			public String SpecValue;
			/**
			 * 市场售价
			 */
			public String Price;
			/**
			 * 数量
			 */
			public String Num;
			/**
			 * 购买金额
			 */
			public String Amount;
			/**
			 * 销售售价
			 */
			public String UnitPrice;
			/**
			 * A single promotion object, not a list, and null when none has been set, so callers
			 * must check it before reading PromPrice; because the field repeats the type name, its
			 * getter is getGetProductPromotion.
			 */
			public GetProductPromotion GetProductPromotion;
			/**
			 * StoreNum and Num are both text, and nothing here relates them; any comparison, such
			 * as 3 against 2, needs both parsed first.
			 */
			public String StoreNum;

			public String getProductID() {
				return ProductID;
			}

			public void setProductID(String productID) {
				ProductID = productID;
			}

			public GetProductPromotion getGetProductPromotion() {
				return GetProductPromotion;
			}

			public void setGetProductPromotion(
					GetProductPromotion getProductPromotion) {
				GetProductPromotion = getProductPromotion;
			}

			public String getStoreNum() {
				return StoreNum;
			}

			public void setStoreNum(String storeNum) {
				StoreNum = storeNum;
			}

			public String getShopCartProductID() {
				return ShopCartProductID;
			}

			public void setShopCartProductID(String shopCartProductID) {
				ShopCartProductID = shopCartProductID;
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

			public String getPrice() {
				return Price;
			}

			public void setPrice(String price) {
				Price = price;
			}

			public String getNum() {
				return Num;
			}

			public void setNum(String num) {
				Num = num;
			}

			public String getAmount() {
				return Amount;
			}

			/**
			 * Amount is stored as given and not recomputed from Num and UnitPrice, so after setNum
			 * the caller must update it too; for example, Num 2 at UnitPrice 5.00 calls for 10.00.
			 */
			public void setAmount(String amount) {
				Amount = amount;
			}

			public String getUnitPrice() {
				return UnitPrice;
			}

			public void setUnitPrice(String unitPrice) {
				UnitPrice = unitPrice;
			}

			/**
			 * Inner class of Items, so an instance needs an Items instance, which needs a Data
			 * instance, which needs a MineShopCart.
			 */
			public class GetProductPromotion {
				public String ProductProID;
				/**
				 * Carries its own ProductItemID besides the item's, and nothing here checks that
				 * the two match.
				 */
				public String ProductItemID;
				public String AllTitle;
				public String PromCataName;
				/**
				 * PromPrice is text held alongside the item's Price and UnitPrice; which one to
				 * show is left to callers.
				 */
				public String PromPrice;
				public String PromTitle;
				
				public String getProductItemID() {
					return ProductItemID;
				}

				public void setProductItemID(String productItemID) {
					ProductItemID = productItemID;
				}

				public String getProductProID() {
					return ProductProID;
				}

				public void setProductProID(String productProID) {
					ProductProID = productProID;
				}

				public String getAllTitle() {
					return AllTitle;
				}

				public void setAllTitle(String allTitle) {
					AllTitle = allTitle;
				}

				public String getPromCataName() {
					return PromCataName;
				}

				public void setPromCataName(String promCataName) {
					PromCataName = promCataName;
				}

				public String getPromPrice() {
					return PromPrice;
				}

				public void setPromPrice(String promPrice) {
					PromPrice = promPrice;
				}

				public String getPromTitle() {
					return PromTitle;
				}

				public void setPromTitle(String promTitle) {
					PromTitle = promTitle;
				}
				
			}
		}
	}
}
