/*
 * Opens the URL from the "url" extra in a full-screen WebView with JavaScript enabled.
 */
package com.zk.taoshiwang.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zk.taoshiwang.ui.base.BaseActivity;

/**
 * 首页广告网页
 */
public class WebViewFunctionMerchants extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_ts_http);
		WebView webView = (WebView) findViewById(R.id.web_activity_main_http);
		webView.getSettings().setJavaScriptEnabled(true);
		// The default WebViewClient keeps followed links inside this view rather than opening a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
