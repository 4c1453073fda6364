/*
 * Lists the user's member cards page by page in a pull-to-refresh XListView, with a link to nearby
 * cards and a sliding menu. initData requests page pageno. Its callback either rolls back the page
 * counter on failure or hands the parsed response to setData. setData appends to mdata and either
 * builds the adapter or notifies it. onRefresh resets to page 1 and clears mdata, while onLoadMore
 * advances pageno. Both share isRefresh and pageno with the callback, and most paths end in onLoad
 * to stop the list's indicators.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineMemberCardAdapter;
import com.zk.taoshiwang.entity.MineMemberCard;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡
 * 
 */
public class MineMemberCardActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {

	private View member_back;
	private View member_menu;
	private View nearbyMember;

	private ImageView iv_noresult;
	private ImageView iv_member_noresult;
	private ImageView iv_loading;

	private XListView mListView;

	private View footview;
	private View ll_footview;

	private Handler mHandler;
	private MySlidingMenu mMenu;

	private MineMemberCard member;
	/**
	 * Holds every page loaded since the last refresh. The adapter is built over this same list, so
	 * notifyDataSetChanged shows appended rows.
	 */
	private List<MineMemberCard.Data> mdata = new ArrayList<MineMemberCard.Data>();
	private MineMemberCardAdapter oadapter;

	/**
	 * Sent to the server as the page size, and compared with mdata's size to decide whether
	 * pull-up loading is offered.
	 */
	private int pagesize = 10;
	/**
	 * One-based page number, reset to 1 on refresh and advanced before each load-more request.
	 */
	private int pageno = 1;

	/**
	 * True for the first load and for pull-to-refresh, false during load-more. It decides whether
	 * setData rebuilds the adapter and whether a failure rolls back pageno.
	 */
	private boolean isRefresh = true;

	private String customerid;

	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_memberscard);
		initView();
		getCustomerInfo();
		initData();
		mMenu = new MySlidingMenu();
		mMenu.initSlidingMenu(this);
	}

	private void initView() {
		member_back = findViewById(R.id.ll_mine_member_back);
		member_menu = findViewById(R.id.ll_mine_member_menu);
		nearbyMember = findViewById(R.id.ll_mine_nearbyMember);
		member_back.setOnClickListener(this);
		member_menu.setOnClickListener(this);
		nearbyMember.setOnClickListener(this);
		iv_noresult = (ImageView) findViewById(R.id.iv_noresults);
		iv_member_noresult = (ImageView) findViewById(R.id.iv_member_noresults);
		iv_loading = (ImageView) findViewById(R.id.iv_member_loading);
		mListView = (XListView) findViewById(R.id.lv_mine_memberCard);

		// Inflated once and kept. It is added to the list when a load-more returns no rows and
		// removed again in onRefresh.
		footview = getLayoutInflater().inflate(R.layout.footview, null);
		ll_footview = footview.findViewById(R.id.ll_footview);
	}

	private void initListview() {
		oadapter = new MineMemberCardAdapter(this, mdata);
		mListView.setAdapter(oadapter);
		mListView.setXListViewListener(this);
	}

	private void initData() {
		String[] keys = { "vercode", "operation", "customerid", "pageno",
				"pagesize" };
		// pageno and pagesize are sent as strings, paired with the keys by index.
		String[] value = { "123456", "getmemcardlist", customerid,
				pageno + "", pagesize + "" };

		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				CommonTools.showShortToast(MineMemberCardActivity.this,
						getResources().getString(R.string.error_connection));
				// A failed load-more undoes the increment from onLoadMore, so a retry asks for the
				// same page. For example, if page 2 fails, pageno goes back to 1 and the next
				// pull-up requests 2 again.
				if (!isRefresh) {
					pageno--;
				}
				onLoad();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				member = gson.fromJson(json, MineMemberCard.class);
				setData();
			}

		};

		TswApp.getNetUtils().get("http://chat.marketplace.example/MemCard.aspx", parms, callBack);
	}

	private void setData() {
		List<MineMemberCard.Data> data = member.getData();
		if ("1".equals(member.getStatus())) {

			if (data.size() > 0) {
				state(0);
				for (int i = 0; i < data.size(); i++) {
					mdata.add(data.get(i));
				}
				// A refresh creates a new adapter over mdata; a load-more only notifies the
				// existing one, which the earlier refresh has already created.
				if (isRefresh) {
					initListview();
				} else {
					oadapter.notifyDataSetChanged();
				}

				// Pull-up is disabled only when the first page's row count differs from pagesize.
				// With pagesize 10, a first page of 7 rows gives 7 ≠ 10, so loading is off; 10
				// rows turns it on. On later pages it stays on until a page comes back empty.
				if (pageno == 1 && mdata.size() != pagesize) {
					mListView.setPullLoadEnable(false);
					mListView.setFooterDividersEnabled(false);
				} else {
					// 设置为true为底部加载
					mListView.setPullLoadEnable(true);
				}
				onLoad();
			} else {
				// An empty first page or refresh shows the no-result image instead of the list.
				if (isRefresh) {
					state(2);
				} else {
					// An empty load-more page turns off pull-up, appends the footer and clears the
					// footer's click listener.
					mListView.setPullLoadEnable(false);
					mListView.setFooterDividersEnabled(false);
					mListView.addFooterView(footview);
					ll_footview.setOnClickListener(null);
					onLoad();
				}
			}
		} else {
			// A status other than "1" is handled the same way as an empty page.
			if (isRefresh) {
				state(2);
			} else {
				mListView.setPullLoadEnable(false);
				mListView.setFooterDividersEnabled(false);
				mListView.addFooterView(footview);
				ll_footview.setOnClickListener(null);

				onLoad();
			}
		}
	}

	/**
	 * 状态
	 * 
	 * @param flag 状态标志
	 */
	public void state(int flag) {
		// Flag 0 shows the list, 1 the loading image, 2 the general no-result image and 3 the
		// member no-result image. Each known flag leaves exactly one of the four views visible;
		// other values change nothing.
		switch (flag) {
		case 0:
			mListView.setVisibility(View.VISIBLE);
			iv_noresult.setVisibility(View.GONE);
			iv_member_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.GONE);
			break;

		case 1:
			mListView.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.GONE);
			iv_member_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.VISIBLE);
			break;

		case 2:
			mListView.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.VISIBLE);
			iv_member_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.GONE);
			break;

		case 3:
			mListView.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.GONE);
			iv_member_noresult.setVisibility(View.VISIBLE);
			iv_loading.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_nearbyMember:
			Intent intent = new Intent(this, MineNearbyMemberCardActivity.class);
			startActivity(intent);
			break;

		case R.id.ll_mine_member_back:
			finish();
			break;

		case R.id.ll_mine_member_menu:
			MySlidingMenu.menu.showMenu();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Removes the footer a previous empty load-more may have added and disables pull-up until
		// setData decides again.
		mListView.setPullLoadEnable(false);
		mListView.removeFooterView(footview);
		isRefresh = true;
		mdata.clear();
		// The adapter is null until the first successful load, so it is notified only if it
		// exists.
		if (oadapter != null) {
			oadapter.notifyDataSetChanged();
		}
		pageno = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// Incremented before the request; initData's failure callback decrements it if the load
		// fails.
		pageno++;
		initData();
	}

	/**
	 * Stops both indicators, whichever gesture started the request.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	/**
	 * 启动该Activity
	 * 
	 */
	public static void goMineMemberCardActivity(Context context) {
		Intent intent = new Intent(context, MineMemberCardActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Same lookup as elsewhere: a non-empty id on the app instance wins, otherwise the "userInfo"
	 * preferences are read, defaulting to "".
	 */
	private void getCustomerInfo() {
		if (TswApp.getInstance().CustomerID != null && !"".equals(TswApp.getInstance().CustomerID)) {
			this.customerid = TswApp.getInstance().CustomerID;
		} else {
			sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			this.customerid = sp.getString("CustomerID", "");
		}
	}
}
