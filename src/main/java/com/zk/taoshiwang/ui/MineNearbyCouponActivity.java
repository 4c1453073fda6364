/*
 * Fetches coupons near the user's position from the Coupon service in pages of ten and shows them
 * in a pull-to-refresh list, with a sliding side menu. onCreate reads the position and customer id
 * once, binds the views, sends the first request, and then attaches the menu. Pull-down and
 * pull-up set pageno and isRefresh before calling initData. The asynchronous callback hands the
 * parsed page to setData, which uses those fields to either rebuild the adapter or append to
 * mdata, the list the adapter shares.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineNearbyCouponAdapter;
import com.zk.taoshiwang.entity.MineNearbyCoupon;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.XListView;
import com.zk.taoshiwang.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MineNearbyCouponActivity extends BaseActivity implements IXListViewListener, OnClickListener {

	private View member_back, member_menu, nearbyMember;
	private XListView mListView;
	private List<MineNearbyCoupon.Data> mdata = new ArrayList<MineNearbyCoupon.Data>();
	private MineNearbyCoupon member;
	private MineNearbyCouponAdapter oadapter;
	private SharedPreferences sp;
	private ImageView iv_noresult, iv_member_noresult,iv_loading;
	/**
	 * LocalX and LocalY carry the latitude and longitude as text; they are captured in
	 * getCustomerInfo and reused unchanged by every later request.
	 */
	private String customerid, LocalX, LocalY;
	private int pagesize = 10;
	private int pageno = 1;
	private boolean isRefresh = true;
	private MySlidingMenu mMenu;
	/**
	 * footview is the end-of-list footer shown after a load-more returns nothing; ll_footview is
	 * its inner row.
	 */
	private View footview, ll_footview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_nearbycoupon);
		getCustomerInfo();
		initView();
		initData();
		mMenu = new MySlidingMenu();
		// The menu is set up after the request is sent; the menu button in onClick depends on this
		// having run.
		mMenu.initSlidingMenu(this);
	}

	private void initView() {
		member_back = findViewById(R.id.ll_mine_nearbyCpupon_back);
		member_menu = findViewById(R.id.ll_mine_nearbCoupon_menu);
		member_back.setOnClickListener(this);
		member_menu.setOnClickListener(this);
		iv_noresult = (ImageView) findViewById(R.id.iv_noresult);
		iv_member_noresult = (ImageView) findViewById(R.id.iv_coupon_noresults);
		iv_loading = (ImageView) findViewById(R.id.iv_coupon_loading);
		mListView = (XListView) findViewById(R.id.lv_mine_nearbyCoupon);
		footview = getLayoutInflater().inflate(R.layout.footview, null);
		ll_footview = footview.findViewById(R.id.ll_footview);
	}

	private void initListview() {

		oadapter = new MineNearbyCouponAdapter(this, mdata);
		mListView.setAdapter(oadapter);
		mListView.setXListViewListener(this);
	}

	// 获取数据
	private void initData() {
		
		String keys[] = { "vercode", "operation", "customerid", "LocalX", "LocalY", "pageno", "pagesize" };
		// Each value sits at the same index as its key, so the location and paging parameters must
		// stay aligned with the keys array.
		String[] value = { "123456", "getnearcouponlist", customerid, LocalX, LocalY, pageno + "", pagesize + "" };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		// 得到回调数据
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			// 开始加载
			@Override
			public void onStart() {
				super.onStart();
			}

			// 失败加载
			@Override
			public void onFailure(HttpException exception, String error) {
				Toast.makeText(MineNearbyCouponActivity.this,"连接失败请检查网络",Toast.LENGTH_SHORT).show();
				if (!isRefresh) {
					// Rolls back the page increment from a failed load-more, so the next pull
					// requests the same page again.
					pageno--;
				}
				onLoad();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
								String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				member = gson.fromJson(json, MineNearbyCoupon.class);
				setData();
			}

		};
		TswApp.getNetUtils().get("http://chat.shop.example/Coupon.aspx", parms, callBack);

	}

	private void setData() {
		List<MineNearbyCoupon.Data> data = member.getData();
		// Only status "1" with at least one coupon counts as a page of results; any other response
		// goes to the empty-handling branch.
		if ("1".equals(member.getStatus()) && data.size() > 0) {
			state(0);
			for (int i = 0; i < data.size(); i++) {
				mdata.add(data.get(i));
			}
			if (isRefresh) {
				// A refresh creates a new adapter over mdata; a load-more only notifies the
				// adapter built by an earlier refresh.
				initListview();
			} else {
				oadapter.notifyDataSetChanged();
			}
			// For example, 4 coupons on page 1 gives 4 ≠ 10, so load-more is turned off; a full
			// first page of 10 leaves it on for the next pull.
			if (pageno == 1 && mdata.size() != pagesize) {
				mListView.setPullLoadEnable(false);
				mListView.setFooterDividersEnabled(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
				onLoad();
		} else {
			// An empty load-more adds the end footer and stops paging; an empty first load or
			// refresh shows the no-result image instead.
			if (!isRefresh) {
				mListView.setPullLoadEnable(false);
				mListView.setFooterDividersEnabled(false);
				mListView.addFooterView(footview);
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
		case R.id.ll_mine_nearbyCpupon_back:
			finish();
			break;
		case R.id.ll_mine_nearbCoupon_menu:
			// Opens the menu through MySlidingMenu's static menu field, which initSlidingMenu is
			// given the chance to set up during onCreate.
			MySlidingMenu.menu.showMenu();
			break;
		default:
			break;
		}
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		// Restarts paging at 1: removes any end footer, clears mdata and notifies the adapter
		// before the new request goes out.
		mListView.setPullLoadEnable(false);
		mListView.removeFooterView(footview);
		isRefresh = true;
		mdata.clear();
		if (oadapter != null) {
			oadapter.notifyDataSetChanged();
		}
		pageno = 1;
		initData();
	}

	/** 加载更多 */
	@Override
	public void onLoadMore() {
		isRefresh = false;
		pageno++;
		initData();
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	// 切换列表、加载中和无结果图片的显示：0 列表，1 加载中，2 无结果
	public void state(int state) {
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


	// 获取用户信息
	private void getCustomerInfo() {
		// Captured only when the screen is created, so later refreshes send the same position even
		// if TswApp's values have changed since.
		LocalX = TswApp.getLatitude() + "";
		LocalY = TswApp.getLongitude() + "";
		// A non-empty in-memory id from TswApp wins; otherwise "CustomerID" is read from the
		// "userInfo" preferences, defaulting to an empty string.
		if (TswApp.getInstance().CustomerID != null && !"".equals(TswApp.getInstance().CustomerID)) {
			customerid = TswApp.getInstance().CustomerID;
		} else {
			sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		}
	}
	
}
