/*
 * Lists product categories by name and highlights the row at selectedPosition. Row inflation and
 * the white or transparent background come from SideSortMiddleAdapter.bindRow, which is shared
 * with the distance and sort option list.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zk.taoshiwang.entity.ProductData;

import java.util.List;

/**
 * 身边-分类筛选的分类列表，选中的一行高亮
 */
public class SideSortLeftLeftAdapter extends BaseAdapter {

	private Context context;
	private List<ProductData> data;
	/**
	 * Starts at -1, so no row is highlighted until the caller sets a position and refreshes the
	 * list.
	 */
	private int selectedPosition = -1;

	public SideSortLeftLeftAdapter(Context context, List<ProductData> data) {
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
		return SideSortMiddleAdapter.bindRow(context, convertView, data.get(position)
				.getProductCataName(), selectedPosition == position);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
}
