/*
 * Reports whether the given context sees a connected active network, by delegating to
 * NetworkUtils.
 */
package com.zk.taoshiwang.utils;

import android.content.Context;

public class NetStateUtil {

	public static boolean isNetConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
