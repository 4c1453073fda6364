/*
 * Lists buyer evaluation entries using the same row layout as the evaluation list adapter, and
 * finds the row's text, image and score views once per inflated row. Binding only sets the product
 * picture to a fixed drawable, so the text views keep what the layout or an earlier bind left in
 * them. The list is kept by reference, and getCount and getItem read it directly, so a null list
 * fails on first use.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MineEvaBuyer;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class MineMainEvaBuyerAdapter extends BaseAdapter {

	private Context context;
	private List<MineEvaBuyer.Data> data;

	private LayoutInflater inflater;

	/**
	 * Neither argument is checked; context is needed only to get the inflater when a row is first
	 * inflated.
	 */
	public MineMainEvaBuyerAdapter(List<MineEvaBuyer.Data> data, Context context) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int location) {
		return data.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The holder is local, so unlike the evaluation list adapter's shared field, nothing
		// outside this call depends on it.
		ViewHolder holder;

		// Views are looked up only on inflation; a recycled row reuses the holder stored as its
		// tag, so every view passed back must have been built here.
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.listview_mine_main_buyereva_man_item, null);

			holder = new ViewHolder();

			holder.tv_eva_classify = (TextView) convertView
					.findViewById(R.id.tv_main_main_eva_buyer_classify);
			holder.tv_mer_name = (TextView) convertView
					.findViewById(R.id.tv_main_main_eva_buyer_mer_name);
			holder.tv_goods_name = (TextView) convertView
					.findViewById(R.id.tv_main_main_eva_buyer_goods_name);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_buyereva_man_price);
			holder.tv_amount = (TextView) convertView
					.findViewById(R.id.tv_buyereva_man_amount);
			holder.tv_iseva = (TextView) convertView
					.findViewById(R.id.tv_buyereva_man_iseva);
			// 评价内容及时间
			holder.tv_eva_content = (TextView) convertView
					.findViewById(R.id.tv_mine_buyereva_man_eva);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_mine_buyereva_man_date);

			holder.iv_product_pic = (ImageView) convertView
					.findViewById(R.id.iv_main_main_eva_buyer_mer_goodspic);
			holder.iv_isonline = (ImageView) convertView
					.findViewById(R.id.iv_main_main_eva_buyer_mer_isonline);

			holder.iv_product_score = (ImageView) convertView
					.findViewById(R.id.tv_mine_main_buyerm_chanping_pic);
			holder.iv_service_score = (ImageView) convertView
					.findViewById(R.id.tv_mine_main_buyerm_fuwu_pic);
			holder.iv_aging_score = (ImageView) convertView
					.findViewById(R.id.tv_mine_main_buyerm_shixiao_pic);

			holder.tv_product_score = (TextView) convertView
					.findViewById(R.id.tv_mine_buyereva_man_product_score);
			holder.tv_service_score = (TextView) convertView
					.findViewById(R.id.tv_mine_main_buyerm_service_score);
			holder.tv_aging_score = (TextView) convertView
					.findViewById(R.id.tv_mine_main_buyerm_aging_score);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Throws IndexOutOfBoundsException when position is outside the list.
		MineEvaBuyer.Data meb = data.get(position);

		// Each bind resets the picture to the same drawable, replacing any image left on a
		// recycled row.
		holder.iv_product_pic.setImageResource(R.drawable.ic_back);

		return convertView;
	}

	/**
	 * Caches the row's views so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		public TextView tv_eva_classify;
		public TextView tv_mer_name;
		public TextView tv_goods_name;
		public TextView tv_price;
		public TextView tv_amount;
		public TextView tv_iseva;
		public TextView tv_add_eva_content;

		public TextView tv_eva_content;
		public TextView tv_date;

		public ImageView iv_product_pic;
		public ImageView iv_isonline;

		public ImageView iv_product_score;
		public ImageView iv_service_score;
		public ImageView iv_aging_score;

		public TextView tv_product_score;
		public TextView tv_service_score;
		public TextView tv_aging_score;
	}

}
