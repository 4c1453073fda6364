/*
 * Collects a region and a detail address and submits them through UserService.editPosition on a
 * background thread, reporting back through a Handler. The region comes from a CityPopupWindows
 * popup anchored on the region TextView. The submit button checks the region and then the address,
 * shows a modal progress dialog and starts the worker. The worker posts message 3, carrying the
 * service's result map, and handleMessage closes the dialog. A "data" entry with status "1" opens
 * MineLocationManActivity; a missing or empty map gives a server-error or no-network toast.
 */
package com.zk.taoshiwang.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.AddAddress;
import com.zk.taoshiwang.entity.Area;
import com.zk.taoshiwang.entity.City;
import com.zk.taoshiwang.entity.Province;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CityPopupWindows;
import com.zk.taoshiwang.utils.NetStateUtil;
import com.zk.taoshiwang.utils.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MineLocationAddHomeLocation extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout ll_back;
	private String customerid;
	private SharedPreferences sp;
	private TextView et_province;
	private EditText et_addressDel;
	private EditText et_name;
	private Button btn_commint;
	private String contactorId;
	private String name;
	private String addressDel;
	private String localX;
	private String localY;
	private ProgressDialog dialog;
	private String provinceId;
	private String cityId;
	private String cityZoneId;
	private String provinceName;
	private String cityName;
	private String cityZoneName;
	public static boolean isAdaptTakeGoodsLocation = false;
	private List<Province.Data> provinceData = new ArrayList<Province.Data>();// 省的集合
	private List<City.Data> cityData = new ArrayList<City.Data>();// 市的集合
	private List<Area.Data> areaData = new ArrayList<Area.Data>();// 县的集合
	private EditText et_zip;
	private EditText et_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_main_location_man_addloc_home);
		getCustomerInfo();
		initView();
		// Read after initView from the launching intent; getStringExtra gives null when the extra
		// is absent, and the value goes to editPosition as is.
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
		// 返回
		case R.id.ll_mine_main_loc_adaptLoc_home_back:
			MineLocationAddHomeLocation.this.finish();
			break;
		case R.id.et_mine_adaptLocation_home_province:
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_province.getWindowToken(), 0);
			// 弹出窗口
			new CityPopupWindows(
					MineLocationAddHomeLocation.this, et_province);
			break;
		case R.id.btn_mine_locationAdapt_home_commint:
			addressDel = et_addressDel.getText().toString();
			// name holds the region text, not a person's name; it is the last argument passed to
			// editPosition.
			name = et_province.getText().toString();
			// 判断是否选择正确
			if (StringUtils.isEmpty(name)) {
				Toast.makeText(MineLocationAddHomeLocation.this, "请选择城市", Toast.LENGTH_LONG)
						.show();
			} else if (StringUtils.isEmpty(addressDel)) {
				Toast.makeText(MineLocationAddHomeLocation.this, "请输入详细地址", Toast.LENGTH_LONG)
						.show();
			} else {
				dialog = ProgressDialog.show(MineLocationAddHomeLocation.this,
						null, "正在加载，请稍候...", true, false);
				initCommitAddressData();
			}

			break;
		}
	}

	private void initCommitAddressData() {

		// The service call runs off the main thread, and its result returns through handler
		// because views may only be touched on the UI thread.
		new Thread(new Runnable() {   //启动线程，处理网络请求，网络需要时间延迟的.

			@Override
			public void run() {
				// If editPosition throws, the exception is printed and m.obj stays null, but the
				// message is still sent, so the handler always dismisses the dialog.
				Message m = new Message();
				m.what = 3;
				new Thread();
				try {
					// A fixed two-second wait is added before every submission.
					Thread.sleep(2000);
					m.obj = UserService.editPosition(contactorId, addressDel,
							localX, localY, name);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(m);
			}
		}).start();
	}

	/**
	 * Created with the no-argument constructor on the UI thread, so it is bound to the main looper
	 * and handleMessage runs there.
	 */
	Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// 停止刷新
				dialog.dismiss();

				// Unchecked cast: obj is expected to be a Map<String, Object> holding an
				// AddAddress under "data"; a null obj fails the check below.
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				if (map != null && map.size() != 0) {

					AddAddress member = (AddAddress) map.get("data");

					if ("1".equals(member.getStatus())) {

						Toast.makeText(MineLocationAddHomeLocation.this,
								member.getMsg(), Toast.LENGTH_LONG).show();
						// On success the address list screen is opened anew and this screen
						// finishes.
						Intent i = new Intent(
								MineLocationAddHomeLocation.this,
								MineLocationManActivity.class);
						startActivity(i);
						MineLocationAddHomeLocation.this.finish();
					} else {
						Toast.makeText(MineLocationAddHomeLocation.this,
								member.getMsg(), Toast.LENGTH_LONG).show();
					}

				} else {
					// A null or empty result is reported as a server error when a network is
					// connected, and as a weak network otherwise.
					if (NetStateUtil
							.isNetConnected(MineLocationAddHomeLocation.this)) {
						Toast.makeText(MineLocationAddHomeLocation.this,
								"抱歉,服务器异常", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MineLocationAddHomeLocation.this,
								"网络不给力", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		};
	};

	/*
	 * 得到登录用户的信息
	 */
	private void getCustomerInfo() {
		// Same lookup order as elsewhere: the app singleton first, then the "userInfo" preferences
		// with "" as the default.
		String cusId = TswApp.getInstance().CustomerID;
		if (null == cusId || "".equals(cusId)) {
			sp = getSharedPreferences("userInfo", MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");

		} else {
			customerid = TswApp.getInstance().CustomerID;
		}

	}

}
