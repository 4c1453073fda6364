/*
 * Shows one provider's goods categories as a two-level expandable list with pull-to-refresh and
 * paged load-more. The provider id arrives as an intent extra; initData sends a paged GET for it,
 * and the success callback appends the page to mdata and turns the accumulated entries into
 * adapter tree nodes. onRefresh and onLoadMore only adjust isRefresh, pageno and mdata before
 * calling initData again, so these fields carry the paging state between requests. Every callback
 * path ends in onLoad, which stops the list's refresh and load-more animations.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.SideGoodsClassifyAdapter;
import com.zk.taoshiwang.entity.SideGoodsClassify;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.XExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:侧边栏--商品分类 
 * */
public class SideGoodsClassifyActivity extends BaseActivity implements XExpandableListView.IXListViewListener{

	private XExpandableListView expandableList;
	private SideGoodsClassifyAdapter adapter;
	private TextView shopCart_account;
	private CheckBox shopcart_isCheck;
	private TextView shopCart_dele;
	private View shopCart_back;
	private String customerid;
	private List<SideGoodsClassify.Data> mdata = new ArrayList<SideGoodsClassify.Data>();
	private SharedPreferences sp;
	private String ProviderID;
	private List<SideGoodsClassifyAdapter.TreeNode> treeNode;
	private ImageView iv_noresult;
	private ImageView iv_loading;
	/**
	 * Page size sent to the server and used in the page-window check; pageno starts at 1,
	 * onLoadMore increments it and onRefresh resets it.
	 */
	private int pagesize = 10;
	private int pageno=1;
	/**
	 * True for the first load and after onRefresh, telling the success callback to build a fresh
	 * adapter; onLoadMore sets it false so nodes go into the existing adapter.
	 */
	private boolean isRefresh=true;
	private int TYPE=1;
	private MySlidingMenu menu;
	private LinearLayout ll_more;
	private LinearLayout ll_back;
	private LinearLayout ll_menu;
	private LinearLayout llMore;
	private LinearLayout llBack;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉程序的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_side_goods_classify);
		getCustomerInfo();
		initView();
		// initView must run before initData because it reads ProviderID from the intent and binds
		// expandableList, both used by the request and its callback.
		initData();
	}

	/**
	 * Starts this activity with the provider id under the extra key that initView reads back.
	 */
	public static void getSideGoodsClassifyActivity(Context context,String id) {
		Intent intent = new Intent(context, SideGoodsClassifyActivity.class);
		intent.putExtra("ProviderID", id);
		context.startActivity(intent);
	}

	private void initView() {
		ProviderID = getIntent().getStringExtra("ProviderID");
		iv_noresult = (ImageView) findViewById(R.id.iv_side_goodsClassify_noresults);
		iv_loading = (ImageView) findViewById(R.id.iv_side_goodsClassify_loading);
		expandableList = (XExpandableListView) findViewById(R.id.lv_side_goodsClassify);
		expandableList.setXListViewListener(this);
		// Passing null removes the default group arrow.
		expandableList.setGroupIndicator(null);
		expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent,
					View v, int groupPosition, long id) {
				// Returning false lets the list do its normal expand or collapse when a group is
				// clicked.
				return false;
			}
		});
		expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@SuppressLint("ShowToast")
			@Override
			public boolean onChildClick(ExpandableListView parent,
					View v, int groupPosition, int childPosition,
					long id) {
			Toast.makeText(SideGoodsClassifyActivity.this, "groupPosition="+groupPosition+"===="+childPosition, Toast.LENGTH_LONG);
				return false;
			}
		});
	}

	private void initData() {
		String[] keys = { "vercode","operation", "providerID", "pageno", "pagesize" };
		// Values line up with keys by position; pageno and pagesize are sent as decimal strings,
		// for example "2" and "10" on the first load-more.
		String[] value = { "123456", "getprocatalist", ProviderID, pageno + "", pagesize + "" };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = (String) arg0.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				SideGoodsClassify member = gson.fromJson(json,
						SideGoodsClassify.class);
				// Any status other than "1" shows the no-result image and stops the animations
				// without touching mdata.
				if ("1".equals(member.getStatus())) {
					state(0);
					List<SideGoodsClassify.Data> data = member.getData();
					// Entries are appended to whatever mdata already holds from earlier pages;
					// only onRefresh clears it.
					for (int i = 0; i < data.size(); i++) {
						mdata.add(data.get(i));
					}
					// The accumulated count must fall within the current page's window; page 1
					// has no upper bound. With pagesize 10, page 2 passes only when mdata holds
					// 11 to 20 items. Anything else is treated as the last page.
					if (mdata.size()>pagesize*(pageno-1)&&(pageno==1||mdata.size()<=pagesize*pageno)) {
						if (isRefresh) {
							// On refresh a new adapter replaces the old one, so its tree starts
							// empty and is filled from mdata, which onRefresh has just cleared.
							adapter = new SideGoodsClassifyAdapter(
									SideGoodsClassifyActivity.this, TYPE,
									SideGoodsClassifyActivity.this);
							expandableList.setAdapter(adapter);
							// The list returned by GetTreeNode is filled in place: each mdata
							// entry becomes one parent node holding all of that entry's child
							// categories.
							treeNode = adapter.GetTreeNode();
							for (int i = 0; i < mdata.size(); i++) {
								SideGoodsClassifyAdapter.TreeNode node = new SideGoodsClassifyAdapter.TreeNode();
								node.parent = mdata.get(i);
								for (int j = 0; j < mdata.get(i).getChildCatas()
										.size(); j++) {
									node.childs.add(mdata.get(i).getChildCatas()
											.get(j));
								}
								treeNode.add(node);
							}
						} else {
							// On load-more the existing adapter is kept; one node per accumulated
							// mdata entry is appended to its node list before
							// notifyDataSetChanged.
							treeNode = adapter.GetTreeNode();
							for (int i = 0; i < mdata.size(); i++) {
								SideGoodsClassifyAdapter.TreeNode node = new SideGoodsClassifyAdapter.TreeNode();
								node.parent = mdata.get(i);
								for (int j = 0; j < mdata.get(i).getChildCatas()
										.size(); j++) {
									node.childs.add(mdata.get(i).getChildCatas()
											.get(j));
								}
								treeNode.add(node);
							}
							adapter.notifyDataSetChanged();
						}
						// A first page shorter than pagesize, say 7 of 10, means nothing more to
						// load, so pulling up is switched off; exactly 10 items, or any later page
						// that passes the window check, keeps load-more on.
						if (pageno==1&&mdata.size()!=pagesize) {
							expandableList.setPullLoadEnable(false);
							expandableList.setFooterDividersEnabled(false);
						}else {
							expandableList.setPullLoadEnable(true);
						}
						onLoad();
					}else{
						// Reached when the accumulated count falls outside the current page's
						// window, such as a load-more that returns nothing; load-more is then
						// disabled.
						Toast.makeText(SideGoodsClassifyActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
						onLoad();
						expandableList.setPullLoadEnable(false);
						expandableList.setFooterDividersEnabled(false);
					}
					
               }else {
            	state(2);
            	onLoad();
			 }
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed request leaves mdata and pageno as they are; after a failed load-more,
				// pageno has already been incremented.
				Toast.makeText(SideGoodsClassifyActivity.this,
						"连接失败,请检查网络", Toast.LENGTH_LONG).show();
				onLoad();
			}

		};
		TswApp.getNetUtils().get("http://chat.mall.example/Store.aspx", parms,
				callBack);
	}

	@Override
	public  void onRefresh() {
		isRefresh = true;
		// Clearing mdata and resetting pageno makes the window check start again from page 1.
		mdata.clear();
		pageno = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		pageno = pageno + 1;
		initData();
	}

	/** 停止刷新和加载动画 */
	private void onLoad() {
		// Both animations are stopped whichever one is running, so every callback path can call
		// this without knowing how the request began.
		expandableList.stopRefresh();
		expandableList.stopLoadMore();
	}
	/**
	 * 网络请求情况界面状态切换
	 * @param state  
	 */
	public void state(int state) {
		// Case 0 shows the list, 1 the loading image, 2 the no-result image; any other value
		// changes nothing.
		switch (state) {
		case 0:
			expandableList.setVisibility(View.VISIBLE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.GONE);
			break;
		case 1:
			expandableList.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.VISIBLE);
			break;
		case 2:
			expandableList.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.VISIBLE);
			iv_loading.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * 得到用户的信息
	 * */
	private void getCustomerInfo() {
		// 优先使用全局的CustomerID，没有则读取SharePreference的数据
		if (TswApp.CustomerID != null
				&& !"".equals(TswApp.getInstance().CustomerID)) {
			customerid = TswApp.getInstance().CustomerID;
		} else {
			// Falls back to the stored value, or an empty string when nothing is stored under
			// CustomerID.
			sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		}
	}
}
