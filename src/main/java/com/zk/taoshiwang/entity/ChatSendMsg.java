/*
 * Send-message response type that adds no fields to Success.
 */
package com.zk.taoshiwang.entity;

public class ChatSendMsg extends Success {
}
