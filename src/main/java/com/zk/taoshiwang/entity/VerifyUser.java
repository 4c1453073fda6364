package com.zk.taoshiwang.entity;

/**
 * Adds nothing to Success; only its status and msg are exposed.
 */
public class VerifyUser extends Success {
}
