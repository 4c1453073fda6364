/*
 * Lets the user add an address by picking a region from a full-screen popup with three wheels for
 * province, city and district, which opens whenever the area field gains focus. The popup loads
 * provinces on a background thread via UserService.getProvince and posts the result to its handler
 * as message 0. Each change of the province wheel empties the city list and starts a city request,
 * posted as message 1 and tagged with the province ID. The handler runs on the main thread and
 * refills the shared lists in place, so adapters built over those same lists see the new items.
 * The popup writes into the activity's fields (view, wheels, lists), so each new popup reuses the
 * lists the previous one filled.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.adapter.MineLocationCityAdapter;
import com.zk.taoshiwang.adapter.MineLocationProvinceAdapter;
import com.zk.taoshiwang.entity.City;
import com.zk.taoshiwang.entity.Province;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.NetworkManager;
import com.zk.taoshiwang.utils.UserService;
import com.zk.taoshiwang.view.OnWheelChangedListener;
import com.zk.taoshiwang.view.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Add address
 */
public class MineMainLocationAddlocation extends BaseActivity implements
		OnClickListener {
	private LinearLayout ll_back;//back
	private TextView et_province;//area selection
	/**
	 * Holds the layout of the most recently built popup; PopupWindows.initView looks up its wheels
	 * and buttons here, so it must be set before initView runs.
	 */
	private View view;
	private TextView tv_cancel;//cancel
	private TextView tv_complete;//complete
	private WheelView wv_province;//province
	private WheelView wv_city;//city
	private WheelView wv_area;//district
	/**
	 * Shared by every popup: the handler clears and refills this same list object, so the province
	 * adapter that wraps it sees the new rows.
	 */
	private List<Province.Data> provinceData = new ArrayList<Province.Data>();
	/**
	 * Cleared on every province change and refilled by the handler's city branch.
	 */
	private List<City.Data> cityData = new ArrayList<City.Data>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content view is set, so this comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_main_location_man_addloc);
		initView();
	}
	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_mine_main_loc_addloc_back);
		et_province = (TextView) findViewById(R.id.et_mine_addLocation_province);
		ll_back.setOnClickListener(this);
		// Each time the field gains focus a new PopupWindows is built and shown.
		et_province.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus opens a popup; losing focus does nothing.
				if (hasFocus) {
					new PopupWindows(MineMainLocationAddlocation.this, et_province);
				}
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_main_loc_addloc_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Full-screen popup holding the three region wheels; the constructor shows it, starts the
	 * province request and then binds the wheels.
	 */
	public class PopupWindows extends PopupWindow implements OnClickListener {
		private String provinceID;//province whose cities are shown
		public PopupWindows(Context mContext, View parent) {
			// Replaces the outer activity's view field with this popup's layout.
			view = View.inflate(mContext, R.layout.popupwindows_addlocation, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup_location);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// A non-null background, together with focusable and outside-touchable, lets a touch
			// outside the content or the back key dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			// The request runs on another thread, but its reply is handled on the main thread,
			// which is busy in this constructor. So initView always binds the adapter before the
			// province list is filled.
			initData();//load provinces
			initView();
		}

		private void initView() {
			tv_cancel = (TextView) view.findViewById(R.id.tv_popup_location_cancel);
			tv_complete = (TextView) view.findViewById(R.id.tv_popup_location_complete);
			wv_province = (WheelView) view.findViewById(R.id.wv_popup_location_province);
			wv_city = (WheelView) view.findViewById(R.id.wv_popup_location_city);
			wv_area = (WheelView) view.findViewById(R.id.wv_popup_location_area);
			
			tv_cancel.setOnClickListener(this);
			tv_complete.setOnClickListener(this);
			
			wv_province.setVisibleItems(10);
			// The adapter wraps provinceData itself, which is empty for the first popup and holds
			// earlier results for later ones.
			wv_province.setAdapter(new MineLocationProvinceAdapter<Province.Data>(provinceData));
			wv_city.setVisibleItems(10);
			// On each province change the city list is emptied and refetched. initCityData only
			// starts the request; handler later fills the list with the shown province's cities.
			wv_province.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// newValue indexes provinceData, so the list must hold at least newValue + 1
					// rows. provinceID is what the handler's city branch compares replies against.
					provinceID = provinceData.get(newValue).getProvinceID();
					cityData.clear();
					initCityData(provinceID);
					MineLocationCityAdapter cityAdapter = new MineLocationCityAdapter<City.Data>(cityData);
					wv_city.setAdapter(cityAdapter);
					// The handler cannot run until this listener returns, and cityData was just
					// cleared, so size() / 2 is 0 / 2 = 0 here.
					wv_city.setCurrentItem(cityData.size() / 2);
				}
			});
			wv_area.setVisibleItems(10);
			wv_province.setCurrentItem(2);
			
		}
		private void initData(){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 0;
					// On an exception msg.obj stays null, so the handler takes its error branch.
					try {
						//province
						Map<String, Object> map = UserService.getProvince();
						msg.obj = map;
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The handler was created on the main thread, so handleMessage runs there and
					// may touch the lists and views.
					handler.sendMessage(msg);
				}
			}).start();
		}
		private void initCityData(final String provinceID){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					// Tags the reply with the province it asked for, so the handler can drop
					// answers for a province the user has since scrolled past.
					msg.getData().putString("provinceID", provinceID);
					try {
						//city
						Map<String, Object> map = UserService.getCity(provinceID);
						msg.obj = map;
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendMessage(msg);
				}
			}).start();
		}
		/**
		 * Case 0 fills provinceData and case 1 fills cityData. A null or empty map shows one of
		 * two toasts, chosen by NetworkManager.isMobileNetwork().
		 */
		Handler handler = new Handler(){
			@SuppressWarnings("static-access")
			public void handleMessage(android.os.Message msg) {
				Map<String, Object> map;
				switch (msg.what) {
				//province
				case 0:
					map = (Map<String, Object>) msg.obj;
					if (map != null && map.size() != 0) {
						Province member = (Province) map.get("data");
						List<Province.Data> data = member.getData();
						Log.i("13", "data="+data.toString());
						// Any status other than "1" leaves the list unchanged and shows nothing.
						if ("1".equals(member.getStatus())){
							provinceData.clear();
							for (int i = 0; i < data.size(); i++) {
								provinceData.add(data.get(i));
							}
						}
					} else {
						if (NetworkManager.isMobileNetwork()){
							Toast.makeText(MineMainLocationAddlocation.this, "\u62b1\u6b49,\u670d\u52a1\u5668\u5f02\u5e38", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(MineMainLocationAddlocation.this, "\u7f51\u7edc\u4e0d\u7ed9\u529b", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				//city
				case 1:
					// Example: the user scrolls from province A to B. A's reply carries "A", which
					// differs from the current provinceID "B", so it is dropped.
					if (!provinceID.equals(msg.getData().getString("provinceID"))) {
						break;
					}
					map = (Map<String, Object>) msg.obj;
					if (map != null && map.size() != 0) {
						City member = (City) map.get("data");
						List<City.Data> data = member.getData();
						Log.i("14", "data="+data.toString());
						if ("1".equals(member.getStatus())){
							cityData.clear();
							for (int i = 0; i < data.size(); i++) {
								cityData.add(data.get(i));
							}
						}
					} else {
						if (NetworkManager.isMobileNetwork()){
							Toast.makeText(MineMainLocationAddlocation.this, "\u62b1\u6b49,\u670d\u52a1\u5668\u5f02\u5e38", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(MineMainLocationAddlocation.this, "\u7f51\u7edc\u4e0d\u7ed9\u529b", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
			};
		};
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_popup_location_cancel:
				// Only the cancel view dismisses the popup; every other id falls through.
				this.dismiss();
				break;
			default:
				break;
			}
		}
	}

}
