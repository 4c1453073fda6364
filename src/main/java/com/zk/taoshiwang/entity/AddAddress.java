/*
 * Add-address response type that adds no fields to Success.
 */
package com.zk.taoshiwang.entity;

public class AddAddress extends Success {
}
