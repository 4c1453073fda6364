/*
 * Feeds an expandable list in which each group is an order, taken from a TreeNode's parent, and
 * each child is one product of that order, taken from the node's childs. Group rows show the store
 * name and a label for the numeric order type. Child rows show the product and the order status,
 * and only the last child of a group shows the action bar, whose buttons depend on the order
 * status string. Cancel, delete and receive clicks first store the group's order id in the shared
 * ordersID field and then call the matching request method. That method sends a GET with
 * customerid and ordersID and refreshes MineOrderActivity when a reply arrives.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.MineOrder;
import com.zk.taoshiwang.entity.SideCustom;
import com.zk.taoshiwang.entity.Success;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.MineMainEvaluateAddManActivity;
import com.zk.taoshiwang.ui.MineOrderActivity;
import com.zk.taoshiwang.ui.MineOrederDetailsActivity;
import com.zk.taoshiwang.ui.MinePayPlay;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.widget.ChatDialog;
import com.zk.taoshiwang.widget.DialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MineOrderAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private Context context;// 上下文
	/**
	 * These public views belong to whichever row was built last; every getGroupView or
	 * getChildView call overwrites them, so they never describe a particular row.
	 */
	public TextView goods_name_tree, shopCart_colour, shopCart_size,
			shopCart_toteNum, shopCart_totePice, isPay;

	private Handler mHandler = new Handler();
	private ImageView shopCart_goodspic;
	private ImageView shopCartr_isonline;
	private CheckBox shopCart_isCheck;
	private String name;
	public LinearLayout ll_add;
	public LinearLayout ll_del;
	public LinearLayout ll_zhify;
	public LinearLayout ll_shouhuo;
	public LinearLayout ll_tuikuan;
	public LinearLayout ll_quxiao;
	public LinearLayout ll_xiangqing;
	public LinearLayout ll_pingjia;

	public Button btn_pay;
	public Button btn_cancel;
	public Button btn_details;
	public Button btn_evaluation;
	public Button btn_tuikuan;
	public Button btn_shouhuo;
	public Button btn_add;
	public Button btn_del;
	private ChatDialog md;
	/**
	 * Written by each click handler just before it calls cancelOrder, deleteOlder or receiveOrder,
	 * which read it; calling those methods without setting it first would send the id of whichever
	 * order was clicked before.
	 */
	private String ordersID;
	private String customerid;
	private SharedPreferences sp;
	/**
	 * Reassigned on every row build, so click listeners look the order up again by position
	 * instead of reading these fields.
	 */
	private MineOrder.data.OrderList shopData;
	private MineOrder.data.OrderList.OrdersProduct itemsData;

	private TextView shopCart_shopName, order_ordertype;
	private String shopname;
	private String price;
	private String ordersproductid;
	private String num;
	private String pic;
	private String providerID;
	private View ll_mine_shopcart_tree;
	
	private List<MineOrder.data.OrderList.OrdersProduct> mdata = new ArrayList<MineOrder.data.OrderList.OrdersProduct>();

	/**
	 * Clears the list before returning it, so the caller always gets the same list instance back
	 * empty and can refill it in place; it never returns the current nodes.
	 */
	public List<TreeNode> GetTreeNode() {
		RemoveAll();
		return treeNodes;
	}

	/**
	 * Keeps the caller's list itself rather than a copy made here, so later edits the caller makes
	 * to that list are what the adapter reads.
	 */
	public void UpdateTreeNode(List<TreeNode> nodes) {
		treeNodes = nodes;
	}

	public void RemoveAll() {
		treeNodes.clear();
	}

	/**
	 * getGroupView and getChildView cast parent to MineOrder.data.OrderList and each child to its
	 * OrdersProduct, so any other object stored here fails with ClassCastException when the row is
	 * drawn.
	 */
	public static class TreeNode implements Serializable{
		public Object parent;
		public List<Object> childs = new ArrayList<Object>();
	}

	List<TreeNode> treeNodes = new ArrayList<TreeNode>();

	/**
	 * Indexes the group list and then that group's child list; a position outside either range
	 * throws IndexOutOfBoundsException.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public int getChildrenCount(int groupPosition) {
		return treeNodes.get(groupPosition).childs.size();
	}

	/**
	 * Inflates a fresh layout on every call and ignores convertView, so views and listeners set
	 * for one row are never carried into another.
	 */
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, final ViewGroup parent) {

		convertView = inflater.inflate(R.layout.listview_mine_order_item_two,
				null);
		goods_name_tree = (TextView) convertView
				.findViewById(R.id.tv_side_order_goodname);
		shopCart_goodspic = (ImageView) convertView
				.findViewById(R.id.iv_side_order_mer_pic);

		isPay = (TextView) convertView.findViewById(R.id.tv_side_order_mer_ispay);

		ll_mine_shopcart_tree = convertView
				.findViewById(R.id.ll_mine_order_tree);

		shopData = (MineOrder.data.OrderList) getGroup(groupPosition);
		itemsData = (MineOrder.data.OrderList.OrdersProduct) getChild(
				groupPosition, childPosition);
		goods_name_tree.setText(itemsData.getProductName());

		isPay.setText(shopData.getStatusDesc());

		ImageUtils.DisplayImage(itemsData.getSmallPic(), shopCart_goodspic); // 加载图片
		/**
		 * 将商品详情放后面
		 */
		if (getChildrenCount(groupPosition) == childPosition + 1) {
			Log.i("8", "走了没---------------");
			Log.i("8", "getChildrenCount(groupPosition)="
					+ getChildrenCount(groupPosition));
			Log.i("8", "childPosition=" + (childPosition + 1));
			ll_mine_shopcart_tree.setVisibility(View.VISIBLE);

			ll_zhify = (LinearLayout) convertView
					.findViewById(R.id.ll_side_order_zhifu);
			ll_quxiao = (LinearLayout) convertView
					.findViewById(R.id.ll_side_order_quxiao);
			ll_xiangqing = (LinearLayout) convertView
					.findViewById(R.id.ll_side_order_xiangqing);
			ll_pingjia = (LinearLayout) convertView
					.findViewById(R.id.ll_side_order_pingjia);
			ll_tuikuan = (LinearLayout) convertView
					.findViewById(R.id.ll_side_order_tuikuan);
			ll_shouhuo = (LinearLayout) convertView
					.findViewById(R.id.ll_side_order_shouhuo);
			ll_del = (LinearLayout) convertView
					.findViewById(R.id.ll_side_order_del);
			ll_add = (LinearLayout) convertView
					.findViewById(R.id.ll_side_order_add);

			btn_pay = (Button) convertView
					.findViewById(R.id.btn_side_order_mer_pay);
			btn_cancel = (Button) convertView
					.findViewById(R.id.btn_side_order_mer_cancel);
			btn_details = (Button) convertView
					.findViewById(R.id.btn_side_order_mer_details);
			btn_evaluation = (Button) convertView
					.findViewById(R.id.btn_side_order_mer_evaluation);
			btn_tuikuan = (Button) convertView
					.findViewById(R.id.btn_side_order_mer_tuikuan);
			btn_shouhuo = (Button) convertView
					.findViewById(R.id.btn_side_order_mer_shouhuo);
			btn_del = (Button) convertView
					.findViewById(R.id.btn_side_order_mer_del);
			btn_add = (Button) convertView
					.findViewById(R.id.btn_side_order_mer_add);

			// Each status makes a set of button containers visible and disables some buttons
			// inside them; any other status keeps the visibility the layout was inflated with. For
			// example, "4" shows details, receive, refund and delete, with refund and delete
			// disabled, and "1" shows pay, details, cancel and evaluate, with evaluate disabled.
			switch (shopData.getOrdersStatus()) {
			case "1":
				ll_zhify.setVisibility(View.VISIBLE);
				ll_xiangqing.setVisibility(View.VISIBLE);
				ll_quxiao.setVisibility(View.VISIBLE);
				ll_pingjia.setVisibility(View.VISIBLE);

				btn_evaluation.setEnabled(false);
				break;
			case "2":
				ll_xiangqing.setVisibility(View.VISIBLE);
				ll_tuikuan.setVisibility(View.VISIBLE);
				ll_zhify.setVisibility(View.VISIBLE);
				ll_del.setVisibility(View.VISIBLE);

				btn_pay.setEnabled(false);
				btn_del.setEnabled(false);
				break;
			case "3":
				ll_xiangqing.setVisibility(View.VISIBLE);
				ll_tuikuan.setVisibility(View.VISIBLE);
				ll_zhify.setVisibility(View.VISIBLE);
				ll_del.setVisibility(View.VISIBLE);
				btn_pay.setEnabled(false);
				btn_del.setEnabled(false);

				break;
			case "4":
				ll_xiangqing.setVisibility(View.VISIBLE);
				ll_shouhuo.setVisibility(View.VISIBLE);
				ll_tuikuan.setVisibility(View.VISIBLE);
				ll_del.setVisibility(View.VISIBLE);

				btn_tuikuan.setEnabled(false);
				btn_del.setEnabled(false);
				break;
			case "5":
				ll_xiangqing.setVisibility(View.VISIBLE);
				ll_pingjia.setVisibility(View.VISIBLE);
				ll_del.setVisibility(View.VISIBLE);
				ll_zhify.setVisibility(View.VISIBLE);

				btn_pay.setEnabled(false);
				break;
			case "6":
				ll_zhify.setVisibility(View.VISIBLE);
				ll_del.setVisibility(View.VISIBLE);
				ll_pingjia.setVisibility(View.VISIBLE);
				ll_xiangqing.setVisibility(View.VISIBLE);

				btn_pay.setEnabled(false);
				btn_del.setEnabled(false);
				btn_evaluation.setEnabled(false);
				break;
			default:
				break;
			}

			// Listeners capture positions, not data, and fetch the order from treeNodes when
			// clicked, so they read whatever node is at that position at click time.
			btn_pay.setOnClickListener(new PayOrederOnclick(groupPosition,
					childPosition));
			btn_cancel.setOnClickListener(new CanOrederOnclick(groupPosition,
					childPosition));
			btn_del.setOnClickListener(new DelOrederOnclick(groupPosition,
					childPosition));
			btn_details.setOnClickListener(new OrederOnclick(groupPosition,
					childPosition));
			// Confirm-receipt sets ordersID from the clicked group before receiveOrder reads it.
			btn_shouhuo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ordersID = ((MineOrder.data.OrderList) getGroup(groupPosition)).getOrdersID();
					receiveOrder();
				}
			});
			// Rebuilds local order and product references at click time and copies the store name,
			// product name, unit price, quantity, picture, provider and product ids into the
			// evaluation screen's extras, with tag "1".
			btn_evaluation.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							MineMainEvaluateAddManActivity.class);
					MineOrder.data.OrderList shopData = (MineOrder.data.OrderList) getGroup(groupPosition);
					MineOrder.data.OrderList.OrdersProduct itemsData = (MineOrder.data.OrderList.OrdersProduct) getChild(groupPosition, childPosition);
					name = shopData.getStoreName(); // 店铺名字
					shopname = itemsData.getProductName(); // 商品名字
					price = itemsData.getUnitPrice(); // 商品价格
					ordersproductid = itemsData.getOrdersProductID();// 单个订单id
					num = itemsData.getNum();
					pic = itemsData.getSmallPic();
					providerID = shopData.getProviderID();
					ProductID = itemsData.getProductID();

					intent.putExtra("name", name);
					intent.putExtra("shopname", shopname);
					intent.putExtra("price", price);
					intent.putExtra("num", num);
					intent.putExtra("ordersproductid", ordersproductid);
					intent.putExtra("pic", pic);
					intent.putExtra("providerID", providerID);
					intent.putExtra("ProductID", ProductID);
					intent.putExtra("tag", "1");
					context.startActivity(intent);
				}
			});
		}else{
			ll_mine_shopcart_tree.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * getCustomerInfo only needs context, so it may run before the inflater is set; customerid is
	 * resolved once here and not re-read later.
	 */
	public MineOrderAdapter(Context context) {
		this.context = context;
		getCustomerInfo();
		inflater = LayoutInflater.from(context); // 将xml布局文件转化为View对象
	}

	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	public int getGroupCount() {
		return treeNodes.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Like getChildView, it inflates a new row on every call instead of reusing convertView.
	 */
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.listview_mine_order_items, null);
		shopCart_shopName = (TextView) convertView
				.findViewById(R.id.tv_side_order_merchants);
		order_ordertype = (TextView) convertView
				.findViewById(R.id.tv_side_order_ordertype);
		
		shopCartr_isonline = (ImageView) convertView
				.findViewById(R.id.iv_side_order_mer_isonline);

		shopData = (MineOrder.data.OrderList) getGroup(groupPosition);
		shopCart_shopName.setText(shopData.getStoreName());
		// parseInt throws NumberFormatException when the order type is not an integer string;
		// values other than 0 to 3 leave the type label as inflated.
		int type = Integer.parseInt(shopData.getOrderType());
		switch (type) {
		case 0:
			order_ordertype.setText("全部订单");
			break;
		case 1:
			order_ordertype.setText("普通订单");
			break;
		case 2:
			order_ordertype.setText("团购订单");
			break;
		case 3:
			order_ordertype.setText("外卖");
			break;

		default:
			break;
		}
		// Each group's chat icon gets its own listener holding that group's position.
		shopCartr_isonline.setOnClickListener(new CustomOnClick(groupPosition));

		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean hasStableIds() {
		return true;
	}

	/**
	 * 获取customerid
	 */
	private void getCustomerInfo() {
		// Prefers the in-memory id; when it is null or empty, falls back to the "CustomerID" key
		// in the "userInfo" preferences, which yields "" if that key was never saved.
		if (TswApp.getInstance().CustomerID != null
				&& !"".equals(TswApp.getInstance().CustomerID)) {
			customerid = TswApp.getInstance().CustomerID;

		} else {
			sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");

		}
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder() {

		// Each key sits at the same index as its value, so the two arrays must be changed
		// together.
		String[] keys = { "vercode", "operation", "customerid", "ordersid" };
		String[] value = { "123456", "cancelorder", customerid, ordersID };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			};

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				Success member = gson.fromJson(json, Success.class);
				// Status "1" means success; otherwise the server's message is toasted. Either way
				// the list is refreshed, but not when the request itself fails.
				if ("1".equals(member.getStatus())) {
					CommonTools.showShortToast(context, "订单取消成功");
				} else {
					CommonTools.showShortToast(context, member.getMsg());
				}
				// Goes through the static MineOrderActivity.instance, so that activity must have
				// set it before a reply arrives.
				MineOrderActivity.instance.onRefresh();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				CommonTools.showShortToast(context, "连接服务器失败");
			}
		};
		TswApp.getNetUtils().get("http://chat.shop.example/Order.aspx", parms, callBack);

	}

	/**
	 * 删除订单
	 */
	private void deleteOlder() {

		// Same request and reply handling as cancelOrder; only the operation value differs.
		String[] keys = { "vercode", "operation", "customerid", "ordersid" };
		String[] value = { "123456", "deleteorder", customerid, ordersID };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			};

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				Success member = gson.fromJson(json, Success.class);
				if ("1".equals(member.getStatus())) {
					CommonTools.showShortToast(context, "订单删除成功");
				} else {
					CommonTools.showShortToast(context, member.getMsg());
				}
				MineOrderActivity.instance.onRefresh();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				CommonTools.showShortToast(context, "连接服务器失败");
			}
		};
		TswApp.getNetUtils().get("http://chat.shop.example/Order.aspx", parms, callBack);

	}

	/**
	 * 确认收货
	 */
	private void receiveOrder() {

		// Same flow as cancelOrder with operation "receiveorder".
		String[] keys = { "vercode", "operation", "customerid", "ordersid" };
		String[] value = { "123456", "receiveorder", customerid, ordersID };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = ParseJsonUtils.parseJson(responseInfo.result);
				Success member = new Gson().fromJson(json, Success.class);
				if ("1".equals(member.getStatus())) {
					CommonTools.showShortToast(context, "确认收货成功");
				} else {
					CommonTools.showShortToast(context, member.getMsg());
				}
				MineOrderActivity.instance.onRefresh();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				CommonTools.showShortToast(context, "连接服务器失败");
			}
		};
		TswApp.getNetUtils().get("http://chat.shop.example/Order.aspx", parms, callBack);

	}

	private String ProviderID;
	/**
	 * Opens a chat dialog for the provider of the tapped order. The id check passes for any row's
	 * icon, because every group row inflates the same layout and so the same view id.
	 */
	private class CustomOnClick implements View.OnClickListener {

		private int groupPosition;

		public CustomOnClick(int pos) {
			groupPosition = pos;
		}

		@Override
		public void onClick(View v) {
			/** 点击聊天 */
			if (v.getId() == shopCartr_isonline.getId()) {
				MineOrder.data.OrderList data1 = (MineOrder.data.OrderList) treeNodes.get(groupPosition).parent;
				ProviderID = data1.getProviderID();
				// The dialog gets mhandler, whose messages close it.
				md = new ChatDialog(context,ProviderID,mhandler);
				DialogUtil.getChatDialog(md);
				md.show();
			}
		}

	}
	
	
	/**
	 * Any message dismisses the current chat dialog first. The cast of msg.obj sits inside a try
	 * block, so an object of another type only prints a stack trace.
	 */
	Handler mhandler = new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			md.dismiss();
			int what = msg.what;
			try {
				SideCustom.Data objs = (SideCustom.Data) msg.obj;
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
		
	};

	/**
	 * Cancelling acts on the whole order: only the group position is used, to find the ordersID
	 * that cancelOrder sends.
	 */
	private class CanOrederOnclick implements View.OnClickListener {
		private int groupPosition;
		private int childPosition;

		public CanOrederOnclick(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(View v) {
			MineOrder.data.OrderList data1 = (MineOrder.data.OrderList) treeNodes.get(
					groupPosition).parent;
			ordersID = data1.getOrdersID();
			cancelOrder();
		}

	}

	/**
	 * Opens MinePayPlay with the order id, and does nothing when the order has no id or an empty
	 * one.
	 */
	private class PayOrederOnclick implements View.OnClickListener {
		private int groupPosition;
		private int childPosition;

		public PayOrederOnclick(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(View v) {
			MineOrder.data.OrderList data1 = (MineOrder.data.OrderList) treeNodes.get(groupPosition).parent;
			String orderID = data1.getOrdersID();
			if(orderID != null && !"".equals(orderID)){
				Intent intentpay = new Intent(context, MinePayPlay.class);
				intentpay.putExtra("orderID", orderID);
				context.startActivity(intentpay);
				}
		}

	}

	/**
	 * Deletion sets ordersID from the group and then calls deleteOlder, which sends it with
	 * operation "deleteorder".
	 */
	private class DelOrederOnclick implements View.OnClickListener {
		private int groupPosition;
		private int childPosition;

		public DelOrederOnclick(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(View v) {
			MineOrder.data.OrderList data1 = (MineOrder.data.OrderList) treeNodes.get(
					groupPosition).parent;
			ordersID = data1.getOrdersID();
			deleteOlder();
		}

	}

	/**
	 * Opens MineOrederDetailsActivity with the group's order id as the "ordersID" extra, and also
	 * leaves that id in the shared field.
	 */
	private class OrederOnclick implements View.OnClickListener {
		private int groupPosition;
		private int childPosition;

		public OrederOnclick(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, MineOrederDetailsActivity.class);
			MineOrder.data.OrderList data1 = (MineOrder.data.OrderList) treeNodes.get(
					groupPosition).parent;
			ordersID = data1.getOrdersID();
			intent.putExtra("ordersID", ordersID);
			context.startActivity(intent);
		}

	}

	private String ProductID;
}
