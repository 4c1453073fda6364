/*
 * Shows the messages of one type for the current customer. The starting Intent supplies messageId
 * and titleName. titleName fills the header, and messageId is sent as msgtype together with
 * customerid in one GET. A reply with status "1" appends its rows to mData and binds or refreshes
 * the adapter. Any other status shows a "no messages" toast, and a network failure shows the
 * connection error string. The request is made once, from onCreate, with no paging.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.BuyerMessageListAdapter;
import com.zk.taoshiwang.entity.BuyerMessageList;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心   消息中心  消息详情
 * 
 */
public class MineNewsDetails extends BaseActivity implements View.OnClickListener {
	private ListView lv_mine_news;
	private LinearLayout ll_back;
	private TextView tv_title_name;
	private BuyerMessageListAdapter mAdapter;
	private List<BuyerMessageList.Data> mData;
	/**
	 * Filled by getCustomerInfo before the request is built.
	 */
	private String customerid = null;
	// 消息类型 messageId 和标题 titleName
	private String messageId, titleName;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_news_details);
		// 获取顾客信息
		getCustomerInfo();
		// initView must run before initData, which writes the title view and appends to mData.
		initView();
		initData();

	}

	/**
	 * 初始化控件，找到ID，初始化数据容器等等
	 */
	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_title_back);
		tv_title_name = (TextView) findViewById(R.id.tv_title_banck_name);
		lv_mine_news = (ListView) findViewById(R.id.lv_mine_news_details);
		mData=new ArrayList<BuyerMessageList.Data>();
		ll_back.setOnClickListener(this);
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// 获取messageId,titleName
		messageId = getIntent().getStringExtra("messageId");
		titleName = getIntent().getStringExtra("titleName");
		tv_title_name.setText(titleName);
		// Keys and values are paired by index, so the two arrays must stay in the same order.
		String keys[] = { "vercode", "operation", "customerid", "msgtype" };
		String[] value = { "123456", "getbuyermessagelist",
				customerid, messageId };
		RequestParams params = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				CommonTools.showShortToast(MineNewsDetails.this,
						MineNewsDetails.this.getResources().getString(
								R.string.error_connection));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogUtil.i("FragmentNewsCenter_01", "请求固定数据");
				String json = arg0.result;
				String jsn = ParseJsonUtils.parseJson(json);
				Gson gson = new Gson();
				BuyerMessageList bm = gson.fromJson(jsn,BuyerMessageList.class);
				// Rows are appended only when status is "1"; otherwise the list is left as it is.
				if ("1".equals(bm.getStatus())) {
					for (int i = 0; i < bm.getData().size(); i++) {
						mData.add((BuyerMessageList.Data) bm.getData().get(i));
					}

					// The first successful reply creates the adapter over mData, and any later one
					// only notifies it.
					if (mAdapter == null) {
						mAdapter = new BuyerMessageListAdapter(
								MineNewsDetails.this, mData);
						lv_mine_news.setAdapter(mAdapter);
					}else{
						mAdapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(MineNewsDetails.this, "没有消息",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		TswApp.getNetUtils().get("http://chat.shop.example/Message.aspx", params, callBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title_back:
			finish();
			break;
		}
	}

	/**
	 * 获取客户信息
	 */
	private void getCustomerInfo() {
		// The in-memory id is preferred; otherwise it comes from the "userInfo" preferences, or ""
		// if the key is absent.
		if (TswApp.CustomerID != null && !"".equals(TswApp.CustomerID)) {
			customerid = TswApp.CustomerID;
		} else {
			sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		}
	}
}
