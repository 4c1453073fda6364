/*
 * Shows the user's favourite shops as a paged pull-to-refresh list. onCreate resolves the customer
 * ID, from the app instance or from SharedPreferences, and requests page 1. The reply is parsed
 * with ParseJsonUtils and Gson into member, and setData appends its rows to mdata. A refresh
 * clears mdata and resets to page 1; loading more raises pageno. isRefresh tells setData whether
 * to build a new adapter or just notify the existing one. state() switches between the list,
 * loading and no-results views.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineMerCollectionAdapter;
import com.zk.taoshiwang.entity.FavshopList;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.XListView;
import com.zk.taoshiwang.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Mine - favourite shops
 */
public class MineMainMerCollectionActivity extends BaseActivity implements
		IXListViewListener, OnClickListener {
	private ImageView iv_noresult;//no results
	private ImageView iv_loading;//loading
	private SharedPreferences sp;//sp
	private String customerid;//user id
	private LinearLayout ll_back;//back
	private LinearLayout ll_menu;//menu
	private MySlidingMenu mMenu;
	/**
	 * Added to the list only when loading more returns nothing, and removed again on refresh.
	 */
	private View footview;//paging footer
	private View ll_footview;//paging footer click area
	private MineMerCollectionAdapter oadapter;//favourite shops adapter
	private boolean isRefresh = true;//true for pull-to-refresh, false for load more
	private XListView mListView;//favourite shops list
	/**
	 * Sent to the server, and compared in setData against the size of the first page.
	 */
	private int pagesize = 10;// items per page
	/**
	 * Raised before each load more, and lowered back if that request fails.
	 */
	private int pageno = 1;// current page
	/**
	 * Overwritten by every successful response; setData reads it.
	 */
	private FavshopList member;//parsed response
	/**
	 * Grows across pages and is emptied only by onRefresh.
	 */
	private List<FavshopList.Data> mdata = new ArrayList<FavshopList.Data>();//list data

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_main_collection_mer);
		initView();//init views
		// Must run before initData, because the request parameters read customerid.
		getCustomerInfo();//get user ID
		initData();
		mMenu = new MySlidingMenu();//side menu
		mMenu.initSlidingMenu(this);
	}

	/**
	 * Initializes the views
	 */
	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_mine_coll_mer_back);
		ll_menu = (LinearLayout) findViewById(R.id.ll_mine_coll_mer_menu);
		ll_back.setOnClickListener(this);
		ll_menu.setOnClickListener(this);
		iv_noresult = (ImageView) findViewById(R.id.iv_side_mycollection_noresults);
		iv_loading = (ImageView) findViewById(R.id.iv_side_mycollection_loading);
		mListView = (XListView) findViewById(R.id.lv_mine_collection_mer);
		// create the paging footer
		footview = getLayoutInflater().inflate(R.layout.footview, null);
		ll_footview = footview.findViewById(R.id.ll_footview);
	}

	/**
	 * Initializes the list adapter, mdata: list data
	 */
	private void initListview() {
		// A new adapter is built on each refresh that returns rows. The list listener is
		// registered only here, so refresh and load-more callbacks start after the first page with
		// data.
		oadapter = new MineMerCollectionAdapter(this, mdata);
		mListView.setAdapter(oadapter);
		mListView.setXListViewListener(this);
	}

	/**
	 * Requests a page of favourite shops
	 */
	private void initData() {
		// Keys and values pair up by index; paging numbers go out as strings, e.g. "1" and "10".
		String[] keys = { "vercode", "operation", "customerid", "pageno", "pagesize" };
		String[] value = { "123456", "getfavshoplist", customerid,
				pageno + "", pagesize + "" };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				CommonTools.showShortToast(
						MineMainMerCollectionActivity.this,
						getResources().getString(R.string.error_connection));
				// Example: loading page 2 fails, so pageno goes back to 1 and the next load more
				// asks for page 2 again.
				if (!isRefresh) {
					pageno--;
				}
				// Stops the refresh or load-more indicator whichever way the request ended.
				onLoad();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				member = gson.fromJson(json, FavshopList.class);
				setData();
			}
		};
		TswApp.getNetUtils().get("http://chat.market.example/FavoriteShop.aspx", parms, callBack);
	}

	/**
	 * Handles the response data
	 */
	private void setData() {
		List<FavshopList.Data> data = member.getData();
		// Rows are used only when the status is "1" and the page is non-empty.
		if ("1".equals(member.getStatus()) && data.size() > 0) {
			state(0);
			for (int i = 0; i < data.size(); i++) {
				mdata.add(data.get(i));
			}
			if (isRefresh) {
				initListview();
			} else {
				oadapter.notifyDataSetChanged();
			}
			// On page 1 mdata holds only that page. If 7 rows come back, 7 ≠ 10 and load more is
			// turned off; 10 rows leave it on. Any later page always turns it on.
			if (pageno == 1 && mdata.size() != pagesize) {
				mListView.setPullLoadEnable(false);
				mListView.setFooterDividersEnabled(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
			onLoad();
		} else {
			// An empty or failed page during load more ends paging with the footer view; during a
			// refresh the no-results image is shown.
			if (!isRefresh) {
				mListView.setPullLoadEnable(false);
				mListView.setFooterDividersEnabled(false);
				mListView.addFooterView(footview); // add the list footer
				ll_footview.setOnClickListener(null);
				onLoad();
			} else {
				state(2);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_coll_mer_back:
			finish();
			break;
		case R.id.ll_mine_coll_mer_menu:
			// Opens the side menu built in onCreate.
			mMenu.menu.showMenu();
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onRefresh() {
		// Paging is off until the reply decides again; the end-of-list footer is removed and the
		// list restarts from page 1.
		mListView.setPullLoadEnable(false);
		mListView.removeFooterView(footview); // remove the list footer
		isRefresh = true;
		mdata.clear();
		// The adapter is still null before the first page with data arrives.
		if (oadapter != null) {
			oadapter.notifyDataSetChanged();
		}
		pageno = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		pageno++;
		initData();
	}

	/**
	 * Stops refreshing and loading
	 */
	private void onLoad() {
		// Stops both indicators, so whichever one is running is cleared.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	/**
	 * State: 0 list, 1 loading, 2 no results
	 */
	public void state(int state){
		// 0 shows the list, 1 the loading image and 2 the no-results image; any other value
		// changes nothing.
		switch (state) {
		case 0:
			mListView.setVisibility(View.VISIBLE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.GONE);
			break;
		case 1:
			mListView.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.VISIBLE);
			break;
		case 2:
			mListView.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.VISIBLE);
			iv_loading.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Gets the customer ID, falling back to the saved preferences
	 */
	private void getCustomerInfo() {
		// The in-memory ID is used when it is non-null and non-empty; otherwise "CustomerID" is
		// read from the "userInfo" preferences, defaulting to "" when absent.
		if (TswApp.getInstance().CustomerID != null && !"".equals(TswApp.getInstance().CustomerID)) {
			customerid = TswApp.getInstance().CustomerID;
		} else {
			sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		}
	}
}
