/*
 * Lists saved addresses, each row showing a name, a mobile number and one address line built from
 * province, city, zone and street. Rows reuse their views through a holder that tags itself onto
 * the view. removeItem deletes an entry from the caller's list and refreshes the list view.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MineLocationManFraRight;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class MineLocationManFraRightAdapter extends BaseAdapter {

	/**
	 * Holds the entry bound most recently; each getView call overwrites it.
	 */
	private MineLocationManFraRight.Data mmc;

	private LayoutInflater inflater;
	private Context context;
	private List<MineLocationManFraRight.Data> data;

	public MineLocationManFraRightAdapter(Context context,
			List<MineLocationManFraRight.Data> data) {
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
	 * Removes the entry from the same list the caller passed in, so the caller sees the removal;
	 * an out-of-range position throws IndexOutOfBoundsException.
	 */
	public void removeItem(int position) {
		data.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.listview_mine_main_location_fm_right_item, null);

			// the holder attaches itself to the view as its tag
			viewHolder = new ViewHolder(convertView);

		}

		// Reading the tag after both branches works because the ViewHolder constructor stores
		// itself as the tag.
		viewHolder = (ViewHolder) convertView.getTag();

		// DATA
		mmc = data.get(position);

		// A null entry leaves a recycled row showing the previous entry's text.
		if (mmc != null) {
			viewHolder.tv_name.setText(mmc.getTrueName());
			viewHolder.tv_phone.setText(mmc.getMobile());
			// The parts are joined without separators, and a null part prints as "null".
			viewHolder.tv_address.setText(mmc.getProvinceName()
					+ mmc.getCityName() + mmc.getCityZoneName()
					+ mmc.getAddress());
		}

		return convertView;
	}

	public class ViewHolder {

		public TextView tv_name;
		public TextView tv_phone;
		public TextView tv_address;

		ViewHolder(View v) {
			tv_name = (TextView) v
					.findViewById(R.id.tv_mine_main_location_fmright_name);
			tv_phone = (TextView) v
					.findViewById(R.id.tv_mine_main_location_fmright_phone);
			tv_address = (TextView) v
					.findViewById(R.id.tv_mine_main_location_fmright_address);
			v.setTag(this);
		}
	}
}
