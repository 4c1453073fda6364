/*
 * Holds one seller-side evaluation entry with the same ten String fields as the first part of
 * MineEvaBuyer, but without follow-up content, scores or a Data list. It can be filled all at once
 * through the ten-argument constructor, or created empty with the no-argument one and set field by
 * field. Every getter returns the stored value unchanged.
 */
package com.zk.taoshiwang.entity;

/**
 * 卖家评价列表
 */

public class MineEvaSeller {

    private String eva_classify;
    private String mer_name;
    private String goods_name;
    private String goods_pic;
    private String price;//价格
    private String amount;//购买数量
    private String iseva;//是否评价
    private String eva_content;//评价内容
    private String date;//评价日期
    private String isonline;//是否有货

    /**
     * Arguments are assigned purely by position in declared field order; since all ten are
     * Strings, passing two of them swapped still compiles, e.g. giving date where eva_content is
     * expected stores the date as the review text.
     */
    public MineEvaSeller(String eva_classify, String mer_name, String goods_name, String goods_pic, String price, String amount, String iseva, String eva_content, String date, String isonline) {
        this.eva_classify = eva_classify;
        this.mer_name = mer_name;
        this.goods_name = goods_name;
        this.goods_pic = goods_pic;
        this.price = price;
        this.amount = amount;
        this.iseva = iseva;
        this.eva_content = eva_content;
        this.date = date;
        this.isonline = isonline;
    }

    /**
     * Leaves every field null, so callers using this form must call the setters before reading.
     */
    public MineEvaSeller() {

    }

    public String getEva_classify() {
        return eva_classify;
    }

    public void setEva_classify(String eva_classify) {
        this.eva_classify = eva_classify;
    }

    public String getMer_name() {
        return mer_name;
    }

    public void setMer_name(String mer_name) {
        this.mer_name = mer_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIseva() {
        return iseva;
    }

    public void setIseva(String iseva) {
        this.iseva = iseva;
    }

    public String getEva_content() {
        return eva_content;
    }

    public void setEva_content(String eva_content) {
        this.eva_content = eva_content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }
}
