/*
 * Hosts four merchant channel tabs in one frame layout and loads each tab's data over HTTP.
 * Radio-button clicks go through setTabSelection, which creates each fragment on first use and
 * afterwards only hides or shows it. When a fragment calls one of the four interface methods with
 * its list view, initData sends a request with that channel's server id. It then hands the parsed
 * data back to the fragment picked by a separate routing tag. The activity also shows the stored
 * district, opens a city picker, opens search, and needs two back presses within three seconds to
 * exit.
 */
package com.zk.taoshiwang.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.AppManager;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.Channel;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.utils.PopupWindowe;

/**
 * 发现界面  全部 E商 团购 外卖 四个导航的点击显示 fragment
 * 
 */
public class FunctionMerchantsActivity extends BaseActivity implements
		View.OnClickListener, FragmentMerchannel01.getMerAllData,
		FragmentMerchannel02.getMerChannel02,
		FragmentMerchannel03.getMerChannel03,
		FragmentMerchannel04.getMerChannel04 {

	/**
	 * Each radio button is a tab selector, and onClick maps them to indexes 0 to 3 in
	 * setTabSelection.
	 */
	private RadioButton rbAll, rbShopping, rbTuangou, rbWaimai;
	private RelativeLayout llSearcha;
	/**
	 * The four fragment fields stay null until their tab is first selected; initData also reads
	 * them to deliver results.
	 */
	private FragmentMerchannel01 fragmentAll;
	private FragmentMerchannel02 fragmentShopping;
	private FragmentMerchannel03 fragmentTuangou;
	private FragmentMerchannel04 fragmentWaimai;
	private FragmentManager fm;
	private TextView titleBar;
	private TextView tvAddress;
	private ImageView imGps;
	/**
	 * Holds the district read from TswApp; null means no location is available.
	 */
	private String addressStr;

	/**
	 * initViews must run first because it sets fm and tvAddress, which cityLocation and
	 * setTabSelection(0) rely on.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_merchants);

		initViews();
		cityLocation();
		setTabSelection(0);
	}

	/**
	 * Shows the district if there is one; otherwise shows network tips and a location-failed
	 * label.
	 */
	private void cityLocation() {
		addressStr = TswApp.getDistrict();
		if (addressStr != null) {
			tvAddress.setText(addressStr);
		} else {
			NetworkUtils.networkStateTips(FunctionMerchantsActivity.this);
			tvAddress.setText("定位失败");
		}
	}

	private void initViews() {

		fm = getFragmentManager();
		// Sets up mProgressbar here, before any request callback shows or hides it.
		initProgress(this);
		titleBar = (TextView) findViewById(R.id.tv_titlebar_titlename);
		rbAll = (RadioButton) findViewById(R.id.merchants_radiobutton_all);
		rbShopping = (RadioButton) findViewById(R.id.merchants_radiobutton_shopping);
		rbTuangou = (RadioButton) findViewById(R.id.merchants_radiobutton_groupbuying);
		rbWaimai = (RadioButton) findViewById(R.id.merchants_radiobutton_takeout);

		llSearcha = (RelativeLayout) findViewById(R.id.side_btn_searcha);
		tvAddress = (TextView) findViewById(R.id.new_home_page_tv_city);
		imGps = (ImageView) findViewById(R.id.new_home_page_iv_gps);

		llSearcha.setOnClickListener(this);
		rbAll.setOnClickListener(this);
		rbShopping.setOnClickListener(this);
		rbTuangou.setOnClickListener(this);
		rbWaimai.setOnClickListener(this);
		imGps.setOnClickListener(this);
		tvAddress.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.merchants_radiobutton_all:
			setTabSelection(0);
			break;
		case R.id.merchants_radiobutton_shopping:
			setTabSelection(1);
			break;
		case R.id.merchants_radiobutton_groupbuying:
			setTabSelection(2);
			break;
		case R.id.merchants_radiobutton_takeout:
			setTabSelection(3);
			break;
		// 城市切换
		case R.id.new_home_page_tv_city:
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard before opening the city popup anchored on tvAddress.
			imm.hideSoftInputFromWindow(tvAddress.getWindowToken(), 0);
			new PopupWindowe(FunctionMerchantsActivity.this, tvAddress);
			break;
		// 搜索
		case R.id.side_btn_searcha:
			SearchAllActivity.goSearchActivity(this, null);
			break;
		// 地图定位
		case R.id.new_home_page_iv_gps:
			// The locating text is overwritten at once, because cityLocation sets the label
			// synchronously from the stored district.
			tvAddress.setText("正在定位中...");
			cityLocation();
			break;
		}

	}

	/**
	 * Uses one transaction to hide every created fragment and then add or show the chosen one.
	 * Because each fragment is added only once, it keeps its state between switches. For example,
	 * choosing 1 after 0 hides fragmentAll and adds fragmentShopping; choosing 0 again hides both
	 * and shows fragmentAll. Any index outside 0 to 3 falls back to tab 0.
	 */
	private void setTabSelection(int index) {
		FragmentTransaction transaction = fm.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (fragmentAll == null) {
				fragmentAll = new FragmentMerchannel01();
				transaction.add(R.id.merchants_frameLayout, fragmentAll);
			} else {
				transaction.show(fragmentAll);
			}
			break;

		case 1:
			if (fragmentShopping == null) {
				fragmentShopping = new FragmentMerchannel02();
				transaction.add(R.id.merchants_frameLayout, fragmentShopping);
			} else {
				transaction.show(fragmentShopping);
			}

			break;
		case 2:
			if (fragmentTuangou == null) {
				fragmentTuangou = new FragmentMerchannel03();
				transaction.add(R.id.merchants_frameLayout, fragmentTuangou);
			} else {
				transaction.show(fragmentTuangou);
			}
			break;
		case 3:
			if (fragmentWaimai == null) {
				fragmentWaimai = new FragmentMerchannel04();
				transaction.add(R.id.merchants_frameLayout, fragmentWaimai);
			} else {
				transaction.show(fragmentWaimai);
			}
			break;

		default:
			if (fragmentAll == null) {
				fragmentAll = new FragmentMerchannel01();
				transaction.add(R.id.merchants_frameLayout, fragmentAll);
			} else {
				transaction.show(fragmentAll);
			}
			break;
		}

		transaction.commit();

	}

	/**
	 * Skips null fields so that only fragments already added are hidden.
	 */
	private void hideFragments(FragmentTransaction transaction) {

		if (fragmentAll != null) {
			transaction.hide(fragmentAll);
		}
		if (fragmentShopping != null) {
			transaction.hide(fragmentShopping);
		}
		if (fragmentTuangou != null) {
			transaction.hide(fragmentTuangou);
		}

		if (fragmentWaimai != null) {
			transaction.hide(fragmentWaimai);
		}

	}

	/**
	 * Back is always consumed and goes through doback; other keys use the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isback;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			doback();
			isback = true;
			break;
		default:
			isback = super.onKeyDown(keyCode, event);
			break;
		}
		return isback;
	}

	/**
	 * Time of the last back press that showed the toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long time1 = 0;

	/**
	 * A press more than 3000 ms after the stored time shows a toast and resets the time. A press
	 * within 3000 ms closes every activity and exits the app. For example, presses at 10000 and
	 * 11500 exit, while presses at 10000 and 14000 show the toast twice.
	 */
	private void doback() {

		long time2 = System.currentTimeMillis();
		if (time2 - time1 > 3000) {
			time1 = time2;
			CommonTools.showShortToast(this, "再按一次退出程序");
		} else {

			AppManager.getInstance().killAllActivity();
			AppManager.getInstance().AppExit(getApplicationContext());
		}
	}

	// 接口的实现
	@Override
	public void getMerAllData(PullToRefreshListView listview) {
		// The first argument is the channel id sent to the server and the second is the routing
		// tag for onSuccess. For example, the shopping tab sends id "4" and is routed by tag "2".
		initData("0", "1", listview);
	}

	@Override
	public void getMerChannel02(PullToRefreshListView listview) {
		initData("4", "2", listview);
	}

	@Override
	public void getMerChannel03(PullToRefreshListView listview) {
		initData("2", "3", listview);
	}

	@Override
	public void getMerChannel04(PullToRefreshListView listview) {
		initData("3", "4", listview);
	}

	private void initData(String channelId, final String channelStr,
			final PullToRefreshListView listview) {

		// keys and value are paired by position, so both arrays must keep the same order and
		// length.
		String[] keys = { "vercode", "operation", "channelId", "pageno" };
		String[] value = { "123456", "getnavcata_new", channelId, "0" };

		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				mProgressbar.showProgress();
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				// The list's refresh is ended on failure as well as on success, so the pull
				// indicator never stays active.
				listview.onRefreshComplete();
				mProgressbar.hideProgress();
				CommonTools.showShortToast(FunctionMerchantsActivity.this,
						getResources().getString(R.string.error_connection));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				listview.onRefreshComplete();
				mProgressbar.hideProgress();

				try {
					String returnInfo = responseInfo.result;
					String json = ParseJsonUtils.parseJson(returnInfo);

					Gson gson = new Gson();
					Channel cd = gson.fromJson(json, Channel.class);

					// Data is delivered only when parsing gives a non-null Channel whose status is
					// "1"; any other result shows the connection error toast.
					if (cd != null && "1".equals(cd.getStatus())) {
						if ("1".equals(channelStr)) {
							fragmentAll.getChannel01(cd.getData());
						} else if ("2".equals(channelStr)) {
							fragmentShopping.getChannel02(cd.getData());
						} else if ("3".equals(channelStr)) {
							fragmentTuangou.getChannel03(cd.getData());
						} else if ("4".equals(channelStr)) {
							fragmentWaimai.getChannel04(cd.getData());
						}
					} else {
						CommonTools
								.showShortToast(FunctionMerchantsActivity.this,
										getResources().getString(
												R.string.error_connection));
					}

				} catch (JsonSyntaxException e) {
					CommonTools.showShortToast(FunctionMerchantsActivity.this,
							getResources().getString(R.string.error_connection));
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					CommonTools.showShortToast(FunctionMerchantsActivity.this,
							getResources().getString(R.string.error_connection));
					e.printStackTrace();
				}
			}

		};

		// With no network no request is sent, so the callbacks never run and the refresh has to be
		// ended here.
		if (NetworkUtils.isNetworkAvailable(this)) {
			TswApp.getNetUtils().get("http://service.example/WebSite.aspx",
					parms, callBack);
		} else {
			NetworkUtils.networkStateTips(this);
			listview.onRefreshComplete();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the application's listener before the activity is torn down.
		TswApp.app.unRegisterListener();
		super.onDestroy();
	}
}
