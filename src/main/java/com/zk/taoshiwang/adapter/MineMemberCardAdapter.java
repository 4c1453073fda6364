/*
 * Shows each MineMemberCard.Data entry as a ListView row with store name, address, member level
 * and two buttons. One button opens MineMemberDetailsActivity, and the other opens the provider's
 * page through SideMerchantsActivity. Rows are reused through a ViewHolder in the tag, and
 * removeItem deletes an entry and refreshes the list. The holder of the row bound last is also
 * kept in a field that the details listener reads.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.entity.MineMemberCard;
import com.zk.taoshiwang.entity.ProviderList;
import com.zk.taoshiwang.ui.MineMemberDetailsActivity;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.ui.SideMerchantsActivity;

import java.util.List;

public class MineMemberCardAdapter extends BaseAdapter{
	
	private Context context;
	private List<MineMemberCard.Data> data;
	private LayoutInflater inflater;
	private MineMemberCard.Data mmc;
	
	public MineMemberCardAdapter(Context context,List<MineMemberCard.Data> data) {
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
	
	
	/**
	 * Removes the entry by index from the list and calls notifyDataSetChanged so the list rebinds,
	 * which gives each remaining row listeners with its new position.
	 */
	public void removeItem(int position){
		data.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Set on every getView call to the holder of the row just bound, so it refers to the most
	 * recent row rather than to any particular one.
	 */
	ViewHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		if (convertView == null) {
		
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_mine_member_item, null);
			
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_mine_member_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_mine_member_address);
			holder.tv_grade = (TextView) convertView.findViewById(R.id.tv_mine_member_grade);
			holder.tv_isMember = (TextView) convertView.findViewById(R.id.tv_mine_isMember);
			holder.btn_member_details = (Button) convertView.findViewById(R.id.btn_member_details);
			holder.btn_mine_myclub = (Button) convertView.findViewById(R.id.btn_mine_myclub_gomer);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		mmc = data.get(position);
		
		if (mmc != null) {
			
			holder.tv_name.setText(mmc.getStoreName());
			holder.tv_address.setText(mmc.getAddress());
			// Only the three known level names are copied; any other value, or null, leaves the
			// text the recycled row showed before.
			if ("初级会员".equals(mmc.getCusLevelName())) {
				holder.tv_grade.setText("初级会员");
			}else if ("中级会员".equals(mmc.getCusLevelName())) {
				holder.tv_grade.setText("中级会员");
			}else if ("高级会员".equals(mmc.getCusLevelName())) {
				holder.tv_grade.setText("高级会员");
			}
			holder.tv_isMember.setText("会员");
			holder.btn_member_details.setOnClickListener(new MemberDetailsOnClick(position));
		}
		
		// Reads the entry again at click time; when there is no provider id it shows an error
		// toast instead of opening the provider's page.
		holder.btn_mine_myclub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProviderList pl = new ProviderList();
				if (data.get(position).getProviderID() != null) {
					pl.setProviderID(data.get(position).getProviderID());
					SideMerchantsActivity.goSideMerchantsActivity(context, pl.getProviderID());
				}else {
					Toast.makeText(context, "系统出错了", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		return convertView;
		
	}
	
	
	public class ViewHolder {
		public TextView tv_name;
		public Button btn_mine_myclub; 
		public TextView tv_address;
		public Button btn_member_details;
		public TextView tv_grade;
		public TextView tv_isMember;
		
	}

private class MemberDetailsOnClick implements View.OnClickListener{
		
		private int position;
		
		MemberDetailsOnClick(int pos){
			this.position = pos;
		}
		
		@Override
		public void onClick(View arg0) {
			
			// Compares the clicked view's id with the details button id from the last bound
			// holder; every row inflates the same layout, so the ids match for the details button
			// of any row.
			if (arg0.getId() == holder.btn_member_details.getId()) {
				Intent intent = new Intent(context,MineMemberDetailsActivity.class);
				intent.putExtra("ProviderID", data.get(position).getProviderID());
				context.startActivity(intent);
			}
			
		}
		
	}

}
