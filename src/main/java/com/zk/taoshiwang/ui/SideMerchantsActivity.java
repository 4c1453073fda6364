/*
 * Hosts a merchant's pages as three fragments swapped inside one container, with a back control, a
 * search limited to this merchant, a chat entry and a sliding side menu. setTabSelection hides
 * every created fragment, then adds or shows the chosen one and records it in fraflag; doback and
 * the back key read fraflag to return to the first fragment or finish. The fragments call back
 * through the goSidemerFromFragment01 interface to switch tabs, toggle the hidden sub-layout, open
 * merchant info and drive the shared progress bar. The provider id from the intent is passed to
 * the fragments' loads and to the screens launched from here.
 */
package com.zk.taoshiwang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zk.taoshiwang.entity.SideCustom;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.widget.ChatDialog;
import com.zk.taoshiwang.widget.DialogUtil;
import com.zk.taoshiwang.widget.MGProgressbar;

/**
 * 侧边栏--商家
 * */
public class SideMerchantsActivity extends FragmentActivity implements
		View.OnClickListener, FragmentMer01.goSidemerFromFragment01 {

	private MySlidingMenu menu;
	private LinearLayout ll_back;
	private FragmentManager fm;
	private FragmentMer01 fm01;
	private FragmentMer02 fm02;
	private FragmentMer03 fm03;
	private LinearLayout ll_chat;
	private LinearLayout ll_more;
	/**
	 * Null when the intent has no ProviderID extra; goSideMerchantsActivity only starts this
	 * screen with a non-empty id.
	 */
	private String ProviderID;
	private SharedPreferences sp;
	/**
	 * Reloaded from preferences in every onStart, so a login finished in LoginActivity is seen
	 * when this screen comes back.
	 */
	private boolean isLogin;
	private SharedPreferences.Editor editor;
	private ChatDialog md;
	private ImageView iv_isline;
	private LinearLayout ll_SearchKey;
	/**
	 * 代表当前的Fragment 1-fragment01 2-fragment02 3-fragment03
	 */
	private int fraflag = 1;

	private View ll_takeout_hidden;

	/**
	 * 加载中加载数据的圆形进度条
	 */
	public MGProgressbar mProgressbar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* 去除窗口title */
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title feature is requested before super.onCreate and setContentView, because window
		// features must be requested before content is added.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.side_merchants_goods_main);
		if (getIntent().hasExtra("ProviderID")) {
			ProviderID = getIntent().getStringExtra("ProviderID");
		}
		initView();
		// initView must run first because it assigns fm, which setTabSelection uses to begin its
		// transaction.
		setTabSelection(1);
	}

	@Override
	protected void onStart() {
		super.onStart();
		sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = sp.edit();
		isLogin = sp.getBoolean("IS_LOGIN", false);
	}

	public static void goSideMerchantsActivity(Context context, String ProviderID) {
		// Without a network nothing starts and a network tip is shown; with a network but a null
		// or empty id, an error_parameter toast is shown instead.
		if (NetworkUtils.isNetworkAvailable(context) == true) {
			if (ProviderID != null && ProviderID.length() > 0) {
				Intent intent = new Intent(context, SideMerchantsActivity.class);
				intent.putExtra("ProviderID", ProviderID);
				context.startActivity(intent);
			} else {
				CommonTools.showShortToast(context, context.getResources()
						.getString(R.string.error_parameter));
			}
		} else {
			NetworkUtils.networkStateTips(context);
		}
	}

	private void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		FragmentTransaction transaction = fm.beginTransaction();
		// Hiding every existing fragment first leaves only the chosen one visible after commit;
		// each fragment is created once, added on first use and afterwards only shown or hidden.
		hideFragments(transaction);
		switch (index) {
		case 1:
			fraflag = 1;
			if (fm01 == null) {
				fm01 = new FragmentMer01();
				transaction.add(R.id.fl_mer_main, fm01);
			} else {
				transaction.show(fm01);
			}
			// Only case 1 reloads provider data here; tabs 2 and 3 are loaded by showTab02 and
			// showTab03 after this method returns.
			fm01.getProviderBaseInfo(ProviderID);
			break;
		case 2:
			fraflag = 2;
			if (fm02 == null) {
				fm02 = new FragmentMer02();
				transaction.add(R.id.fl_mer_main, fm02);
			} else {
				transaction.show(fm02);
			}
			break;
		case 3:
			fraflag = 3;
			if (fm03 == null) {
				fm03 = new FragmentMer03();
				transaction.add(R.id.fl_mer_main, fm03);
			} else {
				transaction.show(fm03);
			}
			break;
		default:
			// Any other index, including the 0 that doback passes, shows the first fragment and
			// sets fraflag to 1 without reloading provider data.
			fraflag = 1;
			if (fm01 == null) {
				fm01 = new FragmentMer01();
				transaction.add(R.id.fl_mer_main, fm01);
			} else {
				transaction.show(fm01);
			}
			break;
		}
		transaction.commit();
	}

	/**
	 * 隐藏所有的Fragment
	 * 
	 * @param transaction
	 *            用于对Fragment进行操作
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (fm01 != null) {
			transaction.hide(fm01);
		}
		if (fm02 != null) {
			transaction.hide(fm02);
		}
		if (fm03 != null) {
			transaction.hide(fm03);
		}
	}

	/**
	 * 对控件的实例化及点击事件的设定
	 */
	private void initView() {
		/**
		 * 初始化，错误和加载界面
		 * */
		initProgress(this);

		menu = new MySlidingMenu();
		menu.initSlidingMenu(this);
		fm = getSupportFragmentManager();
		ll_back = (LinearLayout) findViewById(R.id.ll_mergoods_top_back);
		ll_chat = (LinearLayout) findViewById(R.id.ll_mergoods_top_chat);
		ll_more = (LinearLayout) findViewById(R.id.ll_mergoods_top_more);
		ll_SearchKey = (LinearLayout) findViewById(R.id.ll_search_store_keyword);
		iv_isline = (ImageView) findViewById(R.id.iv_kefu_isline);
		ll_back.setOnClickListener(this);
		ll_chat.setOnClickListener(this);
		ll_more.setOnClickListener(this);
		ll_SearchKey.setOnClickListener(this);

		ll_takeout_hidden = findViewById(R.id.ll_side_mergoods_goods_hidden);
		ll_takeout_hidden.setVisibility(View.GONE);
	}

	@Override
	public void switchShadow(boolean isShow) {
		switchIsShowLayout(isShow);
	}

	/**
	 * 子目录显示或隐藏
	 * */
	private void switchIsShowLayout(boolean isShow) {
		if (isShow) {
			ll_takeout_hidden.setVisibility(View.VISIBLE);
		} else {
			ll_takeout_hidden.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mergoods_top_back:
			doback();
			break;
		// 点击搜索---搜索这个商家的商品
		case R.id.ll_search_store_keyword:
			SearchAllActivity.goSearchActivity(this, ProviderID);
			break;
		// 点击聊天----
		case R.id.ll_mergoods_top_chat:
			// A logged-out user is sent to LoginActivity with request code 1; a logged-in one gets
			// a ChatDialog that reports the choice through mhandler.
			if (!isLogin) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				md = new ChatDialog(this, ProviderID, mhandler);
				DialogUtil.getChatDialog(md);
				md.show();
			}

			break;

		case R.id.ll_mergoods_top_more:
			menu.showMenu(this);
			break;
		}
	}

	/**
	 * Receives the ChatDialog's result: message 4 carries a SideCustom.Data, closes the dialog and
	 * opens a chat screen for its ID and name when the ID is not null; other message codes are
	 * ignored.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 4:
				md.dismiss();
				SideCustom.Data scd = (SideCustom.Data) msg.obj;
				String customerid = scd.getID();
				if (customerid != null) {
					SideMerchantsInfoActivity.goSideMerchantsInfoActivityChat(
							SideMerchantsActivity.this, ProviderID,
							customerid,scd.getName());
				}
				break;
			}
		}
	};

	/**
	 * 用于处理按下键盘时的事件
	 * 
	 * @param keyCode
	 *            按下的键盘代码
	 * @param event
	 *            动作事件
	 * @return true 处理 false 不处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean doNext = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 监控/拦截/屏蔽返回键
			doback();
			doNext = false;
			break;
		default:
			break;
		}
		// The back key is consumed (true) after doback; every other key goes to the default
		// handling.
		return doNext ? super.onKeyDown(keyCode, event) : true;

	}

	/**
	 * 用于处理返回的判断，根据当前的FragmentId判断处理
	 */
	private void doback() {
		// From tab 1 the activity finishes; from tab 2 or 3 it returns to tab 1 instead of
		// leaving.
		switch (fraflag) {
		case 1:
			finish();
			break;
		case 2:
			setTabSelection(0);
			break;
		case 3:
			setTabSelection(0);
			break;
		}
	}

	@Override
	public void showTab02() {
		setTabSelection(2);
		// fm02 is non-null here because setTabSelection(2) has just created it if it did not
		// exist.
		fm02.getProviderBaseInfo(ProviderID);
	}

	@Override
	public void showTab03() {
		setTabSelection(3);
		fm03.getProviderBaseInfo(ProviderID);
	}

	@Override
	public void goMerinfo() {
		SideMerchantsInfoActivity.goSideMerchantsInfoActivity(this,
				ProviderID, "0");
	}

	/**
	 * 用于显示加载进度条和错误提示
	 */
	public void initProgress(Activity context) {
		// 创建一个布局
		LayoutInflater mInflater = LayoutInflater.from(context);
		View mToggleLayout = mInflater.inflate(R.layout.progress_ly, null);

		// 创建进度条
		mProgressbar = (MGProgressbar) mToggleLayout
				.findViewById(R.id.es_progress);
		mProgressbar.setShowText(false);
		android.view.ViewGroup.LayoutParams mLayoutParams = new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);

		mLayoutParams.width = mLayoutParams.FILL_PARENT;
		mLayoutParams.height = mLayoutParams.FILL_PARENT;
		// The progress layout is laid over the existing content at full size, so showProgressbar
		// and hideProgressbar only toggle it without changing the page layout.
		context.addContentView(mToggleLayout, mLayoutParams);
	}

	@Override
	public void showProgressbar() {
		mProgressbar.showProgress();
	}

	@Override
	public void hideProgressbar() {
		mProgressbar.hideProgress();
	}
}
