/*
 * Shows the user's coupons as list rows with the store name, promotion title, description, picture
 * and validity range, each with a button that opens the coupon's store. removeItem deletes an
 * entry from the list shared with the caller and refreshes the view. getView reuses a ViewHolder
 * stored in the view tag and trims both dates to their first ten characters. It also binds a new
 * click listener that passes the coupon's provider ID to
 * SideMerchantsActivity.goSideMerchantsActivity.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.entity.MineCoupon;
import com.zk.taoshiwang.entity.ProviderList;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.ui.SideMerchantsActivity;

import java.util.List;

public class MineCouponAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<MineCoupon.Data> data;
	/**
	 * Scratch fields overwritten on each getView. Click handlers must use a final local copy
	 * instead, because these fields change as other rows bind.
	 */
	private MineCoupon.Data mmc;
	private ViewHolder holder; 

	public MineCouponAdapter(Context context, List<MineCoupon.Data> data) {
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

	/**
	 * Removes the entry from the caller's own list passed to the constructor. An out-of-range
	 * position makes List.remove throw before any refresh.
	 */
	public void removeItem(int position) {
		data.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_mine_coupon_item,
					null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_mine_coupon_name);

			holder.iv_coupon_logo = (ImageView) convertView
					.findViewById(R.id.iv_coupon_logo);
			holder.tv_coupon_promTitle = (TextView) convertView
					.findViewById(R.id.tv_coupon_promTitle);
			holder.tv_coupon_time = (TextView) convertView
					.findViewById(R.id.tv_coupon_time);
			holder.tv_coupon_illustrate = (TextView) convertView
					.findViewById(R.id.tv_coupon_illustrate);
			holder.btn_mine_mycoupons = (Button) convertView
					.findViewById(R.id.btn_mine_mycoupons_gomer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		mmc = data.get(position);
		// Final copy captured by the button listener, so a click acts on this row's coupon and not
		// on whatever mmc holds later.
		final MineCoupon.Data item = mmc;

		if (mmc != null) {
			holder.tv_name.setText(mmc.getStoreName());
			holder.tv_coupon_promTitle.setText(mmc.getPromTitle());
			holder.tv_coupon_illustrate.setText(mmc.getDescription());
			ImageUtils.DisplayImage(mmc.getPromPicture(),
					holder.iv_coupon_logo);
			// 把2015-04-08 00:00:00 格式化为2015-04-08
			StringBuffer sb = new StringBuffer(mmc.getbDate());
			StringBuffer sb1 = new StringBuffer(mmc.geteDate());
			holder.tv_coupon_time.setText(sb.substring(0, 10).trim() + "至"
					+ sb1.substring(0, 10).trim());
		}

		// Set on every bind, so it replaces the listener left on a recycled row.
		holder.btn_mine_mycoupons.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/*
				 * 跳转到店面拉
				 */
				ProviderList pl = new ProviderList();
				// The ProviderList only carries the ID to the navigation call. A null ID shows a
				// long error toast instead of opening the store.
				if (item.getProviderID() != null) {
					pl.setProviderID(item.getProviderID());
					SideMerchantsActivity.goSideMerchantsActivity(context,
							pl.getProviderID());
				} else {
					Toast.makeText(context, "系统出错了", Toast.LENGTH_LONG).show();
				}
			}

		});
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_name;
		public ImageView iv_coupon_logo;
		public TextView tv_coupon_promTitle;
		public TextView tv_coupon_time;
		public TextView tv_coupon_illustrate;
		public Button btn_mine_mycoupons;
	}
}
