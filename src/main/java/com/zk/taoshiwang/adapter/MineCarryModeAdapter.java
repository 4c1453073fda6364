/*
 * Lists delivery options, each row showing the fee text, the description, and a selection icon
 * whose drawable resource id comes from the record. Row binding lives in the shared static
 * bindRow, which the preferential-mode list also calls with its own layout and view ids.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MineCarryMode;
import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * 配送方式列表：费用、说明和选中标记
 */
public class MineCarryModeAdapter extends BaseAdapter {

	private Context context;
	private List<MineCarryMode> data;

	public MineCarryModeAdapter(Context context, List<MineCarryMode> data) {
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
		MineCarryMode mode = data.get(position);
		return bindRow(context, convertView, R.layout.listview_mine_carrrymode,
				R.id.tv_goods_confirmorder_transport, R.id.tv_goods_confirmorder_transport_title,
				mode.getPreferMoney(), mode.getPreferContent(), mode.getPreferBoo());
	}

	/**
	 * Inflates the given layout when no convert view is passed, then fills the two text views
	 * found by the passed ids. The icon view id is fixed, so every layout passed in must contain
	 * an isselected image view.
	 */
	static View bindRow(Context context, View convertView, int layout, int moneyId, int contentId,
			String money, String content, int selectIcon) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, null);
		}
		((TextView) convertView.findViewById(moneyId)).setText(money);
		((TextView) convertView.findViewById(contentId)).setText(content);
		((ImageView) convertView.findViewById(R.id.isselected)).setImageResource(selectIcon);
		return convertView;
	}
}
