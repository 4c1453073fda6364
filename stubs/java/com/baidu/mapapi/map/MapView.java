// Stand-in for Baidu map SDK's MapView: a plain view (no map tiles) that draws its BaiduMap's markers and the
// user's location, shows the info window, and turns a tap into a marker click (tap on a marker's icon) or a map click.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);
	private View infoView;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	/** The marker's icon, its bottom centre on the marker's point. */
	private Drawable icon(Marker m) {
		Drawable d = getContext().getDrawable(m.icon.resId);
		Point p = map.getProjection().toScreenLocation(m.getPosition());
		d.setBounds(p.x - d.getIntrinsicWidth() / 2, p.y - d.getIntrinsicHeight(), p.x + d.getIntrinsicWidth() / 2, p.y);
		return d;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Marker m : map.markers) icon(m).draw(canvas);
		if (map.myLocationEnabled && map.myLocationData != null) {
			Point p = map.getProjection().toScreenLocation(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude));
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xff3385ff);
			canvas.drawCircle(p.x, p.y, 10, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() != MotionEvent.ACTION_UP) return true;
		int x = (int) e.getX(), y = (int) e.getY();
		for (int i = map.markers.size() - 1; i >= 0; i--) {
			Marker m = map.markers.get(i);
			if (map.markerClickListener != null && icon(m).getBounds().contains(x, y)) {
				map.markerClickListener.onMarkerClick(m);
				return true;
			}
		}
		if (map.mapClickListener != null) map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(new Point(x, y)));
		return true;
	}

	void showInfoWindow(InfoWindow window) {
		removeView(infoView);
		infoView = window.view;
		infoView.measure(0, 0);
		Point p = map.getProjection().toScreenLocation(window.position);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = p.x - infoView.getMeasuredWidth() / 2;
		lp.topMargin = p.y - infoView.getMeasuredHeight();
		if (window.listener != null) infoView.setOnClickListener(v -> window.listener.onInfoWindowClick());
		addView(infoView, lp);
	}
}
