/*
 * Fills a grid with city names from the home-page city records, one cell per record, reusing a
 * recycled cell when one is offered.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.CityOfPagerHome;
import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * 首页选择城市的网格：每格一个城市名
 */
public class GridViewAdapter extends BaseAdapter {

	private Context context;
	private List<CityOfPagerHome.Data> data;

	public GridViewAdapter(Context context, List<CityOfPagerHome.Data> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The cell count follows the list passed to the constructor, which is held by reference
		// rather than copied.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, null);
		}
		// The text view is looked up on every call instead of being cached in a holder, so
		// recycled cells repeat the findViewById.
		TextView tv_name = (TextView) convertView.findViewById(R.id.grid_item_tv);
		tv_name.setText(data.get(position).getCityName());
		return convertView;
	}
}
