/*
 * Holds one buyer-side evaluation entry as plain mutable state: the purchased goods, the review
 * text and its follow-up, three scores each paired with display text, and a list of Data items.
 * There is only the implicit no-argument constructor, so every String and the list start as null
 * and are filled one by one through the setters. Each getter returns its field as stored, without
 * parsing or copying. Data is a non-static inner class, so building one outside this class needs
 * an existing MineEvaBuyer, written as buyer.new Data().
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class MineEvaBuyer {

    /**
     * Every field here, including the price and count below, is a String; nothing in this class
     * converts or checks them, so any arithmetic or comparison must parse them first and handle
     * null.
     */
    private String eva_classify;
    private String mer_name;
    private String goods_name;
    private String goods_pic;
    private String price;//价格
    private String amount;//购买数量
    private String iseva;//是否评价
    private String eva_content;//评价内容
    private String add_eva_content;//追加评价内容
    private String date;//评价日期
    private String isonline;//是否有货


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

    public String getAdd_eva_content() {
        return add_eva_content;
    }

    public void setAdd_eva_content(String add_eva_content) {
        this.add_eva_content = add_eva_content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The score accessors use fields declared further down; Java allows a method body to use a
     * field declared later in the class, so moving those declarations does not change behaviour.
     */
    public String getProduct_score() {
        return product_score;
    }

    public void setProduct_score(String product_score) {
        this.product_score = product_score;
    }

    public String getService_score() {
        return service_score;
    }

    public void setService_score(String service_score) {
        this.service_score = service_score;
    }

    public String getAging_score() {
        return aging_score;
    }

    public void setAging_score(String aging_score) {
        this.aging_score = aging_score;
    }

    public String getProduct_score_tv() {
        return product_score_tv;
    }

    public void setProduct_score_tv(String product_score_tv) {
        this.product_score_tv = product_score_tv;
    }

    public String getService_score_tv() {
        return service_score_tv;
    }

    public void setService_score_tv(String service_score_tv) {
        this.service_score_tv = service_score_tv;
    }

    public String getAging_score_tv() {
        return aging_score_tv;
    }

    public void setAging_score_tv(String aging_score_tv) {
        this.aging_score_tv = aging_score_tv;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    /**
     * Returns the stored list reference itself, so adding or removing items through the result
     * changes this object's list; it is null until setData is called.
     */
    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    private String product_score;//产品分数
    private String service_score;//服务分数
    private String aging_score;//时效分数

    private String product_score_tv;//产品分数文字
    private String service_score_tv;//服务分数文字
    private String aging_score_tv;//时效分数文字

    private List<Data> data;

    /**
     * Wraps a single String s that is reachable both as a public field and through getS/setS; both
     * paths read and write the same field.
     */
    public class Data {

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public String s;

    }
}
