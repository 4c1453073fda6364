// Stand-in for Baidu map SDK's Projection: a linear mapping between map points and the map view's pixels,
// centred on the map status's target, 256 * 2^zoom pixels for 360 degrees.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final MapView view;
	private final MapStatus status;

	Projection(MapView view, MapStatus status) {
		this.view = view;
		this.status = status;
	}

	private double scale() {
		return 256 * Math.pow(2, status.zoom) / 360;
	}

	public Point toScreenLocation(LatLng p) {
		return new Point((int) Math.round(view.getWidth() / 2.0 + (p.longitude - status.target.longitude) * scale()),
				(int) Math.round(view.getHeight() / 2.0 - (p.latitude - status.target.latitude) * scale()));
	}

	public LatLng fromScreenLocation(Point p) {
		return new LatLng(status.target.latitude - (p.y - view.getHeight() / 2.0) / scale(),
				status.target.longitude + (p.x - view.getWidth() / 2.0) / scale());
	}
}
