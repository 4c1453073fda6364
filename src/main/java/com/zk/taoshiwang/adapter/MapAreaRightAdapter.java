/*
 * Feeds a list with one text row per MapAreaLine02.Data entry, showing its small-area name. Each
 * row view is inflated once and its TextView is cached in a ViewHolder stored as the view's tag.
 * Recycled views then reuse that holder on later getView calls. The adapter reads the list given
 * to its constructor directly, so changes to that list show only after the adapter is refreshed.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MapAreaLine02;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.utils.Tools;

import java.util.List;

public class MapAreaRightAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference: getCount, getItem and getView all read this same list, so a null list
	 * makes getCount throw.
	 */
	private List<MapAreaLine02.Data> data;
	private int count = 0;
	private long sum = 0;

	public MapAreaRightAdapter(Context context, List<MapAreaLine02.Data> data) {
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
		// The row id is just the position, so ids do not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		// Logs the entry time in nanoseconds under tag "rr" each time a row is bound.
		long startTime = System.nanoTime();
		Log.i("rr", "startTime=" + startTime);

		ViewHolder holder = null;
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the root layout params of the item layout are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.item_map_area_right, null);
			holder = new ViewHolder();
			holder.tv_station = (TextView) convertView.findViewById(R.id.tv_area_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MapAreaLine02.Data fList = data.get(position);
		// A null element yields an empty row instead of a NullPointerException. Clearing the text
		// also keeps a recycled row from showing the previous row's name.
		if (fList != null) {
			holder.tv_station.setText(fList.getSmallAreaName());
		} else {
			holder.tv_station.setText("");
		}

		return convertView;
	}

	private static class ViewHolder {

		TextView tv_station;
	}
}
