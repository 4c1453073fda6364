/*
 * Loads the shopping channel list from the server once, when the screen opens, and shows it in a
 * pull-to-refresh list. onCreate binds the views and adapter in initview, then ininData sends one
 * GET whose callback moves state() between the loading image, the list and the no-result image.
 * The adapter is built on the same list the callback appends to, so notifying it is enough to show
 * new rows. With no network the request is skipped and only a network tip appears.
 */
package com.zk.taoshiwang.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MerMenuClassifyAdapter;
import com.zk.taoshiwang.entity.Channel;
import com.zk.taoshiwang.entity.ChannelData;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

/** 
 * Class Note:
 * 主导航界面  -购物界面
 * */
public class ShopActivity extends BaseActivity{
	private TextView titleBar;
	private PullToRefreshListView lv_all;
	private ImageView ivBack;
	private LinearLayout searchBtn;
	private ImageView iv_noresult;
	private ImageView iv_loading;
	private MerMenuClassifyAdapter mAdapter;
	/**
	 * Shared with mAdapter, which is constructed on this list; onSuccess only appends to it and
	 * never replaces it, so the adapter keeps reading the same object.
	 */
	private List<ChannelData> data = new ArrayList<ChannelData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		// initview must run first: the request callback uses lv_all, both images and mAdapter,
		// which are only assigned there.
		initview();
		ininData();
	}

	private void initview() {
		
		/**
		 * 初始化，错误和加载界面
		 * */
		initProgress(this);

		titleBar = (TextView) findViewById(R.id.tv_titlebar_titlename);
		titleBar.setText("购物");
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		searchBtn = (LinearLayout) findViewById(R.id.side_btn_search);
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SearchAllActivity.goSearchActivity(ShopActivity.this, null);
			}
		});

		iv_noresult = (ImageView) findViewById(R.id.iv_noresults_gw);
		iv_loading = (ImageView) findViewById(R.id.iv_member_loading_gw);
		lv_all = (PullToRefreshListView) findViewById(R.id.lv_mer_menu_classify_all_shop);
		mAdapter=new MerMenuClassifyAdapter(this, data);
		lv_all.setAdapter(mAdapter);
	}
	
	private void ininData(){
		// Keys and values are paired by position, so both arrays must keep the same length and
		// order; channelId 1 and pageno 0 are fixed, so only one page is ever requested.
		String[] keys = { "vercode","operation", "channelId", "pageno" };
		String[] value = { "123456","getnavcata_new", "1", "0" };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				mProgressbar.showProgress();
				// State 1 hides the list and shows the loading image until a later state() call
				// replaces it.
				state(1);
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure state() is not called, so the loading image set in onStart stays
				// visible beside the error toast.
				mProgressbar.hideProgress();
				CommonTools.showShortToast(ShopActivity.this,ShopActivity.this.getResources().getString(R.string.error_connection));
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				mProgressbar.hideProgress();
				
				try {
				String result = (String) arg0.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				Channel cd = gson.fromJson(json, Channel.class);
				// Only status "1" counts as success; a null result or any other status leaves the
				// loading image in place and shows the connection error.
				if (cd != null
						&& "1".equals(cd.getStatus())) {
					// A successful reply with an empty list shows the no-result image (state 2)
					// instead of an empty list.
					if (cd.getData().size() > 0) {
						state(0);
						data.addAll(cd.getData());
						mAdapter.notifyDataSetChanged();
					}else{
						state(2);
					}
				}else{
					CommonTools.showShortToast(ShopActivity.this,ShopActivity.this.getResources().getString(R.string.error_connection));
				}
				} catch (JsonSyntaxException e) {
					CommonTools.showShortToast(ShopActivity.this,ShopActivity.this.getResources().getString(R.string.error_connection));
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					CommonTools.showShortToast(ShopActivity.this,ShopActivity.this.getResources().getString(R.string.no_moredata));
					e.printStackTrace();
				}
			}
		};
		// Without a network onStart never runs, so the views keep the visibility the layout gives
		// them.
		if (NetworkUtils.isNetworkAvailable(this)) {
				TswApp.getNetUtils().get("http://chat.mall.example/WebSite.aspx",
					parms, callBack);
		} else {
			NetworkUtils.networkStateTips(this);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 网络请求情况界面状态切换
	 * 
	 * @param state
	 */
	public void state(int state) {
		// After cases 0, 1 and 2 exactly one of the list, the no-result image and the loading
		// image is visible; any other value changes nothing.
		switch (state) {
		case 0://成功
			lv_all.setVisibility(View.VISIBLE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.GONE);
			break;
		case 1://初始化
			lv_all.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.VISIBLE);
			break;
		case 2://无数据
			lv_all.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.VISIBLE);
			iv_loading.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
}
