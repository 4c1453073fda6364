/*
 * Shows the current customer's review list as a paged, pull-to-refresh XListView backed by the
 * shared mdata list. onCreate resolves the customer id first, then initData requests the page
 * numbered by pageno, and the callback parses the reply into meber, which setData appends to
 * mdata. onRefresh and onLoadMore only adjust isRefresh and pageno before calling initData again,
 * so those two fields decide whether setData rebuilds the adapter or just notifies it. state
 * switches which of the list, the loading image or the no-result image is visible.
 */
package com.zk.taoshiwang.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineEvaluateAdapter;
import com.zk.taoshiwang.entity.MineEvaluateList;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MineMainEvaManActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
	private View member_back, member_menu;
	/**
	 * Accumulates every page received since the last refresh; the adapter is built over this same
	 * list, so it is cleared in place rather than replaced.
	 */
	private List<MineEvaluateList.Data> mdata = new ArrayList<MineEvaluateList.Data>();
	private SharedPreferences sp;
	private String customerid;
	private MineEvaluateList meber;
	private XListView mListView;
	private ImageView iv_noresult, iv_loading;
	private MineEvaluateAdapter oadapter;
	/**
	 * Sent to the server, and also compared against the first page's item count to decide whether
	 * more pages can exist.
	 */
	private int pagesize = 10;
	private int pageno = 1;
	/**
	 * Starts true so the first successful load goes through initListview and creates the adapter.
	 */
	private boolean isRefresh = true;
	private MySlidingMenu mMenu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_main_eva_man);
		initView();
		// customerid has to be resolved here because initData puts it into the request parameters.
		getCustomerInfo();
		initData();
		// 设置侧滑菜单
		
		mMenu = new MySlidingMenu();
		mMenu.initSlidingMenu(this);
	}
	
	private void initView() {
		member_back = findViewById(R.id.ll_mine_evaluate_back);
		member_menu = findViewById(R.id.ll_mine_evaluate_more);
		member_back.setOnClickListener(this);
		member_menu.setOnClickListener(this);
		iv_noresult = (ImageView) findViewById(R.id.iv_evaluate_noresults);
		iv_loading = (ImageView) findViewById(R.id.iv_evaluate_loading);
		mListView = (XListView) findViewById(R.id.lv_mine_evaluate);
		// The refresh and load-more listener is attached only in initListview, so pull gestures do
		// nothing until the first page has arrived.
		mListView.setPullLoadEnable(true);
	}
	
	private void initListview() {
		oadapter = new MineEvaluateAdapter(mdata, this, mHandler);
		mListView.setAdapter(oadapter);
		mListView.setXListViewListener(this);
	}
	
	private void initData() {
		String[] keys = new String[] { "vercode", "operation", "customerid",
				"pageno", "pagesize" };
		String[] value = new String[] { "123456", "getcomlist", customerid,
				pageno + "", pagesize + "" };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				// 请求开始时显示列表
				state(0);
			}
			@Override
			public void onFailure(HttpException error, String message) {
				// A failed load-more undoes the increment from onLoadMore, so the next attempt
				// asks for the same page again instead of skipping it.
				if (!isRefresh) {
					pageno--;
				}
				onLoad();
				CommonTools.showShortToast(
						MineMainEvaManActivity.this,
						MineMainEvaManActivity.this.getResources().getString(
								R.string.error_connection));
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// Replies no longer than this fixed length are not parsed at all and are shown as
				// the no-result state.
				if (result.length() > 98) {
					String json = ParseJsonUtils.parseJson(result);
					Gson gson = new Gson();
					meber = gson.fromJson(json, MineEvaluateList.class);
					setData();
				} else {
					// 返回内容过短时显示无结果界面
					state(2);
				}
			}
		};
		TswApp.getNetUtils().get("http://chat.mall.example/Comment.aspx", parms,
				callBack);
	}
	
	private void setData() {
		List<MineEvaluateList.Data> data = meber.getData();
		// A status of "1" with at least one item counts as a page of data; anything else means
		// either the end of the list or an empty result.
		if ("1".equals(meber.getStatus()) && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				mdata.add(data.get(i));
			}
			if (isRefresh) {
				initListview();
			} else {
				oadapter.notifyDataSetChanged();
			}
			// Only the first page can turn loading more off here: 7 items on page 1 gives 7 != 10,
			// so the footer is disabled, while a full page of 10 keeps it on.
			if (pageno == 1 && mdata.size() != pagesize) {
				mListView.setPullLoadEnable(false);
				mListView.setFooterDividersEnabled(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
			onLoad();
		} else {
			// During load-more, an empty or failed page means the list has ended, so the footer is
			// disabled and the indicators stopped; on refresh the no-result image replaces the
			// list.
			if (!isRefresh) {
				mListView.setPullLoadEnable(false);
				mListView.setFooterDividersEnabled(false);
				onLoad();
			} else {
				// 获取服务器数据错误时显示无结果界面
				state(2);
			}
		}
	}
	//设置界面状态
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
		default:
			break;
		}
	}
	//获取用户信息
	private void getCustomerInfo() {
		// Prefers the id held in the application object and falls back to the "userInfo"
		// preferences, which yield "" when no id is stored.
		if (TswApp.CustomerID != null && !"".equals(TswApp.CustomerID)) {
			customerid = TswApp.CustomerID;
		} else {
			sp = getSharedPreferences("userInfo", MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_evaluate_back:
			this.finish();
			break;
		case R.id.ll_mine_evaluate_more:
			// 侧滑菜单显示
			MySlidingMenu.menu.showMenu();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		// Shows the loading image and empties the list, notifying an existing adapter so it stops
		// showing removed rows, before page 1 is requested again.
		state(1);
		isRefresh = true;
		mdata.clear();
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
	 * Stops both the refresh and load-more indicators, since one request path serves both.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
}
