/*
 * Edits an existing delivery address that arrives as a serialized record under the intent extra
 * "mData". The form is prefilled from that record, and tapping the region row opens
 * AddAdressActivity. When this screen resumes, onResume shows either the record's own region names
 * or the province, city and zone picked there, which it reads from static fields of
 * AddAreaActivity. Submitting checks that the name, detail address and region text are filled in,
 * shows a modal progress dialog and sends an "editdelivery" GET keyed by the record's contactor
 * id. A response status of "1" closes the screen.
 */
package com.zk.taoshiwang.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.addadress.AddAdressActivity;
import com.zk.taoshiwang.addadress.AddAreaActivity;
import com.zk.taoshiwang.entity.MineLocationManFraRight;
import com.zk.taoshiwang.entity.Success;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import org.apache.commons.lang3.StringUtils;

public class MineLocationAdaptedTakeGoodsLocation extends BaseActivity
		implements View.OnClickListener {
	private LinearLayout ll_back;
	private String customerid;
	private SharedPreferences sp;
	private TextView et_province;
	private EditText et_addressDel;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_zip;
	private String contactorId;
	private Button btn_commint;
	private String name;
	private String addressDel;
	private String phone;
	private String zip;
	private MineLocationManFraRight.Data mData;
	private ProgressDialog dialog;
	private String provinceId;
	private String cityId;
	private String cityZoneId;
	/**
	 * Stays true until the region picker is launched; onResume uses it to choose between the
	 * record's region names and the picker's result.
	 */
	private boolean isFirst=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_main_location_man_adaptloc);
		// Resolves customerid from the app singleton or saved preferences; the edit request itself
		// is keyed by contactorId, not customerid.
		getCustomerInfo();
		initView();
	}

	private void initView() {
		// The record is required: initSetData and onResume dereference it, so starting this screen
		// without a "mData" extra throws a NullPointerException.
		mData = (MineLocationManFraRight.Data) getIntent()
				.getSerializableExtra("mData");
		ll_back = (LinearLayout) findViewById(R.id.ll_mine_main_loc_adaptLoc_back);
		et_province = (TextView) findViewById(R.id.et_mine_adaptLocation_province);
		btn_commint = (Button) findViewById(R.id.btn_mine_locationAdapt_commint);
		et_name = (EditText) findViewById(R.id.et_mine_adaptLocation_name);
		et_addressDel = (EditText) findViewById(R.id.et_mine_adaptLocation_addressDel);
		et_phone = (EditText) findViewById(R.id.et_mine_adaptLocation_phone);
		et_zip = (EditText) findViewById(R.id.et_mine_adaptLocation_zip);

		ll_back.setOnClickListener(this);
		et_province.setOnClickListener(this);
		btn_commint.setOnClickListener(this);
		initSetData();
	}

	private void initSetData() {

		// The record's contactor id is the key sent with the edit request to say which address is
		// updated.
		contactorId = mData.getContactorID();

		et_name.setText(mData.getTrueName());
		et_addressDel.setText(mData.getAddress());
		et_phone.setText(mData.getMobile());
		// The region text is not set here; onResume runs after onCreate and fills it.
		et_zip.setText(mData.getZip());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ll_mine_main_loc_adaptLoc_back:
			this.finish();
			break;
		case R.id.et_mine_adaptLocation_province:
			Intent intent = new Intent(MineLocationAdaptedTakeGoodsLocation.this, AddAdressActivity.class);
			// Set before launching the picker so that the onResume on return takes the picker's
			// values instead of re-showing the record's names.
			isFirst=false;
			startActivity(intent);
			break;
		case R.id.btn_mine_locationAdapt_commint:
			commintAddress();
			break;
		}
	}

	private  void commintAddress() {
		name = et_name.getText().toString();
		addressDel = et_addressDel.getText().toString();
		phone = et_phone.getText().toString();
		zip = et_zip.getText().toString();

		// Only name, detail address and region text are required; phone and zip may be empty.
		// isNotEmpty rejects null and "" but accepts whitespace such as " ".
		if (StringUtils.isNotEmpty(name)
				&& StringUtils.isNotEmpty(addressDel)
				&& StringUtils.isNotEmpty(et_province.getText().toString())) {
			// Indeterminate and not cancelable; each callback below dismisses it.
			dialog = ProgressDialog.show(
					MineLocationAdaptedTakeGoodsLocation.this, null, "正在加载，请稍候...",
					true, false);
			initData();
		} else {
			Toast.makeText(MineLocationAdaptedTakeGoodsLocation.this, "输入不能为空",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void initData() {
		// keys and value are parallel arrays, so the i-th key is paired with the i-th value, e.g.
		// index 2 pairs "contactorId" with contactorId; adding a parameter means changing both at
		// the same position.
		String[] keys = new String[] { "vercode", "operation", "contactorId",
				"truename", "provinceid", "cityId", "cityZoneId", "address",
				"zipcode", "Phonenum", "isdefault" };
		String[] value = new String[] { "123456", "editdelivery", contactorId,
				name, provinceId, cityId, cityZoneId, addressDel, zip, phone,
				"false" };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String parseJson = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				Success member = gson.fromJson(parseJson, Success.class);
				// Dismissed before branching so that both outcomes close the dialog.
				dialog.dismiss();

				// Status "1" means success: the server message is shown and the screen finishes.
				// Any other status keeps the form open with the message.
				if ("1".equals(member.getStatus())) {
					Toast.makeText(MineLocationAdaptedTakeGoodsLocation.this,
							member.getMsg(), Toast.LENGTH_LONG).show();
					finish();
				} else {
					Toast.makeText(MineLocationAdaptedTakeGoodsLocation.this,
							member.getMsg(), Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				Toast.makeText(MineLocationAdaptedTakeGoodsLocation.this,
						"连接服务器失败", Toast.LENGTH_LONG).show();
			}
		};
		TswApp.getNetUtils().get("http://api.shop.example/Customer.aspx", parms,
				callBack);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirst) {
			// The three names are joined without separators, e.g. "A" + "B" + "C" shows "ABC".
			et_province.setText(mData.getProvinceName()+mData.getCityName()+mData.getCityZoneName());
		}else {
			// These ids are assigned only in this branch, so they are filled in only after the
			// picker has been opened at least once.
			provinceId = AddAreaActivity.provinceId;
			cityId = AddAreaActivity.cityId;
			cityZoneId = AddAreaActivity.cityZoneId;
			et_province.setText(AddAreaActivity.adress);
		}
	}

	/**
	 * 得到用户信息
	 */
	private void getCustomerInfo() {
		// The in-memory id is used first; when it is null or "", the id comes from the "userInfo"
		// preferences, with "" as the default.
		String cusId = TswApp.getInstance().CustomerID;
		if (null == cusId || "".equals(cusId)) {
			sp = getSharedPreferences("userInfo", MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");

		} else {
			customerid = TswApp.getInstance().CustomerID;
		}
	}
}
