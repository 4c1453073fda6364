/*
 * Displays a help article by loading the URL passed in the "url" extra; the back control finishes
 * the screen.
 */
package com.zk.taoshiwang.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zk.taoshiwang.ui.base.BaseActivity;

/**
 * 帮助中心——文章内容
 */
public class MoreProblemWebActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_problem_web);
		findViewById(R.id.ll_mine_main_location_back_web).setOnClickListener(this);
		WebView web = (WebView) findViewById(R.id.user_problem_web);
		// A plain WebViewClient keeps link navigations inside this WebView instead of handing them
		// to a browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		// Only the back control has this listener, so every click means close.
		finish();
	}
}
