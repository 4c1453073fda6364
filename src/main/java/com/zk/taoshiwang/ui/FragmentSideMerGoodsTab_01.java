/*
 * Shows a shop's takeout menu as a list, keeps a cart of chosen dishes with running count and
 * price, and shows the cart in a bottom popup. onCreateView reads the minimum-order and
 * delivery-fee arguments, wires the views, and starts a worker thread that fetches the menu and
 * posts it to handler. The main list adapter and the popup adapter both get that handler, and case
 * 5 messages carrying one dish feed setTotal, which updates ldata and the totals. Closing the
 * popup copies cart counts back into the main list's per-row state. The host activity must
 * implement both GetSideMainInfo and settBackgroud.
 */
package com.zk.taoshiwang.ui;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.adapter.SideTakeoutAdapter;
import com.zk.taoshiwang.adapter.SideTakeoutMealAdapter;
import com.zk.taoshiwang.entity.ProvrecomProduct;
import com.zk.taoshiwang.entity.SideStoreDetails;
import com.zk.taoshiwang.interfaces.GetSideMainInfo;
import com.zk.taoshiwang.utils.NetStateUtil;
import com.zk.taoshiwang.utils.UserService;
import com.zk.taoshiwang.view.XListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSideMerGoodsTab_01 extends Fragment implements
		View.OnClickListener, XListView.IXListViewListener {

	private settBackgroud _settbackgroud;

	private XListView mListView;
	private SideTakeoutAdapter oadapter;
	private SideTakeoutMealAdapter sadapter;

	/**
	 * Menu items from the server, appended in arrival order; mData holds one input-state row per
	 * entry at the same index.
	 */
	private List<ProvrecomProduct.Data> mdata = new ArrayList<ProvrecomProduct.Data>();
	private View fm_bottom, ll_bottom;
	private Button _confirm;
	private ImageView iv_hidden_open;
	private LinearLayout ll_up;
	private TextView tv_nb, tv_price, tv_qd, tv_cc;
	private ListView lv_pop;

	private MyPop pw;
	private GetSideMainInfo getsidemaininfo;
	/**
	 * Cart entries, at most one per product ID as kept by setTotal; entries whose count is "0"
	 * stay until deleteInvalidData prunes them.
	 */
	private List<ProvrecomProduct.Data> ldata = new ArrayList<ProvrecomProduct.Data>();
	/**
	 * Both totals are rebuilt from ldata on every setTotal call, and reset to zero only by
	 * onRefresh.
	 */
	int total_number = 0;
	double total_price = 0.0;
	private Handler mHandler;

	private List<Map<String, ProvrecomProduct.Data>> mData = new ArrayList<Map<String, ProvrecomProduct.Data>>();
	private List<Map<String, ProvrecomProduct.Data>> sData = new ArrayList<Map<String, ProvrecomProduct.Data>>();

	
	private String Qiding, CarryCharge, ChargeFree;
	private String ProviderID;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_side_mergoods_tab_01,
				container, false);
		rootView = view;
		Qiding = getArguments().getString("Qiding");
		CarryCharge = getArguments().getString("CarryCharge");
		ChargeFree = getArguments().getString("ChargeFree");

		initView(view);
		initData();

		return view;
	}

	private void initData() {
		// The request runs off the main thread, and the result goes to handler so the views are
		// touched only on the main thread. ProviderID is only set by getData, so that must have
		// run before the worker reads it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				try {
					msg.obj = UserService.getProvrecomProduct(ProviderID, "2");
				} catch (Exception e) {
					Log.e("initData Error", e.toString());
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private ProvrecomProduct.Data ppd;
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) msg.obj;

				if (map != null && map.size() != 0) {
					// A status other than "1" leaves the list untouched and shows no message.
					ProvrecomProduct pp = (ProvrecomProduct) map.get("data");
					if ("1".equals(pp.getStatus())) {
						for (int i = 0; i < pp.getData().size(); i++) {
							mdata.add(pp.getData().get(i));
						}
						initListview();
					}

				} else {
					// A null or empty result gives a server-error toast when a network is
					// connected, and a network toast otherwise.
					if (NetStateUtil.isNetConnected(getActivity())) {
						Toast.makeText(getActivity(), "抱歉,服务器异常",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), "网络不给力",
								Toast.LENGTH_SHORT).show();
					}

				}

				break;
			case 5:
				// The dish with its new count, sent from an adapter that was given this handler.
				ppd = (ProvrecomProduct.Data) msg.obj;

				setTotal(ppd);
				break;
			}

		}
	};

	/**
	 * Replaces the cart entry with the same numeric product ID, or appends the dish, then sums
	 * price of the first item times count over all entries. Example: entries priced "12.5" with
	 * count "2" and "3" with count "1" give ￥28.0 and 3份. A non-numeric ID, price or count throws
	 * NumberFormatException.
	 */
	private void setTotal(ProvrecomProduct.Data ppd) {

		total_number = 0;
		total_price = 0.0;
		int index = -1;
		for (int i = 0; i < ldata.size(); i++) {
			// If duplicates existed the last match wins, since the loop does not stop at the
			// first.
			if (Integer.parseInt(ldata.get(i).getProductID()) == Integer
					.parseInt(ppd.getProductID())) {
				index = i;
			}
		}
		if (index >= 0) {
			ldata.remove(index);
			ldata.add(index, ppd);
		} else {
			ldata.add(ppd);
		}
		for (int i = 0; i < ldata.size(); i++) {
			total_price = total_price
					+ Double.parseDouble(ldata.get(i).getItems().get(0)
							.getPrice()) * Integer.parseInt(ldata.get(i).getCount());
			total_number = total_number + Integer.parseInt(ldata.get(i).getCount());
			Log.i("13", "第" + i + "个" + total_number);
		}
		tv_price.setText("￥" + total_price);
		tv_nb.setText(total_number + "份");
	}

	private void initListview() {

		// Builds one placeholder row per menu item, each a fresh Data with count "0" under the key
		// "list_item_inputvalue".
		for (int i = 0; i < mdata.size(); i++) {
			Map<String, ProvrecomProduct.Data> item = new HashMap<String, ProvrecomProduct.Data>();
			ProvrecomProduct ppd = new ProvrecomProduct();
			ProvrecomProduct.Data data = ppd.new Data();
			data.setCount("0");
			item.put("list_item_inputvalue", data);
			mData.add(item);
		}
		if (oadapter == null) {
			oadapter = new SideTakeoutAdapter(getActivity(), mdata, handler);
			mListView.setAdapter(oadapter);
			// mHandler is only created on this first build, and onRefresh posts to it.
			mHandler = new Handler();
			oadapter.setData(mData);
		} else {
			oadapter.notifyDataSetChanged();
			mListView.setSelection(0);
		}

	}

	private void initView(View view) {
		// Both casts throw ClassCastException if the host activity does not implement the
		// interface.
		getsidemaininfo = (GetSideMainInfo) getActivity();
		getsidemaininfo.getActivityData();
		_settbackgroud = (settBackgroud) getActivity(); // 设置背景

		mListView = (XListView) view.findViewById(R.id.lv_side_takeout);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mListView.setFooterDividersEnabled(false);
		mListView.setItemsCanFocus(true);

		iv_hidden_open = (ImageView) view
				.findViewById(R.id.iv_side_takeout_open_hidden);
		ll_up = (LinearLayout) view.findViewById(R.id.ll_side_takeout_up);
		ll_up.setOnClickListener(this);
		ll_bottom = view.findViewById(R.id.ll_side_takeout_bottom);
		fm_bottom = view.findViewById(R.id.fm_side_takeout_bottom);
		_confirm = (Button) view.findViewById(R.id.tv_side_takeout_bottom_confirm);
		_confirm.setOnClickListener(this);
		tv_nb = (TextView) view.findViewById(R.id.tv_side_takeout_bottom_number);
		tv_price = (TextView) view.findViewById(R.id.tv_side_takeout_bottom_price);
		tv_qd = (TextView) view.findViewById(R.id.tv_side_takeout_bottom_qiding);
		tv_cc = (TextView) view.findViewById(R.id.tv_side_takeout_carrycost);
		// The fee texts are formatted through m1, so a missing argument shows "--" instead of a
		// number.
		tv_cc.setText("本店送餐费 " + m1(CarryCharge) + " 元，点餐满 "
				+ m1(ChargeFree) + " 免外送费");
		tv_qd.setText("￥ " + m1(Qiding) + " 元起送");

		initPop();
	}

	// 保留两位小数（四舍五入），为空时返回 "--"
	public String m1(String _money) {
		// Rounds half up to two places, then prints the double, so "3.456" gives "3.46" but "2.50"
		// gives "2.5" and "5" gives "5.0". Non-numeric text throws NumberFormatException.
		String money = null;
		if (_money != null) {
			BigDecimal b = BigDecimal.valueOf(Double.parseDouble(_money));
			double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			money = f1 + "";
		} else {
			money = "--";
		}
		return money;

	}

	/**
	 * Lets the host activity dim or restore its background while the cart popup is open.
	 */
	public interface settBackgroud {
		public void setShowBackground();

		public void setHiddenBackground();
	}

	public void getData(Map<String, String> data) {
		ProviderID = data.get("ProviderID");
	}

	/**
	 * Reformats the fragment's own fee strings, not values from ssd, rounding through float.
	 * Example: "4.567" becomes Math.round(456.7) = 457, then 4.57. A null fee string throws here.
	 */
	public void getCarryCost(SideStoreDetails ssd) {

		if (ssd != null) {
			float cost = Math.round(Float.parseFloat(CarryCharge) * 100.0F) / 100.0F;
			float ChargeFree1 = Math.round(Float.parseFloat(ChargeFree) * 100.0F) / 100.0F;
			float Qiding1 = Math.round(Float.parseFloat(Qiding) * 100.0F) / 100.0F;
			tv_cc.setText("本店送餐费 " + cost + " 元，点餐满 " + ChargeFree1
					+ " 免外送费");
			tv_qd.setText("￥ " + Qiding1 + " 元起送");
		} else {
			tv_cc.setText("本店送餐费    元，点餐满    免外送费");
			tv_qd.setText("￥    元起送");
		}
	}

	/**
	 * 删除集合中数量为0的对象
	 */
	public void deleteInvalidData() {
		// Walking backwards keeps the indexes of not-yet-visited entries valid after each removal.
		for (int i = ldata.size() - 1; i >= 0; i--) {
			if ("0".equals(ldata.get(i).getCount())) {
				ldata.remove(i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_side_takeout_up:
			_settbackgroud.setShowBackground();

			showUp(fm_bottom, pw);
			iv_hidden_open.setImageDrawable(getResources().getDrawable(
					R.drawable.side_takeout_down));
			break;
		case R.id.tv_side_takeout_bottom_confirm:

			// Zero-count entries are pruned first, so the summary and arrays list only dishes
			// actually ordered.
			deleteInvalidData();
			String[] id = new String[ldata.size()];
			String[] name = new String[ldata.size()];
			String[] num = new String[ldata.size()];
			String[] grade = new String[ldata.size()];
			String[] count = new String[ldata.size()];
			for (int i = 0; i < ldata.size(); i++) {
				String _id = ldata.get(i).getProductID();
				String _name = ldata.get(i).getProductName();
				String _num = ldata.get(i).getSaleNum();
				String _grade = ldata.get(i).getGrade();
				String _count = ldata.get(i).getCount();
				id[i] = _id;
				name[i] = _name;
				num[i] = _num;
				grade[i] = _grade;
				count[i] = _count;
			}
			Toast.makeText(
					getActivity(),
					"id=" + Arrays.toString(id) + ";| 菜名:"
							+ Arrays.toString(name) + ";|销售数量:"
							+ Arrays.toString(num) + ";|评分:"
							+ Arrays.toString(grade) + ";|订餐数量"
							+ Arrays.toString(count) + ";|", Toast.LENGTH_LONG)
					.show();

			if (Qiding != null) {
				// Compares the minimum order against total_price from the last setTotal. Example:
				// minimum "20" and total 18.0 shows the warning, and a total of 20.0 does not.
				if (!(Double.parseDouble(Qiding) <= total_price)) {
					Toast.makeText(getActivity(), "未满足送餐条件！",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
	}

	public void showUp(View parent, PopupWindow pw) {

		// The y offset of the bottom bar's height places the popup just above that bar.
		pw.showAtLocation(rootView, Gravity.BOTTOM, 0, parent.getHeight());
		deleteInvalidData();
		if (sadapter == null) {
			// The popup adapter gets ldata itself, so later pruning shows up after
			// notifyDataSetChanged.
			sadapter = new SideTakeoutMealAdapter(getActivity(), ldata, handler);
			lv_pop.setAdapter(sadapter);
		} else {
			sadapter.notifyDataSetChanged();
			lv_pop.setSelection(0);
		}

	}

	public void initPop() {
		// Constructing MyPop also sets lv_pop, so showUp works only after this has run.
		pw = new MyPop(getActivity());
	}

	private class MyPop extends PopupWindow {

		public MyPop(Context context) {
			super(context);

			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.pop_side_takeout_bottom, null);
			setContentView(view);// 设置View
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setFocusable(true);// 设置弹出窗口可获得焦点
			// A non-null background lets a focusable PopupWindow close on an outside touch or the
			// back key, which routes through dismiss below.
			setBackgroundDrawable(new BitmapDrawable());// 设置背景
			lv_pop = (ListView) view.findViewById(R.id.lv_pop_side_takeout_bottom);

		}

		public void dismiss() {
			super.dismiss();
			iv_hidden_open.setImageDrawable(getResources().getDrawable(
					R.drawable.side_takeout_up));
			_settbackgroud.setHiddenBackground();

			List<Map<String, ProvrecomProduct.Data>> new_data = oadapter
					.getData();
			// For each cart entry, copies its count into main-list rows with the same product ID.
			// Rows still at "0" are skipped by the first test, so their unset product IDs are
			// never parsed.
			for (int i = 0; i < ldata.size(); i++) {
				for (int j = 0; j < new_data.size(); j++) {
					if (!"0".equals(new_data.get(j).get("list_item_inputvalue")
							.getCount())
							&& Integer.parseInt(ldata.get(i).getProductID()) == Integer
									.parseInt(new_data.get(j)
											.get("list_item_inputvalue")
											.getProductID())) {
						new_data.get(j).get("list_item_inputvalue")
								.setCount(ldata.get(i).getCount());
					}
				}
			}

			// The selection map is read before setData and then applied again, so it survives the
			// data reset.
			HashMap<Integer, Integer> new_isSelected = oadapter
					.getIsSelected();
			oadapter.setData(new_data);
			oadapter.setIsSelected(new_isSelected);
			oadapter.notifyDataSetChanged();

			mListView.setSelection(0);
		}
	}

	@Override
	public void onRefresh() {
		total_number = 0;
		total_price = 0.0;

		// Only the per-row inputs and totals are cleared; the cart in ldata keeps its entries.
		mData.clear();
		tv_price.setText("￥" + total_price);
		tv_nb.setText(total_number + "份");

		// After 2000 ms the placeholder rows are rebuilt from mdata and the list's refresh and
		// load indicators are stopped.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initListview();
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {

	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

}
