/*
 * Shows a list of delivery addresses, one row per MineLocationManFraRight.Data in the list passed
 * to the constructor, with name, mobile number and a full address joined from province, city, zone
 * and street. Rows are recycled through a ViewHolder kept as the view's tag, and removeItem
 * deletes an entry and refreshes the list.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MineLocationManFraRight;
import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * 收货地址列表适配器
 */
public class MineTakeGoodsAddressAdapter extends BaseAdapter {
	/**
	 * Held by reference, so removeItem also changes the caller's list.
	 */
	private List<MineLocationManFraRight.Data> data;
	private Context context;
	private LayoutInflater inflater;
	private MineLocationManFraRight.Data mmc;

	public MineTakeGoodsAddressAdapter(Context context,List<MineLocationManFraRight.Data> data) {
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
		// Ids are positions, so they shift after removeItem.
		return position;
	}

	//删除方法
	public void removeItem(int position)
    {
    	// Later entries move down one position; the position must be in range, or the list throws.
    	data.remove(position);
        this.notifyDataSetChanged();
    }
	
	public class ViewHolder {
		public TextView tv_name;
		public TextView tv_phone;
		public TextView tv_address;
		public ImageView iv;
		ViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_mine_takeGoodsAddress_name);
			tv_phone = (TextView) view.findViewById(R.id.tv_mine_takeGoodsAddress_phone);
			tv_address = (TextView) view.findViewById(R.id.tv_mine_takeGoodsAddress_address);
			iv = (ImageView) view.findViewById(R.id.iv_mine_takeGoodsAddress);
			view.setTag(this);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row needs the inflater and a holder; a recycled row already carries its
		// holder as its tag.
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_mine_takegoods_item, null);
			// the holder attaches itself to the view as its tag
			new ViewHolder(convertView);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		mmc = data.get(position);
		// A null entry leaves a recycled row showing the previous address.
		if (mmc != null) {
			viewHolder.tv_name.setText(mmc.getTrueName());
			viewHolder.tv_phone.setText(mmc.getMobile());
			// Parts are joined with no separator, and a null part appears as the text "null".
			viewHolder.tv_address.setText(mmc.getProvinceName() + mmc.getCityName() + mmc.getCityZoneName() + mmc.getAddress());
			}
		return convertView;
	}
}
