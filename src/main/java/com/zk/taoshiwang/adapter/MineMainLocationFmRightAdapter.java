/*
 * Shows each ReceiveAddress in the list as one ListView row with name, phone and a combined
 * address line, reusing recycled rows through a ViewHolder stored in the row's tag.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.ReceiveAddress;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class MineMainLocationFmRightAdapter extends BaseAdapter {
	
	private Context context;
	private List<ReceiveAddress> data;
	private LayoutInflater inflater;
	
	
	public MineMainLocationFmRightAdapter(Context context,List<ReceiveAddress> data) {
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

		ViewHolder holder = null;
		
		// Only a fresh row is inflated and searched for its three text views; a recycled row
		// brings its holder along in the tag.
		if(convertView == null) {
			
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_mine_main_location_fm_right_item, null);
			
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_mine_main_location_fmright_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_mine_main_location_fmright_phone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_mine_main_location_fmright_address);
			convertView.setTag(holder);
			
		}else {
			
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		ReceiveAddress ra = data.get(position);
		
		holder.tv_name.setText(ra.getName() + "");
		holder.tv_phone.setText(ra.getPhone() + "");
		// Joins address and detail with nothing between them and puts the zipcode in brackets, so
		// address A, detail B and zipcode Z give AB(Z); a null part appears as null.
		holder.tv_address.setText(ra.getAddress() + "" + ra.getDetailAddress() + "(" + ra.getZipcode() + ")");
		
		return convertView;
	}
	
	public class ViewHolder {
		
		public TextView tv_name;
		public TextView tv_phone;
		public TextView tv_address;
		
	}

}
