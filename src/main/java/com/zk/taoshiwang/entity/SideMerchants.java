/*
 * Holds one merchant's display values as a Serializable bean: picture URL, name, star rating,
 * address and an address_length string. A no-arg constructor and a constructor that takes all five
 * values are both available.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;

public class SideMerchants implements Serializable{
    private String prc_url;
    private String merchant_name;
    /**
     * The only non-String field. It stays at 0.0f when the no-arg constructor is used and nothing
     * sets it.
     */
    private float star_level;
    private String merchant_address;
    private String address_length;

    /**
     * Leaves every String null and star_level at 0.0f.
     */
    public SideMerchants() {
    }

    /**
     * The arguments follow field order. prc_url and merchant_name are both Strings, so swapping
     * them still compiles silently.
     */
    public SideMerchants(String prc_url, String merchant_name, float star_level, String merchant_address, String address_length) {
        this.prc_url = prc_url;
        this.merchant_name = merchant_name;
        this.star_level = star_level;
        this.merchant_address = merchant_address;
        this.address_length = address_length;
    }

    public String getPrc_url() {
        return prc_url;
    }

    public void setPrc_url(String prc_url) {
        this.prc_url = prc_url;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public float getStar_level() {
        return star_level;
    }

    public void setStar_level(float star_level) {
        this.star_level = star_level;
    }

    public String getMerchant_address() {
        return merchant_address;
    }

    public void setMerchant_address(String merchant_address) {
        this.merchant_address = merchant_address;
    }

    public String getAddress_length() {
        return address_length;
    }

    public void setAddress_length(String address_length) {
        this.address_length = address_length;
    }
}
