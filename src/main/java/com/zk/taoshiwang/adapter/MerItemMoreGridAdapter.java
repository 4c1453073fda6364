/*
 * Binds an ArrayList of Channel_Data to grid cells that each show a category's nav name.
 * MerMenuClassifyAdapter builds one of these per menu row and passes it at most twelve entries.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.Channel_Data;
import com.zk.taoshiwang.ui.R;

import java.util.ArrayList;

public class MerItemMoreGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Channel_Data> itemlistdata;
	/**
	 * Scratch fields overwritten on each getView; they hold only the last bound item and holder.
	 */
	private Channel_Data itemdata;
	private ViewHolder holder;

	public MerItemMoreGridAdapter(Context context,
			ArrayList<Channel_Data> listdata) {
		this.context = context;
		this.itemlistdata = listdata;
	}

	@Override
	public int getCount() {
		return itemlistdata.size();
	}

	@Override
	public Object getItem(int arg0) {
		return itemlistdata.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		if (arg1 == null) {
			// LayoutInflater.from returns the same inflater as getSystemService with
			// LAYOUT_INFLATER_SERVICE; a null parent means the root layout params are not applied.
			arg1 = LayoutInflater.from(context).inflate(
					R.layout.item_mer_item_grid, null);
			holder = new ViewHolder();
			holder.name = (TextView) arg1
					.findViewById(R.id.tv_mer_item_gridview_item_more);

			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		itemdata = itemlistdata.get(arg0);
		holder.name.setText(itemdata.getNavCataName());

		return arg1;

	}

	public class ViewHolder {
		public TextView name;
	}
}
