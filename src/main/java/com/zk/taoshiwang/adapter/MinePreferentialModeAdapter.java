/*
 * Lists discount options with the amount, description and selection icon of each record. Rows are
 * bound through MineCarryModeAdapter.bindRow, using this list's own layout and text view ids.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zk.taoshiwang.entity.MinePreferentialMode;
import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * 优惠方式列表：金额、说明和选中标记
 */
public class MinePreferentialModeAdapter extends BaseAdapter {

	private Context context;
	private List<MinePreferentialMode> data;

	public MinePreferentialModeAdapter(Context context, List<MinePreferentialMode> data) {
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
		MinePreferentialMode mode = data.get(position);
		// The icon argument is used as a drawable resource id, and the layout passed here must
		// also hold the isselected image view that bindRow looks up.
		return MineCarryModeAdapter.bindRow(context, convertView, R.layout.listview_mine_preferential,
				R.id.tv_goods_confirmorder_preferential, R.id.tv_goods_confirmorder_preferential_title,
				mode.getPreferMoney(), mode.getPreferContent(), mode.getPreferBoo());
	}
}
