/*
 * Loads the customer's article list from the FindIt service in pages of ten, shows it in a
 * pull-to-refresh list, and opens an article's detail screen on tap. onCreate resolves the
 * customer id, binds the views and sends the first request. A pull-down (onRefresh) or pull-up
 * (onLoadMore) sets pageno and isRefresh before calling initData. The asynchronous callback then
 * passes the parsed page to setData, which reads those same fields to decide whether to rebuild
 * the adapter or append to it. mdata is the one backing list shared by the adapter and the
 * item-click handler, and returning to the screen triggers a full refresh.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineMainMyFoundAdapter;
import com.zk.taoshiwang.entity.MineMainMyFound;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.XListView;
import com.zk.taoshiwang.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MineMyFoundActivity extends BaseActivity implements IXListViewListener, OnClickListener {

	private LinearLayout ll_back, ll_add;
	private XListView mListView;
	/**
	 * Holds every page received since the last refresh; the adapter wraps this same list, so items
	 * appended here appear after notifyDataSetChanged.
	 */
	private List<MineMainMyFound.Data> mdata = new ArrayList<MineMainMyFound.Data>();
	private MineMainMyFound member;
	private MineMainMyFoundAdapter oadapter;
	private SharedPreferences sp;
	private ImageView iv_noresult, iv_loading;
	private String customerid;
	private int pagesize = 10;
	private int pageno = 1;
	/**
	 * True for the first load and for a pull-down refresh, false for a load-more; both setData and
	 * onFailure branch on it.
	 */
	private boolean isRefresh = true;
	/**
	 * footview is the end-of-list footer added when a load-more returns nothing; ll_footview is
	 * the row inside it.
	 */
	private View footview, ll_footview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_main_myfound);
		getCustomerInfo();
		initView();
		initData();
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_mine_main_myfound_back);
		ll_add = (LinearLayout) findViewById(R.id.ll_mine_main_myfound_add);
		ll_back.setOnClickListener(this);
		ll_add.setOnClickListener(this);
		iv_noresult = (ImageView) findViewById(R.id.iv_found_noresults);
		iv_loading = (ImageView) findViewById(R.id.iv_found_loading);
		mListView = (XListView) findViewById(R.id.lv_mine_myFound);
		mListView.setOnItemClickListener(new FoundOnItemClick());
		footview = getLayoutInflater().inflate(R.layout.footview, null);
		ll_footview = footview.findViewById(R.id.ll_footview);
	}

	private void initListview() {

		oadapter = new MineMainMyFoundAdapter(this, mdata);
		mListView.setAdapter(oadapter);
		mListView.setXListViewListener(this);
	}

	// 获取数据
	private void initData() {
		// Keys and values are paired by position, so both arrays must keep the same order; page
		// number and size are sent as text.
		String keys[] = { "vercode", "operation", "customerid", "pageno", "pagesize" };
		String[] value = { "123456", "getarticlelist", customerid, pageno + "", pagesize + "" };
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
				CommonTools.showShortToast(MineMyFoundActivity.this,
						getResources().getString(R.string.error_connection));
				// A failed load-more undoes the increment made in onLoadMore, so the next pull
				// asks for the same page again; a refresh is already on page 1.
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
				member = gson.fromJson(json, MineMainMyFound.class);
				setData();
			}

		};
		TswApp.getNetUtils().get("http://chat.shop.example/FindIt.aspx", parms, callBack);

	}

	private void setData() {
		List<MineMainMyFound.Data> data = member.getData();
		// A page counts as data only when status is "1" and its list is non-empty; anything else
		// falls through to the end-of-list or no-result branch.
		if ("1".equals(member.getStatus()) && data.size() > 0) {
			state(0);
			for (int i = 0; i < data.size(); i++) {
				mdata.add(data.get(i));
			}
			if (isRefresh) {
				// A refresh builds a new adapter over mdata, while a load-more only notifies the
				// existing one, which a successful refresh must already have created.
				initListview();
			} else {
				oadapter.notifyDataSetChanged();
			}
			// Load-more is switched off only when the first page comes back short. For example, 7
			// items on page 1 gives 7 ≠ 10 and disables it, while a full 10 enables it.
			if (pageno == 1 && mdata.size() != pagesize) {
				mListView.setPullLoadEnable(false);
				mListView.setFooterDividersEnabled(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
			onLoad();
		} else {
			// An empty load-more marks the end of the list with the footer and stops further
			// paging; an empty refresh shows the no-result image instead.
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
		case R.id.ll_mine_main_myfound_back:
			finish();
			break;
		case R.id.ll_mine_main_myfound_add:
			Intent intent = new Intent(MineMyFoundActivity.this, MineMainMyFoundAddActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		// Resets to page 1: drops any end footer and clears mdata, then notifies the adapter
		// before the request so the old rows disappear at once.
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

	/**
	 * Stops both the pull-down and the pull-up indicator, whichever one started this load.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads from page 1 each time the screen comes back into view, such as after the add
		// screen opened from ll_add.
		onRefresh();
	}

	private class FoundOnItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(MineMyFoundActivity.this, MineMainMyfoundFoundInfoActivity.class);
			// Subtracts one from the clicked position to index mdata, so position 1 opens the
			// first article; its id is passed to the detail screen as "articleId".
			intent.putExtra("articleId",mdata.get(position-1).getArticleID());
			startActivity(intent);
		}}
	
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
			// Uses the id held in memory by TswApp first; if that is null or empty, it falls back
			// to "CustomerID" in the "userInfo" preferences, which defaults to an empty string.
			if (TswApp.getInstance().CustomerID != null && !"".equals(TswApp.getInstance().CustomerID)) {
				customerid = TswApp.getInstance().CustomerID;
			} else {
				sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				customerid = sp.getString("CustomerID", "");
			}
		}

}
