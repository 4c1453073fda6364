// Stand-in for Baidu map SDK's MarkerOptions: the position and icon of a marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	/** The stand-in draws markers in the order they are added. */
	public MarkerOptions zIndex(int zIndex) {
		return this;
	}

	@Override
	Marker build() {
		return new Marker(position, icon);
	}
}
