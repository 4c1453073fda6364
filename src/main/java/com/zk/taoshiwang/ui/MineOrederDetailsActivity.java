/*
 * Shows the details of one order. The order ID comes in as an intent extra, and the customer ID
 * comes from the application object or, failing that, from saved preferences. Both go out in one
 * GET request. The success callback parses the reply into a MineOrderDetails; setData then copies
 * the first entry's products into the list adapter, and initViews fills every text view from that
 * same entry. state switches the screen between content, loading and no-result views. onCreate
 * must call initView and getCustomerInfo before initData, because the request reads the ordersID
 * and customerid fields those two set.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineOrderDetailsAdapterOrders;
import com.zk.taoshiwang.entity.MineOrder;
import com.zk.taoshiwang.entity.MineOrderDetails;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.ListViewForScrollView;
import com.zk.taoshiwang.widget.ChatDialog;
import com.zk.taoshiwang.widget.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MineOrederDetailsActivity extends BaseActivity implements View.OnClickListener {

	private ListViewForScrollView lv_orederDetails;
	private MineOrderDetailsAdapterOrders oAdapter;
	private List<MineOrder.data.OrderList.OrdersProduct> orders = new ArrayList<MineOrder.data.OrderList.OrdersProduct>();
	/**
	 * Products of the first order entry, handed to the adapter in setData; items are appended and
	 * the list is never cleared.
	 */
	private List<MineOrderDetails.Data.OrdersProducts> mdata = new ArrayList<MineOrderDetails.Data.OrdersProducts>();
	private TextView memberDetails_name;
	private View member_back;
	private View member_menu;
	private ImageView memberDetails_head;
	private TextView memberDetails_grade;
	private MySlidingMenu mMenu;
	private ScrollView scroll_orederDetails;
	private String ordersID;

	// 优惠
	private TextView tv_preferential;
	// 消费明细
	private TextView tv_num;
	private TextView tv_money;
	
	// 配送方式
	private TextView tv_carry;
	// 订单状态
	private TextView tv_buy;
	
	// 收货人
	private TextView tv_consignee;
	private TextView tv_consigneeTel;
	private TextView tv_address;
	private TextView tv_messages;
	private TextView tv_shopName;
	private TextView tv_shopAddress;
	private TextView tv_shopTel;
	private TextView tv_shopPhone;
	private TextView tv_orderNumber;
	private TextView tv_orderTime;
	private TextView tv_payWay;
	private TextView tv_payNumber;
	private TextView tv_paidMoney;
	private ImageView iv_isonline;
	private ImageView iv_noresult;
	private ImageView iv_loading;
	private View ll_orderDel;

	private SharedPreferences sp;
	private ChatDialog md;
	/**
	 * Data list of the parsed response; setData, initViews and onClick all read only its first
	 * element.
	 */
	List<MineOrderDetails.Data> data;
	private String customerid;
	private TextView tv_quhuo;
	/**
	 * Parsed response, assigned in the success callback just before setData reads it.
	 */
	private MineOrderDetails member;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_orederdetails);
		initView();
		getCustomerInfo();
		initData();
		mMenu = new MySlidingMenu();
		mMenu.initSlidingMenu(this);
	}

	private void initView() {
		// goOlderDetail stores the ID under this same key, and only when the ID is non-empty.
		ordersID = getIntent().getStringExtra("ordersID");
		member_back = findViewById(R.id.ll_mine_orederDetails_back);
		member_menu = findViewById(R.id.ll_mine_oreder_menu);

		lv_orederDetails = (ListViewForScrollView) findViewById(R.id.lv_mine_orederDetails);
		scroll_orederDetails = (ScrollView) findViewById(R.id.scroll_orederDetails);

		// 设置滚动视图滚到顶部
		scroll_orederDetails.smoothScrollTo(0, 0);

		tv_preferential = (TextView) findViewById(R.id.tv_mine_orderDetails_preferential);
		tv_carry = (TextView) findViewById(R.id.tv_mine_orderDetails_carry);
		tv_num = (TextView) findViewById(R.id.tv_mine_orderDet_num);
		tv_money = (TextView) findViewById(R.id.tv_mine_orderDet_money);
		tv_buy = (TextView) findViewById(R.id.tv_buyereva_man_iseva);
		tv_quhuo = (TextView) findViewById(R.id.tv_mine_olderDet_quhuo);
		
		tv_consignee = (TextView) findViewById(R.id.tv_mine_orderDet_consignee);
		tv_consigneeTel = (TextView) findViewById(R.id.tv_mine_orderDet_tv_consigneeTel);
		tv_address = (TextView) findViewById(R.id.tv_mine_orderDet_address);
		tv_messages = (TextView) findViewById(R.id.tv_mine_orderDet_messages);
		tv_shopName = (TextView) findViewById(R.id.tv_mine_orderDel_shopName);
		tv_shopAddress = (TextView) findViewById(R.id.tv_mine_orderDel_shopAddress);
		tv_shopTel = (TextView) findViewById(R.id.tv_mine_orderDel_shopTel);
		tv_shopPhone = (TextView) findViewById(R.id.tv_mine_orderDel_shopPhone);
		tv_orderNumber = (TextView) findViewById(R.id.tv_mine_orderDel_orderNumber);
		tv_orderTime = (TextView) findViewById(R.id.tv_mine_orderDel_orderTime);
		tv_payWay = (TextView) findViewById(R.id.tv_mine_orderDel_payWay);
		tv_payNumber = (TextView) findViewById(R.id.tv_mine_orderDel_payNumber);
		tv_paidMoney = (TextView) findViewById(R.id.tv_mine_orderDel_paidMoney);
		iv_isonline = (ImageView) findViewById(R.id.iv_mine_orderDel_isonline);

		iv_noresult = (ImageView) findViewById(R.id.iv_orderDel_noresult);
        iv_loading = (ImageView) findViewById(R.id.iv_orderDel_loading);
        ll_orderDel = findViewById(R.id.ll_orderDel);
		

		member_back.setOnClickListener(this);
		member_menu.setOnClickListener(this);
		iv_isonline.setOnClickListener(this);

		
	}

	/**
	 * Entry point for other screens. It checks the network first and then the ID, and starts this
	 * activity only when both pass; otherwise it shows a network tip or a parameter-error toast.
	 */
	public static void goOlderDetail(Context context, String ordersID) {
		if (NetworkUtils.isNetworkAvailable(context)) {

			if (ordersID != null && ordersID.length() > 0) {
				Intent shopIntent = new Intent(context, MineOrederDetailsActivity.class);
				shopIntent.putExtra("ordersID", ordersID);
				context.startActivity(shopIntent);
			} else {
				CommonTools.showShortToast(context, context.getResources().getString(R.string.error_parameter));
			}

		} else {
			NetworkUtils.networkStateTips(context);
		}

	}

	/**
	 * Builds request parameters from two parallel arrays that ParseJsonUtils.getParms pairs by
	 * index, so the keys and values must stay in the same order.
	 */
	private void initData() {
		String[] keys = { "vercode", "operation", "customerid", "ordersid" };
		String[] value = { "123456", "getorderdetail", customerid, ordersID };

		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure only a toast is shown; the content, loading and no-result views keep
				// whatever visibility the layout gave them.
				Toast.makeText(MineOrederDetailsActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				// The raw body goes through ParseJsonUtils.parseJson before Gson reads it as a
				// MineOrderDetails.
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				member = gson.fromJson(json, MineOrderDetails.class);

				setData();
			}
		};
		TswApp.getNetUtils().get("http://chat.shop.example/Order.aspx", parms, callBack);
	}

	private void setData() {
		data = member.getData();
		// 没有数据就显示无订单
		if ("1".equals(member.getStatus()) && data != null && !data.isEmpty()) {
			state(0);
			// Copies every product of the first entry into mdata, one at a time.
			for (int i = 0; i < data.get(0).getOrdersProducts().size(); i++) {
				mdata.add(data.get(0).getOrdersProducts().get(i));
			}
			
			oAdapter = new MineOrderDetailsAdapterOrders(this, mdata);
			lv_orederDetails.setAdapter(oAdapter);
			// Runs after state(0) has made the detail layout visible, so the fields fill in while
			// the layout is shown.
			initViews();
		} else {
			state(2);
		}
	}

	private void initViews() {

		// An empty description shows the placeholder "暂无优惠"; any other value is shown as given.
		if ("".equals(data.get(0).getDescription())) {
			tv_preferential.setText("暂无优惠");
		} else {
			tv_preferential.setText(data.get(0).getDescription());
		}

		tv_carry.setText(data.get(0).getCarryType());

		if (data.get(0).getCarryType().equals("自提")) {
			// 自提状态下用户地址信息不可用，换成取货码
			tv_quhuo.setText("订单取货码：");
			tv_consignee.setText(data.get(0).getTKPassword());
			// The red colour sets the pickup code apart; the phone and address views are blanked
			// because a self-pickup order has no delivery contact.
			tv_consignee.setTextColor(Color.RED);
			tv_consigneeTel.setText("");
			tv_address.setText("");
		} else {
			tv_consignee.setText(data.get(0).getConName());
			tv_consigneeTel.setText(data.get(0).getConMobile());
			tv_address.setText(data.get(0).getConAddress());
		}
		// Wraps the total count in the label text, so a total of 3 shows as "共3件".
		tv_num.setText("共" + data.get(0).getTotilNum() + "件");
		// The same payment amount fills both this summary field and tv_paidMoney in the payment
		// section.
		tv_money.setText(data.get(0).getPaymentAmount());
		tv_buy.setText(data.get(0).getOrdersStatus());
		// The description is shown here as is, even when it is empty, unlike the discount field
		// above.
		tv_messages.setText(data.get(0).getDescription());
		tv_shopName.setText(data.get(0).getStoreName());
		tv_shopAddress.setText(data.get(0).getAddress());
		tv_shopTel.setText(data.get(0).getTelephone());
		// Both shop phone fields show the same getTelephone value.
		tv_shopPhone.setText(data.get(0).getTelephone());
		tv_orderNumber.setText(data.get(0).getOrdersCode());
		tv_payWay.setText(data.get(0).getPayKind());
		tv_payNumber.setText(data.get(0).getPaymentCode());
		tv_paidMoney.setText(data.get(0).getPaymentAmount());
		
		// Keeps characters 0–9 and 11–15 of the log date and joins them with two spaces; a value
		// with the date in its first ten characters and hh:mm at positions 11–15 displays as the
		// date followed by the hour and minute.
		StringBuffer sb = new StringBuffer(data.get(0).getLogDate());
		tv_orderTime.setText(sb.substring(0, 10) + "  " + sb.substring(11, 16));
	}
	
	/**
	 * 自定义提示状态 -- 无订单 &正在加载
	 * 
	 * @param index
	 *            0 -- 隐藏无订单和正在加载 1 -- 显示正在加载 2 -- 显示无订单
	 */
	public void state(int index) {
		// Any index other than 0, 1 or 2 matches no case and leaves all three views unchanged.
		switch (index) {
		case 0:
			ll_orderDel.setVisibility(View.VISIBLE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.GONE);
			break;
		case 1:
			ll_orderDel.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.VISIBLE);
			break;
		case 2:
			ll_orderDel.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.VISIBLE);
			iv_loading.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_orederDetails_back:
			this.finish();
			break;
		case R.id.ll_mine_oreder_menu:
			MySlidingMenu.menu.showMenu();
			break;
		case R.id.iv_mine_orderDel_isonline:
			// Opens a chat dialog for the provider of the first order entry; initView registers
			// this view as a click target.
			md = new ChatDialog(this, data.get(0).getProviderID(), null);
			DialogUtil.getChatDialog(md);
			md.show();
			break;
		}

	}
	/**
	 * Prefers the in-memory CustomerID on TswApp. When that is null or empty, it reads
	 * "CustomerID" from the private "userInfo" preferences with "" as the default, so customerid
	 * ends up non-null.
	 */
	private void getCustomerInfo() {
		 if (TswApp.getInstance().CustomerID != null && !"".equals(TswApp.getInstance().CustomerID)) {
	            customerid = TswApp.getInstance().CustomerID;
	     } else {
	            sp = this.getSharedPreferences("userInfo", MODE_PRIVATE);
	            customerid = sp.getString("CustomerID", ""); 
	     }
		
	}

}
