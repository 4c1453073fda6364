/*
 * Shows product evaluations in a list: reviewer avatar and name, review text, the date part of the
 * log time, and an optional colour and size taken from the product spec. getView reuses recycled
 * rows through a ViewHolder kept as the view's tag. That holder is also held in a field that every
 * call overwrites. removeItem edits the list passed to the constructor and triggers a redraw.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.SideGoodsDetailsEvaluate;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class SideGoodsDetailsEavleateAdapter extends BaseAdapter {

	private Context context;
	private List<SideGoodsDetailsEvaluate.Data> data;
	private LayoutInflater inflater;
	private ViewHolder holder;

	public SideGoodsDetailsEavleateAdapter(Context context,
			List<SideGoodsDetailsEvaluate.Data> data) {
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

	// 删除数据
	public void removeItem(int postion) {
		// Deletes from the caller's list, since the constructor keeps that reference; an index out
		// of range throws IndexOutOfBoundsException and no redraw happens.
		this.data.remove(postion);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.listview_framelayout_goods_details_right,
					null);
			holder = new ViewHolder();
			holder.iv_head = (ImageView) convertView
					.findViewById(R.id.iv_side_goodsDet_head);
			holder.tv_userName = (TextView) convertView
					.findViewById(R.id.tv_side_goodsDet_userName);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_side_goodsDet_userContent);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_side_goodsDet_details_time);
			holder.tv_color = (TextView) convertView
					.findViewById(R.id.tv_side_goodsDet_details_color);
			holder.tv_size = (TextView) convertView
					.findViewById(R.id.tv_side_goodsDet_details_size);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SideGoodsDetailsEvaluate.Data mmc = data.get(position);
		// A null entry leaves the row showing whatever a recycled view last held.
		if (mmc != null) {
			ImageUtils.DisplayImage(mmc.getHeadPic(), holder.iv_head);
			holder.tv_userName.setText(mmc.getUserName());
			holder.tv_content.setText(mmc.getPRoContent());
			// getLogDate must be non-null and at least 10 characters long: a null makes the
			// StringBuffer constructor throw, and a shorter string makes subSequence(0, 10) throw.
			// A longer value shows only its first 10 characters.
			StringBuffer sb = new StringBuffer(mmc.getLogDate());
			holder.tv_time.setText(sb.subSequence(0, 10));
			String proSpec = mmc.getProSpec();
			if (proSpec != null && !"".equals(proSpec)) {
				// Comma-separated parts: the first goes to the colour view and the second, if
				// present, to the size view. A spec without a comma gives one element.
				String[] specs = proSpec.split(",");
				// Visibility is set to VISIBLE here, for rows that have a spec.
				holder.tv_color.setVisibility(View.VISIBLE);
				holder.tv_size.setVisibility(View.VISIBLE);
				holder.tv_color.setText(specs[0]);
				holder.tv_size.setText(specs.length > 1 ? specs[1] : "");
			} else {
				// Hiding both views stops a recycled row from showing colour and size text left by
				// an earlier entry.
				holder.tv_color.setVisibility(View.GONE);
				holder.tv_size.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView iv_head;
		public TextView tv_userName;
		public TextView tv_content;
		public TextView tv_time;
		public TextView tv_color;
		public TextView tv_size;
	}
}
