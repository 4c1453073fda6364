/*
 * Bus selection response with exactly the fields of MapAreaLine02.
 */
package com.zk.taoshiwang.entity;

public class MapSelectBus extends MapAreaLine02 {
}
