/*
 * Shows the bundled app-protocol page from the assets in a WebView and attaches the sliding menu.
 * The back button finishes the screen, and the menu button shows the menu held in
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
 * 关于淘市网——应用协议
 */
public class MoreAboutTaoShiWangProtocol extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_about_taoshiwang_protocol);
		findViewById(R.id.ll_more_aboutTsw_protocol_back).setOnClickListener(this);
		findViewById(R.id.ll_more_aboutTsw_protocol_menu).setOnClickListener(this);
		((WebView) findViewById(R.id.user_web)).loadUrl("file:///android_asset/protocol.html");
		// The menu is set up in onCreate, before the menu button can be tapped.
		new MySlidingMenu().initSlidingMenu(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_more_aboutTsw_protocol_back:
			finish();
			break;
		case R.id.ll_more_aboutTsw_protocol_menu:
			MySlidingMenu.menu.showMenu();
			break;
		}
	}
}
