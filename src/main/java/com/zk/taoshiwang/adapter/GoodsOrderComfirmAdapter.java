/*
 * List adapter for the order confirmation page, where each row is one store's order. A row shows
 * the store name, the first promotion, the first delivery option, the item count, the total amount
 * and a nested list of product views. Rows are recycled through a tagged ViewHolder that is
 * cleared before new values are set, and the product list is rebuilt from scratch on each bind.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.taoshiwang.entity.ConfrimOrder;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.view.GoodsLayout;

import java.util.List;

/**
 * @功能说明： GoodsOrderComfirmAdapter
 * 
 */

public class GoodsOrderComfirmAdapter extends BaseAdapter {

	private Context context;
	private List<ConfrimOrder.Data.Orders> data;

	public GoodsOrderComfirmAdapter(Context context, List<ConfrimOrder.Data.Orders> data) {
		super();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewholder;
		if (convertView == null) {

			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = layoutInflater.inflate(
					R.layout.listview_goods_confirmorder_group, parent, false);
			viewholder = new ViewHolder();
			viewholder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_goods_confirmorder_mername);
			viewholder.tv_preferential = (TextView) convertView
					.findViewById(R.id.tv_goods_confirmorder_preferential);
			viewholder.tv_transport = (TextView) convertView
					.findViewById(R.id.tv_goods_confirmorder_transport);
			viewholder.tv_totalnum = (TextView) convertView
					.findViewById(R.id.tv_goods_confirmorder_totalnum);
			viewholder.tv_totalprice = (TextView) convertView
					.findViewById(R.id.tv_goods_confirmorder_totalprice);
			viewholder.et_message = (EditText) convertView
					.findViewById(R.id.tv_goods_confirmorder_message);
			viewholder.ll_goods = (LinearLayout) convertView
					.findViewById(R.id.ll_goods_confirmorder_goodslist);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewholder);
		}

		ConfrimOrder.Data.Orders orders_object = data.get(position);
		viewholder.tv_name.setText(new StringBuilder().append(
				orders_object.getStoreName()).toString());
		// Only the first promotion is shown, and an empty list gives a fixed no-discount text;
		// getOrders_Prom must not return null here.
		if (orders_object.getOrders_Prom().size() > 0) {
			viewholder.tv_preferential
					.setText(new StringBuilder().append(
							orders_object.getOrders_Prom().get(0)
									.getPromTitle()).toString());
		} else {
			viewholder.tv_preferential.setText("无优惠");
		}

		// Likewise, only the first delivery option is shown, and the field is left blank when
		// there is none.
		if (orders_object.getCarryTpyeList().size() > 0) {
			viewholder.tv_transport
					.setText(new StringBuilder().append(
							orders_object.getCarryTpyeList().get(0)
									.getCarryTitle()).toString());

		} else {
			viewholder.tv_transport.setText("");
		}

		// Count and amount are joined in as given, so for example 3 and 59.9 show as 共 3 件商品,合计
		// and ￥ 59.9.
		viewholder.tv_totalnum.setText("共 " + orders_object.getTotilNum()
				+ " 件商品,合计 ");
		viewholder.tv_totalprice.setText("￥ " + orders_object.getTotilAmount());

		int goods_num = orders_object.getOrdersProducts().size();
		// Clearing first keeps a recycled row from stacking the previous order's products above
		// the new ones; one GoodsLayout is then added per product at full width and content
		// height.
		viewholder.ll_goods.removeAllViews();
		for (int i = 0; i < goods_num; i++) {
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			GoodsLayout goods_layout = new GoodsLayout(context, orders_object
					.getOrdersProducts().get(i));
			viewholder.ll_goods.addView(goods_layout, layout);

		}

		return convertView;
	}

	/**
	 * Also clears the message box, so text typed into a row is lost when that row is recycled for
	 * another order.
	 */
	protected void resetViewHolder(ViewHolder viewholder) {

		viewholder.tv_name.setText("");
		viewholder.tv_preferential.setText("");
		viewholder.tv_transport.setText("");
		viewholder.tv_totalnum.setText("");
		viewholder.tv_totalprice.setText("");
		viewholder.et_message.setText("");

	}

	static class ViewHolder {
		TextView tv_name, tv_preferential, tv_transport, tv_totalnum,
				tv_totalprice;
		EditText et_message;
		LinearLayout ll_goods;

	}

}
