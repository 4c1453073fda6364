/*
 * Shows the current customer's orders as an expandable list, one group per order with its products
 * as children, fetched page by page from a server. initData sends a GET with the customer id, page
 * number, page size, order type and workbench id. Its callback parses the JSON with Gson and hands
 * it to setData, which appends to mdata and fills the adapter's tree nodes. Pull-to-refresh resets
 * to page 1 and clears mdata, load-more advances pageno, and both go through initData. Picking a
 * category in the classify screen changes ordertype and triggers a refresh.
 */
package com.zk.taoshiwang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineOrderAdapter;
import com.zk.taoshiwang.entity.MineOrder;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.XExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单界面
 */
public class MineOrderActivity extends BaseActivity implements XExpandableListView.IXListViewListener, View.OnClickListener, ExpandableListView.OnGroupClickListener {
	private LinearLayout ll_back, ll_more_bg;
	private XExpandableListView expandableList;
	private ImageView iv_loading;
	private ImageView iv_more;
	private ImageView iv_noresult;
	private MineOrderAdapter adapter;
	private MineOrder member;
	private TextView tv_title;
	private String customerid;

	/** 适配器的结点 */
	private List<MineOrderAdapter.TreeNode> treeNode;

	/** 用于获取后台获取到的数据 */
	private List<MineOrder.data.OrderList> mdata = new ArrayList<MineOrder.data.OrderList>();
	private int pagesize = 10;
	private int pageno = 1;
	/**
	 * Tells setData whether to build a new adapter or add to the existing one, and tells the
	 * failure paths whether to roll back pageno.
	 */
	private boolean isRefresh = true;
	public static MineOrderActivity instance = null;

	private String ordertype = "0";
	private String workbenchid = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_myorder);
		instance = this;
		initView();
		initData();
	}

	/**
	 * 控件初始化数据
	 */
	private void initView() {
		initProgress(this);
		// Replaces the default "0" with the launching Intent's extra; if the extra is missing,
		// this becomes null.
		workbenchid = getIntent().getStringExtra("workbenchid");
		ll_back = (LinearLayout) findViewById(R.id.ll_title_back);
		iv_more = (ImageView) findViewById(R.id.iv_titile_right);
		iv_more.setBackgroundResource(R.drawable.more_mine_myoder);
		ll_more_bg = (LinearLayout) findViewById(R.id.ll_titler_right);
		tv_title = (TextView) findViewById(R.id.tv_title_name);
		tv_title.setText("我的订单");
		ll_back.setOnClickListener(this);
		ll_more_bg.setOnClickListener(this);

		iv_noresult = (ImageView) findViewById(R.id.iv_side_older_noresults);
		iv_loading = (ImageView) findViewById(R.id.iv_side_older_loading);
		expandableList = (XExpandableListView) findViewById(R.id.lv_mine_order);
		expandableList.setXListViewListener(this);
		// 不显示分组指示图标
		expandableList.setGroupIndicator(null);
		// 监听组
		expandableList.setOnGroupClickListener(this);
	}

	/**
	 * 请求服务器得到数据
	 */
	private void initData() {
		// 判断网络是否可用
		if (NetworkUtils.isNetworkAvailable(this)) {
			// Without a customer id, no request is made and only a parameter-error toast is shown.
			customerid = TswApp.getCustomerID();
			if (customerid != null) {
				// 请求网络服务器参数
				String keys[] = new String[] { "vercode", "operation", "customerid",
						"pageno", "pagesize", "ordertype", "workbenchid" };
				String value[] = new String[] { "123456", "getorderslist", customerid,
						new StringBuilder().append(pageno).toString(),
						new StringBuilder().append(pagesize).toString(), ordertype,
						workbenchid };
				// 组装参数
				RequestParams parms = ParseJsonUtils.getParms(keys, value);
				// 回调函数
				RequestCallBack<String> callBack = new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						mProgressbar.showProgress();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						mProgressbar.hideProgress();
						if (!isRefresh) {
							// Undoes the increment from onLoadMore, so a retry asks for the same
							// page again; a refresh stays at page 1.
							pageno -= 1;
						}
						onLoad();
						// 网络连接失败
						CommonTools.showShortToast(MineOrderActivity.this, getResources().getString(R.string.error_connection));
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						mProgressbar.hideProgress();
						try {
							String result = arg0.result; // 原始结果
							String json = ParseJsonUtils.parseJson(result); // 解析
							Gson gson = new Gson();
							// A malformed body throws JsonSyntaxException, which is handled below
							// the same way as a network failure.
							member = gson.fromJson(json, MineOrder.class);
							setData();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							if (!isRefresh) {
								pageno -= 1;
							}
							onLoad();
							CommonTools.showShortToast(MineOrderActivity.this, getResources().getString(R.string.error_connection));
						}
					}
				};
				// 请求服务器数据
				TswApp.getNetUtils().get("http://chat.mall.example/Order.aspx", parms,
						callBack);
			} else {
				// 参数错误
				CommonTools.showShortToast(this, getResources().getString(R.string.error_parameter));
			}
		} else {
			// 提示网络状态
			NetworkUtils.networkStateTips(this);
		}
	}

	/**
	 * 加载数据给控件
	 */
	private void setData() {
		List<MineOrder.data.OrderList> str_orderlist = member.getData().getOrderList();
		// Success requires a non-empty order list and status "1"; anything else goes to the else
		// branch.
		if (str_orderlist != null && str_orderlist.size() > 0
				&& "1".equals(member.getStatus())) {
			state(0);
			for (int i = 0; i < str_orderlist.size(); i++) {
				mdata.add(str_orderlist.get(i));
			}
			// 判断当前页面是否刷新
			if (isRefresh) {
				// 加载数据给适配器
				adapter = new MineOrderAdapter(MineOrderActivity.this);
				expandableList.setAdapter(adapter);
				// 得到父节点
				treeNode = adapter.GetTreeNode();
				// 循环遍历添加父节点
				for (int i = 0; i < mdata.size(); i++) {
					MineOrderAdapter.TreeNode node = new MineOrderAdapter.TreeNode();
					node.parent = mdata.get(i);
					for (int j = 0; j< mdata.get(i).getOrdersProduct().size(); j++){
						node.childs.add(mdata.get(i).getOrdersProduct().get(j));
					}
					treeNode.add(node);
				}

			} else {
				// 得到父节点
				treeNode = adapter.GetTreeNode();
				// 循环添加父节点
				for (int i = 0; i < mdata.size(); i++) {
					MineOrderAdapter.TreeNode node = new MineOrderAdapter.TreeNode();
					node.parent = mdata.get(i);
					for (int j = 0; j< mdata.get(i).getOrdersProduct().size(); j++){
						node.childs.add(mdata.get(i).getOrdersProduct().get(j));
					}

					treeNode.add(node);
				}
				// The new nodes go into the list the adapter already displays, so it must be told
				// to redraw.
				adapter.notifyDataSetChanged();
			}
			// 展开所有的父节点
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
			// 是否需要加载分页
			if (pageno == 1&&mdata.size() != pagesize){
				expandableList.setPullLoadEnable(false);
				expandableList.setFooterDividersEnabled(false);
			}else{
				expandableList.setPullLoadEnable(true);
				expandableList.setFooterDividersEnabled(true);
			}
			onLoad();
		} else {
			expandableList.setPullLoadEnable(false);
			expandableList.setFooterDividersEnabled(false);
			onLoad();
			// When load-more reaches an empty page, the orders already shown stay visible; the
			// no-result image appears only if nothing was loaded.
			if (mdata.isEmpty()) {
				state(2);
			}
		}

	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// Cleared before the request so that setData's refresh branch builds from this page alone.
		mdata.clear();
		pageno = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		pageno += 1;
		initData();
	}

	/**
	 * Switches between the list (0), the loading image (1) and the no-result image (2); any other
	 * value changes nothing.
	 */
	public void state(int state) {
		// 判断状态
		switch (state) {
		// 有订单数据时
			case 0:
				expandableList.setVisibility(View.VISIBLE);
				iv_noresult.setVisibility(View.GONE);
				iv_loading.setVisibility(View.GONE);
				break;
			// 加载中
			case 1:

				expandableList.setVisibility(View.GONE);
				iv_noresult.setVisibility(View.GONE);
				iv_loading.setVisibility(View.VISIBLE);
				break;
			// 没有订单数据时
			case 2:
				expandableList.setVisibility(View.GONE);
				iv_noresult.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Called on every outcome so that the list's refresh header and load-more footer stop
	 * spinning.
	 */
	private void onLoad() {
		// 刷新完毕
		expandableList.stopRefresh();
		// 加载完毕
		expandableList.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回
			case R.id.ll_title_back:
				finish();
				break;

			case R.id.ll_titler_right:
				// 更多分类点击事件
				Intent intent = new Intent(MineOrderActivity.this,MineMineMyorderClassify.class);
				// The classify screen's result code, handled in onActivityResult, selects the
				// order type.
				startActivityForResult(intent, 1001);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 按选中的订单类型重新加载
		switch (resultCode) {
			case 101:
				ordertype = "0";
				onRefresh();
				break;
			case 102:
				ordertype = "1";
				onRefresh();
				break;
			case 103:
				ordertype = "2";
				onRefresh();
				break;
			case 104:
				ordertype = "3";
				onRefresh();
				break;
		}
	}

	/**
	 * ListView 组监听
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
			long id) {
		// Returning true consumes the tap, so the user cannot collapse or expand groups.
		return true;
	}

}
