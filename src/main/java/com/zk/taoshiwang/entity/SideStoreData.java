/*
 * Holds a list of ProviderList entries together with a RecordCount kept as a String.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class SideStoreData {

    private String RecordCount;

    /**
     * This field is public while RecordCount is private, so the count is reachable only through
     * its getter and setter.
     */
    public List<ProviderList> ProviderList;


    /**
     * Takes the list first and the count second, the reverse of the field declaration order.
     */
    public SideStoreData(List<ProviderList> providerList, String recordCount) {
        ProviderList = providerList;
        RecordCount = recordCount;
    }

    public SideStoreData() {
    }

    public List<ProviderList> getProviderList() {
        return ProviderList;
    }

    public void setProviderList(List<ProviderList> providerList) {
        ProviderList = providerList;
    }



    public String getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(String recordCount) {
        RecordCount = recordCount;
    }

}
