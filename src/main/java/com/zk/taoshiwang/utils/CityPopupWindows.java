/*
 * Shows a full-screen popup with three wheels for choosing a province, a city and a district,
 * loads each level from a remote service, and writes the chosen names into a TextView. The
 * constructor shows the popup, wires the wheels, then requests provinces; the province response
 * requests cities for the first province, and the city response requests districts for the first
 * city. Turning a wheel sets INIT or INITCITY and requests the next level, so later requests use
 * the selected IDs instead of the first ones. The selected IDs live in public static fields shared
 * by every instance.
 */
package com.zk.taoshiwang.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineLocationAreaAdapter;
import com.zk.taoshiwang.adapter.MineLocationCityAdapter;
import com.zk.taoshiwang.adapter.MineLocationProvinceAdapter;
import com.zk.taoshiwang.entity.Area;
import com.zk.taoshiwang.entity.City;
import com.zk.taoshiwang.entity.Province;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.view.OnWheelChangedListener;
import com.zk.taoshiwang.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * <p>Title: CityPopupWindows</p>
 * <p>Description: 我的地址 省 市 区 县联动 </p>
 */
public class CityPopupWindows extends PopupWindow implements View.OnClickListener {
	
	/**
	 * Used to inflate the popup and to show failure toasts from the request callbacks.
	 */
	private Context context;
	/**获取省的数据*/
	private List<Province.Data> provinceData = new ArrayList<Province.Data>();
	/**获取市的数据*/
	private List<City.Data> cityData = new ArrayList<City.Data>();
	/**获取区的数据*/
	private List<Area.Data> areaData = new ArrayList<Area.Data>();
	/**省*/
	private String provinceName;
	/**ID*/
	public static String provinceId = "";
	/**
	 * Set by the wheel listeners and by each district response, and kept across instances because
	 * they are static.
	 */
	public static String cityId = "";
	public static String cityZoneId = "";
	/**市*/
	private String cityName;
	/**区*/
	private String cityZoneName;
	/**初始化省*/
	private String initProvinceid ;
	/**
	 * ID of the first city in the latest city response received before a city was chosen;
	 * initAreaData uses it until INITCITY is set.
	 */
	private String initCityid;
	
	private View view;
	private TextView tv_cancel;// 取消
	private TextView tv_complete;// 确定
	private WheelView wv_province;// 省
	private WheelView wv_city;// city
	private WheelView wv_area;// 区域
	/**市区适配器*/
	private MineLocationCityAdapter cityAdapter;
	private MineLocationAreaAdapter areaAdapter;
	/**
	 * Receives the joined province, city and district names when the user confirms.
	 */
	private TextView et_province;
	/**
	 * INIT becomes true when the province wheel changes, and INITCITY when the city wheel changes;
	 * a province change resets INITCITY. Until then, requests use the first item the server
	 * returned.
	 */
	private boolean INIT = false;
	private boolean INITCITY = false;
	/**
	 * showPopup must run first because it inflates view, which initView reads; initData runs last
	 * so the wheel listeners exist before data arrives.
	 */
	public CityPopupWindows (Context mContext,TextView parent) {
		context = mContext;
		et_province = parent;
		showPopup(mContext,parent);
		initView();
		initData();
	}
	/**
	 * Only passes the content view on; none of the wheels, listeners or requests are set up by
	 * this constructor.
	 */
	public CityPopupWindows(View contentView) {
		super(contentView);
	}
	private void showPopup(Context mContext,View parent){
		view = View.inflate(mContext, R.layout.popupwindows_addlocation, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_location);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
		/**===========================================PopupWindow配置==============================================*/
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		// A background drawable together with focusable and outside-touchable lets a tap outside
		// the content dismiss the popup.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		// The popup is shown before its views are wired, anchored to the window of the given
		// TextView.
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		this.update();
	}
	
	
	private void initView() {
		tv_cancel = (TextView) view.findViewById(R.id.tv_popup_location_cancel);
		tv_complete = (TextView) view.findViewById(R.id.tv_popup_location_complete);
		wv_province = (WheelView) view.findViewById(R.id.wv_popup_location_province);
		wv_city = (WheelView) view.findViewById(R.id.wv_popup_location_city);
		wv_area = (WheelView) view.findViewById(R.id.wv_popup_location_area);
		tv_cancel.setOnClickListener(this);
		tv_complete.setOnClickListener(this);
		wv_province.setVisibleItems(7);
		wv_city.setVisibleItems(7);
		wv_area.setVisibleItems(7);
		// 选择省的监听
		wv_province.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A province change resets INITCITY so the next city response again takes its
				// first city as the default and loads that city's districts.
				INIT = true;
				INITCITY = false;
				provinceName = provinceData.get(newValue).getProvinceName();
				provinceId = provinceData.get(newValue).getProvinceID();
					 // The lists are emptied before the asynchronous request; the new city adapter
					 // is built over the same cityData list, and with INIT set the city response
					 // reuses this adapter instead of making one.
					 cityData.clear();
					 areaData.clear();
					 initCityData();
					 cityAdapter = new MineLocationCityAdapter<City.Data>(cityData);
				 wv_city.setCurrentItem(3);
			}
		});
				 //  选择市的监听
				 wv_city.addChangingListener(new OnWheelChangedListener() {
					
					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						// From here initAreaData sends cityId instead of the default initCityid.
						INITCITY = true;
						 cityName = cityData.get(newValue).getCityName();
						 cityId = cityData.get(newValue).getCityID();
						 initAreaData();
						 areaAdapter = new MineLocationAreaAdapter<Area.Data>(areaData);
						 wv_area.setCurrentItem(3);
					}
				});
						 
						 //选区县监听
						 wv_area.addChangingListener(new OnWheelChangedListener() {
							
							@Override
							public void onChanged(WheelView wheel, int oldValue, int newValue) {
								 // A district change only records the name and ID; no request
								 // follows.
								 cityZoneName = areaData.get(newValue).getCityZoneName();
								 cityZoneId = areaData.get(newValue).getCityZoneID();
							}
						});
		wv_province.setCurrentItem(3);
	}
	
	private void initData() {
		// Keys and values are paired by index when ParseJsonUtils.getParms builds the request
		// parameters.
		String[] keys = new String[] { "vercode", "operation" };
		String[] value = new String[] { "123456", "getprovince" };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				// The raw response goes through ParseJsonUtils.parseJson before Gson reads it.
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				Province member = gson.fromJson(json, Province.class);
				List<Province.Data> data = member.getData();
				// Only status "1" with at least one entry is used; any other response is dropped
				// without a message.
				if ("1".equals(member.getStatus()) && data.size() > 0) {
					// Provinces are appended to provinceData, not replacing what is there.
					for (int i = 0; i < data.size(); i++) {
						provinceData.add(data.get(i));
					}
					 // Unless the province wheel was already turned, the first province becomes
					 // the default name and its ID is kept for the first city request.
					 if(!INIT){
						 provinceName = provinceData.get(0).getProvinceName();
						 initProvinceid = data.get(0).getProvinceID();
					 }
					
					 //省
					 wv_province.setAdapter(new MineLocationProvinceAdapter<Province.Data>(provinceData));
					 
					 // If the province wheel was turned before this response arrived,
					 // initProvinceid stays unset and no city request is made here.
					 if(StringUtils.isNotEmpty(initProvinceid)){
						 cityData.clear();
						 areaData.clear();
						 initCityData();
					 }
						 
				}
			}

			@Override
			public void onFailure(HttpException error, String message) {
				// On failure the lists and wheels are left as they were.
				Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		};
		//获取省
		TswApp.getNetUtils().get("http://service.example/Common.aspx", parms, callBack);
	}
	
	private void initCityData() {
		String[] keys = new String[] { "vercode", "operation","provinceid" };
		String[] value;
		// Before any province choice the first province's ID is sent; after one, the selected
		// provinceId.
		if (!INIT) {
			value = new String[] { "123456", "getcity",initProvinceid};
		}else{
			value = new String[] { "123456", "getcity",provinceId };
		}
		// Captured so a late response for an earlier province can be recognised.
		final String requestedProvinceId = value[2];

		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				City member = gson.fromJson(json, City.class);
				List<City.Data> data = member.getData();
				// Once a province was chosen, replies for any other province are dropped: turning
				// to A then B, A's reply arriving after B was selected returns here because
				// provinceId now holds B's ID.
				if (INIT && !StringUtils.equals(requestedProvinceId, provinceId)) {
					return;
				}
				if ("1".equals(member.getStatus()) && data.size() > 0) {
						// The list is replaced, not appended, so a repeated response does not
						// duplicate cities.
						cityData.clear();
						for (int i = 0; i < data.size(); i++) {
							cityData.add(data.get(i));
						}
					 // Before a city choice in this province, the first city becomes the default
					 // and its ID is used for areas.
					 if(!INITCITY){
						 cityName = cityData.get(0).getCityName();
						 initCityid = data.get(0).getCityID();
					 }
					 // Before any province choice a new adapter is built here; after one, the
					 // adapter created in the province listener is reused.
					 if(!INIT){
						 cityAdapter = new MineLocationCityAdapter<City.Data>(cityData);
					 }
					
						 //市
						 wv_city.setAdapter(cityAdapter);
						 
						 //加载区
						 if(!INITCITY && StringUtils.isNotEmpty(initCityid)){
							 initAreaData();
						 }
				}
			}
			@Override
			public void onFailure(HttpException error, String message) {
				Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		};
		//获取 市
		TswApp.getNetUtils().get("http://service.example/Common.aspx", parms, callBack);
	}	
	private void initAreaData() {
		String[] keys = new String[] { "vercode", "operation","cityId" };
		String[] value;
		// The first two branches both send initCityid; cityId is sent only after a city was chosen
		// in the current province.
		if (!INIT) {
			value = new String[] { "123456", "getcityzone", initCityid };
		}else if(INIT && !INITCITY){
			value = new String[] { "123456", "getcityzone", initCityid };
		}else{
			value = new String[] { "123456", "getcityzone",cityId };
		}

		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				Area member = gson.fromJson(json, Area.class);
				List<Area.Data> data = member.getData();
				if ("1".equals(member.getStatus()) && data.size() > 0) {
						areaData.clear();
						for (int i = 0; i < data.size(); i++) {
							areaData.add(data.get(i));
						}
						// The first district becomes the selection on every load, so confirming
						// without turning the district wheel uses it.
						cityZoneName = areaData.get(0).getCityZoneName();
						cityZoneId = areaData.get(0).getCityZoneID();
					 
					 // Only the initial load builds a district adapter; later loads reuse the one
					 // from the city listener.
					 if(!INIT&&!INITCITY){
						 areaAdapter = new MineLocationAreaAdapter<Area.Data>(areaData);
					 }
					 wv_area.setAdapter(areaAdapter);
				}
			}
			@Override
			public void onFailure(HttpException error, String message) {
				Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		};
		//获取 区县
		TswApp.getNetUtils().get("http://service.example/Common.aspx", parms, callBack);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_popup_location_cancel:
			dismiss();
			break;
		case R.id.tv_popup_location_complete:
			// Names are joined with no separator, and a name never set is written as the text
			// "null" by string concatenation.
			et_province.setText(provinceName+cityName+cityZoneName);
			dismiss();
			break;

		default:
			break;
		}
	}
}
