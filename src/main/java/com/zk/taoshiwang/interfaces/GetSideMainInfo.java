/*
 * The single method takes and returns nothing, so it only signals the implementer.
 */
package com.zk.taoshiwang.interfaces;

/** 由SideMerchantsInfoActivity实现，其中的Fragment通过它取得商户信息 */
public interface GetSideMainInfo {
	void getActivityData();
}
