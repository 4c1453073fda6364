// Stand-in for Baidu map SDK's BaiduMap: keeps the markers, map status, info window and user location that
// MapView draws, and the listeners that a tap on the MapView calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final MapView view;
	final List<Marker> markers = new ArrayList<Marker>();
	private MapStatus status = new MapStatus(new LatLng(0, 0), 12);
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	OnMarkerClickListener markerClickListener;
	OnMapClickListener mapClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate u) {
		status = new MapStatus(u.target != null ? u.target : status.target, u.zoom != null ? u.zoom : status.zoom);
		view.invalidate();
	}

	public Projection getProjection() {
		return new Projection(view, status);
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker m = options.build();
		markers.add(m);
		view.invalidate();
		return m;
	}

	public void clear() {
		markers.clear();
		view.invalidate();
	}

	public void showInfoWindow(InfoWindow window) {
		view.showInfoWindow(window);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	/**
	 * This stub drops the configuration. The real BaiduMap uses it to set how the user's location
	 * is drawn; here MapView always draws a fixed blue dot.
	 */
	public void setMyLocationConfigeration(MyLocationConfigeration config) {
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.invalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}
}
