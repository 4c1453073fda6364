/*
 * Lists nearby coupons, one row per entry, with store name, promotion title, description, picture
 * and validity span, plus a button that opens the issuing store. getView reuses rows through a
 * ViewHolder kept in the row tag and skips binding when an entry is null. removeItem deletes an
 * entry in place and refreshes the list. Each row's button listener keeps that row's position and
 * looks up the provider ID only when clicked.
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

import com.zk.taoshiwang.entity.MineNearbyCoupon;
import com.zk.taoshiwang.entity.ProviderList;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.ui.SideMerchantsActivity;

import java.util.List;

public class MineNearbyCouponAdapter extends BaseAdapter {

	private Context context;
	private List<MineNearbyCoupon.Data> data;
	private LayoutInflater inflater;
	private ViewHolder holder;
	/**
	 * Shared across getView calls; it holds whichever entry was bound last.
	 */
	private MineNearbyCoupon.Data mmc;

	public MineNearbyCouponAdapter(Context c, List<MineNearbyCoupon.Data> list) {
		context = c;
		data = list;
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
	 * position must be a valid index; the entries after it shift down by one, and the refresh
	 * rebinds the rows so their listeners take the new positions.
	 */
	public void removeItem(int position) {
		data.remove(position);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.listview_mine_nearbycoupon_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_mine_nearbyCoupon_name);
			holder.iv_coupon_logo = (ImageView) convertView
					.findViewById(R.id.iv_nearbyCoupon_logo);
			holder.tv_coupon_promTitle = (TextView) convertView
					.findViewById(R.id.tv_nearbyCoupon_promTitle);
			holder.tv_coupon_time = (TextView) convertView
					.findViewById(R.id.tv_nearbyCoupon_time);
			holder.tv_coupon_illustrate = (TextView) convertView
					.findViewById(R.id.tv_nearbyCoupon_illustrate);
			holder.btn_member_details = (Button) convertView
					.findViewById(R.id.btn_mine_nearby_coupon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mmc = data.get(position);
		// For a null entry, a recycled row keeps its earlier text, picture and listener.
		if (mmc != null) {
			holder.tv_name.setText(mmc.getStoreName());
			holder.tv_coupon_promTitle.setText(mmc.getPromTitle());
			holder.tv_coupon_illustrate.setText(mmc.getDescription());
			 ImageUtils.DisplayImage(mmc.getPromPicture(),holder.iv_coupon_logo);
			// substring(0, 10) throws if either date string is shorter than 10 characters; a value
			// shaped like "yyyy-MM-dd HH:mm:ss" keeps only "yyyy-MM-dd".
			StringBuffer sb = new StringBuffer(mmc.getbDate());
			StringBuffer sb1 = new StringBuffer(mmc.geteDate());
			// Validity period: first 10 characters (date part) of begin and end dates
			holder.tv_coupon_time.setText(sb.substring(0, 10).trim() + "至"
					+ sb1.substring(0, 10).trim());
			// A new listener is set on each bind so that a recycled button points at its current
			// position.
			holder.btn_member_details
					.setOnClickListener(new MemberGoShopOnClick(position));
		}
		return convertView;
	}

	public class ViewHolder {

		public TextView tv_name;
		public TextView tv_coupon_promTitle;
		public TextView tv_coupon_time;
		public TextView tv_coupon_illustrate;
		public Button btn_member_details;
		public ImageView iv_coupon_logo;
	}

	private class MemberGoShopOnClick implements View.OnClickListener {

		private int position;

		MemberGoShopOnClick(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View arg0) {
			// holder is whichever row was bound last, but every row inflates the same layout, so
			// the ids match for the button of any row.
			if (arg0.getId() == holder.btn_member_details.getId()) {
				ProviderList pl = new ProviderList();
				// A null provider ID shows an error toast instead of opening the store page.
				if (data.get(position).getProviderID() != null) {
					pl.setProviderID(data.get(position).getProviderID());
					SideMerchantsActivity.goSideMerchantsActivity(context,
							pl.getProviderID());
				} else {
					Toast.makeText(context, "系统出错了", Toast.LENGTH_LONG).show();
				}
			}
		}

	}
}
