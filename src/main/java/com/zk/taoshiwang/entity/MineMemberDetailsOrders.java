/*
 * Holds one order as private String fields plus an OrdersProduct list, each element describing one
 * product line of that order. Unlike the envelope classes beside it, it has no status or data
 * wrapper, and its fields are reached only through getters and setters. Both classes implement
 * Serializable; OrdersProduct is a non-static inner class, so each element carries a reference to
 * its enclosing order and is created with order.new OrdersProduct().
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 会员明细订单列表
 */

public class MineMemberDetailsOrders implements Serializable {

    private String OrdersID;
    private String OrdersCode;
    private String OrderType;
    /**
     * Amount and PaymentAmount are separate Strings at order level; nothing here sums the product
     * lines' Amount or PayAmount into them, so the two levels agree only if whoever fills them
     * keeps them in step.
     */
    private String Amount;
    private String PaymentAmount;
    private String PayStatus;
    private String LogDate;
    /**
     * Null until setOrdersProduct runs; the getter returns this same list, so edits through it
     * change the order.
     */
    private List<OrdersProduct> OrdersProduct;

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

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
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

    public String getLogDate() {
        return LogDate;
    }

    public void setLogDate(String logDate) {
        LogDate = logDate;
    }

    public List<OrdersProduct> getOrdersProduct() {
        return OrdersProduct;
    }

    public void setOrdersProduct(List<OrdersProduct> ordersProduct) {
        OrdersProduct = ordersProduct;
    }

    /**
     * One product line; its Amount field hides the order's Amount inside this class, so an
     * unqualified Amount here always means the line's value.
     */
    public class OrdersProduct implements Serializable {
        private String ProductID;
        private String ProductItemID;
        private String SpecValue;
        private String ProductName;
        private String SmallPic;
        private String StoreName;
        private String ProviderID;
        /**
         * Price, Amount and PayAmount are all text, so any total must be computed by parsing them
         * first.
         */
        private String Price;
        private String Amount;
        private String PayAmount;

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

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String storeName) {
            StoreName = storeName;
        }

        public String getProviderID() {
            return ProviderID;
        }

        public void setProviderID(String providerID) {
            ProviderID = providerID;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getPayAmount() {
            return PayAmount;
        }

        public void setPayAmount(String payAmount) {
            PayAmount = payAmount;
        }
    }
}
