/*
 * Same shape as MineLocationManFraLeft; inherits its status, list and Data type.
 */
package com.zk.taoshiwang.entity;

public class SideMineLocation extends MineLocationManFraLeft {
}
