/*
 * Root screen that hosts four tab activities and switches them with a radio group. onCreate first
 * loads saved user fields from the "userInfo" preferences into TswApp's static fields. It then
 * records whether this is the first launch today as "isupdate" and builds the tabs, which also
 * starts a background version check. Finally it may select a tab named by an intent extra. The
 * version check stores the server's version code and download URL in the same preferences when the
 * response status is "1".
 */
package com.zk.taoshiwang.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.VersionInfo;
import com.zk.taoshiwang.utils.NetStateUtil;
import com.zk.taoshiwang.utils.NetUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;

public class MainActivity extends TabActivity {
	TabHost tabHost;
	TabHost.TabSpec tabSpec;
	RadioGroup radioGroup;
	private RadioButton rb_01, rb_02, rb_03, rb_04;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// getBaseUserinfo has to run first because it assigns sp, which getDate uses straight
		// away.
		getBaseUserinfo();
		getDate();
		initView();
		// Extras are tested in the order side, mine, more and only the first one present is used;
		// with none, the first tab added (merchants) stays selected.
		if (getIntent().hasExtra("side")) {
			// performClick checks the radio button, which fires checkedChangeListener and switches
			// the tab; this depends on initView having set that listener.
			rb_02.performClick();
		} else if (getIntent().hasExtra("mine")) {
			rb_03.performClick();
		} else if (getIntent().hasExtra("more")) {
			rb_04.performClick();
		}
	}

	private void getDate() {
		Time t = new Time("GMT+8");
		t.setToNow();
		int year = t.year;
		int month = t.month;
		int day = t.monthDay;
		
		SharedPreferences.Editor editor =sp.edit();
		String date = sp.getString("date","");
		// The stored key is year, zero-based month and day joined with no separators. On first run
		// the stored value is "", so isupdate becomes true and today's key is saved; a second
		// launch the same day sets it false.
		if(date.equals(year+""+month+""+day)){
			editor.putBoolean("isupdate", false);
		}else{
			editor.putBoolean("isupdate", true);
			editor.putString("date", year+""+month+""+day);
		}
		editor.commit();
	}

	private void getBaseUserinfo() {
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Keys that are missing, as before any login, become empty strings.
		TswApp.CustomerID = sp.getString("CustomerID", "");
		TswApp.UserName = sp.getString("UserName", "");
		TswApp.NickName = sp.getString("NickName", "");
		TswApp.HeadPic = sp.getString("HeadPic", "");
	}

	private void initView() {
		// The request runs asynchronously, so the tabs are built without waiting for it.
		checkVersionInfo();
		rb_01 = (RadioButton) findViewById(R.id.radio_merchants);
		rb_02 = (RadioButton) findViewById(R.id.radio_side);
		rb_03 = (RadioButton) findViewById(R.id.radio_mine);
		rb_04 = (RadioButton) findViewById(R.id.radio_more);
		tabHost = getTabHost();
		// Tag strings given here must match the ones checkedChangeListener passes to
		// setCurrentTabByTag.
		tabHost.addTab(tabHost
				.newTabSpec("merchants")
				.setIndicator("Merchants")
				.setContent(
						new Intent(MainActivity.this,
								FunctionMerchantsActivity1.class)));
		tabHost.addTab(tabHost
				.newTabSpec("side")
				.setIndicator("Side")
				.setContent(
						new Intent(MainActivity.this,
								FunctionSideActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("mine")
				.setIndicator("Mine")
				.setContent(
						new Intent(MainActivity.this,
								FunctionMineActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("more")
				.setIndicator("More")
				.setContent(
						new Intent(MainActivity.this,
								FunctionMoreActivity.class)));
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
	}

	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radio_merchants:
				tabHost.setCurrentTabByTag("merchants");
				break;
			case R.id.radio_side:
				tabHost.setCurrentTabByTag("side");
				break;
			case R.id.radio_mine:
				tabHost.setCurrentTabByTag("mine");
				break;
			case R.id.radio_more:
				tabHost.setCurrentTabByTag("more");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 检查软件更新
	 */
	private void checkVersionInfo() {
		// Sends the "getappversion" operation with appType "0"; keys and values are paired by
		// index.
		String[] keys = new String[] { "vercode", "operation", "appType" };
		String[] value = new String[] { "123456", "getappversion",
				"0" };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String message) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				VersionInfo vi = gson.fromJson(json, VersionInfo.class);
				// Only a status of "1" updates the preferences; a failed request or any other
				// status leaves the saved values as they were.
				if ("1".equals(vi.getStatus())) {
					String version = vi.getData().getVercode();
					String url = vi.getData().getApkurl();
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("appVersion", version);
					editor.putString("appUrl", url);
					editor.commit();
				}
			}
		};
		// The request is only sent when a network connection is present.
		if (NetStateUtil.isNetConnected(this)) {
			NetUtils.getInstance().get(
					"http://chat.shop.example/Appversion.aspx?", parms, callBack);
		} else {
			NetStateUtil.isNetConnected(this);
		}
	}
}
