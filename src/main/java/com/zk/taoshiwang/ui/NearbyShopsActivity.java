/*
 * Shows the user's position on a Baidu map and marks nearby shops that come back from a
 * provider-list request. onCreate builds the views and sets zoom 11. It then calls initData, which
 * starts the location client and sends the request through initGps. Location fixes flow through
 * MyLocationListenner into the map's location layer, while the request callback adds one marker
 * per shop and recenters the map. The latLng field is shared: the callback leaves it at the last
 * marker's position, and the marker click handler overwrites it with the tapped marker's position.
 * Pause, resume and destroy are forwarded to the MapView.
 */
package com.zk.taoshiwang.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfigeration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MerchantlistAdapter;
import com.zk.taoshiwang.entity.AllProviderList;
import com.zk.taoshiwang.entity.ProviderList;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyShopsActivity extends BaseActivity implements
		OnGetGeoCoderResultListener, View.OnClickListener {

	/**
	 * Registered with mLocClient in initData; it keeps receiving fixes until onDestroy stops the
	 * client.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	MapView mMapView;
	BaiduMap mBaiduMap;
	BitmapDescriptor mCurrentMarker;
	LocationClient mLocClient;
	private ImageView iv_back;
	private TextView tv_name;
	private LinearLayout ll_serch;
	private RelativeLayout mMarkerInfoLy;
	private Double LocalX;
	private Double LocalY;
	private MerchantlistAdapter oadapter;
	/**
	 * Distance, Keyword, productCataId, sortType, pageno and pagesize are sent as strings in the
	 * provider-list query; pageno is never advanced here, so only page 1 at page size 10 is asked
	 * for.
	 */
	private String Distance = "500";
	private String Keyword = "";
	private String productCataId = "";
	private String sortType = "";
	private int pageno = 1;
	private int pagesize = 10;
	LatLng latLng = null;
	OverlayOptions overlayOptions = null;
	Marker marker = null;
	/**
	 * Filled by the request callback; each entry becomes one marker on the map.
	 */
	List<ProviderList> mData = new ArrayList<ProviderList>();
	ProviderList list;

	private MyLocationConfigeration.LocationMode mCurrentMode;
	private BitmapDescriptor mIconMaker;
	/**
	 * Holds the name of the last shop in the latest reply; only the click handler's log reads it.
	 */
	private String storename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby_shops);
		initView();
		// Created before initData so the icon exists by the time the request callback draws
		// markers.
		mIconMaker = BitmapDescriptorFactory.fromResource(R.drawable.myloc);
		// After a successful request the map is only recentered on a shop, so it keeps this zoom
		// level.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(11f);
		mBaiduMap.setMapStatus(msu);
		initData();
	}

	private void initView() {
		mCurrentMode = MyLocationConfigeration.LocationMode.COMPASS;
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mMarkerInfoLy = (RelativeLayout) findViewById(R.id.id_marker_info);
		tv_name = (TextView) findViewById(R.id.tv_titlebar_titlename);
		tv_name.setText("附近商铺");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setVisibility(View.VISIBLE);
		iv_back.setOnClickListener(this);
		ll_serch = (LinearLayout) findViewById(R.id.side_btn_search);
		ll_serch.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置定位点的点击事件
	 */
	private void initMarkerClickEvent() {
		// 对Marker的点击
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			// Runs for any marker. The info window shows the tapped marker's own store name.
			public boolean onMarkerClick(Marker marker) {
				TextView locationTips = new TextView(
						getApplicationContext());
				locationTips.setBackgroundResource(R.drawable.location_tips);
				locationTips.setPadding(30, 20, 30, 50);
				locationTips.setText(marker.getTitle());
				latLng = marker.getPosition();
				// The marker's point is turned into screen pixels, moved 47 px up and turned back
				// into a map point, so the info window is anchored above the marker icon rather
				// than on its point.
				Point p = mBaiduMap.getProjection().toScreenLocation(latLng);
				p.y -= 47;
				LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
				InfoWindow mInfoWindow = new InfoWindow(locationTips, llInfo,
						new InfoWindow.OnInfoWindowClickListener() {

							@Override
							public void onInfoWindowClick() {

							}
						});
				Log.i("aaa", storename.toString());
				mBaiduMap.showInfoWindow(mInfoWindow);
				return true;

			}
		});
	}

	/**
	 * 设置商铺定位
	 */
	private void initData() {
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		// bd09ll asks for coordinates in Baidu's own lat/lng system, which the map uses, and
		// setScanSpan(1000) asks for a new fix about every second.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();

		mBaiduMap.setMyLocationConfigeration(new MyLocationConfigeration(
				mCurrentMode, true, mCurrentMarker));
		// The location layer is configured and kept switched on before the provider request
		// is sent.
		mBaiduMap.setMyLocationEnabled(true);
		// The request goes out right after start, so it uses the coordinates TswApp already holds
		// rather than a fix from this client.
		initGps();
	}

	private void initGps() {
		// keys and value are paired by index; LocalX carries latitude and LocalY longitude, the
		// same order used when markers are built from the reply.
		String[] keys = { "vercode", "operation", "LocalX", "LocalY",
				"Distance", "Keyword", "productCataId", "sortType", "pageno",
				"pagesize" };
		String[] value = {
				"123456",
				"getproviderlist",
				TswApp.getLatitude() + "",
				TswApp.getLongitude() + "",
				Distance,
				Keyword,
				productCataId,
				sortType,
				pageno + "",
				pagesize + "" };

		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				CommonTools.showShortToast(NearbyShopsActivity.this,
						NearbyShopsActivity.this
								.getResources()
								.getString(R.string.error_connection));

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// The body passes through ParseJsonUtils.parseJson before Gson maps it; a null
				// result or any status other than "1" ends the callback with no markers and no
				// message.
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				AllProviderList apl = gson.fromJson(json,
						AllProviderList.class);
				if (apl == null || !"1".equals(apl.getStatus())) {
					return;
				}
				// initMarkerClickEvent runs once per shop, so the click listener is set only when
				// the reply holds at least one shop.
				for (int i = 0; i < apl.getData().ProviderList.size(); i++) {
					mData.add(apl.getData().getProviderList().get(i));
					storename = apl.getData().getProviderList().get(i)
							.getStoreName();
					initMarkerClickEvent();

				}
				for (ProviderList list : mData) {
					// Each shop's LocalX is used as latitude and LocalY as longitude, and its name
					// becomes the marker title that the click handler shows.
					latLng = new LatLng(list.getLocalX(), list.getLocalY());
					overlayOptions = new MarkerOptions().position(latLng)
							.icon(mIconMaker).zIndex(5).title(list.getStoreName());
					marker = (Marker) mBaiduMap.addOverlay(overlayOptions);

				}
				// latLng now holds the last shop's position, so the map centers there; with an
				// empty list it stays null and the map is not moved.
				if (latLng != null) {
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
					mBaiduMap.setMapStatus(u);
				}
			}
		};
		// Without a network only a tip is shown and no request is sent.
		if (NetworkUtils.isNetworkAvailable(this)) {
			TswApp.getNetUtils().get("http://chat.nearby-market.example/Store.aspx", parms, callBack);
		} else {
			NetworkUtils.networkStateTips(this);
		}
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// mMapView is set to null in onDestroy, so a fix that arrives after that is dropped
			// here.
			if (location == null || mMapView == null) {
				return;
			}

			// Accuracy comes from the fix's radius, while the direction is fixed at 100.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			mBaiduMap.setMyLocationData(locData);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The client is stopped and the location layer turned off before the MapView is destroyed.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

	}
}
