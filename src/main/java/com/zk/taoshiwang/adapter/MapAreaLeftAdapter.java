/*
 * Left-hand list adapter for choosing a city zone. Each row shows a zone name, and the row at the
 * selected position gets a white background while every other row is transparent.
 */
package com.zk.taoshiwang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MapAreaLine01;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class MapAreaLeftAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MapAreaLine01.Data> data;
	/**
	 * A value of -1 means no row is highlighted; any index outside the list has the same effect.
	 */
	private int selectedPosition = -1;
	private Context context;

	public MapAreaLeftAdapter(Context context, List<MapAreaLine01.Data> data) {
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs the start time in nanoseconds on every bind.
		long startTime = System.nanoTime();
		Log.i("rr", "startTime=" + startTime);
		ViewHolder holder;
		MapAreaLine01.Data fList = data.get(position);
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_map_area_left, null);
			holder = new ViewHolder();
			holder.tv_line = (TextView) convertView.findViewById(R.id.tv_area);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout_area);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the background, so a recycled row never keeps the highlight of a
		// previously selected position.
		if (selectedPosition == position) {
			holder.layout
					.setBackgroundColor(Color.WHITE);
		}else{
			holder.layout.setBackgroundColor(Color.TRANSPARENT);
		}
		if(fList!=null){
			holder.tv_line.setText(fList.getCityZoneName());
		}
		
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_line;
		LinearLayout layout;

	}

	/**
	 * Only stores the index; the highlight moves when the list next rebinds its rows, for example
	 * after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

}
