/*
 * First step of password recovery. The user types a phone number and the text of an image code,
 * and the expected code from the Code singleton is checked on the device before any request is
 * sent. When the input passes, a "getcustomerbyuname" request runs behind a progress dialog. A
 * status of "1" leads to initVerifyData, which sends the same request again, reads the reply as
 * VerifyUserSuccess, passes its Data to MinePWBackStep02 in a Bundle and closes this screen. Any
 * other status shows the server's msg as a toast.
 */
package com.zk.taoshiwang.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.VerifyUser;
import com.zk.taoshiwang.entity.VerifyUserSuccess;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.Code;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import org.apache.commons.lang3.StringUtils;

public class MinePWBackStep01 extends BaseActivity implements View.OnClickListener {

	private EditText et_username;
	private EditText et_vc;
	private ImageView iv_vc;
	private LinearLayout ll_vc;
	private Button btn_submit;
	private LinearLayout ll_back;
	/**
	 * Expected image-code text; it is replaced together with the bitmap in initView and when the
	 * user asks for a new image.
	 */
	private String getCode;
	private ProgressDialog dialog;
	private String phone;
	private String v_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_password_back01);
		initView();

	}

	private void initView() {
		et_username = (EditText) findViewById(R.id.et_mine_password_back_username);
		et_vc = (EditText) findViewById(R.id.et_mine_password_back_vc);
		iv_vc = (ImageView) findViewById(R.id.iv_mine_password_back_vc);
		iv_vc.setImageBitmap(Code.getInstance().getBitmap());
		getCode = Code.getInstance().getCode();

		btn_submit = (Button) findViewById(R.id.btn_mine_password_back_submit);
		ll_vc = (LinearLayout) findViewById(R.id.ll_mine_password_back_change);
		btn_submit.setOnClickListener(this);
		ll_vc.setOnClickListener(this);
		et_username.setOnClickListener(this);

		ll_back = (LinearLayout) findViewById(R.id.ll_mine_password_back01_back);
		ll_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_password_back01_back:
			this.finish();
			break;
		case R.id.ll_mine_password_back_change:
			// The typed code is cleared because getCode changes to the new image's text, so the
			// old entry would no longer match.
			et_vc.setText("");
			iv_vc.setImageBitmap(Code.getInstance().getBitmap());
			getCode = Code.getInstance().getCode();
			break;
		case R.id.btn_mine_password_back_submit:
			verifyUser();

			break;
		}
	}

	// 判断用户是否填写内容
	private void verifyUser() {
		// Both inputs are trimmed, so a value of only spaces counts as empty.
		phone = et_username.getText().toString().trim();
		v_code = et_vc.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			CommonTools.showShortToast(this, "手机号码不能为空");
		} else if (StringUtils.isEmpty(v_code)) {
			CommonTools.showShortToast(this, "验证码不能为空");
		} else if (!v_code.equals(getCode)) {
			CommonTools.showShortToast(this, "验证码错误");
		} else {
			initData();
		}
	}

	private void initData() {
		String[] keys = { "vercode", "operation", "Username" };
		String[] value = { "123456", "getcustomerbyuname", phone };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				// The dialog is indeterminate and cannot be cancelled, so it stays until a
				// callback dismisses it.
				dialog = ProgressDialog.show(MinePWBackStep01.this, null, "正在加载，请稍候...", true, false);

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Dismissed before the toast in both callbacks, so the dialog never outlives the
				// request.
				dialog.dismiss();
				CommonTools.showShortToast(MinePWBackStep01.this, "请求失败" + arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dialog.dismiss();
				String result = arg0.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				VerifyUser verifyUser = gson.fromJson(json, VerifyUser.class);
				// Status "1" means the user exists; the second request then fetches the data
				// needed for the next step.
				if ("1".equals(verifyUser.getStatus())) {
					initVerifyData();
				} else {
					CommonTools.showShortToast(MinePWBackStep01.this, verifyUser.getMsg());
				}

			}
		};
		TswApp.getNetUtils().get("http://chat.shop.example/Customer.aspx", parms, callBack);

	}

	private void initVerifyData() {
		String[] keys = { "vercode", "operation", "Username" };
		// Same keys and values as initData; only the type used to read the reply differs.
		String[] value = { "123456", "getcustomerbyuname", phone };

		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// No progress dialog is shown for this second request.
				super.onStart();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				CommonTools.showShortToast(MinePWBackStep01.this, "请求失败" + arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				VerifyUserSuccess verifyUserSuccess = gson.fromJson(json, VerifyUserSuccess.class);

				if ("1".equals(verifyUserSuccess.getStatus())) {
					VerifyUserSuccess.Data vData = verifyUserSuccess.getData();
					Bundle bundle = new Bundle();
					// putSerializable takes a Serializable, so VerifyUserSuccess.Data must
					// implement it; step 2 reads it back under "vData".
					bundle.putSerializable("vData", vData);
					// This screen is closed before the next one starts, so it is not left on the
					// back stack behind step 2.
					MinePWBackStep01.this.finish();
					MinePWBackStep02.goIntent(MinePWBackStep01.this, bundle);
				} else {
					CommonTools.showShortToast(MinePWBackStep01.this, verifyUserSuccess.getMsg());
				}

			}
		};
		TswApp.getNetUtils().get("http://chat.shop.example/Customer.aspx", parms, callBack);
	}
}
