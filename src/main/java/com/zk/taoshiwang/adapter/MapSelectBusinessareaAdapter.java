/*
 * Binds MapSelectBus.Data entries to grid cells that show each small-area name, and gives every
 * cell a click listener that captures its position. Cells use the same inflate-once pattern with a
 * ViewHolder kept in the view tag. The holder is a field that is overwritten on every getView
 * call, so it is valid only for the row currently being bound.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MapSelectBus;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class MapSelectBusinessareaAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ViewHolder holder;
	private List<MapSelectBus.Data> data;

	public MapSelectBusinessareaAdapter(Context context,
			List<MapSelectBus.Data> leftdata) {
		this.context = context;
		this.data = leftdata;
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
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.gridview_map_bus, null);
			holder = new ViewHolder();
			holder.tv_bus = (TextView) convertView
					.findViewById(R.id.tv_map_select_bus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MapSelectBus.Data mmc = data.get(position);
		// There is no null check here, so a null element in the list throws while binding.
		holder.tv_bus.setText(mmc.getSmallAreaName());

		// A new listener is created on every bind and replaces the one left on a recycled view, so
		// a click always refers to the row's current position.
		convertView.setOnClickListener(new OnClickAdress(position));
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_bus;
	}

	private class OnClickAdress implements View.OnClickListener {
		private int position;

		public OnClickAdress(int position) {
			this.position = position;

		}

		@Override
		public void onClick(View arg0) {

			// Looks the entry up by the captured position at click time, so it reads whatever the
			// list holds at that index when the cell is tapped.
			MapSelectBus.Data fList = data.get(position);
			String smallAreaName = fList.getSmallAreaName();

		}

	}

}
