/*
 * Lets the user pick a style and a colour for one product, then buy it or add it to the cart with
 * a chosen quantity. The launching intent carries the product id, name and image, plus a mode in
 * its flags. onCreate wires the views, then fetches the product's spec data, whose first two spec
 * groups fill the style and colour grids. Each grid click marks that item chosen and narrows the
 * other grid to the values that combine with it; once both are chosen, the matching price entry
 * sets price, stock and purchase limit. Those three stay zero until that lookup runs, so the
 * quantity buttons only report errors before then.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.GoodsChooseAdapter;
import com.zk.taoshiwang.entity.GoodsStyle;
import com.zk.taoshiwang.entity.SideGoodsDetailsColor;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class GoodsChooseStyle extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private View back;
	private TextView title;
	private ImageView picture;
	private TextView name;
	private TextView original_price, present_price, minus, num, inventory, add;
	private MyGridView gv_style;
	private MyGridView gv_color;
	private Button btn_buy;
	private Button btn_add;
	private String productid;
	private String productitemid;
	private String product_name;
	/** 模特图的url */
	private String image_url;

	/**
	 * Modes passed as the intent flags: buy hides the add-to-cart button, cart hides the buy
	 * button, buy_cart keeps both, and any other value closes the screen.
	 */
	public static int buy = 0;
	public static int cart = 1;
	public static int buy_cart = 3;

	/**
	 * price is the unit price of the chosen combination (the promo price if one exists, else the
	 * list price, or -1 when missing), and price_num is quantity times price as last shown.
	 */
	private double price = 0;
	private double price_num = 0;
	private int product_num = 1;

	/** 当前的库存 **/
	private int inventory_num = 0;

	/** 最大购买过的 **/
	private int max_buy_num = 0;

	/**
	 * Holds the fetched spec data; it stays null until the request succeeds, and every grid
	 * handler reads it.
	 */
	private SideGoodsDetailsColor.Data sdata;

	/* 款式选择 */
	private GoodsStyle gs_style;

	/* 颜色选择 */
	private GoodsStyle gs_color;

	/** 款式list */
	private List<GoodsStyle> style_data;

	/** 颜色list */
	private List<GoodsStyle> color_data;

	/**
	 * Both adapters are built in createRadiobutton, and each grid click notifies both of them, so
	 * a click relies on both grids having been filled.
	 */
	private GoodsChooseAdapter adapter_style;
	private GoodsChooseAdapter adapter_color;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_side_goods_main_choose_style);
		initView();
		initData();
	}

	private void initView() {
		back = findViewById(R.id.bar_title_back);
		title = (TextView) findViewById(R.id.bar_title_title);
		title.setText("选择样式");
		picture = (ImageView) findViewById(R.id.goods_style_image);
		name = (TextView) findViewById(R.id.goods_style_name);

		original_price = (TextView) findViewById(R.id.goods_style_price);
		present_price = (TextView) findViewById(R.id.goods_style_price_02);

		minus = (TextView) findViewById(R.id.goods_style_minus);
		num = (TextView) findViewById(R.id.goods_style_num);
		add = (TextView) findViewById(R.id.goods_style_add);
		gv_style = (MyGridView) findViewById(R.id.goods_style_style);
		gv_color = (MyGridView) findViewById(R.id.goods_style_color);
		btn_buy = (Button) findViewById(R.id.goods_style_buy);
		btn_add = (Button) findViewById(R.id.goods_style_addcart);
		inventory = (TextView) findViewById(R.id.goods_style_inventory);
		num.setText("1");

		back.setOnClickListener(this);
		picture.setOnClickListener(this);
		name.setOnClickListener(this);
		original_price.setOnClickListener(this);
		present_price.setOnClickListener(this);
		minus.setOnClickListener(this);
		add.setOnClickListener(this);
		btn_buy.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		gv_color.setOnItemClickListener(this);
		gv_style.setOnItemClickListener(this);
		// Without a product id the screen is closed, but finish() does not stop onCreate, so
		// initData still runs and reports a load failure because productid is null.
		if (getIntent().hasExtra("productid")) {
			int flags = getIntent().getFlags();
			if (flags == buy) {
				btn_add.setVisibility(View.GONE);
			} else if (flags == cart) {
				btn_buy.setVisibility(View.GONE);
			} else if (flags == buy_cart) {

			} else {
				DisPlay("参数有误");
				finish();
			}
			productid = getIntent().getStringExtra("productid");
			product_name = getIntent().getStringExtra("product_name");
			image_url = getIntent().getStringExtra("image_url");
			ImageUtils.DisplayImage(image_url, picture);
			name.setText(product_name + "");
		} else {
			DisPlay("参数有误");
			finish();
		}
	}

	/**
	 * Launch helper; setFlags replaces every flag on the intent with the mode value, which
	 * initView reads back as buy, cart or buy_cart.
	 */
	public static void goGoodsChooseStyle(Context context, String productid,
			String product_name, String image_url, int flags) {
		Intent it = new Intent(context, GoodsChooseStyle.class);
		it.putExtra("productid", productid);
		it.putExtra("product_name", product_name);
		it.putExtra("image_url", image_url);
		it.setFlags(flags);
		context.startActivity(it);
	}

	/**
	 * Requests the product's specs with a fixed code, the operation name and the product id; the
	 * reply is unwrapped by ParseJsonUtils and parsed with Gson. Only a status of "1" fills the
	 * grids, otherwise the server message or a failure notice is shown.
	 */
	private void initData() {
		String[] keys = { "vercode", "operation", "Productid" };
		String[] value = { "123456", "getprospec", productid };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				String result = info.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				SideGoodsDetailsColor member = gson.fromJson(json,
						SideGoodsDetailsColor.class);
				if (null != member && "1".equals(member.getStatus())) {
					sdata = member.getData();
					createRadiobutton(true, sdata);
					createRadiobutton(false, sdata);
				} else {
					DisPlay(null != member ? "" + member.msg : "抱歉,加载失败!");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				DisPlay("抱歉,加载失败!");
			}
		};
		// An empty or null id only shows a failure message and leaves the screen open, while a
		// missing network shows a tip and closes it.
		if (productid != null && productid.length() > 0) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				TswApp.getNetUtils().get("http://chat.mall.example/Product.aspx", parms,
						callBack);
			} else {
				NetworkUtils.networkStateTips(this);
				finish();
			}
		} else {
			DisPlay("抱歉,加载失败!");
		}
	}

	/**
	 * 款式和颜色适配
	 * 
	 * @param isStyle
	 * @param sdata
	 */
	private void createRadiobutton(boolean isStyle,
			SideGoodsDetailsColor.Data sdata) {
		// Spec group 0 feeds the style grid and group 1 the colour grid. Each value is copied into
		// a GoodsStyle with state 1, which lets the click handlers accept it; state 3 marks the
		// chosen item and state 2 one ruled out by the other grid's choice.
		GoodsStyle gs;
		if (isStyle) {
			// 样式
			int style_data_size = sdata.getPro_prospec().get(0).getItemSpec()
					.size();
			style_data = new ArrayList<GoodsStyle>();
			for (int i = 0; i < style_data_size; i++) {
				gs = new GoodsStyle();
				gs.setSpecValue(sdata.getPro_prospec().get(0).getItemSpec()
						.get(i).getSpecValue());
				gs.setSpecValueID(sdata.getPro_prospec().get(0).getItemSpec()
						.get(i).getSpecValueID());
				gs.setState(1);
				style_data.add(gs);
			}

			adapter_style = new GoodsChooseAdapter(style_data, this);
			gv_style.setAdapter(adapter_style);
		} else {
			// 颜色
			int color_data_size = sdata.getPro_prospec().get(1).getItemSpec()
					.size();
			color_data = new ArrayList<GoodsStyle>();
			for (int i = 0; i < color_data_size; i++) {
				gs = new GoodsStyle();
				gs.setSpecValue(sdata.getPro_prospec().get(1).getItemSpec()
						.get(i).getSpecValue());
				gs.setSpecValueID(sdata.getPro_prospec().get(1).getItemSpec()
						.get(i).getSpecValueID());
				gs.setState(1);
				color_data.add(gs);
			}
			adapter_color = new GoodsChooseAdapter(color_data, this);
			gv_color.setAdapter(adapter_color);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_title_back:
			finish();
			break;
		case R.id.goods_style_buy:
			// Passes the current item id and the quantity text; productitemid is set only by
			// updateUI, so it stays null until a full combination has been matched.
			GoodsConfirmOrderActivity.goGoodsConfirmOrderActivity(this, productitemid,
					num.getText().toString());
			break;
		case R.id.goods_style_add:
			if (null != gs_style && null != gs_color) {
				if (price > 0 && inventory_num > 0) {
					int select_num = Integer.parseInt(num.getText().toString());
					// The count grows only while it is below both the stock and the purchase
					// limit. With stock 5, limit 3 and count 3 the limit message appears; when
					// MaxBuyNum was missing the limit is -1, so every press lands in that branch.
					if (select_num >= 0 && select_num < inventory_num) {
						if (select_num < max_buy_num) {
							num.setText(++select_num + "");
							// present_price is non-empty only when a promo price is shown, so the
							// total replaces the promo price, otherwise the list price. Example:
							// unit price 19.5 and count 2 give 39.0, shown as "￥:39.0".
							price_num = select_num * price;
							if (present_price.getText().toString().length() > 0) {
								present_price.setText("￥:" + price_num);
							} else {
								original_price.setText("￥:" + price_num);
							}
						} else {
							DisPlay("已经达到最大购买量");
						}
					} else {
						DisPlay("库存不足");
					}
				} else {
					DisPlay("抱歉,数据有误");
				}
			} else {
				DisPlay("请选择你要的商品信息!");
			}
			break;
		case R.id.goods_style_minus:
			if (null != gs_style && null != gs_color) {
				// Unlike the add branch, this one also needs a positive purchase limit, so a
				// missing MaxBuyNum (stored as -1) blocks decreasing too.
				if (price > 0 && max_buy_num > 0 && inventory_num > 0) {
					int select_num = Integer.parseInt(num.getText().toString());
					// The count is lowered only while it is above one, so it stops at 1.
					if (select_num > 1) {
						num.setText(--select_num + "");
						price_num = select_num * price;
						if (present_price.getText().toString().length() > 0) {
							present_price.setText("￥:" + price_num);
						} else {
							original_price.setText("￥:" + price_num);
						}
					} else {
						DisPlay("1件起购");
					}
				} else {
					DisPlay("抱歉,数据有误");
				}
			} else {
				DisPlay("请选择你要的商品信息!");
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both grids share this listener, and the parent's id tells which dimension was clicked;
		// after the choice is marked, jointQuery tries to resolve the full combination.
		switch (parent.getId()) {
		case R.id.goods_style_style:
			defaultPerformStyle(position);
			jointQuery();
			break;
		case R.id.goods_style_color:
			defaultPerformColor(position);
			jointQuery();
			break;
		}
	}

	/**
	 * 款式和颜色的联合查询 选出最终的数据
	 */

	private void jointQuery() {
		// Builds the key as style id, "_", colour id, "_", so ids 12 and 34 give "12_34_", and
		// compares it with every AttrPriceID. Each match calls updateUI, so the last matching
		// entry wins, and no match leaves the earlier price, stock and item id in place.
		if (null != gs_style && null != gs_color) {
			String style_color_ = gs_style.getSpecValueID() + "_"
					+ gs_color.getSpecValueID() + "_";
			int joint_size = sdata.getPro_attrprice().size();
			for (int i = 0; i < joint_size; i++) {
				String style_color = sdata.getPro_attrprice().get(i)
						.getAttrPriceID();
				if (null != style_color && style_color.equals(style_color_)) {
					updateUI(sdata.getPro_attrprice().get(i).getAttrPrice());
				}
			}
		}
	}

	private void updateUI(SideGoodsDetailsColor.Data.pro_attrprice.AttrPrice data) {
		productitemid = data.getProductItemID();
		// With a promo price, it becomes the current price and the list price is struck through.
		// Otherwise present_price is cleared, which the quantity buttons use to decide where to
		// write the total, and the strike-through is removed.
		if (null != data.getPromPrice_item()
				&& data.getPromPrice_item().length() > 0) {
			present_price.setText("￥:" + data.getPromPrice_item());
			original_price.setText(data.getPrice_item());
			original_price.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			if (data.getPromPrice_item() != null) {
				price = Double.parseDouble(data.getPromPrice_item());
			} else {
				price = -1;
			}
		} else {
			present_price.setText("");
			original_price.setPaintFlags(original_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			original_price.setText("￥:" + data.getPrice_item());
			original_price.setTextColor(getResources().getColor(R.color.YE8));
			original_price.setTextSize(CommonTools.px2sp(this, 38));
			original_price.getPaint().setFakeBoldText(true); // 加黑加粗
			if (data.getPrice_item() != null) {
				price = Double.parseDouble(data.getPrice_item());
			} else {
				price = -1;
			}
		}
		// A missing limit becomes -1 and a missing stock 0, which blocks the add button; a
		// non-numeric value makes Integer.parseInt throw NumberFormatException.
		if (data.MaxBuyNum != null) {
			max_buy_num = Integer.parseInt(data.MaxBuyNum);
		} else {
			max_buy_num = -1;
		}
		if (data.getStoreNum() != null) {
			inventory_num = Integer.parseInt(data.getStoreNum());
		} else {
			inventory_num = 0;
		}
		inventory.setText("库存:" + inventory_num);
	}

	/**
	 * 款式
	 * 
	 * @param position
	 */
	private void defaultPerformStyle(int position) {
		// Only states 1 and 3 accept a click, so a style ruled out (state 2) by the colour choice
		// is ignored. The previous choice goes back to 1 and the clicked item becomes 3; then
		// query narrows the colour grid by this style id and the colour adapter is redrawn.
		if (style_data.get(position).getState() == 3 || style_data.get(position).getState() == 1) {
			gs_style = style_data.get(position);
			int style_size = style_data.size();
			for (int i = 0; i < style_size; i++) {
				if (style_data.get(i).getState() == 3) {
					style_data.get(i).setState(1);
				}
			}
			style_data.get(position).setState(3);
			adapter_style.notifyDataSetChanged();

			/** 款式ID **/
			String style_Id = gs_style.getSpecValueID();
			query(true, sdata, style_Id);
			adapter_color.notifyDataSetChanged();
		}
	}

	/**
	 * 颜色
	 * 
	 * @param position
	 */
	private void defaultPerformColor(int position) {
		// Mirrors defaultPerformStyle for the colour grid: reset the old choice, mark this one 3,
		// then narrow the style grid by this colour id and redraw it.
		if (color_data.get(position).getState() == 3 || color_data.get(position).getState() == 1) {
			gs_color = color_data.get(position);
			int color_size = color_data.size();
			for (int i = 0; i < color_size; i++) {
				if (color_data.get(i).getState() == 3) {
					color_data.get(i).setState(1);
				}
			}
			color_data.get(position).setState(3);
			adapter_color.notifyDataSetChanged();

			/** 颜色ID **/
			String color_Id = gs_color.getSpecValueID();
			query(false, sdata, color_Id);
			adapter_style.notifyDataSetChanged();
		}

	}

	/**
	 * 款式和颜色的查询
	 * 
	 * @param isStyle
	 *            true style_size false color_size
	 * @param sdata
	 * @param valueId
	 */
	private void query(boolean isStyle, SideGoodsDetailsColor.Data sdata,
			String valueId) {
		// Finds each pro_attrspec entry whose id equals the chosen value and splits its
		// SpecValueAttr on "_". A style choice drops the first part and a colour choice drops the
		// last; for example "5_7_9" gives ["7","9"] for style and ["5","7"] for colour. These
		// become the other grid's allowed ids, and since each match triggers its own refresh, the
		// last match decides.
		int size = sdata.getPro_attrspec().size();
		for (int i = 0; i < size; i++) {
			String allId = sdata.getPro_attrspec().get(i).getSpecValueID();
			if (valueId.equals(allId)) {
				String[] ids = sdata.getPro_attrspec().get(i).getSpecValueAttr()
						.split("_");// 分割出款式和颜色
				String[] new_ids = new String[ids.length - 1];
				int new_length = new_ids.length;
				if (isStyle) {
					// A型 style
					for (int m = 0; m < new_length; m++) {
						new_ids[m] = ids[m + 1];
					}
				} else {
					// B型 color
					for (int m = 0; m < new_length; m++) {
						new_ids[m] = ids[m];
					}
				}
				refreshData(isStyle, new_ids);
			}
		}
	}

	/**
	 * 局部刷新
	 * 
	 * @param isStyle
	 * @param new_ids
	 */
	private void refreshData(boolean isStyle, String[] new_ids) {
		// Two passes over the colour grid. The first remembers the chosen item (state 3) and marks
		// every other item 2. The second sets back to 1 each item whose id is in new_ids, skipping
		// the chosen one so it keeps state 3 even when new_ids does not contain it.
		if (isStyle) {
			/** 对颜色的操作 **/
			String query_color_id;
			int query_color_size = color_data.size();
			String selectedId = null;
			for (int l = 0; l < query_color_size; l++) {
				/** 刷新之前 标志一下之前的 **/
				if (color_data.get(l).getState() == 3) {
					selectedId = color_data.get(l).getSpecValueID();
				} else {
					color_data.get(l).setState(2);
				}
			}
			for (int j = 0; j < query_color_size; j++) {
				query_color_id = color_data.get(j).getSpecValueID();
				for (int k = 0; k < new_ids.length; k++) {
					if (query_color_id.equals(new_ids[k])) {
						if (null != selectedId && selectedId.length() > 0) {
							if (!query_color_id.equals(selectedId)) {
								color_data.get(j).setState(1);
							}
						} else {
							color_data.get(j).setState(1);
						}
					}
				}
			}

		} else {
			/** A的操作 **/
			String query_style_id;
			// Same two passes over the style grid after a colour choice: everything except the
			// chosen style drops to 2, then ids listed in new_ids return to 1.
			int query_style_size = style_data.size();
			String selectedId = null;
			for (int m = 0; m < query_style_size; m++) {
				/** 刷新之前 标志一下之前的 **/
				if (style_data.get(m).getState() == 3) {
					selectedId = style_data.get(m).getSpecValueID();
				} else {
					style_data.get(m).setState(2);
				}
			}
			for (int n = 0; n < query_style_size; n++) {
				query_style_id = style_data.get(n).getSpecValueID();
				for (int o = 0; o < new_ids.length; o++) {
					if (query_style_id.equals(new_ids[o])) {
						if (null != selectedId && selectedId.length() > 0) {
							if (!query_style_id.equals(selectedId)) {
								style_data.get(n).setState(1);
							}
						} else {
							style_data.get(n).setState(1);
						}
					}
				}
			}
		}
	}
}
