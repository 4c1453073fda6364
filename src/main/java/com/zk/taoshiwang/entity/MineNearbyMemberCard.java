/*
 * Models a response envelope for nearby stores offering member cards: status, errcode and msg sit
 * beside a data list, one Data per store with its name, address, logo and coordinates. Each store
 * carries two lists, CusLevel with level definitions and IsMemCard with entries holding the same
 * five level fields plus ShopOfCusID. All scalar fields are public Strings read and written
 * directly by the getters and setters. The inner classes are non-static, so a CusLevel or
 * IsMemCard needs a Data, which needs a MineNearbyMemberCard.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

/**
 * 附近会员卡
 */

public class MineNearbyMemberCard {

    public String status;
    public String errcode;
    public String msg;
    /**
     * Null until set; getData returns the stored list itself, so callers iterating it must handle
     * null.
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


    public class Data {

        public String ProviderID;
        public String StoreName;//店铺名字
        public String Address;//店铺地址
        public String Logo;//店铺Logo
        /**
         * Longitude and latitude are kept as text, so any distance computation must parse them and
         * handle null.
         */
        public String LocalX;//经度
        public String LocalY;//纬度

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

        public List<IsMemCard> getIsMemCard() {
            return IsMemCard;
        }

        public void setIsMemCard(List<IsMemCard> isMemCard) {
            IsMemCard = isMemCard;
        }

        public List<CusLevel> getCusLevel() {
            return CusLevel;
        }

        public void setCusLevel(List<CusLevel> cusLevel) {
            CusLevel = cusLevel;
        }

        /**
         * Both lists are null until their setters run; the field names match their element types,
         * which Java keeps in separate namespaces, so in the accessors CusLevel and IsMemCard mean
         * the fields.
         */
        public List<IsMemCard> IsMemCard;
        public List<CusLevel> CusLevel;

        /**
         * Holds one level's id, name, description, integral and discount, all as unparsed Strings.
         */
        public class CusLevel {

            public String CusLevelID;
            public String CusLevelName;
            public String Desc;
            public String IntegralNum;
            public String DiscountRate;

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

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String desc) {
                Desc = desc;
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

        }

        /**
         * Carries ShopOfCusID in addition to the five fields of CusLevel; it does not extend
         * CusLevel, so code handling both must treat them as unrelated types.
         */
        public class IsMemCard {

            public String ShopOfCusID;

            public String getShopOfCusID() {
                return ShopOfCusID;
            }

            public void setShopOfCusID(String shopOfCusID) {
                ShopOfCusID = shopOfCusID;
            }

            /**
             * These level fields are separate from any CusLevel element with the same CusLevelID;
             * nothing here links or syncs the two lists.
             */
            public String CusLevelID;
            public String CusLevelName;
            public String Desc;
            public String IntegralNum;
            public String DiscountRate;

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

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String desc) {
                Desc = desc;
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
        }

    }


}
