/*
 * Writes info-level logs; String.valueOf turns a null message into the text "null".
 */
package com.zk.taoshiwang.utils;

import android.util.Log;

public class LogUtil {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
