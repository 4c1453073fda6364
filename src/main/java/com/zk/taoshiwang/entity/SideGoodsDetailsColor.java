/*
 * Holds a second product response envelope (status, errcode, msg) whose Data groups four lists:
 * pictures in several sizes, spec groups each listing selectable values, attribute strings per
 * spec value, and attribute price entries. The lists relate only through shared ID strings:
 * ItemSpec and pro_attrspec both carry a SpecValueID, and pro_picture carries a ProductID. Nothing
 * here joins them, so callers match entries by comparing those strings. As in SideGoodsDetails,
 * the nested types are inner classes that each need an enclosing instance, and every field is
 * public with a getter and setter.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class SideGoodsDetailsColor {

    public String status;
    public String errcode;
    public String msg;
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
     * Code outside this class creates a Data with new SideGoodsDetailsColor().new Data(). Every
     * list field stays null until it is assigned.
     */
    public class Data{

        /**
         * Each field shares its lower-case name with its element type, so the accessors spell out
         * the types in qualified form, such as SideGoodsDetailsColor.Data.pro_picture.
         */
        public List<pro_picture> pro_picture;//产品图片
        public List<pro_prospec> pro_prospec;
        public List<pro_attrspec> pro_attrspec;
        public List<pro_attrprice> pro_attrprice;

        /**
         * Returns the stored list itself, not a copy, and returns null if it was never set.
         */
        public List<SideGoodsDetailsColor.Data.pro_picture> getPro_picture() {
            return pro_picture;
        }

        public void setPro_picture(List<SideGoodsDetailsColor.Data.pro_picture> pro_picture) {
            this.pro_picture = pro_picture;
        }

        public List<SideGoodsDetailsColor.Data.pro_prospec> getPro_prospec() {
            return pro_prospec;
        }

        public void setPro_prospec(List<SideGoodsDetailsColor.Data.pro_prospec> pro_prospec) {
            this.pro_prospec = pro_prospec;
        }

        public List<SideGoodsDetailsColor.Data.pro_attrspec> getPro_attrspec() {
            return pro_attrspec;
        }

        public void setPro_attrspec(List<SideGoodsDetailsColor.Data.pro_attrspec> pro_attrspec) {
            this.pro_attrspec = pro_attrspec;
        }

        public List<SideGoodsDetailsColor.Data.pro_attrprice> getPro_attrprice() {
            return pro_attrprice;
        }

        public void setPro_attrprice(List<SideGoodsDetailsColor.Data.pro_attrprice> pro_attrprice) {
            this.pro_attrprice = pro_attrprice;
        }

        public class pro_picture{
            public String PictureID;
            public String MiddlePic;
            public String LargePic;
            public String SourcePic;
            public String SmallPic;
            /**
             * Links the picture row to a product by ID string. Nothing here checks that it matches
             * any other product value.
             */
            public String ProductID;

            public String getProductID() {
                return ProductID;
            }

            public void setProductID(String productID) {
                ProductID = productID;
            }

            public String getPictureID() {
                return PictureID;
            }

            public void setPictureID(String pictureID) {
                PictureID = pictureID;
            }

            public String getMiddlePic() {
                return MiddlePic;
            }

            public void setMiddlePic(String middlePic) {
                MiddlePic = middlePic;
            }

            public String getSourcePic() {
                return SourcePic;
            }

            public void setSourcePic(String sourcePic) {
                SourcePic = sourcePic;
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
        }

        /**
         * One spec group: a name plus its ItemSpec options. ItemSpec is an inner class of
         * pro_prospec, so building one takes three enclosing levels: new
         * SideGoodsDetailsColor().new Data().new pro_prospec().new ItemSpec().
         */
        public class pro_prospec {

            public String ProSpecName;
            public List<ItemSpec> ItemSpec;

            public String getProSpecName() {
                return ProSpecName;
            }

            public void setProSpecName(String proSpecName) {
                ProSpecName = proSpecName;
            }

            public List<SideGoodsDetailsColor.Data.pro_prospec.ItemSpec> getItemSpec() {
                return ItemSpec;
            }

            public void setItemSpec(List<SideGoodsDetailsColor.Data.pro_prospec.ItemSpec> itemSpec) {
                ItemSpec = itemSpec;
            }

            public class ItemSpec{
                /**
                 * SpecValueID is the key also found in pro_attrspec. Matching by String.equals is
                 * exact text comparison, so "01" and "1" do not match.
                 */
                public String SpecValueID;
                public String SpecValue;

                public String getSpecValueID() {
                    return SpecValueID;
                }

                public void setSpecValueID(String specValueID) {
                    SpecValueID = specValueID;
                }

                public String getSpecValue() {
                    return SpecValue;
                }

                public void setSpecValue(String specValue) {
                    SpecValue = specValue;
                }
            }

        }

        public class pro_attrspec{
            public String SpecValueID;
            /**
             * One attribute string per spec value ID. The list does not prevent two entries from
             * having the same SpecValueID, so a lookup has to decide which one wins.
             */
            public String SpecValueAttr;

            public String getSpecValueID() {
                return SpecValueID;
            }

            public void setSpecValueID(String specValueID) {
                SpecValueID = specValueID;
            }

            public String getSpecValueAttr() {
                return SpecValueAttr;
            }

            public void setSpecValueAttr(String specValueAttr) {
                SpecValueAttr = specValueAttr;
            }
        }

        /**
         * Pairs an AttrPriceID with one nested AttrPrice object. AttrPrice is an inner class of
         * this type, so it needs a pro_attrprice instance to be created.
         */
        public class pro_attrprice{
            public String AttrPriceID;
            public AttrPrice AttrPrice;

            public String getAttrPriceID() {
                return AttrPriceID;
            }

            public void setAttrPriceID(String attrPriceID) {
                AttrPriceID = attrPriceID;
            }

            public AttrPrice getAttrPrice() {
                return AttrPrice;
            }

            /**
             * The qualified parameter type names the same nested AttrPrice class as the field's
             * declared type.
             */
            public void setAttrPrice(SideGoodsDetailsColor.Data.pro_attrprice.AttrPrice attrPrice) {
                AttrPrice = attrPrice;
            }

            /**
             * Item price, promotional price, mark price, purchase limit and stock are all strings,
             * so any arithmetic or comparison needs parsing first.
             */
            public class AttrPrice{

                public String PromCataName;
                public String ProductItemID;
                public String Price_item;
                public String PromPrice_item;
                /**
                 * Compared as strings, these order by character, not by number:
                 * "10".compareTo("9") is negative. Parse them before taking a minimum or checking
                 * a quantity against them.
                 */
                public String MaxBuyNum;
                public String MarkPrice_item;
                public String StoreNum;

                public String getProductItemID() {
                    return ProductItemID;
                }

                public void setProductItemID(String productItemID) {
                    ProductItemID = productItemID;
                }

                public String getPrice_item() {
                    return Price_item;
                }

                public void setPrice_item(String price_item) {
                    Price_item = price_item;
                }

                public String getMarkPrice_item() {
                    return MarkPrice_item;
                }

                public void setMarkPrice_item(String markPrice_item) {
                    MarkPrice_item = markPrice_item;
                }

                public String getPromPrice_item() {
                    return PromPrice_item;
                }

                public void setPromPrice_item(String promPrice_item) {
                    PromPrice_item = promPrice_item;
                }

                public String getMaxBuyNum() {
                    return MaxBuyNum;
                }

                public void setMaxBuyNum(String maxBuyNum) {
                    MaxBuyNum = maxBuyNum;
                }

                public String getStoreNum() {
                    return StoreNum;
                }

                public void setStoreNum(String storeNum) {
                    StoreNum = storeNum;
                }

                public String getPromCataName() {
                    return PromCataName;
                }

                public void setPromCataName(String promCataName) {
                    PromCataName = promCataName;
                }
            }

        }
    }
}
