/*
 * Shows search history entries read from the search_history preferences as one comma-separated
 * string, keeping only entries that contain the current filter text. initSearchHistory rebuilds
 * the full history and reapplies the last filter. performFiltering narrows the shown list and
 * notifies the view, so both can be called again whenever the saved history or the typed text
 * changes.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.SearchAutoData;
import com.zk.taoshiwang.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：读取 SearchAllActivity 保存的历史（"search_history"，逗号分隔，最新在前），只显示包含已输入文字的条目
 */
public class SearchAutoAdapter extends BaseAdapter {

	private Context context;
	private List<SearchAutoData> history = new ArrayList<SearchAutoData>();
	private List<SearchAutoData> data = new ArrayList<SearchAutoData>();
	/**
	 * Starts empty, and since every string contains the empty string, the whole history is shown
	 * until a filter is set.
	 */
	private String filter = "";

	public SearchAutoAdapter(Context context, int maxMatch, View.OnClickListener onClickListener) {
		this.context = context;
		initSearchHistory();
	}

	public void initSearchHistory() {
		String saved = context.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString(
				"search_history", "");
		history.clear();
		for (String content : saved.split(",")) {
			// Skips empty pieces, so an empty saved value or doubled commas add no blank rows; for
			// example, "a,,b" gives two entries.
			if (content.length() > 0) {
				SearchAutoData item = new SearchAutoData();
				item.setContent(content);
				history.add(item);
			}
		}
		performFiltering(filter);
	}

	public void performFiltering(CharSequence prefix) {
		filter = prefix.toString();
		data.clear();
		for (SearchAutoData item : history) {
			if (item.getContent().contains(filter)) {
				data.add(item);
			}
		}
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_side_auto_search_list_item, null);
		}
		TextView tv_content = (TextView) convertView.findViewById(R.id.auto_content);
		tv_content.setText(data.get(position).getContent());
		return convertView;
	}
}
