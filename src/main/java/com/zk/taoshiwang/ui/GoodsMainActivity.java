/*
 * Shows one product's detail page in a WebView and lets the page's scripts drive native screens.
 * goGoodsMainActivity checks the network and that product id and name are non-empty, then starts
 * the screen with ProductID, ProviderID and name extras. initView reads those extras, sets up the
 * WebView and loads the product page with the customer id, or "0" when logged out. Scripts call
 * back through the appContext bridge, whose methods post work to the main thread to open login,
 * cart, chat, shop or order screens. isLogin is read from the "userInfo" preferences in onStart
 * and gates chat and most bridge actions.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.entity.SideCustom;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.widget.ChatDialog;
import com.zk.taoshiwang.widget.DialogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详细
 */
public class GoodsMainActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout mIvBack;// 返回
	public TextView mTvTitle;// 标题
	private ImageView mIvChat;// 消息
	private WebView webView;
	/**
	 * Opened both here in onStart and in initView, because initView runs from onCreate before
	 * onStart has assigned it.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	/**
	 * Holds the most recently created chat dialog; mhandler dismisses whatever this points to, so
	 * it is reassigned each time a dialog is opened.
	 */
	private ChatDialog md;
	private String productId;
	private String ProviderID;
	private String name;
	/**
	 * Refreshed on every onStart, so a login made on another screen is seen when this activity
	 * comes back to the foreground.
	 */
	private boolean isLogin;
	/**
	 * Receives the chosen contact id under "ProvContactorID" when the chat dialog reports back
	 * through mhandler.
	 */
	private Map<String, String> map = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_side_goods_main);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		this.editor = sp.edit();
		this.isLogin = sp.getBoolean("IS_LOGIN", false);
	}

	/**
	 * Both ProductID and name must be non-null and non-empty or only a toast is shown; ProviderID
	 * is passed through unchecked and may be null. With no network, nothing is started and the
	 * network tip is shown instead.
	 */
	public static void goGoodsMainActivity(Context cxt, String ProductID,
			String name,String ProviderID) {
		if (NetworkUtils.isNetworkAvailable(cxt)) {
			if (null != ProductID && ProductID.length() > 0 && null != name
					&& name.length() > 0) {
				Intent intent = new Intent(cxt, GoodsMainActivity.class);
				intent.putExtra("ProductID", ProductID);
				intent.putExtra("ProviderID", ProviderID);
				intent.putExtra("name", name);
				cxt.startActivity(intent);
			} else {
				CommonTools.showShortToast(cxt, "参数有误!");
			}
		} else {
			NetworkUtils.networkStateTips(cxt);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_title_back:// 返回
			finish();
			break;
		case R.id.bar_title_custom:// 消息
			openTheChat();
			break;

		default:
			break;
		}
	}

	/**
	 * When isLogin is false the login screen opens instead of the chat, using request code 1.
	 */
	private void openTheChat() {
		if (!isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 1);
		} else {
			// 弹出聊天
			md = new ChatDialog(GoodsMainActivity.this, ProviderID, mhandler);
			DialogUtil.getChatDialog(md);
			md.show();
		}
	}

	/**
	 * Created as a field initializer, so it is bound to the main thread's looper; ChatDialog gets
	 * it to report its result.
	 */
	Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed before the switch, so any message from it closes it,
			// whatever its what value.
			md.dismiss();
			switch (msg.what) {

			default:
				try {
					SideCustom.Data scd = (SideCustom.Data) msg.obj;
					// A message whose obj is null or not a SideCustom.Data throws inside the try,
					// is printed, and leaves map unchanged.
					map.put("ProvContactorID", scd.getID());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
		}
	};

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		// Runs first because onPageStarted and onPageFinished show and hide the base activity's
		// progress indicator during the page load started below.
		initProgress(this);

		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		productId = getIntent().getStringExtra("ProductID");
		ProviderID = getIntent().getStringExtra("ProviderID");
		name = getIntent().getStringExtra("name");
		mTvTitle = (TextView) findViewById(R.id.bar_title_title);
		mTvTitle.setText(name);
		mIvBack = (LinearLayout) findViewById(R.id.bar_title_back);
		mIvBack.setOnClickListener(this);
		mIvChat = (ImageView) findViewById(R.id.bar_title_custom);
		mIvChat.setVisibility(View.VISIBLE);
		mIvChat.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wv_goods_main);
		webView.getSettings().setSupportZoom(true); // 设置可以支持缩放
		webView.getSettings().setJavaScriptEnabled(true);// 设置webview可执行任意的js代码
		webView.getSettings().setSupportMultipleWindows(true);
		// Used as the charset for pages that do not declare one themselves.
		webView.getSettings().setDefaultTextEncodingName("gb2312");
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setUseWideViewPort(true); // 设置此属性，可任意比例缩放。大视图模式
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// Page scripts reach the JavaScriptInterface methods through the global name "appContext".
		webView.addJavascriptInterface(new JavaScriptInterface(), "appContext");
		webView.setWebViewClient(new MyWebViewClient());
		webView.requestFocus();

		// Reads the preference directly because isLogin is only set later, in onStart. For
		// example, a logged-out user gets CustomerID=0 in the URL.
		boolean is_login = sp.getBoolean("IS_LOGIN", false);
		String customer_id = "0";
		if (!is_login) {
			customer_id = "0";
		} else {
			customer_id = sp.getString("CustomerID", "");
		}

		// With no product id the screen shows a toast and closes instead of loading a page.
		if (null != productId && productId.length() > 0) {
			webView.loadUrl("http://m.shop.example/product/productdetail.aspx?ProductID="
					+ productId + "&CustomerID=" + customer_id);
		} else {
			CommonTools.showShortToast(this, "参数有误!");
			finish();
		}

		// 返回键优先在网页内后退
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returns true only for a back key-down while the page has history, so the WebView
				// steps back one page; otherwise false lets the activity handle back and close.
				boolean isReturn = false;
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_BACK)) {
					if (webView.canGoBack()) {
						webView.goBack();
						isReturn = true;
					}
				}
				return isReturn;
			}
		});
	}

	/**
	 * WebView calls these methods on its own bridge thread, not the main thread, so view and
	 * activity work is posted to a view or a main-thread handler.
	 */
	final class JavaScriptInterface {
		// 打开购物车
		@JavascriptInterface
		public void openCart(String data) {
			if (null != mTvTitle) {
				// A logged-out user is sent to login and this screen closes; a logged-in user gets
				// the title changed to the cart label.
				if (!isLogin) {
					Intent intent = new Intent(GoodsMainActivity.this,
							LoginActivity.class);
					startActivityForResult(intent, 1);
					GoodsMainActivity.this.finish();
				} else {
					mTvTitle.post(new Runnable() {

						@Override
						public void run() {
							mTvTitle.setText("购物车");
						}
					});
				}
			}
			if (null != mIvChat) {
				mIvChat.post(new Runnable() {

					@Override
					public void run() {
						mIvChat.setVisibility(View.INVISIBLE);
					}
				});
			}
		}

		// 打开聊天
		@JavascriptInterface
		public void openChat(final String providerId) {
			// Opens a chat with the provider id supplied by the page, not the ProviderID extra; a
			// null id does nothing.
			if (null != mIvChat && providerId != null) {
				mIvChat.post(new Runnable() {

					@Override
					public void run() {
						md = new ChatDialog(GoodsMainActivity.this, providerId,
								mhandler);
						DialogUtil.getChatDialog(md);
						md.show();
					}
				});
			}
		}

		// 转向商铺
		@JavascriptInterface
		public void GoShop(final String shopId) {
			if (null != shopId) {
				mhandler.post(new Runnable() {
					
					@Override
					public void run() {
						SideMerchantsActivity.goSideMerchantsActivity(GoodsMainActivity.this, shopId);
					}
				});
			}
		}

		// 登录
		@JavascriptInterface
		public void OpenLogin() {
			// Already logged-in users are ignored; otherwise login opens and this screen finishes,
			// so returning does not land on the stale page.
			if (!isLogin) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(GoodsMainActivity.this,
								LoginActivity.class);
						GoodsMainActivity.this.startActivityForResult(intent, 1);
						GoodsMainActivity.this.finish();
					}
				});
			}
		}

		// 打开待支付
		@JavascriptInterface
		public void OpenOlderActivity(final String orderId) {

			// Logged out: login opens and the screen closes. Logged in: the payment screen opens
			// for the given order id and this screen closes.
			if (!isLogin) {
				Intent intent = new Intent(GoodsMainActivity.this,
						LoginActivity.class);
				startActivityForResult(intent, 1);
				GoodsMainActivity.this.finish();
			} else {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						MinePayPlay.goMinePayPlay(GoodsMainActivity.this,
								orderId);
						GoodsMainActivity.this.finish();
					}
				});
			}
		}

		//我的其他订单
		@JavascriptInterface
		public void GotoMyOlder() {

			if (!isLogin) {
				Intent intent = new Intent(GoodsMainActivity.this,
						LoginActivity.class);
				startActivityForResult(intent, 1);
				GoodsMainActivity.this.finish();
			} else {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Intent intentGood = new Intent(GoodsMainActivity.this,
								MineOrderActivity.class);
						GoodsMainActivity.this.startActivity(intentGood);
					}
				});
			}
		}
		
		//打开订单详情
		@JavascriptInterface
		public void GotoLineItem(final String orderId){
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					MineOrederDetailsActivity.goOlderDetail(GoodsMainActivity.this, orderId);
				}
			});
		}
		
		//分享
		@JavascriptInterface
		public void GotoShare(final String shareData) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					
				}
			});
		}
	}

	/**
	 * Main-thread handler used only to post runnables; it is separate from mhandler, which also
	 * receives chat dialog messages.
	 */
	private Handler mHandler = new Handler();

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links whose host is one of the two shop hosts load inside this WebView; any other
			// link is handed to the system with ACTION_VIEW, and a failure to start it is only
			// printed. True is always returned because the link has been handled either way.
			Uri uri = Uri.parse(url);
			if ("m.shop.example".equals(uri.getHost()) || "m.mall.example".equals(uri.getHost())) {
				view.loadUrl(url);
			} else {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 如果不需要其他对点击链接事件的处理返回true，否则返回false
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mProgressbar.showProgress();
			// Disabled during loading and re-enabled in onPageFinished, so touches are ignored
			// until the page is done.
			webView.setEnabled(false);// 加载网页时禁用网页
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mProgressbar.hideProgress();
			webView.setEnabled(true);
		}
	}
}
