// Stand-in for Baidu location SDK's LocationClient (a device): on start()/requestLocation() it delivers, on the main
// thread, a network fix read from the system properties location.latitude, .longitude, .address, .city, .district,
// or nothing when latitude/longitude are not set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean started;
	private BDLocation last;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		String lat = System.getProperty("location.latitude"), lng = System.getProperty("location.longitude");
		if (!started || lat == null || lng == null) return;
		BDLocation fix = new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(lat), Double.parseDouble(lng),
				System.getProperty("location.address"), System.getProperty("location.city"),
				System.getProperty("location.district"));
		main.post(() -> {
			if (!started) return;
			last = fix;
			for (BDLocationListener l : listeners) l.onReceiveLocation(fix);
		});
	}

	public BDLocation getLastKnownLocation() {
		return last;
	}
}
