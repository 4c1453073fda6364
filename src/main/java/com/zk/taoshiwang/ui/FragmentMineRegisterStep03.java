/*
 * Final step of registration: takes the phone number handed over in the fragment arguments, checks
 * the two password entries, sends a registration request and, when the server reports success,
 * logs in at once with the same credentials. Control runs from onClick to checkPassword, then
 * initData, then cusLogin on a status of "1", and finally to FunctionMineActivity. The phoneNum
 * and pwd1 fields are shared by both requests, so checkPassword must fill pwd1 before either
 * request is built. A successful login is saved to the "userInfo" preferences and to
 * TswApp.CustomerID, which the message center reads to pick its customer id.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.BaseBean;
import com.zk.taoshiwang.entity.CusLogin;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;

/**
 * 注册,步骤03,设置密码
 */
@SuppressLint("NewApi")
public class FragmentMineRegisterStep03 extends Fragment implements OnClickListener {

	private Button btnSubmit;
	private ProgressDialog dialog;

	private EditText etPwd01;
	private EditText etPwd02;

	private SharedPreferences sp;

	/**
	 * Filled from the "text" argument in initView; it stays null when no arguments were passed,
	 * and initData checks for that before sending.
	 */
	private String phoneNum;
	/**
	 * Trimmed input from the latest submit; pwd1 is the value sent by both the registration and
	 * the login request.
	 */
	private String pwd1, pwd2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_mine_register_step_03, container, false);

		initView(view);

		return view;
	}

	private void initView(View v) {

		// The previous step passes the phone number under the key "text".
		Bundle bundle = getArguments();
		if (bundle != null) {
			phoneNum = bundle.getString("text");
		}

		btnSubmit = (Button) v.findViewById(R.id.btn_fm_register_step03_submit);
		btnSubmit.setOnClickListener(this);

		etPwd01 = (EditText) v.findViewById(R.id.et_fm_register_step03_pwd01);
		etPwd02 = (EditText) v.findViewById(R.id.et_fm_register_step03_pwd02);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_fm_register_step03_submit:
			checkPassword();
			break;
		default:
			break;
		}

	}

	private void checkPassword() {

		pwd1 = etPwd01.getText().toString().trim();
		pwd2 = etPwd02.getText().toString().trim();

		// Both entries must be equal after trimming, and pwd1 must be 6 to 18 characters
		// inclusive; for example "abc12" (5) is rejected and "abc123" (6) passes. Because the two
		// strings are equal, pwd2 needs no separate length check.
		if (pwd1.equals(pwd2) && pwd1.length() >= 6 && pwd1.length() <= 18) {
			initData();
		} else {
			CommonTools.showShortToast(getActivity(), "密码格式输入有误,请重新输入");
			// Both fields are cleared on any rejection, so the user types both again.
			etPwd01.setText("");
			etPwd02.setText("");
		}

	}

	// 访问网络,注册用户
	private void initData() {

		// Keys and values are paired by index when ParseJsonUtils.getParms builds the request, so
		// the two arrays must keep the same order and length.
		String[] keys = { "vercode", "operation", "Phonenum", "pwd" };
		String[] value = { "123456", "regcustomer", phoneNum, pwd1 };

		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				CommonTools.showProgressDialog(getActivity());
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				CommonTools.showProgressDialog(getActivity());
				CommonTools.showShortToast(getActivity(), "无法请求到服务器," + message);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				CommonTools.showProgressDialog(getActivity());
				String result = response.result;
				result = ParseJsonUtils.parseJson(result);

				Gson gson = new Gson();
				BaseBean bb = gson.fromJson(result, BaseBean.class);

				// Only a status of exactly "1" counts as success; any other value, null included,
				// shows the server's message.
				if ("1".equals(bb.getStatus())) {

					CommonTools.showShortToast(getActivity(), "注册成功");
					// Automatic login is only chained after a successful registration, and it
					// reuses phoneNum and pwd1.
					cusLogin();

				} else {
					CommonTools.showShortToast(getActivity(), "注册失败," + bb.getMsg());
				}

			}

		};

		String path = "http://chat.mall.example/Customer.aspx";

		if (NetworkUtils.isNetworkAvailable(getActivity())) {

			// The network check comes first; even with a connection, an empty or missing phone
			// number stops the request and only shows a toast.
			if (phoneNum != null && phoneNum.length() > 0) {
				TswApp.getNetUtils().get(path, parms, callBack);
			} else {
				CommonTools.showShortToast(getActivity(), "手机号码有误!");
			}

		} else {
			NetworkUtils.networkStateTips(getActivity());
		}

	}

	// 自动登录
	private void cusLogin() {

		// The login request sends the phone number as the user name.
		String[] keys = { "vercode", "operation", "Username", "pwd" };
		String[] value = { "123456", "cuslogin", phoneNum, pwd1 };

		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				CommonTools.showProgressDialog(getActivity());
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				CommonTools.showProgressDialog(getActivity());
				CommonTools.showShortToast(getActivity(), "无法请求到服务器," + message);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				CommonTools.showProgressDialog(getActivity());
				String result = response.result;

				result = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				CusLogin cl = gson.fromJson(result, CusLogin.class);

				if ("1".equals(cl.getStatus())) {

					sp = getActivity().getSharedPreferences("userInfo", android.content.Context.MODE_PRIVATE);
					String CustomerID = cl.getData().getCustomerID();
					String UserName = cl.getData().getUserName();
					String TrueName = cl.getData().getTrueName();
					String ProvContactorID = cl.getData().getProvContactorID();
					String HeadPic = cl.getData().getHeadPic();
					String NickName = cl.getData().getNickName();
					String PhoneNum = cl.getData().getPhoneNum();
					String Email = cl.getData().getEmail();
					Editor editor = sp.edit();
					// IS_LOGIN is stored together with the profile fields, and commit writes them
					// synchronously before navigation.
					editor.putBoolean("IS_LOGIN", true);
					editor.putString("CustomerID", CustomerID);
					editor.putString("UserName", UserName);
					editor.putString("Email", Email);
					editor.putString("HeadPic", HeadPic);
					editor.putString("NickName", NickName);
					editor.putString("PhoneNum", PhoneNum);
					editor.putString("TrueName", TrueName);
					editor.putString("ProvContactorID", ProvContactorID);
					editor.commit();
					// Also set in memory, so screens that check TswApp.CustomerID first get the
					// new id without reading preferences.
					TswApp.CustomerID = CustomerID;

				} else {
					CommonTools.showShortToast(getActivity(), "自动登录失败," + cl.getMsg());
				}

				// Runs after either branch, so the user is taken to FunctionMineActivity whether
				// the automatic login succeeded or failed.
				FunctionMineActivity.goFunctionMineActivity(getActivity());

			}
		};

		// 访问接口
		String path = "http://chat.mall.example/Customer.aspx";

		// No phone-number check is made here, because this method is only reached from the
		// successful registration path.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			TswApp.getNetUtils().get(path, parms, callBack);
		} else {
			NetworkUtils.networkStateTips(getActivity());
		}
	}

}
