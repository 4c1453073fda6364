/*
 * Network checks that need no caller context: both use the application context from TswApp. One
 * reports any connection, the other whether the active network is mobile data.
 */
package com.zk.taoshiwang.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zk.taoshiwang.TswApp;

public class NetworkManager {

	public static boolean networkIsConnected() {
		return NetworkUtils.isNetworkAvailable(TswApp.getContext());
	}

	public static boolean isMobileNetwork() {
		NetworkInfo info = NetworkUtils.activeNetwork(TswApp.getContext());
		// False when there is no active network.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
