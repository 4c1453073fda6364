/*
 * Shows an order-confirmation screen for either a buy-now item or shopping-cart items, loaded from
 * the server before checkout. A caller opens it with the static helper (product item id and
 * quantity) or with a "cart" extra carrying shopcartproductid. onCreate builds the views and
 * resolves the customer id, then judgeFrom picks the request mode and initData sends a GET with
 * mode-specific parameters. A successful reply appends the orders to the list and fills a footer
 * with the first address, the points offer and the pay amount. Bad intent data, no network, a
 * request failure, a non-"1" status or an empty order list each show a message and close the
 * screen.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.GoodsOrderComfirmAdapter;
import com.zk.taoshiwang.entity.ConfrimOrder;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 商品的确认订单
 * 
 */
public class GoodsConfirmOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_title;

	// 尾的控件
	private TextView tv_buyers;
	private TextView tv_phone;
	private TextView tv_address;
	private TextView tv_integral;
	private ToggleButton tb_integral_switch;

	private TextView tv_total_price;
	private Button bt_affirmgoods;

	// 真正的数据
	private String customerid;
	/**
	 * Orders shown in the list; the adapter is built on this same list, so appending to it and
	 * notifying refreshes the rows.
	 */
	private List<ConfrimOrder.Data.Orders> data;
	private SharedPreferences sp;

	private GoodsOrderComfirmAdapter adapter;
	private ListView lv_order;
	private View view;
	/**
	 * Footer guard: stays 1 until the first successful load adds the footer, then becomes 2 so
	 * later loads skip addFooterView.
	 */
	private int isFrist = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as Android only accepts window features before content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_confirmorder);
		// initView runs first because initData reads customerid and its callback uses data,
		// lv_order and the footer view set up there.
		initView();
		judgeFrom();
	}

	/**
	 * @Description 以立即购买的方式打开确认订单界面
	 * 
	 * @param context
	 * @param productitemid
	 * @param num
	 */
	public static void goGoodsConfirmOrderActivity(Context context,
			String productitemid, String num) {
		Intent intent = new Intent(context, GoodsConfirmOrderActivity.class);
		// judgeFrom only checks that the "buy" key is present; its value is never read.
		intent.putExtra("buy", "buy");
		intent.putExtra("productitemid", productitemid);
		intent.putExtra("num", num);
		context.startActivity(intent);
	}

	// 根据来源界面决定如何加载订单
	private void judgeFrom() {
		String productitemid;
		String num;
		String shopcartproductid;
		// "cart" is tested before "buy", so an intent carrying both keys takes the cart path.
		if (getIntent().hasExtra("cart")) {
			shopcartproductid = getIntent().getStringExtra("shopcartproductid");
			// A null or empty cart id shows an error and closes the screen without sending any
			// request.
			if (shopcartproductid == null || shopcartproductid.length() <= 0) {
				DisPlay("操作有误!");
				finish();
			} else {
				initData(2, shopcartproductid,
						null, null);
			}
		} else if (getIntent().hasExtra("buy")) {
			productitemid = getIntent().getStringExtra("productitemid");
			num = getIntent().getStringExtra("num");
			if (productitemid == null || productitemid.length() <= 0) {
				DisPlay("操作有误!");
				finish();
			} else {
				initData(1, null, productitemid, num);
			}
		} else if (getIntent().hasExtra("takeout")) {
			// 暂时供外卖用
		} else {
			DisPlay("操作有误!");
			finish();
		}

	}

	/**
	 * @Description 初始化数据
	 * 
	 * @param how
	 *            确认订单的方式
	 * @param shopcart
	 *            购物车操作
	 */
	private void initData(int how, String shopcart, String Productitemid,
			String Num) {
		String[] keys = null;
		String[] value = null;
		// Mode 1 is buy-now and mode 2 is cart checkout; judgeFrom only ever passes these two
		// values.
		switch (how) {
		case 1:
			keys = new String[] { "vercode", "operation", "productitemid",
					"customerid", "num" };
			value = new String[] { "123456", "newbuynoworder", Productitemid,
					customerid, Num };
			break;
		case 2:
			keys = new String[] { "vercode", "operation", "customerid",
					"shopcartproductid" };
			value = new String[] { "123456", "newintoorder", customerid,
					shopcart };
			break;
		}
		// keys and value are built as parallel arrays, so entry i of one belongs with entry i of
		// the other.
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DisPlay("加载失败, 请稍后重试");
				GoodsConfirmOrderActivity.this.finish();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				// The raw text goes through ParseJsonUtils.parseJson before Gson maps it onto
				// ConfrimOrder.
				result = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				ConfrimOrder co = gson.fromJson(result, ConfrimOrder.class);
				// Only status "1" counts as success; any other status shows the server's msg and
				// closes the screen.
				if ("1".equals(co.getStatus())) {
					if (co.getData().getOrders().size() > 0) {
						// addAll appends and never clears, so a repeated successful load would add
						// its orders after the earlier ones.
						data.addAll(co.getData().getOrders());
						addTailData(co);
						// Example: on the first success isFrist goes from 1 to 2 and the footer is
						// attached; later successes leave the footer alone.
						if (isFrist == 1) {
							lv_order.addFooterView(view);
							isFrist++;
						}
						if (adapter == null) {
							adapter = new GoodsOrderComfirmAdapter(
									GoodsConfirmOrderActivity.this, data);
							lv_order.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						DisPlay("数据有误");
						GoodsConfirmOrderActivity.this.finish();
					}
				} else {
					DisPlay(String.valueOf(co.getMsg()));
					GoodsConfirmOrderActivity.this.finish();
				}
			}
		};
		// The request is sent only when a network is available; otherwise a tip is shown and the
		// screen closes.
		if (NetworkUtils.isNetworkAvailable(this)) {
			TswApp.getNetUtils().get("http://chat.shop.example/Order.aspx", parms,
					callBack);
		} else {
			NetworkUtils.networkStateTips(this);
			this.finish();
		}

	}

	/**
	 * @Description 添加尾部的数据
	 * 
	 * @param co
	 */
	private void addTailData(ConfrimOrder co) {
		// The footer shows only the first entry of the address list; concatenating with "" turns
		// the value into text, and a null becomes "null".
		tv_buyers.setText(co.getData().get_AddressList().get(0).getConName()
				+ "");
		tv_phone.setText(co.getData().get_AddressList().get(0).getConMobile()
				+ "");
		tv_address.setText(co.getData().get_AddressList().get(0)
				.getConAddress());

		// Example: a balance of 200 and a points value of 2 give "可用200积分  抵用2元".
		tv_integral.setText("可用" + co.getData().get_Balance() + "积分  "
				+ "抵用" + co.getData().get_usInteAmount() + "元");
		tv_total_price.setText(co.getData().getPayAmount() + "");
	}

	/**
	 * @Description 获取顾客customerId
	 * 
	 */
	private void getCustomerInfo() {
		// 获取sharedPreferences里面的CustomerId信息
		if (TswApp.CustomerID == null || "".equals(TswApp.CustomerID)) {
			// Reached when TswApp.CustomerID is null or empty; the id then comes from the
			// "userInfo" preferences and defaults to "" if it was never stored.
			sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		} else {
			customerid = TswApp.CustomerID;
		}

	}

	/**
	 * The footer view is inflated without a parent here and is attached to the list only after the
	 * first successful load.
	 */
	private void initView() {
		// 获取customerid
		getCustomerInfo();
		// 初始化控件
		tv_title = (TextView) findViewById(R.id.bar_title_title);
		tv_title.setText("确认订单");
		findViewById(R.id.bar_title_back).setOnClickListener(this);
		tv_total_price = (TextView) findViewById(R.id.cbtn_omfirm_order_total_price);
		data = new ArrayList<ConfrimOrder.Data.Orders>();
		lv_order = (ListView) findViewById(R.id.lv_comfirm_order);
		// 尾部增加
		view = getLayoutInflater().inflate(R.layout.activity_confirm_order_tail,
				null);
		// 得到尾部的控件
		tv_buyers = (TextView) view.findViewById(R.id.tv_order_confirm_name);
		tv_phone = (TextView) view.findViewById(R.id.tv_order_confirm_phone);
		tv_address = (TextView) view
				.findViewById(R.id.tv_order_confirm_address_info);
		tv_integral = (TextView) view
				.findViewById(R.id.tv_order_confirm_integral);
		tb_integral_switch = (ToggleButton) view
				.findViewById(R.id.tv_order_confirm_integral_switch);
		// The submit button belongs to the activity layout, not the footer, so it is found on the
		// activity.
		bt_affirmgoods = (Button) findViewById(R.id.btn_comfirm_order_submit);
		bt_affirmgoods.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Submit only shows a toast here; no order is sent.
		case R.id.btn_comfirm_order_submit:
			// 结账尚未接入, 仅作提示
			CommonTools.showShortToast(this, "跳转到结账网页");
			break;
		case R.id.bar_title_back:
			GoodsConfirmOrderActivity.this.finish();
			break;
		}
	}
}
