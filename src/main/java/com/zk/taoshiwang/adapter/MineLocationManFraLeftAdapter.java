/*
 * Lists saved addresses, labelling row 0 as home, row 1 as company, and every later row as a
 * frequent address. The type from getItemViewType both picks the label from TYPES and tells the
 * list view which rows may share recycled views.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MineLocationManFraLeft;
import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * 我的位置：第1行是家，第2行是公司，其余是常用地址。每种行有自己的类型，滑动菜单按类型区分（家和公司可添加/修改，常用地址可删除）
 */
public class MineLocationManFraLeftAdapter extends BaseAdapter {

	/**
	 * Indexed by view type, so its three entries must line up with the three types that
	 * getViewTypeCount reports.
	 */
	static final String[] TYPES = { "家", "公司", "常用" };

	Context context;
	List<MineLocationManFraLeft.Data> data;

	public MineLocationManFraLeftAdapter(Context context, List<MineLocationManFraLeft.Data> data) {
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
	public int getItemViewType(int position) {
		// Clamps the position to 0, 1 or 2. For example, position 5 gives type 2, which is the
		// frequent-address label.
		return Math.min(position, 2);
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_mine_main_location_fm_left_item, null);
		}
		TextView tv_address = (TextView) convertView.findViewById(R.id.tv_mine_location_fmleft_address);
		TextView tv_type = (TextView) convertView
				.findViewById(R.id.tv_mine_location_fmleft_address_styte);
		tv_address.setText(data.get(position).getAddress());
		tv_type.setText(TYPES[getItemViewType(position)]);
		return convertView;
	}
}
