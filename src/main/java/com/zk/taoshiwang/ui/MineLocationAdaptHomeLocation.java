/*
 * Edits a contact's address. A popup of three chained wheels picks province, city and district and
 * writes the combined name into a text field. The submit button then sends the contact id, the
 * typed detail address, the coordinates and that name to UserService.editPosition on a worker
 * thread. Replies come back as Handler messages: the activity's handler takes the submit reply
 * (what 3), and the popup's handler fills provinceData, cityData and areaData (what 0, 1 and 2).
 * Changing the province clears the city and district data and fetches cities; changing the city
 * clears the district data and fetches districts. The lists and the chosen names and ids are
 * activity fields that the popup reads and writes.
 */
package com.zk.taoshiwang.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineLocationAreaAdapter;
import com.zk.taoshiwang.adapter.MineLocationCityAdapter;
import com.zk.taoshiwang.adapter.MineLocationProvinceAdapter;
import com.zk.taoshiwang.entity.AddAddress;
import com.zk.taoshiwang.entity.Area;
import com.zk.taoshiwang.entity.City;
import com.zk.taoshiwang.entity.Province;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.NetStateUtil;
import com.zk.taoshiwang.utils.UserService;
import com.zk.taoshiwang.view.OnWheelChangedListener;
import com.zk.taoshiwang.view.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MineLocationAdaptHomeLocation extends BaseActivity implements
		View.OnClickListener {
	private TextView et_province;
	private LinearLayout ll_back;
	private EditText et_addressDel;
	private Button btn_commint;
	private String addressDel;
	private String name;
	public static boolean isAdaptTakeGoodsLocation = false;
	private String contactorId;// 联系人id
	private String localX; // x坐标
	private String localY; // Y坐标
	private View view;
	private TextView tv_cancel;
	private TextView tv_complete;
	private WheelView wv_province;
	private WheelView wv_city;
	private WheelView wv_area;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_zip;
	private boolean isInitial = true;
	/**
	 * These three lists are filled on the main thread by the popup's handler and read by the wheel
	 * adapters and listeners by index.
	 */
	private List<Province.Data> provinceData = new ArrayList<Province.Data>();
	private List<City.Data> cityData = new ArrayList<City.Data>();
	private List<Area.Data> areaData = new ArrayList<Area.Data>();
	private String cityId;
	private String cityZoneId;
	private String provinceId;
	/**
	 * The chosen names are reset to null when a higher level changes, so completing requires a
	 * fresh pick at each lower level.
	 */
	private String provinceName;
	private String cityName;
	private String cityZoneName;
	private ProgressDialog dialog;
	private String customerid;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_main_location_man_adaptloc_home);
		getCustomerInfo();
		initView();
		// Comes from the "contactorId" intent extra and is sent unchanged with the submit request.
		contactorId = getIntent().getStringExtra("contactorId");

	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_mine_main_loc_adaptLoc_home_back);
		et_province = (TextView) findViewById(R.id.et_mine_adaptLocation_home_province);
		btn_commint = (Button) findViewById(R.id.btn_mine_locationAdapt_home_commint);
		et_addressDel = (EditText) findViewById(R.id.et_mine_adaptLocation_home_addressDel);
		ll_back.setOnClickListener(this);
		et_province.setOnClickListener(this);
		btn_commint.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_main_loc_adaptLoc_home_back:
			this.finish();
			break;
		case R.id.et_mine_adaptLocation_home_province:
			// Each tap builds a new popup, and its constructor shows it at once.
			new PopupWindows(MineLocationAdaptHomeLocation.this,
					et_province);
			break;

		case R.id.btn_mine_locationAdapt_home_commint:
			addressDel = et_addressDel.getText().toString();
			name = et_province.getText().toString();
			// Submission goes ahead only when both the picked location text and the detail address
			// are non-empty; otherwise a toast asks for input.
			if (StringUtils.isNotEmpty(name)
					&& StringUtils.isNotEmpty(addressDel) // 判断是否有地址
					&& StringUtils.isNotEmpty(et_province.getText().toString())) {
				// The progress dialog cannot be cancelled; the case 3 branch of the handler
				// dismisses it.
				dialog = ProgressDialog.show(MineLocationAdaptHomeLocation.this,
						null, "正在加载，请稍候...", true, false);
				initCommitAddressData();
			} else {
				Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT).show();
			}
		default:
			break;
		}
	}

	/**
	 * 提交地址到服务器
	 */
	private void initCommitAddressData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 3;
				new Thread();
				try {
					// The worker waits 2000 ms before calling editPosition. Any exception leaves
					// msg.obj null, and the handler treats that as a failed reply.
					Thread.sleep(2000);
					msg.obj = UserService.editPosition(contactorId, addressDel,
							localX, localY, name);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Built during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 提交地址到服务器
			case 3:
				dialog.dismiss();
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				// A null or empty map counts as failure, and the toast text depends on whether the
				// network is connected. Status "1" opens MineLocationManActivity and closes this
				// screen; any other status only shows the server's message.
				if (map != null && map.size() != 0) {
					AddAddress member = (AddAddress) map.get("data");
					if ("1".equals(member.getStatus())) {
						Toast.makeText(MineLocationAdaptHomeLocation.this,
								member.getMsg(), Toast.LENGTH_LONG).show();
						Intent intent = new Intent(
								MineLocationAdaptHomeLocation.this,
								MineLocationManActivity.class);
						startActivity(intent);
						MineLocationAdaptHomeLocation.this.finish();
					} else {
						Toast.makeText(MineLocationAdaptHomeLocation.this,
								member.getMsg(), Toast.LENGTH_LONG).show();
					}
				} else {
					if (NetStateUtil.isNetConnected(MineLocationAdaptHomeLocation.this)) {
						Toast.makeText(MineLocationAdaptHomeLocation.this,
								"抱歉,服务器异常", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MineLocationAdaptHomeLocation.this,
								"网络不给力", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	};

	/**
	 * 选择省、市、区的弹出框
	 */
	public class PopupWindows extends PopupWindow implements View.OnClickListener {

		/**
		 * Makes sure the city wheel gets only one change listener, however often the province
		 * changes.
		 */
		private boolean cityListenerAdded;
		/**
		 * Tags each city request so that only the latest reply is kept. If province A sends
		 * request 1 and then B sends request 2, a late reply tagged 1 fails the 1 != 2 check and
		 * is dropped, so cityData holds only B's cities.
		 */
		private int cityRequest;

		public PopupWindows(Context mContext, View parent) {
			// The order matters: showPopup inflates view, which initView needs, and initData then
			// starts the province fetch.
			showPopup(mContext, parent);
			initView();
			initData();
		}

		private void showPopup(Context mContext, View parent) {

			view = View
					.inflate(mContext, R.layout.popupwindows_addlocation, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup_location);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// A background together with focusable and outside-touchable lets a touch outside the
			// content dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

		}

		private void initView() {
			tv_cancel = (TextView) view
					.findViewById(R.id.tv_popup_location_cancel);
			tv_complete = (TextView) view
					.findViewById(R.id.tv_popup_location_complete);
			wv_province = (WheelView) view
					.findViewById(R.id.wv_popup_location_province);
			wv_city = (WheelView) view
					.findViewById(R.id.wv_popup_location_city);
			wv_area = (WheelView) view
					.findViewById(R.id.wv_popup_location_area);
			tv_cancel.setOnClickListener(this);
			tv_complete.setOnClickListener(this);
			wv_province.setVisibleItems(8);
			wv_city.setVisibleItems(8);
			wv_area.setVisibleItems(8);
			wv_province.setAdapter(new MineLocationProvinceAdapter(
					provinceData));

			wv_province.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					// Records the new province, then clears the lower levels so stale city and
					// district names cannot be combined with it.
					provinceName = provinceData.get(newValue).getProvinceName();
					provinceId = provinceData.get(newValue).getProvinceID();
					cityData.clear();
					areaData.clear();
					cityName = null;
					cityZoneName = null;
					initCityData(provinceId);
					MineLocationCityAdapter cityAdapter = new MineLocationCityAdapter(
							cityData);
					wv_city.setAdapter(cityAdapter);
					wv_city.setCurrentItem(60);
					if (!cityListenerAdded) {
					cityListenerAdded = true;
					wv_city.addChangingListener(new OnWheelChangedListener() {
						@Override
						public void onChanged(WheelView wheel, int oldValue,
								int newValue) {
							// Records the chosen city, clears the district data and name, and
							// fetches that city's districts into a new area adapter.
							cityName = cityData.get(newValue).getCityName();
							cityId = cityData.get(newValue).getCityID();
							areaData.clear();
							cityZoneName = null;
							initAreaData(cityId);
							MineLocationAreaAdapter areaAdapter = new MineLocationAreaAdapter(
									areaData);
							wv_area.setAdapter(areaAdapter);
							wv_area.setCurrentItem(60);
							wv_area.addChangingListener(new OnWheelChangedListener() {
								@Override
								public void onChanged(WheelView wheel,
										int oldValue, int newValue) {
									// Records the chosen district; the completion handler needs
									// this name to be non-null.
									cityZoneName = areaData.get(newValue)
											.getCityZoneName();
									cityZoneId = areaData.get(newValue)
											.getCityZoneID();
								}
							});
						}
					});
					}
				}
			});
			wv_province.setCurrentItem(60);
		}

		/**
		 * 获取省份数据
		 */
		private void initData() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 0;
					try {
						msg.obj = UserService.getProvince();
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendMessage(msg);
				}
			}).start();
		}

		/**
		 * Created when the popup is built inside onClick on the main thread, so it fills the lists
		 * on the UI thread.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: {
					Map<String, Object> map = (Map<String, Object>) msg.obj;
					if (map != null && map.size() != 0) {
						Province member = (Province) map.get("data");
						List<Province.Data> data = member.getData();
						// A status other than "1" adds nothing and shows no message.
						if ("1".equals(member.getStatus()))// 有数据
						{
							for (int i = 0; i < data.size(); i++) {
								provinceData.add(data.get(i));
							}
						}
					} else {
						// The toast appears only when a connection exists; offline failures stay
						// silent.
						if (NetStateUtil.isNetConnected(MineLocationAdaptHomeLocation.this)) {
							Toast.makeText(MineLocationAdaptHomeLocation.this,
									"抱歉,服务器异常", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
				case 1: {
					// Drops any reply whose tag is not the latest city request; see cityRequest.
					if (msg.arg1 != cityRequest) {
						break;
					}
					Map<String, Object> mapCity = (Map<String, Object>) msg.obj;
					if (mapCity != null && mapCity.size() != 0) {
						City member = (City) mapCity.get("data");
						List<City.Data> data = member.getData();
						if ("1".equals(member.getStatus()))// 有数据
						{
							for (int i = 0; i < data.size(); i++) {
								cityData.add(data.get(i));
							}
						}
					} else {
						if (NetStateUtil.isNetConnected(MineLocationAdaptHomeLocation.this)) {
							Toast.makeText(MineLocationAdaptHomeLocation.this,
									"抱歉,服务器异常", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
				// District replies carry no tag, so each reply that arrives is appended to
				// areaData.
				case 2: {
					Map<String, Object> mapArea = (Map<String, Object>) msg.obj;
					if (mapArea != null && mapArea.size() != 0) {
						Area member = (Area) mapArea.get("data");
						List<Area.Data> data = member.getData();
						if ("1".equals(member.getStatus()))// 有数据
						{
							for (int i = 0; i < data.size(); i++) {
								areaData.add(data.get(i));
							}
						}
					} else {
						if (NetStateUtil.isNetConnected(MineLocationAdaptHomeLocation.this)) {
							Toast.makeText(MineLocationAdaptHomeLocation.this,
									"抱歉,服务器异常", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
				default:
					break;
				}
			}
		};

		private void initCityData(final String provinceID) {
			// Increments before the thread starts, so the thread captures its own tag in request
			// while cityRequest keeps the latest value.
			final int request = ++cityRequest;
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = request;
					try {
						msg.obj = UserService.getCity(provinceID);
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendMessage(msg);
				}
			}).start();
		}

		private void initAreaData(final String cityID) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 2;
					try {
						msg.obj = UserService.getCityZone(cityID);
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendMessage(msg);
				}
			}).start();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_popup_location_cancel:
				dismiss();
				break;
			case R.id.tv_popup_location_complete:
				// The location text is written only when all three levels are chosen; otherwise
				// the popup closes and the text stays as it was.
				if (provinceName != null && cityName != null
						&& cityZoneName != null) {
					et_province.setText(provinceName + cityName + cityZoneName);// 位置名称
				}
				dismiss();
				break;
			}
		}
	}

	/**
	 * 获取id
	 */
	private void getCustomerInfo() {
		// Reads the static CustomerID and falls back to the "userInfo" preferences, where a
		// missing entry gives an empty string.
		if (null != TswApp.CustomerID && !"".equals(TswApp.CustomerID)) {
			customerid = TswApp.CustomerID;
		} else {
			sp = getSharedPreferences("userInfo", MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		}
	}
}
