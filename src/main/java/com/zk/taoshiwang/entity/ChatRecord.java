/*
 * Models a chat response: status, errcode and msg report the outcome, and data carries the
 * payload. The payload ties one order and one product item to a list of messages, each naming the
 * customer, store and provider side of the exchange. Every value, including amounts, prices, stock
 * and dates, is kept as a String, so parsing is left to the caller. Data and its nested types are
 * inner rather than static classes, so each instance belongs to an enclosing one.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class ChatRecord {

	/**
	 * The three outcome fields are plain strings; the class gives no meaning to particular values
	 * and checks none of them.
	 */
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
	/**
	 * Data is a non-static inner class, so code outside has to create it through a ChatRecord, as
	 * in record.new Data(). The same holds one level down, for example data.new OrderInfo().
	 */
	public class Data{
		private OrderInfo orderInfo;
		private ProductItemInfo productItemInfo;
		/**
		 * One entry per message, kept in the order the list was set; null if never set.
		 */
		private List<MessageInfo> messageInfo;
		public OrderInfo getOrderInfo() {
			return orderInfo;
		}
		public void setOrderInfo(OrderInfo orderInfo) {
			this.orderInfo = orderInfo;
		}
		public ProductItemInfo getProductItemInfo() {
			return productItemInfo;
		}
		public void setProductItemInfo(ProductItemInfo productItemInfo) {
			this.productItemInfo = productItemInfo;
		}
		public List<MessageInfo> getMessageInfo() {
			return messageInfo;
		}
		public void setMessageInfo(List<MessageInfo> messageInfo) {
			this.messageInfo = messageInfo;
		}
		public class OrderInfo{
			/**
			 * These fields are public as well as having getters and setters, so code can change
			 * them directly without going through the setters.
			 */
			public String OrdersID;
			public String OrdersCode;
			public String OrderType;
			public String LogDate;
			/**
			 * Amount and status are text, so a value such as "12.50" has to be parsed by the
			 * caller before any arithmetic.
			 */
			public String PaymentAmount;
			public String PayStatus;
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
			public String getOrderType() {
				return OrderType;
			}
			public void setOrderType(String orderType) {
				OrderType = orderType;
			}
			public String getLogDate() {
				return LogDate;
			}
			public void setLogDate(String logDate) {
				LogDate = logDate;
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
		}
		/**
		 * Describes the single product item the conversation refers to; like OrderInfo, its fields
		 * are public.
		 */
		public class ProductItemInfo{
			public String ProductID;
			public String ProductItemID;
			public String SmallPic;
			public String ProductName;
			public String SpecValue;
			public String Price;
			/**
			 * StoreNum is a String, so a stock check needs Integer.parseInt first, and that throws
			 * NumberFormatException on null or non-numeric text.
			 */
			public String StoreNum;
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
			public String getSmallPic() {
				return SmallPic;
			}
			public void setSmallPic(String smallPic) {
				SmallPic = smallPic;
			}
			public String getProductName() {
				return ProductName;
			}
			public void setProductName(String productName) {
				ProductName = productName;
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
			public String getStoreNum() {
				return StoreNum;
			}
			public void setStoreNum(String storeNum) {
				StoreNum = storeNum;
			}
		}
		/**
		 * Each message repeats OrdersID and ProductID, which match it to orderInfo and
		 * productItemInfo; nothing here enforces that the ids agree.
		 */
		public class MessageInfo{
			private String MessageID;
			private String MessageContent;
			private String LogDate;
			private String OrdersID;
			private String ProductID;
			private String ProvContactorID;
			private String CustomerID;
			private String WTW;
			/**
			 * isRead is a String, not a boolean, so a read check compares text; the class does not
			 * fix which values mean read.
			 */
			private String isRead;
			private String Name;
			private String StoreName;
			private String HeadPic;
			private String ProviderID;
			
			public String getMessageID() {
				return MessageID;
			}
			public void setMessageID(String messageID) {
				MessageID = messageID;
			}
			public String getMessageContent() {
				return MessageContent;
			}
			public void setMessageContent(String messageContent) {
				MessageContent = messageContent;
			}
			public String getLogDate() {
				return LogDate;
			}
			public void setLogDate(String logDate) {
				LogDate = logDate;
			}
			public String getOrdersID() {
				return OrdersID;
			}
			public void setOrdersID(String ordersID) {
				OrdersID = ordersID;
			}
			public String getProductID() {
				return ProductID;
			}
			public void setProductID(String productID) {
				ProductID = productID;
			}
			public String getProvContactorID() {
				return ProvContactorID;
			}
			public void setProvContactorID(String provContactorID) {
				ProvContactorID = provContactorID;
			}
			public String getCustomerID() {
				return CustomerID;
			}
			public void setCustomerID(String customerID) {
				CustomerID = customerID;
			}
			public String getWTW() {
				return WTW;
			}
			public void setWTW(String wTW) {
				WTW = wTW;
			}
			public String getIsRead() {
				return isRead;
			}
			public void setIsRead(String isRead) {
				this.isRead = isRead;
			}
			public String getName() {
				return Name;
			}
			public void setName(String name) {
				Name = name;
			}
			public String getStoreName() {
				return StoreName;
			}
			public void setStoreName(String storeName) {
				StoreName = storeName;
			}
			public String getHeadPic() {
				return HeadPic;
			}
			public void setHeadPic(String headPic) {
				HeadPic = headPic;
			}
			public String getProviderID() {
				return ProviderID;
			}
			public void setProviderID(String providerID) {
				ProviderID = providerID;
			}
			
		}
	}
}
