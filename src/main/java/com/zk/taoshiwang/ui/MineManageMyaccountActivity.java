/*
 * Shows the saved avatar, user name and phone number from the "userInfo" preferences. It offers
 * two actions: opening the password-change screen, or logging out by clearing the stored user and
 * finishing.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.base.BaseActivity;

/**
 * 账户管理：头像、用户名、手机号码，修改密码，退出登录
 */
public class MineManageMyaccountActivity extends BaseActivity implements View.OnClickListener {
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_myaccount);
		// This is the same preference file that logout edits below; missing keys give a null
		// avatar URL and empty texts.
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		ImageUtils.DisplayImage(sp.getString("HeadPic", null), (ImageView) findViewById(R.id.iv_my_account_head));
		((TextView) findViewById(R.id.tv_my_account_name)).setText(sp.getString("UserName", ""));
		((TextView) findViewById(R.id.tv_my_account_phonenum)).setText(sp.getString("PhoneNum", ""));
		findViewById(R.id.rl_mine_change_password).setOnClickListener(this);
		findViewById(R.id.btn_exit_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_mine_change_password:
			startActivity(new Intent(this, MineChangePwdActivity.class));
			break;
		case R.id.btn_exit_login:
			// 退出登录：清除保存的用户，回到"我的"
			SharedPreferences.Editor editor = sp.edit();
			// Logout marks the user as logged out and removes the eight saved user keys; other
			// entries in the file stay. It writes with commit so the change is stored before
			// finish. It also clears the in-memory TswApp.CustomerID, so later requests no longer
			// carry the old id.
			editor.putBoolean("IS_LOGIN", false);
			for (String key : new String[] { "CustomerID", "UserName", "Email", "HeadPic", "NickName", "PhoneNum",
					"TrueName", "ProvContactorID" }) {
				editor.remove(key);
			}
			editor.commit();
			TswApp.CustomerID = "";
			finish();
			break;
		}
	}
}
