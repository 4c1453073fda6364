/*
 * Holds a product-detail response in memory: an outer envelope of status, errcode and msg strings
 * wraps one Data object. Data carries the product's own values, a single StoreInfo, and lists of
 * pictures, reviews, promotions and spec entries. Every value is a String or a nested object, and
 * every field is public with a matching getter and setter, so callers can read it either way. The
 * nested classes are inner (non-static) classes, so each instance needs an enclosing one: Data
 * needs a SideGoodsDetails, and Pictures, Reviews, StoreInfo, Promotions and ProOfSpec each need a
 * Data.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

/**
 * Every field starts as null until it is set. Nothing in this class checks status or errcode
 * before data is read, so callers decide how to treat a failed response.
 */
public class SideGoodsDetails {

    public String status;
    public String errcode;
    public String msg;
    /**
     * Null until setData or a direct assignment. Callers that read product values must check it
     * first, or the first getter call on it throws NullPointerException.
     */
    public Data data;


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
     * Because Data is an inner class, code outside SideGoodsDetails creates one as outer.new
     * Data(), for example new SideGoodsDetails().new Data(). A plain new Data() compiles only
     * inside an instance context of SideGoodsDetails.
     */
    public class Data {


        public String ProductID;
        public String ProductName;
        public String Title;
        public String ProductCataName;
        /**
         * Kept as text, so numeric work needs parsing: Integer.parseInt("12") gives 12, while a
         * non-numeric value throws NumberFormatException.
         */
        public String SaleNum;//销量
        public String SmallPic;
        public String LargePic;
        public String CommentNum;
        /**
         * The field has the same name as the nested type StoreInfo. Where a type is expected, the
         * name means the class; in expressions, it means this field.
         */
        public StoreInfo StoreInfo;//商店信息
        /**
         * Null until set, not an empty list. Each element is an inner Reviews, so building one
         * needs a Data instance as its enclosing object.
         */
        public List<Reviews> Reviews;
        public List<Pictures> Pictures;
        /**
         * MinPrice and MaxPrice are strings, and nothing here checks that the minimum is not above
         * the maximum. To compare them, parse first: new BigDecimal("9.90").compareTo(new
         * BigDecimal("19.90")) is negative.
         */
        public String MinPrice;
        public String MaxPrice;
        public List<Promotions> Promotions;

        /**
         * These flags are strings passed through unchanged, with no conversion to boolean, so
         * callers compare against whatever values were stored.
         */
        public String isFreePost;//包邮
        public String isService;//服务
        public String isBooking;
        public String isUniPrice;
        /**
         * The getter and setter reuse this exact spelling (getNotJionProm), so renaming the field
         * means renaming both accessors.
         */
        public String NotJionProm;
        public String LastUpdateTime;
        public String IsWebPub;
        /**
         * Entries keep their list order, and nothing enforces unique ProSpecName values, so
         * duplicate names stay as separate entries.
         */
        public List<ProOfSpec> ProOfSpec;//产品规格参数
        public String StoreNum;
        public String ShoucangNum;
        public String ProductCode;
        public String ShareLink;

        public String getShareLink() {
            return ShareLink;
        }

        /**
         * The field ShareLink and the parameter shareLink differ only in case, so the plain
         * assignment reaches the field without this.
         */
        public void setShareLink(String shareLink) {
            ShareLink = shareLink;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getShoucangNum() {
            return ShoucangNum;
        }

        public void setShoucangNum(String shoucangNum) {
            ShoucangNum = shoucangNum;
        }

        public String getStoreNum() {
            return StoreNum;
        }

        public void setStoreNum(String storeNum) {
            StoreNum = storeNum;
        }

        public List<ProOfSpec> getProOfSpec() {
            return ProOfSpec;
        }

        /**
         * Stores the caller's list reference itself, so later changes the caller makes to that
         * list show up through getProOfSpec.
         */
        public void setProOfSpec(List<ProOfSpec> proOfSpec) {
            ProOfSpec = proOfSpec;
        }

        public String getIsWebPub() {
            return IsWebPub;
        }

        public void setIsWebPub(String isWebPub) {
            IsWebPub = isWebPub;
        }

        public String getLastUpdateTime() {
            return LastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            LastUpdateTime = lastUpdateTime;
        }

        public String getNotJionProm() {
            return NotJionProm;
        }

        public void setNotJionProm(String notJionProm) {
            NotJionProm = notJionProm;
        }

        public String getIsFreePost() {
            return isFreePost;
        }

        public void setIsFreePost(String isFreePost) {
            this.isFreePost = isFreePost;
        }

        public String getIsService() {
            return isService;
        }

        public void setIsService(String isService) {
            this.isService = isService;
        }

        public String getIsBooking() {
            return isBooking;
        }

        public void setIsBooking(String isBooking) {
            this.isBooking = isBooking;
        }

        public String getIsUniPrice() {
            return isUniPrice;
        }

        public void setIsUniPrice(String isUniPrice) {
            this.isUniPrice = isUniPrice;
        }

        public List<Promotions> getPromotions() {
            return Promotions;
        }

        public void setPromotions(List<Promotions> promotions) {
            Promotions = promotions;
        }

        public String getMinPrice() {
            return MinPrice;
        }

        public void setMinPrice(String minPrice) {
            MinPrice = minPrice;
        }

        public String getMaxPrice() {
            return MaxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            MaxPrice = maxPrice;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getProductCataName() {
            return ProductCataName;
        }

        public void setProductCataName(String productCataName) {
            ProductCataName = productCataName;
        }

        public String getSaleNum() {
            return SaleNum;
        }

        public void setSaleNum(String saleNum) {
            SaleNum = saleNum;
        }

        public String getSmallPic() {
            return SmallPic;
        }

        public void setSmallPic(String smallPic) {
            SmallPic = smallPic;
        }

        public String getLargePic() {
            return LargePic;
        }

        public void setLargePic(String largePic) {
            LargePic = largePic;
        }

        public List<Pictures> getPictures() {
            return Pictures;
        }

        public void setPictures(List<Pictures> pictures) {
            Pictures = pictures;
        }

        public String getCommentNum() {
            return CommentNum;
        }

        public void setCommentNum(String commentNum) {
            CommentNum = commentNum;
        }

        public List<Reviews> getReviews() {
            return Reviews;
        }

        public void setReviews(List<Reviews> reviews) {
            Reviews = reviews;
        }

        public StoreInfo getStoreInfo() {
            return StoreInfo;
        }

        /**
         * The parameter type is written in qualified form, but it is the same nested class as the
         * StoreInfo field's declared type.
         */
        public void setStoreInfo(SideGoodsDetails.Data.StoreInfo storeInfo) {
            StoreInfo = storeInfo;
        }

        /**
         * Each entry pairs one small and one large image string. These are separate from Data's
         * own SmallPic and LargePic fields.
         */
        public class Pictures {
            public String SmallPic;
            public String LargePic;

            public String getSmallPic() {
                return SmallPic;
            }

            public void setSmallPic(String smallPic) {
                SmallPic = smallPic;
            }

            public String getLargePic() {
                return LargePic;
            }

            public void setLargePic(String largePic) {
                LargePic = largePic;
            }
        }

        /**
         * One review per element. LogDate stays a string and is never parsed into a date type
         * here.
         */
        public class Reviews {

            public String NickName;
            public String HeadPic;
            public String PRoContent;
            public String LogDate;

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String nickName) {
                NickName = nickName;
            }

            public String getHeadPic() {
                return HeadPic;
            }

            public void setHeadPic(String headPic) {
                HeadPic = headPic;
            }

            public String getPRoContent() {
                return PRoContent;
            }

            /**
             * The parameter has exactly the field's name, so this. is required: without it, the
             * parameter would be assigned to itself and the field would stay unchanged.
             */
            public void setPRoContent(String PRoContent) {
                this.PRoContent = PRoContent;
            }

            public String getLogDate() {
                return LogDate;
            }

            public void setLogDate(String logDate) {
                LogDate = logDate;
            }
        }

        /**
         * The three score values are strings, so averaging or sorting stores by score means
         * parsing each one first.
         */
        public class StoreInfo {

            public String Logo;
            public String StoreID;
            public String StoreName;
            public String ProductScore;
            public String DeliveryScore;
            public String ServiceScore;

            public String getLogo() {
                return Logo;
            }

            public void setLogo(String logo) {
                Logo = logo;
            }

            public String getStoreID() {
                return StoreID;
            }

            public void setStoreID(String storeID) {
                StoreID = storeID;
            }

            public String getStoreName() {
                return StoreName;
            }

            public void setStoreName(String storeName) {
                StoreName = storeName;
            }

            public String getProductScore() {
                return ProductScore;
            }

            public void setProductScore(String productScore) {
                ProductScore = productScore;
            }

            public String getDeliveryScore() {
                return DeliveryScore;
            }

            public void setDeliveryScore(String deliveryScore) {
                DeliveryScore = deliveryScore;
            }

            public String getServiceScore() {
                return ServiceScore;
            }

            public void setServiceScore(String serviceScore) {
                ServiceScore = serviceScore;
            }
        }

        /**
         * Carries only a title string per promotion, with no price or date data.
         */
        public class Promotions {
            public String PromTitle;

            public String getPromTitle() {
                return PromTitle;
            }

            public void setPromTitle(String promTitle) {
                PromTitle = promTitle;
            }
        }

        /**
         * Pairs one spec name with a single value. Unlike the spec groups in
         * SideGoodsDetailsColor, it has no list of options.
         */
        public class ProOfSpec {
            public String ProSpecName;
            public String SpecValue;

            public String getProSpecName() {
                return ProSpecName;
            }

            public void setProSpecName(String proSpecName) {
                ProSpecName = proSpecName;
            }

            public String getSpecValue() {
                return SpecValue;
            }

            public void setSpecValue(String specValue) {
                SpecValue = specValue;
            }
        }
    }
}
