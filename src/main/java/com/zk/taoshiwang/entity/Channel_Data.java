/*
 * Carries the same category tree fields as ChannelData, but as a plain Serializable object rather
 * than a LitePal model. Standard Java serialization can therefore write it whole, for example as
 * an Android Intent or Bundle extra.
 */
package com.zk.taoshiwang.entity;

import java.io.Serializable;
import java.util.List;

public class Channel_Data implements Serializable {

    private String NavCataId;
    private String NavCataName;
    private String ProductCataIds;
    private String ParentId;
    private String ChannelId;
    /**
     * Nested nodes are serialized along with their parent, so a whole subtree travels together.
     * This only works if the List set here is itself serializable, as ArrayList is.
     */
    private List<Channel_Data> Childrens;
    public String getNavCataId() {
        return NavCataId;
    }
    public void setNavCataId(String navCataId) {
        NavCataId = navCataId;
    }
    public String getNavCataName() {
        return NavCataName;
    }
    public void setNavCataName(String navCataName) {
        NavCataName = navCataName;
    }
    public String getProductCataIds() {
        return ProductCataIds;
    }
    public void setProductCataIds(String productCataIds) {
        ProductCataIds = productCataIds;
    }
    public String getParentId() {
        return ParentId;
    }
    public void setParentId(String parentId) {
        ParentId = parentId;
    }
    public String getChannelId() {
        return ChannelId;
    }
    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }
    public List<Channel_Data> getChildrens() {
        return Childrens;
    }
    public void setChildrens(List<Channel_Data> childrens) {
        Childrens = childrens;
    }
	
}
