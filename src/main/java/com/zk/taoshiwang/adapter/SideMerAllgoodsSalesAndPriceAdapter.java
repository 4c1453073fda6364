/*
 * Lists a merchant's products with picture, name, price and sales count, and opens
 * GoodsMainActivity for a tapped product. getView reuses recycled rows through a ViewHolder stored
 * as the view's tag. On each call it attaches a fresh PicOnClick carrying the current position to
 * the whole row. The listener reads the product ID at click time and starts the detail screen only
 * when that ID is non-empty.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.SideMerAllgoodsSalesAndPrice;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.GoodsMainActivity;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.utils.NumberUtils;

import java.util.List;

public class SideMerAllgoodsSalesAndPriceAdapter extends BaseAdapter {

	private List<SideMerAllgoodsSalesAndPrice.Data> data;
	private LayoutInflater inflater;
	private Context context;

	public SideMerAllgoodsSalesAndPriceAdapter(List<SideMerAllgoodsSalesAndPrice.Data> data,
			Context context) {

		this.data = data;
		this.context = context;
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

		ViewHolder holder = null;
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.expandlistview_side_allgoodsinfo_child_item,
					null);
			holder = new ViewHolder();
			holder.iv_child_pic = (ImageView) convertView
					.findViewById(R.id.iv_merallgoodsinfo_item_pic);
			holder.tv_child_name = (TextView) convertView
					.findViewById(R.id.tv_merallgoodsinfo_item_name);
			holder.tv_child_price = (TextView) convertView
					.findViewById(R.id.tv_merallgoodsinfo_item_price);
			holder.tv_child_number = (TextView) convertView
					.findViewById(R.id.tv_merallgoodsinfo_item_nub);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SideMerAllgoodsSalesAndPrice.Data sasa = data.get(position);
		ImageUtils.DisplayImage(sasa.getPic(), holder.iv_child_pic);
		// Replacing the listener on every bind keeps a recycled row from opening the product it
		// showed before.
		convertView.setOnClickListener(new PicOnClick(position));
		holder.tv_child_name.setText(sasa.getProductName());
		String Price = sasa.getPrice();
		// A null price shows the "￥" sign alone; otherwise the price goes through
		// NumberUtils.keepPrecision with 2 as the precision argument.
		if (Price != null) {
			holder.tv_child_price.setText("￥"
					+ NumberUtils.keepPrecision(Price, 2));
		} else {
			holder.tv_child_price.setText("￥");
		}
		holder.tv_child_number.setText("成交量: " + sasa.getSaleNum());
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_child_pic;
		private TextView tv_child_name;
		private TextView tv_child_price;
		private TextView tv_child_number;
	}

	/**
	 * Holds only the position, so the product is looked up in the list at click time; if the list
	 * changes before the click, the entry now at that index is opened.
	 */
	private class PicOnClick implements View.OnClickListener {

		private int position;

		public PicOnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			String ProductID = data.get(position).getProductID();
			// A null or empty product ID makes the click do nothing; otherwise the ID is passed
			// under the extra key "ProductID".
			if (ProductID != null && !"".equals(ProductID)) {
				Intent intent = new Intent(context, GoodsMainActivity.class);
				intent.putExtra("ProductID", ProductID);
				context.startActivity(intent);
			}
		}

	}
}
