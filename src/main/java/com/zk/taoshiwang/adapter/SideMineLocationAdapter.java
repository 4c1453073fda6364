/*
 * Reuses the saved-address adapter's row types and labels, but binds rows into the side-view
 * location layout. Each row shows the record's address and the home, company or frequent label
 * chosen by position.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zk.taoshiwang.entity.SideMineLocation;
import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * 身边-我的位置列表：地址和类型（家、公司、常用），同我的位置列表
 */
public class SideMineLocationAdapter extends MineLocationManFraLeftAdapter {

	public SideMineLocationAdapter(Context context, List<SideMineLocation.Data> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_side_mine_location, null);
		}
		TextView tv_loc = (TextView) convertView.findViewById(R.id.tv_side_mineLocation_loc);
		TextView tv_type = (TextView) convertView.findViewById(R.id.tv_side_mineLocation_type);
		tv_loc.setText(data.get(position).getAddress());
		// The label comes from the inherited getItemViewType, so position 0 reads home, position 1
		// reads company, and position 2 onward reads frequent.
		tv_type.setText(TYPES[getItemViewType(position)]);
		return convertView;
	}
}
