/*
 * Payment screen for one order. goMinePayPlay passes the order id as the "orderID" extra. onCreate
 * fills the payment-method list from PAY_TYPES and requests the order details, whose payment
 * amount is kept in amount and shown. Tapping a method pays through PayService only once amount is
 * known, and the cancel button sends a cancel request. Both requests go through orderRequest with
 * an OrderCallBack, which supplies a shared failure toast.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.MineOrderDetails;
import com.zk.taoshiwang.entity.Success;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pay.PayService;

/**
 * 订单支付: 订单金额, 选择支付方式付款, 取消订单
 */
public class MinePayPlay extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Each row is {display name, description}. The row index equals the list position in
	 * onItemClick, and the name is passed to PayService as the payment type.
	 */
	private static final String[][] PAY_TYPES = { { "支付宝", "推荐有支付宝账号的用户使用" },
			{ "银联支付", "支持储蓄卡、信用卡,无需开通网银" } };
	private TextView tv_price;
	private String orderID;
	/**
	 * Null until the order-details request succeeds; onItemClick refuses to pay while it is null.
	 */
	private String amount;

	public static void goMinePayPlay(Context context, String orderId) {
		Intent intent = new Intent(context, MinePayPlay.class);
		intent.putExtra("orderID", orderId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_pay);
		orderID = getIntent().getStringExtra("orderID");
		findViewById(R.id.ll_mine_pay_back).setOnClickListener(this);
		findViewById(R.id.ll_mine_pay_cancelOrder).setOnClickListener(this);
		tv_price = (TextView) findViewById(R.id.tv_payolder_price);
		// SimpleAdapter maps the "name" and "title" keys of each map to the two text views of a
		// row, in that order.
		List<Map<String, String>> types = new ArrayList<Map<String, String>>();
		for (String[] type : PAY_TYPES) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", type[0]);
			map.put("title", type[1]);
			types.add(map);
		}
		ListView lv_pay = (ListView) findViewById(R.id.lv_pay_older_activity);
		lv_pay.setAdapter(new SimpleAdapter(this, types, R.layout.listview_minepayplay_item_layout,
				new String[] { "name", "title" }, new int[] { R.id.tv_pay_name, R.id.tv_pay_title }));
		lv_pay.setOnItemClickListener(this);
		initData();
	}

	// 订单金额
	private void initData() {
		orderRequest("getorderdetail", new OrderCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = ParseJsonUtils.parseJson(responseInfo.result);
				MineOrderDetails member = new Gson().fromJson(json, MineOrderDetails.class);
				// Only the first entry of data is read. Its payment amount is kept as the server's
				// string, so "12.5" shows as "￥12.5".
				if ("1".equals(member.getStatus()) && member.getData() != null) {
					amount = member.getData().get(0).getPaymentAmount();
					tv_price.setText("￥" + amount);
				} else {
					DisPlay(member.getMsg());
				}
			}
		});
	}

	// 取消订单
	private void cancelOrder() {
		orderRequest("cancelorder", new OrderCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = ParseJsonUtils.parseJson(responseInfo.result);
				Success member = new Gson().fromJson(json, Success.class);
				// The screen closes only when the server reports status "1"; otherwise the
				// server's message is shown and the screen stays open.
				if ("1".equals(member.getStatus())) {
					DisPlay("订单取消成功");
					finish();
				} else {
					DisPlay(member.getMsg());
				}
			}
		});
	}

	// 对本订单调用订单接口的operation
	private void orderRequest(String operation, OrderCallBack callBack) {
		// keys and value are parallel: each key is paired with the value at the same index, so
		// reordering one array without the other sends wrong parameters.
		String[] keys = { "vercode", "operation", "customerid", "ordersid" };
		String[] value = { "123456", operation, TswApp.getCustomerID(), orderID };
		TswApp.getNetUtils().get("http://chat.shop.example/Order.aspx", ParseJsonUtils.getParms(keys, value), callBack);
	}

	/**
	 * Subclasses supply only onSuccess; any HTTP failure in either request shows the same
	 * connection-error toast.
	 */
	private abstract class OrderCallBack extends RequestCallBack<String> {

		@Override
		public void onFailure(HttpException error, String msg) {
			DisPlay("连接服务器失败");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (amount == null) {
			DisPlay("订单金额未获取,请稍后再试");
			return;
		}
		// PayService.pay is called directly on the UI thread, and its boolean decides whether the
		// screen closes.
		if (PayService.pay(orderID, amount, PAY_TYPES[position][0])) {
			DisPlay("支付成功");
			finish();
		} else {
			DisPlay("支付未完成,订单仍待付款");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_pay_back:
			finish();
			break;
		case R.id.ll_mine_pay_cancelOrder:
			cancelOrder();
			break;
		}
	}
}
