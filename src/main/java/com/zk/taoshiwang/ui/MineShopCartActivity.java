/*
 * Shows the shopping cart as a web page in a WebView and bridges the page's script calls to native
 * screens. initView configures the WebView, registers a script bridge, and loads the cart page
 * with the stored customer ID when the network is up. Bridge methods run off the UI thread, so
 * each posts its work to a Handler. The mhandler Handler also receives the chat dialog's reply and
 * stores the provider ID in map. MyWebViewClient keeps the shop's own links inside the WebView and
 * shows an overlay progress bar while each page loads.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.entity.SideCustom;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.widget.ChatDialog;
import com.zk.taoshiwang.widget.DialogUtil;
import com.zk.taoshiwang.widget.MGProgressbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的----购物车列表
 */
public class MineShopCartActivity extends BaseActivity implements OnClickListener
{
	private TextView tv_title;
	private String ProviderID;
	private LinearLayout ll_back;
	private WebView wv_shopcart;
	private SharedPreferences sp;
	private ChatDialog md;
	private MGProgressbar mProgressbar = null;

	/**
	 * Plain main-thread Handler that the bridge methods use to move UI work off the WebView's
	 * script thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Filled by mhandler with the ProviderID returned from the chat dialog.
	 */
	private Map<String, String> map = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_shopcart);
		// 商家的ProviderID
		ProviderID = getIntent().getStringExtra("ProviderID");
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView()
	{
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		findViewById(R.id.ll_title_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title_name);
		tv_title.setText("购物车");

		// The progress overlay is added through addContentView, so it sits above the layout that
		// already holds the WebView.
		initProgress();

		wv_shopcart = (WebView) findViewById(R.id.wv_shopcart);

		wv_shopcart.getSettings().setSupportZoom(true);
		// JS交互
		wv_shopcart.getSettings().setJavaScriptEnabled(true);
		// 页面弹窗
		wv_shopcart.getSettings().setSupportMultipleWindows(true);

		// Sets the fallback text encoding the WebView uses for pages that declare none.
		wv_shopcart.getSettings().setDefaultTextEncodingName("gb2312");
		wv_shopcart.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// localStorage
		wv_shopcart.getSettings().setDomStorageEnabled(true);
		// 开启数据库
		wv_shopcart.getSettings().setDatabaseEnabled(true);

		wv_shopcart.getSettings().setUseWideViewPort(true);

		wv_shopcart.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// The page's scripts reach the bridge methods through the global name appContext. The page
		// and this name must agree.
		wv_shopcart.addJavascriptInterface(new JavaScriptInterface(), "appContext");

		wv_shopcart.setWebViewClient(new MyWebViewClient());
		wv_shopcart.getSettings().setUseWideViewPort(true);
		wv_shopcart.requestFocus();

		String customer_id = null;

		// The customer ID is read only when IS_LOGIN is true; otherwise customer_id stays null
		// when the URL is built.
		boolean is_login = sp.getBoolean("IS_LOGIN", false);
		if (NetworkUtils.isNetworkAvailable(MineShopCartActivity.this)) {
			if (is_login) {
				customer_id = sp.getString("CustomerID", null);
			}

			wv_shopcart.loadUrl("http://m.mall.example/shopcart/shopcart.aspx?CustomerID=" + customer_id);
			wv_shopcart.setWebViewClient(new MyWebViewClient());

			// The back key first steps back through the WebView's own history. Returning false
			// once there is no history lets the activity handle back as usual.
			wv_shopcart.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {

					if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
							&& wv_shopcart.canGoBack()) {
						wv_shopcart.goBack();
						return true;
					}

					return false;
				}
			});
		} else {
			// Without a network, no page is loaded and only a connectivity notice is shown.
			NetworkUtils.networkStateTips(MineShopCartActivity.this);
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ll_title_back:
			finish();
			break;
		}
	}

	private void initProgress()
	{
		View view = LayoutInflater.from(this).inflate(R.layout.progress_ly, null);
		mProgressbar = (MGProgressbar) view.findViewById(R.id.es_progress);
		mProgressbar.setShowText(false);
		// The overlay fills the whole window so the progress bar can cover the page while it
		// loads.
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Its annotated methods are called by page script on a WebView thread, not the UI thread. That
	 * is why each one posts a Runnable before touching dialogs or starting activities.
	 */
	final class JavaScriptInterface
	{
		@SuppressWarnings("deprecation")
		@JavascriptInterface
		public void openChat(final String providerId)
		{
			// mhandler both runs the dialog creation and is passed to ChatDialog as the handler
			// that receives its reply.
			if (mhandler != null && providerId != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						md = new ChatDialog(MineShopCartActivity.this, providerId, mhandler);
						DialogUtil.getChatDialog(md);
						md.show();
					}
				});
			}

		}

		/**
		 * 订单明细
		 */
		@JavascriptInterface
		public void OpenOlderActivity(final String cusID)
		{
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					MineOrederDetailsActivity.goOlderDetail(MineShopCartActivity.this, cusID);
				}
			});
		}

		/**
		 * 我的订单
		 */
		@JavascriptInterface
		public void GotoMyOlder()
		{
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(MineShopCartActivity.this, MineOrderActivity.class));
				}
			});
		}

		/**
		 * 立即购买
		 */
		@JavascriptInterface
		public void GotoLineItem(String cusID)
		{
			final String CustomerId = cusID;
			// A null ID from the page makes this call do nothing.
			if (CustomerId != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(MineShopCartActivity.this, GoodsConfirmOrderActivity.class);
						intent.putExtra("cart", "cart");
						intent.putExtra("shopcartproductid", CustomerId);
						startActivity(intent);
					}
				});
			}
		}

		/**
		 * 进入商家
		 */
		@JavascriptInterface
		public void GoShop(String cusID)
		{
			final String CustomerId = cusID;
			if (CustomerId != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						SideMerchantsActivity.goSideMerchantsActivity(MineShopCartActivity.this, CustomerId);
					}
				});
			}

		}

	}

	/**
	 * Decides where a tapped link opens. For the shop's own host, super's result lets the WebView
	 * load it. Any other URL goes to ACTION_VIEW, and returning true stops the WebView from
	 * loading it; an ActivityNotFoundException is only logged.
	 */
	private class MyWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Uri uri = Uri.parse(url);
			if ("m.mall.example".equals(uri.getHost())) {
				return super.shouldOverrideUrlLoading(view, url);
			}
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			// The WebView stays disabled from page start to page finish, so the user cannot tap it
			// while the overlay is showing.
			mProgressbar.showProgress();
			wv_shopcart.setEnabled(false);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			mProgressbar.hideProgress();
			wv_shopcart.setEnabled(true);
		}

	}

	// 接收商家对话
	Handler mhandler = new Handler() {
		// Closes the chat dialog, then casts msg.obj to SideCustom.Data and stores its ProviderID.
		// Any exception from the cast or the getter is caught and logged, so a reply of the wrong
		// shape leaves map unchanged.
		@Override
		public void handleMessage(Message msg)
		{
			// 动画关闭
			md.dismiss();
			int what = msg.what;

			try {
				SideCustom.Data scd = (SideCustom.Data) msg.obj;
				map.put("ProviderID", scd.getProviderID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		};

	};

}
