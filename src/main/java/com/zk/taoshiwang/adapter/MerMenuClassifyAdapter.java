/*
 * Builds the merchant category menu: each list row shows a top-level ChannelData title, a nested
 * grid of up to twelve of its children and a "more" area. getView copies the children into
 * Channel_Data through ChannelDataToChannel_Data and hands them to a MerItemMoreGridAdapter.
 * Tapping a grid cell starts SearchAllActivity with that child's name as the keyword. Tapping
 * "more" starts MerItemMoreActivity with the full converted child list and the row title. Both
 * click paths first check that the network is available and show the network tip when it is not.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.taoshiwang.entity.ChannelData;
import com.zk.taoshiwang.entity.Channel_Data;
import com.zk.taoshiwang.ui.MerItemMoreActivity;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.ui.SearchAllActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MerMenuClassifyAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ChannelData> data;

	public MerMenuClassifyAdapter(Context context, List<ChannelData> data) {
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
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_merchants_menu_classify, null);
			holder = new ViewHolder();
			holder.gv_classify = ((MyGridView) convertView.findViewById(R.id.mer_main_more_gridview));
			holder.ll_more = ((LinearLayout) convertView.findViewById(R.id.ll_mer_menu_classify_more));
			holder.tv_title = ((TextView) convertView.findViewById(R.id.tv_lv_mer_menu_classify_title));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the anonymous "more" listener can capture this row's category.
		final ChannelData cd_d = data.get(position);
		// Any exception while binding is printed and swallowed, so a bad row is returned partly
		// filled instead of crashing the list.
		try {

			holder.tv_title.setText(cd_d.getNavCataName()+"");

			ArrayList<Channel_Data> values = new ArrayList<Channel_Data>();
			ArrayList<Channel_Data> gv_new_data = new ArrayList<Channel_Data>();

			// The cast holds because ChannelDataToChannel_Data always builds an ArrayList. A null
			// children list makes size() throw inside that method, where the exception is caught,
			// and the result is an empty list.
			ArrayList<Channel_Data> gv_data = (ArrayList<Channel_Data>) ChannelDataToChannel_Data(cd_d.getChildrens());
			// show at most 12 entries in the grid
			if (gv_data.size() > 12) {
				// Example: 20 children yield a new list holding indices 0 to 11. Lists of 12 or
				// fewer children are passed through unchanged.
				for (int i = 0; i < 12; i++) {
					gv_new_data.add(gv_data.get(i));
				}
				gv_data = gv_new_data;
			}		
			// A new grid adapter is set on every bind, so a recycled row never keeps the previous
			// category's cells.
			MerItemMoreGridAdapter gv_adapter = new MerItemMoreGridAdapter(context, gv_data);
			holder.gv_classify.setAdapter(gv_adapter);
			// The listener stores only the row position and reads data and the children again at
			// click time. The tapped grid index matches the child index because the grid shows the
			// first children in their original order.
			holder.gv_classify.setOnItemClickListener(new gv_OnItemClickListener(position));
 
			holder.ll_more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					/*
					 * 点击更多
					 */
					
					if (NetworkUtils.isNetworkAvailable(context)) {
						ArrayList<Channel_Data> values = new ArrayList<Channel_Data>();
						List<Channel_Data> cl_data = new ArrayList<Channel_Data>();
						List<ChannelData>  channeldata = cd_d.getChildrens();
						values = (ArrayList<Channel_Data>) ChannelDataToChannel_Data(channeldata);
						
						// An empty or null conversion sends a null "data" extra, so
						// MerItemMoreActivity receives null instead of an empty list. Apart from
						// that, both branches build the same intent.
						if(values == null || values.size() <= 0 ){
							values = null;
							Intent moreitemintent = new Intent(context, MerItemMoreActivity.class);
							moreitemintent.putExtra("data", values); 
							moreitemintent.putExtra("titleName", cd_d.getNavCataName());
							context.startActivity(moreitemintent);
						}else{
							Intent moreitemintent = new Intent(context, MerItemMoreActivity.class);
							moreitemintent.putExtra("data", values); 
							moreitemintent.putExtra("titleName", cd_d.getNavCataName());
							context.startActivity(moreitemintent);
						}
						
					} else {
						/*网络断开*/
						NetworkUtils.networkStateTips(context);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Copies the channel id, nav category id and name, product category ids and parent id from
	 * each ChannelData into a new Channel_Data, keeping the order. Exceptions, including one from
	 * a null input list, are printed and caught, and the method returns whatever was copied so
	 * far, which may be an empty list.
	 */
	private List<Channel_Data> ChannelDataToChannel_Data(List<ChannelData> channeldata) {
		ArrayList<Channel_Data> values = new ArrayList<Channel_Data>();
		try{
		for (int i = 0; i < channeldata.size(); i++) {
			Channel_Data value = new Channel_Data();
			value.setChannelId(channeldata.get(i).getChannelId());
			value.setNavCataId(channeldata.get(i).getNavCataId());
			value.setNavCataName(channeldata.get(i).getNavCataName());
			value.setProductCataIds(channeldata.get(i).getProductCataIds());
			value.setParentId(channeldata.get(i).getParentId());
			values.add(value);
		} 
		}catch(Exception e){
			e.printStackTrace(); 
		}
		return values;
	}

	public class ViewHolder {
		public TextView tv_title;
		public MyGridView gv_classify;
		public LinearLayout ll_more;
	}

	private class gv_OnItemClickListener implements
			AdapterView.OnItemClickListener {
		private int position;

		public gv_OnItemClickListener(int position) {
			this.position = position;

		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				ChannelData firstchanneldata = data.get(position);
				// Uses the unconverted children of the captured row, indexed by the tapped grid
				// position.
				ChannelData secondchanneldata = firstchanneldata.getChildrens().get(arg2);
				String keyword = secondchanneldata.getNavCataName();
				
				// A null or empty name shows the error_parameter toast instead of starting a
				// search.
				if (keyword != null && keyword.length() > 0) {
					
					Intent intent_se = new Intent(context, SearchAllActivity.class);
					intent_se.putExtra("keyword", keyword);
					context.startActivity(intent_se);
					
				} else {
					CommonTools.showShortToast(context, context.getResources().getString(R.string.error_parameter));
				}
				
			} else {
				/* 网络断开 */
				NetworkUtils.networkStateTips(context);
			}
		}

	}

}
