/*
 * List adapter that shows each GoodsStyle as a text cell, with its spec value as the label and its
 * state choosing the enabled flag and colours. Rows reuse inflated views through a tagged
 * ViewHolder, and the text is cleared before it is set again.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.GoodsStyle;
import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * @功能说明： GoodsChooseAdapter
 * 
 */

public class GoodsChooseAdapter extends BaseAdapter {
	private List<GoodsStyle> data;
	private Context context;

	public GoodsChooseAdapter(List<GoodsStyle> data, Context context) {
		super();
		this.data = data;
		this.context = context;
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
		ViewHolder viewholder;
		// A new cell is inflated only when no recycled view is passed in; otherwise the holder
		// stored in the view's tag is reused.
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = layoutInflater.inflate(R.layout.item_mer_item_grid,
					parent, false);
			viewholder = new ViewHolder();

			viewholder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_mer_item_gridview_item_more);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewholder);
		}

		GoodsStyle gs = data.get(position);
		// Appending through StringBuilder turns a null spec value into the text null instead of
		// failing.
		viewholder.tv_name.setText(new StringBuilder().append(gs.getSpecValue())
				.toString());
		// State 1 gives an enabled cell with black text on WF4, state 2 a disabled cell with white
		// text on WF4, state 3 an enabled cell with white text on YEE, and any other value an
		// enabled cell with B00 text on white. Every branch sets all three properties, so a
		// recycled cell never keeps an earlier style.
		switch (gs.getState()) {
		case 1:
			viewholder.tv_name.setEnabled(true);
			viewholder.tv_name.setTextColor(context.getResources().getColor(
					R.color.black));
			viewholder.tv_name.setBackgroundColor(context.getResources()
					.getColor(R.color.WF4));
			break;
		case 2:
			viewholder.tv_name.setEnabled(false);
			viewholder.tv_name.setTextColor(context.getResources().getColor(
					R.color.white));
			viewholder.tv_name.setBackgroundColor(context.getResources()
					.getColor(R.color.WF4));
			break;

		case 3:
			viewholder.tv_name.setEnabled(true);
			viewholder.tv_name.setTextColor(context.getResources().getColor(
					R.color.white));
			viewholder.tv_name.setBackgroundColor(context.getResources()
					.getColor(R.color.YEE));
			break;

		default:
			viewholder.tv_name.setEnabled(true);
			viewholder.tv_name.setTextColor(context.getResources().getColor(
					R.color.B00));
			viewholder.tv_name.setBackgroundColor(context.getResources()
					.getColor(R.color.white));

			break;
		}
		return convertView;
	}

	private void resetViewHolder(ViewHolder viewholder) {
		viewholder.tv_name.setText("");
	}

	static class ViewHolder {
		TextView tv_name;
	}

}
