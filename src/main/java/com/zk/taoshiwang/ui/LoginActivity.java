/*
 * Signs a customer in with username and password and saves the returned profile for other screens.
 * checkPsd trims both fields, requires an active connection and two non-empty values, then
 * cusLogin sends a "cuslogin" GET request through the app's shared network helper. On status "1"
 * the profile fields and IS_LOGIN=true are committed to the "userInfo" preferences, and
 * MainActivity is opened with a "mine" extra. The connectivity manager is only created in onStart,
 * so checkPsd depends on onStart having run before the login button is tapped.
 */
package com.zk.taoshiwang.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.CusLogin;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 登陆界面
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText etUB, etPW;
	private Button btnLogin;
	private TextView tvRegiter, tvForgetPwd;
	private LinearLayout llBack;
	private String usercode, password;
	/**
	 * Assigned in StartInitialise from onStart; checkPsd calls it without a null check.
	 */
	private ConnectivityManager manager;
	private NetworkInfo info;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	private void initView() {
		etUB = (EditText) findViewById(R.id.et_login_username);
		etPW = (EditText) findViewById(R.id.et_login_password);
		btnLogin = (Button) findViewById(R.id.btn_login_login);
		tvRegiter = (TextView) findViewById(R.id.tv_mine_register);
		llBack = (LinearLayout) findViewById(R.id.ll_login_back);
		tvForgetPwd = (TextView) findViewById(R.id.tv_login_forget_password);

		etUB.setOnClickListener(this);
		etPW.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		tvRegiter.setOnClickListener(this);
		llBack.setOnClickListener(this);
		tvForgetPwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_login_back:
			finish();
			break;
		case R.id.btn_login_login:
			checkPsd();
			break;
		case R.id.tv_mine_register:
			Intent intent = new Intent(this, MineRegister.class);
			startActivity(intent);
			break;
		case R.id.tv_login_forget_password:
			Intent intentfp = new Intent(this, MinePWBackStep01.class);
			startActivity(intentfp);
			break;
		}
	}

	/**
	 * Trimming happens before the empty check, so a password of only spaces counts as empty and
	 * shows the empty-field toast.
	 */
	private void checkPsd() {
		usercode = etUB.getText().toString().trim();
		password = etPW.getText().toString().trim();
		info = manager.getActiveNetworkInfo();
		// A null NetworkInfo, meaning no active network, is treated the same as a disconnected
		// one.
		if (info != null && info.isConnected()) {
			// 验证用户名和密码
			if (StringUtils.isNotEmpty(usercode)
					&& StringUtils.isNotEmpty(password)) {
				// 用户名密码都存在
				cusLogin();
			} else {
				CommonTools
						.showShortToast(this, "用户名和密码不能为空，请重新输入");
			}
		} else {
			CommonTools.showShortToast(this, "失败，请检查网络连接设备");
		}
	}

	private void cusLogin() {
		// keys and values are index-aligned, so Username is paired with usercode and pwd with
		// password; both arrays must keep the same order.
		String[] keys = new String[] { "vercode", "operation", "Username",
				"pwd" };
		String[] value = new String[] { "123456", "cuslogin",
				usercode, password };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				// The dialog is indeterminate and cannot be cancelled, so it stays up until
				// onFailure or onSuccess dismisses it.
				dialog = ProgressDialog.show(LoginActivity.this, null,
						"正在加载，请稍候...", true, false);
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				dialog.dismiss();
				CommonTools.showShortToast(LoginActivity.this, "登陆失败,请检查网络连接");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog.dismiss();
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				CusLogin cl = gson.fromJson(json, CusLogin.class);
				// The constant is compared first, so a null status falls into the else branch and
				// shows the server's message.
				if ("1".equals(cl.getStatus())) {
					CommonTools.showShortToast(LoginActivity.this, "登陆成功");
					String CustomerID = cl.getData().getCustomerID();
					String UserName = cl.getData().getUserName();
					String TrueName = cl.getData().getTrueName();
					String ProvContactorID = cl.getData().getProvContactorID();
					String HeadPic = cl.getData().getHeadPic();
					String NickName = cl.getData().getNickName();
					String PhoneNum = cl.getData().getPhoneNum();
					String Email = cl.getData().getEmail();
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("IS_LOGIN", true);
					editor.putString("CustomerID", CustomerID);
					editor.putString("UserName", UserName);
					editor.putString("Email", Email);
					editor.putString("HeadPic", HeadPic);
					editor.putString("NickName", NickName);
					editor.putString("PhoneNum", PhoneNum);
					editor.putString("TrueName", TrueName);
					editor.putString("ProvContactorID", ProvContactorID);
					// commit writes synchronously, so MainActivity's getBaseUserinfo, started just
					// below, reads the new values.
					editor.commit();
					Intent intent = new Intent(LoginActivity.this, MainActivity.class);
					// Only the presence of the "mine" key matters; MainActivity uses it to select
					// its mine tab.
					intent.putExtra("mine", "");
					startActivity(intent);
				} else {
					CommonTools.showShortToast(LoginActivity.this, cl.getMsg());
				}
			}
		};
		TswApp.getNetUtils().get("http://chat.shop.example/Customer.aspx", parms,
				callBack);
	}

	/**
	 * Called from onStart, so the connectivity manager and network info are renewed each time the
	 * screen becomes visible.
	 */
	protected void StartInitialise() {
		manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		info = manager.getActiveNetworkInfo();
	}

	@Override
	protected void onStart() {
		super.onStart();
		StartInitialise();
	}
}
