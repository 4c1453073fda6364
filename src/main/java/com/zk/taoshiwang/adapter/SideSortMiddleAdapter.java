/*
 * Lists plain option strings and highlights the one at selectedPosition. Its static bindRow
 * inflates the shared sort-item layout when needed and sets both the background and the text; the
 * category lists reuse it, so all three lists look alike.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * 身边-距离和排序的选项列表，选中的一行高亮
 */
public class SideSortMiddleAdapter extends BaseAdapter {

	private Context context;
	private List<String> data;
	private int selectedPosition = -1;

	public SideSortMiddleAdapter(List<String> data, Context context) {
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
		return bindRow(context, convertView, data.get(position), selectedPosition == position);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	static View bindRow(Context context, View convertView, String text, boolean selected) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_side_sort_left_left_item, null);
		}
		// Both colours are set explicitly so that a recycled row which was highlighted goes back
		// to transparent. The setter does not notify, so the caller must refresh the list after
		// changing the selection.
		convertView.findViewById(R.id.ll_item_sort_left_left).setBackgroundColor(
				selected ? Color.WHITE : Color.TRANSPARENT);
		((TextView) convertView.findViewById(R.id.tv_side_sort_ll_item)).setText(text);
		return convertView;
	}
}
