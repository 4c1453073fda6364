// Stand-in for Baidu map SDK's MyLocationConfigeration (old spelling): how the user's location is shown (the
// stand-in map always draws it as a dot; the app gives no marker of its own).
package com.baidu.mapapi.map;

public class MyLocationConfigeration {
	public MyLocationConfigeration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
	}

	public enum LocationMode {
		COMPASS
	}
}
