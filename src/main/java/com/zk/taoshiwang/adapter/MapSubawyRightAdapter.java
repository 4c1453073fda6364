/*
 * Lists the station names of the chosen subway line, one row per record in the list passed in.
 * Recycled rows are reused, and each row's station text is set from the record's name.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MapSubwayLine02;
import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * 所选地铁线路的站点列表
 */
public class MapSubawyRightAdapter extends BaseAdapter {

	private Context context;
	private List<MapSubwayLine02.Data> data;

	public MapSubawyRightAdapter(Context context, List<MapSubwayLine02.Data> data) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_map_subway_right, null);
		}
		// The text view is looked up each time rather than cached, so the same code serves both
		// freshly inflated and recycled rows.
		TextView tv_station = (TextView) convertView.findViewById(R.id.tv_station);
		tv_station.setText(data.get(position).getName());
		return convertView;
	}
}
