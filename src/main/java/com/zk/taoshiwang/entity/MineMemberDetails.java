/*
 * Models a response envelope for a member's card details: status, errcode and msg sit beside a
 * data list of Data entries. Each Data combines the card's own identifiers and level fields with
 * the store's name, address, logo and coordinates, and carries a CusLevels list whose elements
 * repeat the level fields CusLevelID, CusLevelName, IntegralNum, DiscountRate and Desc. All scalar
 * values are public Strings that the getters and setters read and write directly. The inner
 * classes are non-static, so a CusLevels instance needs a Data, which needs a MineMemberDetails.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的会员详情
 */

public class MineMemberDetails {

    /**
     * The envelope fields are unchecked Strings; this class does not decide what counts as
     * success.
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


    public class Data {

        /**
         * The level fields of Data belong to this entry itself; the same names inside CusLevels
         * are separate fields of each list element, so setting one never changes the other.
         */
        public String ShopOfCusID;

        public String getShopOfCusID() {
            return ShopOfCusID;
        }

        public void setShopOfCusID(String shopOfCusID) {
            ShopOfCusID = shopOfCusID;
        }

        public String getCusLevelID() {
            return CusLevelID;
        }

        public void setCusLevelID(String cusLevelID) {
            CusLevelID = cusLevelID;
        }

        public String CusLevelID;
        public String ProviderID;
        public String StoreName;//店铺名字
        public String Address;//地址
        public String Logo;//图片
        /**
         * Coordinates, integral and discount are stored as text; nothing here parses them, so a
         * caller computing a distance or a discounted price must convert them and handle null or
         * malformed values.
         */
        public String LocalX;//经度
        public String LocalY;//纬度
        public String CustomerID;
        public String CreateDate;//创建日期
        public String CusLevelName;//会员级别名字
        public String IntegralNum;//会员级别积分
        public String DiscountRate;//会员级别折扣
        public String Description;//会员级别描述
        /**
         * Desc and Description are two independent fields; each getter returns only its own field
         * and never falls back to the other.
         */
        public String Desc;//会员级别描述(第二个参数)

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

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            Logo = logo;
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

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String customerID) {
            CustomerID = customerID;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getCusLevelName() {
            return CusLevelName;
        }

        public void setCusLevelName(String cusLevelName) {
            CusLevelName = cusLevelName;
        }

        public String getIntegralNum() {
            return IntegralNum;
        }

        public void setIntegralNum(String integralNum) {
            IntegralNum = integralNum;
        }

        public String getDiscountRate() {
            return DiscountRate;
        }

        public void setDiscountRate(String discountRate) {
            DiscountRate = discountRate;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        /**
         * Returns the stored list itself, null until setCusLevels runs; changes through it affect
         * this entry.
         */
        public List<CusLevels> getCusLevels() {
            return CusLevels;
        }

        public void setCusLevels(List<CusLevels> cusLevels) {
            CusLevels = cusLevels;
        }

        public List<CusLevels> CusLevels;

        /**
         * Inside CusLevels the names CusLevelID, CusLevelName, IntegralNum, DiscountRate and Desc
         * refer to this class's own fields and hide the same-named fields of the enclosing Data.
         */
        public class CusLevels implements Serializable {

            public String CusLevelID;
            public String CusLevelName;
            public String IntegralNum;
            public String DiscountRate;
            public String Desc;

            public String getCusLevelID() {
                return CusLevelID;
            }

            public void setCusLevelID(String cusLevelID) {
                CusLevelID = cusLevelID;
            }

            public String getCusLevelName() {
                return CusLevelName;
            }

            public void setCusLevelName(String cusLevelName) {
                CusLevelName = cusLevelName;
            }

            public String getIntegralNum() {
                return IntegralNum;
            }

            public void setIntegralNum(String integralNum) {
                IntegralNum = integralNum;
            }

            public String getDiscountRate() {
                return DiscountRate;
            }

            public void setDiscountRate(String discountRate) {
                DiscountRate = discountRate;
            }

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String desc) {
                Desc = desc;
            }
        }
    }
}
