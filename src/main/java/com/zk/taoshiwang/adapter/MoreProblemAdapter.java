/*
 * Lists help-centre entries as numbered titles and opens the tapped entry's link in
 * MoreProblemWebActivity. getView builds each row from the list given to the constructor. A click
 * listener on the title looks the entry up again by position and passes its href under the extra
 * key "url".
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.HelperCentre;
import com.zk.taoshiwang.ui.MoreProblemWebActivity;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class MoreProblemAdapter extends BaseAdapter {

	private List<HelperCentre.Data> data;
	private LayoutInflater inflater;
	private Context mContext;

	public MoreProblemAdapter(List<HelperCentre.Data> data, Context context) {
		this.data = data;
		this.mContext = context;
		this.inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as the item, so getItem yields an Integer index rather than
		// a HelperCentre.Data entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not used.
		View view = inflater.inflate(R.layout.list_item_helper_centre, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_helper_centre);
		// Numbering is 1-based: position 0 shows as "1、" followed by the title.
		String num = position + 1 + "";

		tv.setText(num + "、" + data.get(position).getHelpCenterNewsTitle());
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = data.get(position).getHref();
				Intent i = new Intent(mContext, MoreProblemWebActivity.class);
				i.putExtra("url", url);
				mContext.startActivity(i);
			}
		});
		return view;
	}

}
