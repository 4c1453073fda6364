/*
 * onCreate picks the mode and the start point, and showPoint draws it. onMapClick rewrites the
 * shared x and y strings, and onClick hands them back. The map view depends on this activity's
 * lifecycle calls being forwarded to it.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.ui.base.BaseActivity;

import java.util.Locale;

/**
 * 地图：带LocalX(纬度)、LocalY(经度)时显示该点；否则从当前位置起点击地图选点，确定后以结果码500返回address、x、y
 */
public class MapActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private TextView tv_address;
	private String x;
	private String y;

	/**
	 * Starts display-only mode and sets no address extra; if either coordinate is empty the screen
	 * falls back to picking from the current location.
	 */
	public static void goMapActivity(Context context, String localX, String localY) {
		Intent intent = new Intent(context, MapActivity.class);
		intent.putExtra("LocalX", localX);
		intent.putExtra("LocalY", localY);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, so it comes ahead of the layout setup.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		tv_address = (TextView) findViewById(R.id.tv_map_address);
		findViewById(R.id.ll_map_back).setOnClickListener(this);
		findViewById(R.id.ll_map_more).setOnClickListener(this);
		findViewById(R.id.tv_map_sure).setOnClickListener(this);

		x = getIntent().getStringExtra("LocalX");
		y = getIntent().getStringExtra("LocalY");
		// Display-only mode: the bottom bar is hidden and no map click listener is set, so the
		// point cannot change.
		if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
			findViewById(R.id.ll_map_buttom).setVisibility(View.GONE);
		} else {
			// Pick mode starts at the app's located position; the address text comes from an
			// optional address extra that goMapActivity never sets.
			x = TswApp.getLatitude() + "";
			y = TswApp.getLongitude() + "";
			tv_address.setText(getIntent().getStringExtra("address"));
			mBaiduMap.setOnMapClickListener(this);
		}
		// Both strings must parse as doubles, or parseDouble throws; x is the latitude and y the
		// longitude.
		LatLng point = new LatLng(Double.parseDouble(x), Double.parseDouble(y));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
		showPoint(point);
	}

	private void showPoint(LatLng point) {
		// Clearing first keeps exactly one marker on the map.
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.myloc)));
	}

	@Override
	public void onMapClick(LatLng point) {
		x = point.latitude + "";
		y = point.longitude + "";
		// Locale.US keeps the decimal point a dot; for example 39.9 and 116.4 show as
		// 39.900000,116.400000.
		tv_address.setText(String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude));
		showPoint(point);
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_map_back:
			finish();
			break;
		case R.id.ll_map_more:
			// Started without a request code, so nothing comes back to this screen from it.
			startActivity(new Intent(this, MapSelectLocation.class));
			break;
		case R.id.tv_map_sure:
			Intent data = new Intent();
			// The address is whatever the text view shows: the passed address or the last clicked
			// coordinates.
			data.putExtra("address", tv_address.getText().toString());
			data.putExtra("x", x);
			data.putExtra("y", y);
			// Result code 500 carries address, x and y back to the starting screen.
			setResult(500, data);
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView must receive the activity's resume, pause and destroy calls to manage its
		// rendering.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
}
