/*
 * Changes the signed-in user's password. At creation getCustomerInfo takes the customer id from
 * the app-wide TswApp instance or, failing that, from the "userInfo" preferences. The submit
 * button runs confirmUpdate, which checks the three fields and then calls initData to send the
 * modifypwd request. On status "1" requestSuccess sets FINISH to 1, clears the IS_LOGIN flag and
 * closes the screen; every reply or failure dismisses the progress dialog shown in onStart.
 */
package com.zk.taoshiwang.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.Success;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.ParseJsonUtils;

/**
 * 修改密码界面
 */
public class MineChangePwdActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Public static flag, 0 at start; requestSuccess sets it to 1 after a successful change.
	 */
	public static int FINISH = 0;
	private EditText et_old_pwd;
	private EditText et_new_pwd01;
	private EditText et_new_pwd02;
	private TextView btn_submit;
	private String newpwd01;
	private String newpwd02;
	private String oldpwd;
	private String customerid;
	private SharedPreferences sp;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_changepwd);
		initView();
		// Runs before any submit is possible, so customerid is set when initData builds the
		// request.
		getCustomerInfo();
	}

	private void initView() {
		et_old_pwd =  (EditText) findViewById(R.id.et_mine_changepwd_current_pwd);
		et_new_pwd01 = (EditText) findViewById(R.id.et_mine_changepwd_new_pwd01);
		et_new_pwd02 =  (EditText) findViewById(R.id.et_mine_changepwd_new_pwd02);

		btn_submit = (TextView) findViewById(R.id.btn_mine_changepwd_submit);
		btn_submit.setOnClickListener(this);
		
		et_old_pwd.setOnClickListener(this);
		et_new_pwd01.setOnClickListener(this);
		et_new_pwd02.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mine_changepwd_submit:

			confirmUpdate();
			break;
		}
	}
	/**
	 * 1、判断密码是否为空
	 * 2、判断修改密码两次密码是否一致
	 * 
	 */
	private void confirmUpdate() {
		// Each field is trimmed, so input made only of spaces counts as empty below.
		oldpwd = et_old_pwd.getText().toString().trim();
		newpwd01 = et_new_pwd01.getText().toString().trim();
		newpwd02 = et_new_pwd02.getText().toString().trim();
		if("".equals(newpwd01)||"".equals(newpwd02)||"".equals(oldpwd)){
			Toast.makeText(this, "输入不可以为空", Toast.LENGTH_SHORT).show();
		}else{
			// Only a matching pair of new passwords reaches initData; otherwise the mismatch toast
			// is shown.
			if(newpwd01.equals(newpwd02)){
				newpwd01 = newpwd02;
				initData();
			}else{
				Toast.makeText(this, "俩次密码不一致", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Changing password for user。
	 */
	private void initData() {
		// keys and value are paired by position, so entries must be added or moved in both arrays
		// together.
		String keys[] = { "vercode", "operation", "customerid", "Oripwd",
				"Newpwd" };
		String value[] = { "123456", "modifypwd", customerid, oldpwd, newpwd01 };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				// Indeterminate and not cancelable, so the user waits until onSuccess or onFailure
				// dismisses it.
				dialog = ProgressDialog.show(MineChangePwdActivity.this, null,"正在加载，请稍候...", true, false);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
					String json = arg0.result;
					// The raw body goes through ParseJsonUtils.parseJson first, and Gson maps that
					// result onto Success.
					String result = ParseJsonUtils.parseJson(json);
					Gson gson = new Gson();
					Success cr = gson.fromJson(result, Success.class);
					// Status "1" means the change succeeded; any other status shows the server's
					// message and keeps the screen open for another try.
					if ("1".equals(cr.getStatus())) {
						dialog.dismiss();
						Toast.makeText(MineChangePwdActivity.this,
								cr.getMsg(), Toast.LENGTH_LONG).show();
						requestSuccess();
					} else {// 修改不成功，提示错误信息。
						dialog.dismiss();
						Toast.makeText(MineChangePwdActivity.this,
								cr.getMsg(), Toast.LENGTH_LONG).show();
					}
				}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dialog.dismiss();
				Toast.makeText(MineChangePwdActivity.this,"连接失败,请检查网络", Toast.LENGTH_LONG).show();
			}
		};
		TswApp.getNetUtils().get("http://api.shop.example/Customer.aspx", parms, callBack);
	}

	private void requestSuccess() {
		FINISH = 1;
		SharedPreferences sps = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sps.edit();
		// 退出登录置登录标志为false
		editor.putBoolean("IS_LOGIN", false);
		// commit writes the preference synchronously, so the flag is stored before the activity
		// finishes.
		editor.commit();
		this.finish();
	}

	private void intentClass(Class targetClass) {
		Intent intent = new Intent(this, targetClass);
		startActivity(intent);
	}

	/**
	 * 判断程序活动期间是否登录过，如果登录取全局的id
	 */
	private void getCustomerInfo() {
		// The in-memory id wins when it is non-empty; otherwise the stored "CustomerID" is used,
		// and "" when none is stored.
		if (TswApp.getInstance().CustomerID != null && !"".equals(TswApp.getInstance().CustomerID)) {
			customerid = TswApp.getInstance().CustomerID;
		} else {
			sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		}
	}
}
