/*
 * Lists the customer's pickup addresses and returns the one the user taps. onCreate works out the
 * customer ID, then initData fetches the first page on a worker thread. The result comes back to
 * the main-thread handler as a Message with what 0. A delete request takes the same route with
 * what 1. state() switches which of the list, loading image and no-result image is visible.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineTakeGoodsAddressAdapter;
import com.zk.taoshiwang.entity.MineLocationManFraRight;
import com.zk.taoshiwang.entity.Success;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.NetStateUtil;
import com.zk.taoshiwang.utils.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提货地址下拉列表Activity里面
 */
public class MineTakeGoodsAddressActivity extends BaseActivity implements OnClickListener, OnItemClickListener
{
	private TextView tv_address;
	private Handler mHandler;
	private ImageView iv_loading;
	private ListView mListView;
	private String customerid;
	private ImageView iv_noresult;
	private SharedPreferences sp;
	private View ll_back, ll_cancel;
	/**
	 * Only pageno is sent with the request; it starts at 1.
	 */
	private int pagesize = 10, pageno = 1;
	/**
	 * Rows from every successful load are appended here, and onItemClick indexes it by position.
	 */
	private List<MineLocationManFraRight.Data> mdata = new ArrayList<MineLocationManFraRight.Data>();
	private MineTakeGoodsAddressAdapter oadapter;
	private boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_takegoods);
		initView();
		// This must run before initData, because the worker thread reads customerid when it builds
		// the request.
		getCustomerInfo();
		initData();

	}

	private void initView()
	{
		ll_back = findViewById(R.id.ll_mine_takeGoods_back);
		ll_cancel = findViewById(R.id.ll_mine_takeGoods_cancel);

		ll_back.setOnClickListener(this);
		ll_cancel.setOnClickListener(this);
		iv_noresult = (ImageView) findViewById(R.id.iv_mine_takeGoods_noresults);
		iv_loading = (ImageView) findViewById(R.id.iv_mine_takeGoods_loading);
		mListView = (ListView) findViewById(R.id.lv_mine_takeGoods);
		mListView.setOnItemClickListener(this);
		oadapter = new MineTakeGoodsAddressAdapter(this, mdata);
	}

	private void initData()
	{
		// The network call runs on a new thread. If it throws, msg.obj stays null and the handler
		// treats it like an empty reply.
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				Message msg = new Message();
				msg.what = 0;
				try
				{
					// The page number is passed as text, so pageno 1 becomes "1".
					msg.obj = UserService.getDelivery(customerid, new StringBuilder(String.valueOf(pageno)).toString());
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there and can update views that
	 * the worker threads must not touch.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				// A null or empty map shows the no-result image. The toast then checks
				// connectivity: a live connection points to a server fault, and a dead one to the
				// network.
				if (map == null || map.size() == 0)
				{
					state(2);
					if (NetStateUtil.isNetConnected(MineTakeGoodsAddressActivity.this))
					{
						Toast.makeText(MineTakeGoodsAddressActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
					} else
					{
						Toast.makeText(MineTakeGoodsAddressActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
					}
				} else
				{
					MineLocationManFraRight member = (MineLocationManFraRight) map.get("data");
					List<MineLocationManFraRight.Data> data = member.getData();
					// Status "1" means success. Every returned row is appended and the adapter is
					// set again; any other status shows the no-result image.
					if ("1".equals(member.getStatus()))
					{// 操作成功
						state(0);
						for (int i = 0; i < data.size(); i++)
						{
							mdata.add(data.get(i));
						}
						mListView.setAdapter(oadapter);
					} else
					{
						state(2);
					}
				}
				break;
			case 1:
				@SuppressWarnings("unchecked")
				Map<String, Object> resultMap = (Map<String, Object>) msg.obj;
				// Delete results are handled like loads for null or empty replies. Otherwise the
				// server's message is toasted, whatever the status.
				if (resultMap == null || resultMap.size() == 0)
				{
					if (NetStateUtil.isNetConnected(MineTakeGoodsAddressActivity.this))
					{
						Toast.makeText(MineTakeGoodsAddressActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
					} else
					{
						Toast.makeText(MineTakeGoodsAddressActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
					}
				} else
				{
					Success member = (Success) resultMap.get("data");
					String status = member.getStatus();
					if ("1".equals(status))
					{// 操作成功
						Toast.makeText(MineTakeGoodsAddressActivity.this, member.getMsg(), Toast.LENGTH_LONG).show();
					} else
					{
						Toast.makeText(MineTakeGoodsAddressActivity.this, member.getMsg(), Toast.LENGTH_LONG).show();
					}
				}
				break;
			}
		}
	};

	/**
	 * Sends the contact ID to delDelivery on a worker thread and hands the result to the handler
	 * as what 1.
	 */
	private void initDeleteData(final String contactorID)
	{
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				Message msg = new Message();
				msg.what = 1;
				try
				{
					msg.obj = UserService.delDelivery(contactorID);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ll_mine_takeGoods_back:
			finish();

			break;
		case R.id.ll_mine_takeGoods_cancel:

			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 切换显示: 0 列表, 1 加载中, 2 无结果
	 */
	public void state(int i)
	{
		switch (i)
		{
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

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Toast.makeText(this, "position=" + position, Toast.LENGTH_LONG).show();
		// Shows the tick image on the tapped row just before the screen closes.
		ImageView iv_address = (ImageView) view.findViewById(R.id.iv_mine_takeGoodsAddress);
		iv_address.setVisibility(android.view.View.VISIBLE);
		MineLocationManFraRight.Data data = mdata.get(position);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		intent.putExtras(bundle);

		// The caller must check for result code 501 and read the Serializable row under the key
		// "data".
		setResult(501, intent);
		finish();
	}

	/**
	 * Uses the app-wide CustomerID when it is neither null nor empty. Otherwise it reads
	 * CustomerID from the userInfo preferences, defaulting to an empty string.
	 */
	private void getCustomerInfo()
	{
		if (TswApp.getInstance().CustomerID != null) {
			if (!"".equals(TswApp.getInstance().CustomerID)) {
				customerid = TswApp.getInstance().CustomerID;
				return;
			}
		}
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		customerid = sp.getString("CustomerID", "");
	}

}
