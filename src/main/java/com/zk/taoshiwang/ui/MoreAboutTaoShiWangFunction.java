/*
 * Shows the bundled function-introduction page from the app's assets in a WebView and attaches the
 * sliding menu. The back button finishes the screen, and the menu button shows the menu held in
 * MySlidingMenu.menu.
 */
package com.zk.taoshiwang.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.MySlidingMenu;

/**
 * 关于淘市网——功能介绍
 */
public class MoreAboutTaoShiWangFunction extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_about_taoshiwang_function);
		findViewById(R.id.ll_more_aboutTsw_function_back).setOnClickListener(this);
		findViewById(R.id.ll_more_aboutTsw_function_menu).setOnClickListener(this);
		((WebView) findViewById(R.id.user_web_gongneng)).loadUrl("file:///android_asset/function.html");
		// The menu is set up in onCreate, before any click can reach onClick.
		new MySlidingMenu().initSlidingMenu(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_more_aboutTsw_function_back:
			finish();
			break;
		case R.id.ll_more_aboutTsw_function_menu:
			MySlidingMenu.menu.showMenu();
			break;
		}
	}
}
