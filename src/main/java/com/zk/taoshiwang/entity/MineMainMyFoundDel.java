/*
 * Adds nothing to Success; only its status and msg are exposed.
 */
package com.zk.taoshiwang.entity;

public class MineMainMyFoundDel extends Success {
}
