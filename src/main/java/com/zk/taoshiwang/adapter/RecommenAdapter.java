/*
 * Binds recommended-shop entries to merchant list rows showing logo, name, category, product
 * count, address and distance. getView inflates a row only when no recycled view is supplied. It
 * keeps the row's child views in a ViewHolder stored as the view's tag, so recycled rows are
 * rebound rather than looked up again. Distance text and the stored coordinates are filled only
 * for entries that carry a distance.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.RecommendShop;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.utils.NumberUtils;

import java.util.List;

public class RecommenAdapter extends BaseAdapter {

	private Context context;
	private List<RecommendShop.Data> data;

	public RecommenAdapter(Context context, List<RecommendShop.Data> data) {

		this.context = context;
		this.data = data;

	}

	@Override
	public int getCount() {
		// Both branches yield data.size(); an empty list gives 0.
		return data.size() == 0 ? 0 : data.size();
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
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.listview_sidemerchantlist_item_layout, parent,
					false);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_merchants_item_pic);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_merchants_item_name);
			holder.tv_store_classify = (TextView) convertView
					.findViewById(R.id.tv_merchants_item_store_classify);
			holder.tv_srore_sum = (TextView) convertView
					.findViewById(R.id.tv_merchants_item_store_sum);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_merchants_item_address);
			holder.tv_length = (TextView) convertView
					.findViewById(R.id.tv_merchants_item_length);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Sets the ic_back drawable first so a recycled row does not keep the previous shop's
		// picture until DisplayImage replaces it.
		holder.iv_pic.setImageResource(R.drawable.ic_back);

		RecommendShop.Data pl = data.get(position);

		// 商户图片
		ImageUtils.DisplayImage(pl.getAppLogo(), holder.iv_pic);
		// 商户名称
		holder.tv_name.setText(pl.getStoreName());
		// 商户分类
		holder.tv_store_classify.setText(pl.getStoreCate());
		// 商户商品总数
		holder.tv_srore_sum.setText("共" + pl.getProductNum() + "件商品");
		holder.tv_address.setText(pl.getAddress());

		// A null or empty distance clears the distance text; otherwise it is formatted by
		// NumberUtils.keepPrecision with 2 as the precision argument and suffixed with " m".
		if (pl.getDistance() != null && !"".equals(pl.getDistance())) {
			holder.tv_length.setText(NumberUtils
					.keepPrecision(pl.getDistance(), 2) + " m");
			// Coordinates are copied into the holder only in this branch, so a recycled holder
			// keeps whatever values an earlier row left when the current entry has no distance.
			holder.LocalX = pl.getLocalX();
			holder.LocalY = pl.getLocalY();
		} else {
			holder.tv_length.setText("");
		}
		return convertView;
	}

	/**
	 * Caches one row's child views plus the shop coordinates; one instance lives in each inflated
	 * row's tag.
	 */
	static class ViewHolder {

		private TextView tv_name;
		private TextView tv_store_classify;
		private TextView tv_srore_sum;
		private TextView tv_address;
		private TextView tv_length;
		private ImageView iv_pic;
		private double LocalX;
		private double LocalY;
	}

	private void resetViewHolder(ViewHolder holder) {

		holder.tv_name.setText("");
		holder.tv_store_classify.setText("");
		holder.tv_srore_sum.setText("");
		holder.tv_address.setText("");
		holder.tv_length.setText("");
		holder.iv_pic.setImageBitmap(null);

	}
}
