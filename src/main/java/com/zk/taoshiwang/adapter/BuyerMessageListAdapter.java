/*
 * Binds a list of buyer message records to rows that show each record's title and content. A row
 * layout is inflated only when no recycled view is offered, and its two text views are cached in a
 * holder stored as the view tag.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.BuyerMessageList;
import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * 消息详情列表：每条消息的标题和内容
 */
public class BuyerMessageListAdapter extends BaseAdapter {

	private Context context;
	private List<BuyerMessageList.Data> data;

	public BuyerMessageListAdapter(Context context, List<BuyerMessageList.Data> data) {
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
		// A recycled row already carries its holder from setTag, so the id lookups run once per
		// inflated view rather than on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_mine_news_details, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_list_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_list_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list is held by reference, so getCount and this lookup see whatever the owner has
		// put in it; the list view only redraws after the owner notifies it.
		BuyerMessageList.Data bm = data.get(position);
		holder.tv_title.setText(bm.getTitle());
		holder.tv_content.setText(bm.getMessageContent());
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_title;
		TextView tv_content;
	}
}
