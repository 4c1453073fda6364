/*
 * Fills merchant list rows from ProviderList entries with the logo, store name, category, product
 * count, address and, when it is known, the distance. Rows reuse a ViewHolder kept in the view
 * tag. The logo is first set to a drawable and then passed to ImageUtils.DisplayImage with the
 * entry's logo value. When a distance is present, the holder also records that merchant's
 * coordinates.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.ProviderList;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.utils.NumberUtils;

import java.util.List;

public class MerchantlistAdapter extends BaseAdapter {

	private Context context;
	private List<ProviderList> data;

	public MerchantlistAdapter(Context context, List<ProviderList> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Gives the same result as data.size(): an empty list yields 0 either way, and a null list
		// throws.
		return data.size() == 0 ? 0 : data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with the parent and attachToRoot false applies the root params of the item
			// layout without adding the view to the list.
			convertView = inflater.inflate(R.layout.listview_sidemerchantlist_item_layout, parent, false);
			
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_merchants_item_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_merchants_item_name);
			holder.tv_store_classify = (TextView) convertView.findViewById(R.id.tv_merchants_item_store_classify);
			holder.tv_srore_sum = (TextView) convertView.findViewById(R.id.tv_merchants_item_store_sum);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_merchants_item_address);
			holder.tv_length = (TextView) convertView.findViewById(R.id.tv_merchants_item_length);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/* 给view填充数据 */
		holder.iv_pic.setImageResource(R.drawable.ic_back);
		ProviderList pl = data.get(position);
		ImageUtils.DisplayImage(pl.getAppLogo(),holder.iv_pic);
		holder.tv_name.setText(pl.getStoreName());
		holder.tv_store_classify.setText(pl.getStoreCate());
		// Example: a product count of 15 renders as 共15件商品.
		holder.tv_srore_sum.setText("共"+pl.getProductNum()+"件商品");
		holder.tv_address.setText(pl.getAddress());
		
		// The distance is shown only when it is non-null and non-empty. It goes through
		// NumberUtils.keepPrecision with 2 and gets " m" appended. The coordinates are stored in
		// the holder only in this branch.
		if (pl.getDistance() != null && !"".equals(pl.getDistance())) {	
			holder.tv_length.setText(NumberUtils.keepPrecision(pl.getDistance(), 2)+ " m");
		holder.LocalX=pl.getLocalX();
		holder.LocalY=pl.getLocalY();
		} else {
			holder.tv_length.setText("");
		}
		return convertView;
	}                
	/**
	 * 重置内容
	 * 
	 * @param holder
	 */
	private void resetViewHolder(ViewHolder holder) {
		// Blanks all five text views and clears the bitmap, leaving LocalX and LocalY as they
		// were.
		holder.tv_name.setText("");
		holder.tv_store_classify.setText("");
		holder.tv_srore_sum.setText("");
		holder.tv_address.setText("");
		holder.tv_length.setText("");
		holder.iv_pic.setImageBitmap(null);
	}

	/**
	 * 创建静态类的目的，在于只创建需要的View，并用getTag方法在之后的线程中重复使用 而不需要每次都去实例化它
	 */
	static class ViewHolder {
		private ImageView iv_pic;
		private TextView tv_name;
		private TextView tv_store_classify;
		private TextView tv_srore_sum;
		private TextView tv_address;
		private TextView tv_length;	
		/**
		 * Coordinates copied from ProviderList getLocalX and getLocalY when the row was bound with
		 * a distance.
		 */
		private double LocalX;	
	    private double LocalY;
	}
}
