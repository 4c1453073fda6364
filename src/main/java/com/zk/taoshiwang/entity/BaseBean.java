/*
 * Generic response type that adds nothing to Success.
 */
package com.zk.taoshiwang.entity;

public class BaseBean extends Success {
}
