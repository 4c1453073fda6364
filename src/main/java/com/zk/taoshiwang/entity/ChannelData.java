/*
 * Describes one navigation category node that LitePal can store locally. Extending DataSupport
 * gives the class LitePal's save and query methods, with each private field mapped to a column.
 * Nodes link to each other two ways: through the ParentId and ChannelId strings and through the
 * Childrens list of the same type.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ChannelData extends DataSupport {

    private String NavCataId;
    private String NavCataName;
    private String ProductCataIds;
    private String ParentId;
    private String ChannelId;
    /**
     * Holds sub-categories as full ChannelData objects. It stays null until setChildrens is
     * called, so code walking the tree has to treat null as a node with no children.
     */
    private List<ChannelData> Childrens;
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
    public List<ChannelData> getChildrens() {
        return Childrens;
    }
    public void setChildrens(List<ChannelData> childrens) {
        Childrens = childrens;
    }

}
