/*
 * Lists subway line names and paints the row at selectedPosition white, leaving the others
 * transparent. The caller sets the position through setSelectedPosition and must then refresh the
 * list for the highlight to move, because the setter does not notify.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MapSubwayLine01;
import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * 地铁线路列表，选中的一行高亮
 */
public class MapSubwayLeftAdapter extends BaseAdapter {
	private List<MapSubwayLine01.Data> data;
	/**
	 * The value -1 matches no row, so nothing is highlighted until a selection is set.
	 */
	private int selectedPosition = -1;
	private Context context;

	public MapSubwayLeftAdapter(Context context, List<MapSubwayLine01.Data> data) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_map_subway_left, null);
			holder = new ViewHolder();
			holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The background is set on every bind, not only for the selected row, so a recycled view
		// that was highlighted is reset to transparent.
		holder.layout.setBackgroundColor(selectedPosition == position ? Color.WHITE
				: Color.TRANSPARENT);
		holder.tv_line.setText(data.get(position).getName());
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_line;
		LinearLayout layout;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

}
