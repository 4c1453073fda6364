/*
 * Shows the signed-in customer's coupons as a paged list with pull-to-refresh and load-more.
 * onCreate resolves the customer id, then initData sends a GET carrying the page number and page
 * size. Its success callback parses the reply into a MineCoupon, and setData appends the entries
 * to mdata, the list the adapter shows. onRefresh clears mdata and resets to page 1, while
 * onLoadMore advances pageno. isRefresh tells setData whether to build a new adapter or notify the
 * existing one, and state chooses which of the list, loading, error and empty views is visible.
 */
package com.zk.taoshiwang.ui;

import android.content.Intent;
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
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineCouponAdapter;
import com.zk.taoshiwang.entity.MineCoupon;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MineCouponActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener{

	private View member_back;			//返回键
	private View member_menu;			//菜单
	private View nearbyMember;			//附近的优惠券
	private ImageView iv_noresult;		//网络错误
	private ImageView iv_member_noresult;//无数据
	private ImageView iv_loading;		//正在加载中
	private XListView mListView;
	private MineCoupon member;
	/**
	 * Backing list handed to the adapter; pages accumulate here and are cleared only in onRefresh.
	 */
	private List<MineCoupon.Data> mdata = new ArrayList<MineCoupon.Data>();
	private MineCouponAdapter oadapter;
	private SharedPreferences sp;
	private String customerid;//客户id
	private MySlidingMenu mMenu;//菜单
	private int pagesize = 10;
	/**
	 * One-based page number sent with each request; load-more raises it and a failed load-more
	 * lowers it again.
	 */
	private int pageno =1;
	/**
	 * True for the first load and for pull-to-refresh, false for load-more; it steers both setData
	 * and onFailure.
	 */
	private boolean isRefresh=true;
	/**
	 * Inflated once in initView, added below the list when load-more returns nothing, and removed
	 * again in onRefresh.
	 */
	private View footview,ll_footview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_coupon);
		initView();
		// Must run before initData, because initData copies customerid into the request
		// parameters.
		getCustomerInfo();
		initData();
		mMenu=new MySlidingMenu();
		mMenu.initSlidingMenu(this);

	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		member_back=findViewById(R.id.ll_mine_cpupon_back);
		member_menu=findViewById(R.id.ll_mine_coupon_menu);
		nearbyMember=findViewById(R.id.ll_mine_nearbycoupon);
		member_back.setOnClickListener(this);
		member_menu.setOnClickListener(this);
		nearbyMember.setOnClickListener(this);
		iv_noresult=(ImageView) findViewById(R.id.iv_noresult);
		iv_member_noresult=(ImageView) findViewById(R.id.iv_coupon_noresults);
		iv_loading=(ImageView) findViewById(R.id.iv_coupon_loading);
		mListView=(XListView) findViewById(R.id.lv_mine_coupon);
		footview=getLayoutInflater().inflate(R.layout.footview,null);
		ll_footview =footview.findViewById(R.id.ll_footview);
	}
	/**
	 * 初始化listview
	 */
	private void initListview() {
		oadapter = new MineCouponAdapter(this, mdata);
		mListView.setAdapter(oadapter);
		mListView.setXListViewListener(this);
	}
	/**
	 * 请求网络，获取数据
	 */
	private void initData() {
		String[] keys = {"vercode","operation","customerid","pageno","pagesize"};
		// Values pair with keys by position; pageno and pagesize are turned into strings.
		String[] value = {"123456","getcouponlist",customerid,(pageno+""),(pagesize+"")};
		RequestParams parms = ParseJsonUtils.getParms(keys,value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				CommonTools.showShortToast(MineCouponActivity.this,getResources().getString(R.string.error_connection));
				// A failed load-more steps pageno back so the next attempt asks for the same page;
				// on refresh pageno stays 1.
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
				member = gson.fromJson(json, MineCoupon.class);
				setData();
			}
		};
		TswApp.getNetUtils().get("http://chat.mall.example/Coupon.aspx", parms, callBack);

	}
	/**
	* 设置数据源
	*/
	private void setData() {
		List<MineCoupon.Data> data = member.getData();
		// Data counts as present only when status is "1" and the list is non-empty.
		if("1".equals(member.getStatus())&&data.size()>0)//有数据
		{
			state(0);
			for(int i=0;i<data.size();i++)
			{
				mdata.add(data.get(i));
			}
			if(isRefresh){
				// A refresh builds a new adapter over mdata and attaches the listener; load-more
				// only notifies the existing adapter.
				initListview();
			}else{
				oadapter.notifyDataSetChanged();
			}
			// With pagesize 10, a first page of 7 entries gives 7 != 10, so load-more is turned
			// off; exactly 10 entries leaves it on. On later pages it is always turned on.
			if(pageno==1&&mdata.size()!=pagesize){//第一次请求数据没有占满页面
				mListView.setPullLoadEnable(false);
				mListView.setFooterDividersEnabled(false);
			}else{
				mListView.setPullLoadEnable(true);
			}
			onLoad();
		}
		else//无数据
		{
			// An empty load-more reply turns off paging and shows the footer, which gets no click
			// handler. An empty first query shows iv_noresult and hides the list.
			if(!isRefresh){//非第一次查询
				mListView.setPullLoadEnable(false);
				mListView.setFooterDividersEnabled(false);
				mListView.addFooterView(footview);
				ll_footview.setOnClickListener(null);
				onLoad();
			}else{//第一次查询
				state(2);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_mine_cpupon_back:
				this.finish();
				break;
			case R.id.ll_mine_coupon_menu:
				MySlidingMenu.menu.showMenu();
				break;
			case R.id.ll_mine_nearbycoupon:
				Intent intent = new Intent(this, MineNearbyCouponActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	@Override
	public void onRefresh() {
		// Turns off load-more and drops the footer before clearing, so the list does not offer
		// paging while page 1 reloads.
		mListView.setPullLoadEnable(false);
		mListView.removeFooterView(footview);
		isRefresh=true;
		mdata.clear();
		oadapter.notifyDataSetChanged();
		pageno = 1;
		initData();
	}
	@Override
	public void onLoadMore() {
		isRefresh = false;
		// The page number advances before the request; a failed request steps it back.
		pageno++;
		initData();
	}
	/**
	 * Ends both the refresh and load-more indicators. Every path calls it except an empty first
	 * query.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	/**
	 * 加载时显示的界面
	 * @param state  0:网络良好（显示listview）；1：正在加载中；2:网络错误；3：无数据
	 */
	public void state(int state) {
		// Each case shows exactly one of the four views; any other value changes nothing.
		switch (state) {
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
	/**
	 * 获取id
	 */
	private void getCustomerInfo() {
		// Prefers the in-memory CustomerID and otherwise falls back to the "userInfo" preferences,
		// where a missing entry gives an empty string.
		if(null!= TswApp.getInstance().CustomerID&&!"".equals(TswApp.getInstance().CustomerID))
		{
			customerid = TswApp.getInstance().CustomerID;
		}else{
			sp = getSharedPreferences("userInfo",MODE_PRIVATE);
			customerid = sp.getString("CustomerID","");
		}
	}
}
