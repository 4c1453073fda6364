/*
 * Same shape as MineCoupon; inherits its status, data list and Data type.
 */
package com.zk.taoshiwang.entity;

public class MineNearbyCoupon extends MineCoupon {
}
