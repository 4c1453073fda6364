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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_mine_carrrymode, null);
			holder = new ViewHolder();
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_goods_confirmorder_transport);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_goods_confirmorder_transport_title);
			holder.iv_select = (ImageView) convertView.findViewById(R.id.isselected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MineCarryMode mode = data.get(position);
		holder.tv_money.setText(mode.getPreferMoney());
		holder.tv_content.setText(mode.getPreferContent());
		holder.iv_select.setImageResource(mode.getPreferBoo());
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_money;
		TextView tv_content;
		ImageView iv_select;
	}
}
