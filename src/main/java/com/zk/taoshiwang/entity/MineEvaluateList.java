/*
 * Models a response envelope for a list of reviews: status, errcode and msg sit beside a data list
 * whose Data entries each hold one review, its reply, an OrderInfo list for the orders it belongs
 * to and a StoreScore list of named scores. The fields are public and are also exposed through
 * getters and setters that read and write the very same fields, so either path can be used. Data,
 * OrderInfo and StoreScore are non-static inner classes, so each instance is tied to an enclosing
 * instance: an OrderInfo needs a Data, which needs a MineEvaluateList.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;
import java.util.List;

public class MineEvaluateList {

    /**
     * The envelope values are kept as raw Strings; this class gives them no meaning, so checking
     * status or errcode for success is left to the caller.
     */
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
     * Every scalar value in a review entry is a String, including the count in ClickNum and the
     * flag in isAnonymous, so callers must parse them and treat null as absent.
     */
    public class Data implements Serializable {
        public String ProReviewID;//评论id
        public String PRoContent;//评论内容
        public String LogDate;//评论日期
        public String ClickNum;//点赞数
        public String RevertContent;//回复内容
        public String ReplyDate;//回复时间
        public String isAnonymous;//是否匿名

        public List<StoreScore> getScores() {
            return scores;
        }

        /**
         * The field OrderInfo has the same name as its element type; Java keeps type and variable
         * names apart, so here OrderInfo resolves to the field, and the setter can assign it
         * without this because its parameter differs only by case.
         */
        public List<OrderInfo> getOrderInfo() {
            return OrderInfo;
        }

        public void setOrderInfo(List<OrderInfo> orderInfo) {
            OrderInfo = orderInfo;
        }

        public void setScores(List<StoreScore> scores) {
            this.scores = scores;
        }

        /**
         * Both lists stay null until set; the getters return the stored reference, so edits
         * through a returned list change this entry.
         */
        public List<OrderInfo> OrderInfo;
        public List<StoreScore> scores;

        public String getProReviewID() {
            return ProReviewID;
        }

        public void setProReviewID(String proReviewID) {
            ProReviewID = proReviewID;
        }

        public String getPRoContent() {
            return PRoContent;
        }

        public void setPRoContent(String pRoContent) {
            PRoContent = pRoContent;
        }

        public String getLogDate() {
            return LogDate;
        }

        public void setLogDate(String logDate) {
            LogDate = logDate;
        }

        public String getClickNum() {
            return ClickNum;
        }

        public void setClickNum(String clickNum) {
            ClickNum = clickNum;
        }

        public String getRevertContent() {
            return RevertContent;
        }

        public void setRevertContent(String revertContent) {
            RevertContent = revertContent;
        }

        public String getReplyDate() {
            return ReplyDate;
        }

        public void setReplyDate(String replyDate) {
            ReplyDate = replyDate;
        }

        public String getIsAnonymous() {
            return isAnonymous;
        }

        public void setIsAnonymous(String isAnonymous) {
            this.isAnonymous = isAnonymous;
        }

        /**
         * One order tied to the review; inside this class the name LogDate refers to the order's
         * own field and hides the enclosing Data's LogDate, so the review date and the order date
         * never overwrite each other.
         */
        public class OrderInfo implements Serializable {
            public String OrdersID;//订单id
            public String OrdersCode;//订单编号
            public String OrderType;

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

            public String getProSamllPic() {
                return ProSamllPic;
            }

            public void setProSamllPic(String proSamllPic) {
                ProSamllPic = proSamllPic;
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

            public String ProviderID;//商家id
            public String StoreName;//店铺商
            public String ProvContactorID;//用户id
            public String ProductID;//产品id
            public String ProductItemID;//产品快照id
            public String ProductName;//产品名字
            public String Price;//产品价格
            public String UserName;//用户名
            public String LogDate;//下单时间
            public String SpecValue;//规格
            public String ProSamllPic;//产品的图片

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String userName) {
                UserName = userName;
            }

            public String getLogDate() {
                return LogDate;
            }

            public void setLogDate(String logDate) {
                LogDate = logDate;
            }

            public String getSpecValue() {
                return SpecValue;
            }

            public void setSpecValue(String specValue) {
                SpecValue = specValue;
            }

            /**
             * Num is the only numeric field of an order and is an int, so an order that never had
             * it set reads as 0 rather than null.
             */
            public int getNum() {
                return Num;
            }

            public void setNum(int num) {
                Num = num;
            }

            public int Num;//数量
        }

        /**
         * Pairs a score name with an int score; an unset Score reads as 0, which cannot be told
         * apart from a real score of 0.
         */
        public class StoreScore {
            public String CommentAttName;

            public String getCommentAttName() {
                return CommentAttName;
            }

            public void setCommentAttName(String commentAttName) {
                CommentAttName = commentAttName;
            }

            public int getScore() {
                return Score;
            }

            public void setScore(int score) {
                Score = score;
            }

            public int Score;
        }

    }

}
