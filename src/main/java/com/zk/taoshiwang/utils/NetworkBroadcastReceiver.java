/*
 * Caches whether the network is connected, reading NetworkManager when the receiver is created and
 * again on each broadcast it receives.
 */
package com.zk.taoshiwang.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

	boolean mNetworkLastIsConnected =  NetworkManager.networkIsConnected();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		boolean currentNetworkIsConnected = NetworkManager.networkIsConnected();
		if(currentNetworkIsConnected != mNetworkLastIsConnected)
		{
			mNetworkLastIsConnected = currentNetworkIsConnected;
		}
		
	}
	
	/**
	 * Returns the value cached at the last broadcast, not a fresh check.
	 */
	public boolean currentNetworkIsConnected() {
		
		return mNetworkLastIsConnected;
		
	}
}
