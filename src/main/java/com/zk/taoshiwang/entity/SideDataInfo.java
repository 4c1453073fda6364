/*
 * Adds nothing to AllProviderList and inherits all its members unchanged.
 */
package com.zk.taoshiwang.entity;

public class SideDataInfo extends AllProviderList {
}
