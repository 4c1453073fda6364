/*
 * Application subclass that, at start-up, opens the LitePal database, initialises the Baidu map
 * SDK, starts a location client and sets up the shared image loader. It then acts as a global
 * holder for the app instance, the context, the logged-in user fields and the latest location.
 * Location fixes arrive in the inner listener, which copies coordinates and address parts into
 * static fields that the static getters read. Network fixes are also broadcast with the action set
 * through setAction. The location getters return 0 or null until a matching fix arrives, and
 * getContext and getCustomerID need onCreate to have run first.
 */
package com.zk.taoshiwang;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.zk.taoshiwang.config.Constants;
import com.zk.taoshiwang.utils.NetUtils;

import java.io.File;

import org.litepal.LitePalApplication;
import org.litepal.tablemanager.Connector;

public class TswApp extends LitePalApplication {

	public static TswApp app;
	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	private boolean exit;
	private String action;
	/**
	 * Cached user ID; while it is empty, getCustomerID reloads it from preferences.
	 */
	public static String CustomerID = "";
	public static String UserName = "";
	public static String NickName = "";
	public static String HeadPic = "";
	public static int ORDERCLASSLY_STATE = 1;// 订单
	public static SQLiteDatabase db;
	private static Context context;
	/**
	 * Written by the location listener on each GPS or network fix and read through the static
	 * getters; they keep their last values between fixes.
	 */
	private static double latitude, longitude;
	private static String addStr, addCity, addDistrict;

	public static boolean isLoadingPic = true;

	@Override
	public void onCreate() {
		// 初始化Context
		super.onCreate();
		// Set before the rest of start-up so getInstance already works for code run during it.
		app = this;

		context = getApplicationContext();

		db = Connector.getDatabase();
		SDKInitializer.initialize(this);

		// The listener is registered and the options are set before start, so the first fix is
		// delivered under these settings.
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(myListener); // 注册监听函数

		setLocationOption();// 设置定位参数
		mLocationClient.start(); // 开启定位 SDK
		mLocationClient.requestLocation();// 主动发起一次定位
		exit = false;

		initImageLoader(getApplicationContext());

	}

	// 初始化
	private void initImageLoader(Context applicationContext) {
		// The disc cache is capped at 20 * 1024 * 1024 = 20,971,520 bytes and 150 files, with file
		// names made from an MD5 hash of the image URI; each image is kept at only one size in
		// memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				applicationContext)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()

				.discCache(
						new TotalSizeLimitedDiscCache(new File(
								Constants.IMAGE_CACHE_DIR),
								new Md5FileNameGenerator(), 20 * 1024 * 1024))
				.discCacheSize(20 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheFileCount(150)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(
						new BaseImageDownloader(getApplicationContext()))
				.defaultDisplayImageOptions(
						DisplayImageOptions.createSimple())
				.enableLogging().build();
		ImageLoader.getInstance().init(config);

	}

	public static synchronized TswApp getInstance() {
		return app;
	}

	public static Context getContext() {
		return context;
	}

	public static NetUtils getNetUtils() {
		return NetUtils.getInstance();
	}

	public LocationClient getmLocationClient() {
		return mLocationClient;
	}

	public static String getCustomerID() {
		if (CustomerID != null && CustomerID.length() > 0) {
			return CustomerID;
		} else {
			// Only reached when the cached ID is null or empty; reads key CustomerID from the
			// private userInfo preferences, gets an empty string when it is absent, and caches the
			// result so later calls skip the read.
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			CustomerID = sharedPreferences.getString("CustomerID", "");
			return CustomerID;
		}
	}

	public static void setCustomerID(String s) {
		CustomerID = s;
	}

	/**
	 * 获取地理位置信息 (Get geolocation information)
	 * 
	 * @return
	 */
	public String getLastKnowLocation() {
		// Uses the client's last known fix while the client exists; once unRegisterListener has
		// cleared the client, falls back to the address saved by the listener, which may be null.
		if (mLocationClient != null) {
			BDLocation location = mLocationClient.getLastKnownLocation();
			if (location != null) {
				return location.getAddrStr();
			} else {
				return null;
			}
		} else {
			if (addStr != null) {
				return addStr;
			} else {
				return null;
			}

		}

	}

	public void requestLocation() {
		if (mLocationClient != null) {
			mLocationClient.requestLocation();
		}
	}

	public void unRegisterListener() {
		if (mLocationClient != null) {
			// The client is stopped and dropped only if it was started; after that,
			// requestLocation does nothing and getLastKnowLocation uses the saved address.
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
				mLocationClient = null;
			}
		}

	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			// GPS fixes only update the saved fields, while network fixes also broadcast them.
			if (location.getLocType() == BDLocation.TypeGpsLocation

			) {
				latitude = location.getLatitude();
			
				longitude = location.getLongitude();
				addStr = location.getAddrStr();
				
				addCity = location.getCity();
				
				addDistrict = location.getDistrict();
				

			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

				latitude = location.getLatitude();
				
				longitude = location.getLongitude();
				addStr = location.getAddrStr();
				
				addCity = location.getCity();
				
				addDistrict = location.getDistrict();
				
				// The broadcast uses the action given to setAction, with extras address, Latitude
				// and Longitude, so receivers must register for that same action string.
				Intent intent = new Intent(action);
				intent.putExtra("address", addStr);
				intent.putExtra("Latitude", latitude);
				intent.putExtra("Longitude", longitude);
				sendBroadcast(intent);
				
				
			}

		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation == null) {
				return;
			}
			StringBuffer sb = new StringBuffer(256);

			if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation) {

				sb.append("\naddr : ");
				sb.append(poiLocation.getAddrStr());
			}
			if (poiLocation.hasPoi()) {
				sb.append("\nPoi:");
				sb.append(poiLocation.getPoi());
			} else {
				sb.append("noPoi information");
			}
		}

	}

	public static double getLatitude() {

		return latitude;
	}

	public static double getLongitude() {

		return longitude;
	}

	public static String getAddress() {

		return addStr;
	}
	
	public static String getAddCity() {

		return addCity;
	}
	
	public static String getDistrict() {

		return addDistrict;
	}

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		// Requests bd09ll coordinates with GPS preferred, a full address, up to 10 POIs, a new fix
		// every 30000 ms (30 s), and no cached results.
		option.setCoorType("bd09ll");
		option.setPriority(LocationClientOption.GpsFirst);

		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setScanSpan(30000);
		option.setPoiNumber(10);
		option.disableCache(true);

		mLocationClient.setLocOption(option);
	}

	/**
	 * Must be called before a network fix arrives for the broadcast to carry the wanted action.
	 */
	public void setAction(String acction) {
		this.action = acction;
	}

}
