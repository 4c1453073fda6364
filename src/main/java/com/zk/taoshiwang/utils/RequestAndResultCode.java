/*
 * Holds one shared request code as a public static, non-final int.
 */
package com.zk.taoshiwang.utils;

public class RequestAndResultCode {

	public static int WELCOME_TO_LOGIN = 0x000001;  //从欢迎界面来到登录界面
}
