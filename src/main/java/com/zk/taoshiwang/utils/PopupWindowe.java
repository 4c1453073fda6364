/*
 * Shows a full-screen popup at the bottom with three linked wheels for province, city and
 * district, and fills each wheel from a GET request to one address that differs only by the
 * operation parameter. The province list loads first. Each successful province or city load starts
 * the request for the level below, and moving a wheel clears or reloads the levels under it. The
 * flags INIT and INITCITY decide whether requests use the first-returned default ids or the ids
 * picked on the wheels. Picked ids are kept in public static fields shared by every instance, and
 * Complete writes only the district name into the given TextView.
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

public class PopupWindowe extends PopupWindow implements View.OnClickListener {

	private TextView tv_cancel, tv_complete;
	private WheelView wv_province, wv_city, wv_area;// 省市，地址选择器
	private List<Province.Data> provinceData = new ArrayList<Province.Data>();
	private List<City.Data> cityData = new ArrayList<City.Data>();
	private List<Area.Data> areaData = new ArrayList<Area.Data>();

	private MineLocationCityAdapter<City.Data> cityAdapter;
	private MineLocationAreaAdapter<Area.Data> areaAdapter;

	private String provinceName, cityName, cityZoneName;
	public static String provinceId = "";
	public static String cityId = "";
	public static String cityZoneId = "";

	/**
	 * INIT stays false until the province wheel reports a change. Until then, city requests use
	 * initProvinceid. INITCITY works the same way for the city wheel and initCityid, and a
	 * province change resets it.
	 */
	private boolean INIT = false;
	private boolean INITCITY = false;


	private String initProvinceid;
	private String initCityid;
	private View view;
	private Context context;

	private TextView et_province;

	/**
	 * Only hands the view to PopupWindow; this path sets up no wheels, listeners or requests.
	 */
	public PopupWindowe(View contentView) {
		super(contentView);
	}

	/**
	 * Order matters here. showPopup inflates the view that initView looks up the wheels in, and
	 * initData starts last so its callback finds the wheels already wired.
	 */
	public PopupWindowe(Context mContext, TextView parent) {
		this.context = mContext;
		this.et_province = parent;

		showPopup(mContext, parent);
		initView();
		initData();

	}

	/**
	 * 展示自定义弹出框
	 * 
	 * @param mContext
	 * @param parent
	 */
	private void showPopup(Context mContext, View parent) {
		// The view is inflated with no parent. The fade runs on the whole view while the inner
		// layout slides up from the bottom.
		view = View.inflate(mContext, R.layout.popupwindows_addlocation, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view
				.findViewById(R.id.ll_popup_location);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_bottom_in_2));

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// A non-null background with setOutsideTouchable lets touches outside the content dismiss
		// the popup, and setFocusable lets it receive key events such as Back.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		// Anchored to the bottom of the parent's window with no offset; the parent only supplies
		// the window to attach to.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

	}

	private void initView() {
		tv_cancel = (TextView) view.findViewById(R.id.tv_popup_location_cancel);
		tv_complete = (TextView) view
				.findViewById(R.id.tv_popup_location_complete);
		wv_province = (WheelView) view
				.findViewById(R.id.wv_popup_location_province);
		wv_city = (WheelView) view.findViewById(R.id.wv_popup_location_city);
		wv_area = (WheelView) view.findViewById(R.id.wv_popup_location_area);

		tv_cancel.setOnClickListener(this);
		tv_complete.setOnClickListener(this);

		// 设置可见条目数量
		wv_province.setVisibleItems(7);
		wv_city.setVisibleItems(7);
		wv_area.setVisibleItems(7);

		// Fires when the province wheel moves, and newValue must index into provinceData. Setting
		// INIT makes initCityData send provinceId. Clearing INITCITY lets the next city load take
		// the new province's first city as the default and request its districts.
		wv_province.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				INIT = true;
				INITCITY = false;
				provinceName = provinceData.get(newValue).getProvinceName();
				provinceId = provinceData.get(newValue).getProvinceID();
				// Both lists are cleared before the new province's cities are requested.
				cityData.clear();
				areaData.clear();
				initCityData();
				// The new adapter wraps the same cityData list, so cities that initCityData's
				// callback adds later show through it. That callback reuses this adapter once INIT
				// is set.
				cityAdapter = new MineLocationCityAdapter<City.Data>(cityData);

				wv_city.setCurrentItem(3);
			}
		});
				// Setting INITCITY switches initAreaData to the picked cityId. It also stops later
				// city loads from overwriting initCityid or starting their own district request.
				wv_city.addChangingListener(new OnWheelChangedListener() {

					@Override
					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						INITCITY = true;

						cityName = cityData.get(newValue).getCityName();
						cityId = cityData.get(newValue).getCityID();

						initAreaData();

						// Like the city adapter, this wraps areaData itself. initAreaData's
						// callback uses it instead of building another once either wheel has
						// moved.
						areaAdapter = new MineLocationAreaAdapter<Area.Data>(
								areaData);

						wv_area.setCurrentItem(3);
					}
				});
						wv_area.addChangingListener(new OnWheelChangedListener() {

							@Override
							public void onChanged(WheelView wheel,
									int oldValue, int newValue) {
								// Only updates the selection; no request follows, since districts
								// are the last level.
								cityZoneName = areaData.get(
										newValue).getCityZoneName();
								cityZoneId = areaData
										.get(newValue).getCityZoneID();

							}
						});
		// 默认设置省
		wv_province.setCurrentItem(3);

	}

	/**
	 * @description 初始化网络数据(省级数据在此方法内初始化)
	 */
	private void initData() {
		// Provinces are requested with no id. The reply is unwrapped by ParseJsonUtils.parseJson
		// before Gson maps it.
		String[] keys = { "vercode", "operation" };
		String[] value = { "123456", "getprovince" };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {

				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				Province member = gson.fromJson(json, Province.class);
				List<Province.Data> data = member.getData();

				// A status other than "1", or an empty list, leaves every wheel empty and starts
				// no city request.
				if ("1".equals(member.getStatus())) {
					if (data.size() > 0) {

						// Rows are appended to provinceData without clearing it first.
						for (int i = 0; i < data.size(); i++) {
							provinceData.add(data.get(i));
						}

						// 传输过去的省市默认为空，则使用网络返回的城市数据
						if (!INIT) {
							// If the province wheel moved before this reply arrived, INIT is true
							// and initProvinceid stays null. The isNotEmpty check below then skips
							// the city load, because the listener has already started one.
							provinceName = provinceData.get(0)
									.getProvinceName();
							initProvinceid = data.get(0).getProvinceID();
						}

						// 设置省级数据
						wv_province
								.setAdapter(new MineLocationProvinceAdapter<Province.Data>(
										provinceData));

						if (StringUtils.isNotEmpty(initProvinceid)) {
							// 清空原来的数据
							cityData.clear();
							areaData.clear();
							// 加载城市数据
							initCityData();
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failure only shows a toast, and the wheels keep whatever they held.
				Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		};
		TswApp.getNetUtils().get("http://chat.mall-api.example/Common.aspx", parms, callBack);
	}

	/**
	 * @description 初始化城市的数据
	 */
	private void initCityData() {
		String[] keys = { "vercode", "operation", "provinceid" };
		String[] value = null;
		// Until the province wheel moves, this sends the first province returned by initData;
		// after that, the static provinceId set by the listener.
		if (!INIT) {
			value = new String[] { "123456", "getcity", initProvinceid };
		} else {
			value = new String[] { "123456", "getcity", provinceId };
		}
		// Captured so the callback can tell which province this reply answers. Example: the user
		// scrolls to province A, then to B before A's cities return. provinceId now holds B's id,
		// so A's reply fails the check below and is dropped, and only B's cities reach the wheel.
		final String requestedProvinceId = value[2];

		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {

				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				City member = gson.fromJson(json, City.class);
				List<City.Data> data = member.getData();

				// The check applies only after INIT, because before that provinceId is not the
				// value that was sent.
				if (INIT && !StringUtils.equals(requestedProvinceId, provinceId)) {
					return;
				}

				if ("1".equals(member.getStatus())) {
					if (data.size() > 0) {

						// Cleared here as well as in the listener, so each reply replaces the list
						// instead of adding to it.
						cityData.clear();
						for (int i = 0; i < data.size(); i++) {
							cityData.add(data.get(i));
						}

						// While the city wheel has not moved for this province, its first city
						// becomes the default name and the id for the district request.
						if (!INITCITY) {
							cityName = cityData.get(0).getCityName();
							initCityid = data.get(0).getCityID();
						}

						// Before any province change no listener adapter exists, so one is built
						// here. After that, the listener's adapter over the same list is reused.
						if (!INIT) {
							cityAdapter = new MineLocationCityAdapter<City.Data>(
									cityData);
						}
						// 设置城市数据
						wv_city.setAdapter(cityAdapter);

						// Only the default city starts a district load here; once the city wheel
						// has moved, its listener starts that request itself.
						if (!INITCITY && StringUtils.isNotEmpty(initCityid)) {
							initAreaData();
						}

					}

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		};
		TswApp.getNetUtils().get("http://chat.mall-api.example/Common.aspx", parms, callBack);
	}

	/**
	 * @description 初始化区域数据
	 */
	private void initAreaData() {
		String[] keys = { "vercode", "operation", "cityId" };
		String[] value = null;

		// The picked cityId is used only after both wheels have moved. Otherwise this sends
		// initCityid, the first city set by the last city load that ran with INITCITY false.
		if (!INIT) {
			value = new String[] { "123456", "getcityzone", initCityid };
		} else if (INIT && !INITCITY) {
			value = new String[] { "123456", "getcityzone", initCityid };
		} else {
			value = new String[] { "123456", "getcityzone", cityId };
		}

		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {

				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				Area member = gson.fromJson(json, Area.class);
				List<Area.Data> data = member.getData();

				if ("1".equals(member.getStatus())) {
					if (data.size() > 0) {
						// Replaces the previous districts; on a bad status or an empty list the
						// old ones stay.
						areaData.clear();
						for (int i = 0; i < data.size(); i++) {
							areaData.add(data.get(i));
						}
						// 默认选中区域列表的第一项
						cityZoneName = areaData.get(0).getCityZoneName();
						// Each successful district load resets the static selection to the first
						// district, overriding any earlier pick on the area wheel.
						cityZoneId = areaData.get(0).getCityZoneID();

						// Only a load with neither wheel moved builds the adapter here; otherwise
						// the one from the city listener is set.
						if (!INIT && !INITCITY) {
							areaAdapter = new MineLocationAreaAdapter<Area.Data>(
									areaData);
						}
						// 设置区域数据
						wv_area.setAdapter(areaAdapter);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		};
		TswApp.getNetUtils().get("http://chat.mall-api.example/Common.aspx", parms, callBack);
	}

	@Override
	public void onClick(View v) {
		// Cancel closes without writing anything. Complete puts only the district name into the
		// TextView, and that name is null if no district reply has arrived; the picked ids stay in
		// the static fields.
		switch (v.getId()) {
		case R.id.tv_popup_location_cancel:
			dismiss();
			return;
		case R.id.tv_popup_location_complete:
			et_province.setText(this.cityZoneName);
			dismiss();
			break;
		default:
			break;
		}

	}


}
