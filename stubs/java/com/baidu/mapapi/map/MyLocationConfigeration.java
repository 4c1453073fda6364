// Stand-in for Baidu map SDK's MyLocationConfigeration (old spelling): how the user's location is shown.
package com.baidu.mapapi.map;

public class MyLocationConfigeration {
	final BitmapDescriptor customMarker;

	public MyLocationConfigeration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.customMarker = customMarker;
	}

	public enum LocationMode {
		COMPASS
	}
}
