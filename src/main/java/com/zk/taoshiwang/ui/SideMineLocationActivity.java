/*
 * Shows the logged-in customer's "my footprints" list page by page in a pull-to-refresh XListView.
 * The customer ID comes from TswApp or from preferences, and initData requests page pageno of
 * pagesize rows. onRefresh resets to page 1 and onLoadMore moves to the next page. Each response
 * is appended to mdata; a refresh builds a new adapter, while loading more only notifies the
 * existing one. state switches among the list, loading and no-result views.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.SideMineLocationAdapter;
import com.zk.taoshiwang.entity.SideMineLocation;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹
 */
@SuppressLint("NewApi")
public class SideMineLocationActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener{
	/**我的足迹 **/
	public SideMineLocationAdapter oadapter;
	private XListView mListView;
	private ImageView iv_noresult,iv_loading;
	private Handler mHandler;
	/**
	 * Collects rows from every loaded page; cleared only by onRefresh.
	 */
	private List<SideMineLocation.Data> mdata = new ArrayList<SideMineLocation.Data>();
	private int pagesize = 10;
	private int pageno = 1;
	private SharedPreferences sp;
	private String customerid;
	private View ll_back;
	/**
	 * True builds a new adapter over mdata; false only notifies the existing one.
	 */
	private boolean isRefresh = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_side_mine_location);
		initView();
		// Must run before initData, which puts customerid in the request.
		getCustomerInfo();
		initData();
	}
	private void initView() {
		ll_back = findViewById(R.id.ll_side_mineLocation_back);
		ll_back.setOnClickListener(this);
		iv_noresult = (ImageView) findViewById(R.id.iv_side_mineLocation_noresults);
		iv_loading = (ImageView) findViewById(R.id.iv_side_mineLocation_loading);
		mListView = (XListView) findViewById(R.id.lv_side_mineLocation);
		mListView.setPullLoadEnable(true);
	}
	/**
	 * The refresh and load-more listener is registered here, so only after a refresh-mode response
	 * is shown.
	 */
	private void initListview() {
		oadapter = new SideMineLocationAdapter(this,mdata);
		mListView.setAdapter(oadapter);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}
	private void initData() {
		String[] keys = { "vercode", "operation", "customerid", "pageno", "pagesize" };
		String[] value = { "123456", "getpositionlist", customerid, pageno + "", pagesize + "" };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException error, String str) {
				Toast.makeText(SideMineLocationActivity.this, "请求失败" + str, Toast.LENGTH_SHORT).show();
				onLoad();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				SideMineLocation cl;
				try {
					// Malformed JSON leaves cl null, which shows the no-result view.
					cl = gson.fromJson(json,SideMineLocation.class);
				} catch (JsonSyntaxException e) {
					cl = null;
				}
				if (cl != null && "1".equals(cl.getStatus())) {
					List<SideMineLocation.Data> data = cl.getData();
					state(0);
					for (int i = 0; i < data.size(); i++) {
						mdata.add(data.get(i));
					}
					// With pagesize 10: page 1 returning 10 rows gives 10 > 0 and is shown; page 2
					// returning 4 gives 14 > 10 and 14 <= 20, so it is appended. Page 3 returning
					// 0 fails 14 > 20, so this goes to the last-page branch. A page 1 with 0 rows
					// also lands there.
					if(mdata.size()>pagesize*(pageno-1) && (pageno==1 || mdata.size()<=pagesize*pageno)){
						if(isRefresh){
							initListview();
						}else{
							oadapter.notifyDataSetChanged();
						}
						// A first page shorter than pagesize (e.g. 3 of 10) means nothing more to
						// load, so pull-up loading is turned off.
						if(pageno==1&&mdata.size()!=pagesize){
							mListView.setPullLoadEnable(false);
							mListView.setFooterDividersEnabled(false);
						}else{
							mListView.setPullLoadEnable(true);
						}
						onLoad();
					}else{
						Toast.makeText(SideMineLocationActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
						onLoad();
						// Turns off pull-up loading so the user can't keep requesting empty pages;
						// onRefresh does not turn it back on.
						mListView.setPullLoadEnable(false);
						mListView.setFooterDividersEnabled(false);
						return;
					}
				} else {
					// 显示无结果
					state(2);
				}
			}
		};
		// The request goes out only with network access and a non-empty customer ID; otherwise
		// only a tip or a login toast appears.
		if (NetworkUtils.isNetworkAvailable(this)) {
			if(customerid!=null && customerid.length()>0){
				TswApp.getNetUtils().get("http://chat.shop.example/Customer.aspx", parms,callBack);
			}else{
				CommonTools.showShortToast(this, "请先登录!");
			}
		} else {
			NetworkUtils.networkStateTips(this);
		}
	}

	/**
	 * 状态 0 加载listview 1 加载中2无结果
	 */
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
		}
	}
	@Override
	public void onRefresh() {
		isRefresh = true;
		// Clears the rows before page 1 is fetched again, so the reload replaces the list instead
		// of adding to it.
		mdata.clear();
		pageno = 1;
		// 从第一页重新加载
		initData();
	}
	@Override
	public void onLoadMore() {
		isRefresh = false;
		// Advances before the request, so initData asks for the next page.
		pageno ++;
		initData();
	}
	/**
	 * Stops both the refresh and the load-more indicator, whichever is running.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_side_mineLocation_back:
			finish();
			break;
		}
	}
	private void getCustomerInfo() {
		// Prefers the ID held on TswApp and falls back to preferences, where "" means not logged
		// in.
		if (TswApp.getInstance().CustomerID!=null&&!"".equals(TswApp.getInstance().CustomerID)) {
			customerid = TswApp.getInstance().CustomerID;
		} else {
			sp = getSharedPreferences("userInfo", MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		}
	}

	public static void goIntent(Activity context) {
		Intent intent = new Intent(context, SideMineLocationActivity.class);
		context.startActivity(intent);
	}
	
}
