/*
 * Shows each MineEvaSeller in the list as one ListView row and reuses recycled rows through a
 * ViewHolder kept in the row's tag. getView inflates the layout only when no row is handed back
 * and looks up its child views once. On every call it copies the item's fields into the text views
 * and passes the goods picture to ImageUtils.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MineEvaSeller;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class MineMainEvaSellerAdapter extends BaseAdapter {

	private Context context;
	private List<MineEvaSeller> data;
	private LayoutInflater inflater;
	
	/**
	 * Keeps the list exactly as given, and getCount and getItem read it on each call, so it must
	 * not be null.
	 */
	public MineMainEvaSellerAdapter(List<MineEvaSeller> data, Context context) {
		this.data = data;
		this.context = context;
		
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
		
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// views are looked up once; a recycled row already carries its holder in the tag.
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_mine_main_sellereva_man_item, null);
			
			holder = new ViewHolder();
			
			holder.tv_eva_classify = (TextView) convertView.findViewById(R.id.tv_main_main_eva_seller_classify);
			holder.tv_mer_name = (TextView) convertView.findViewById(R.id.tv_main_main_eva_seller_mer_name);
			holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_main_main_eva_seller_goods_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_sellereva_man_price);
			holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_sellereva_man_amount);
			holder.tv_iseva = (TextView) convertView.findViewById(R.id.tv_sellereva_man_iseva);
			holder.tv_eva_content = (TextView) convertView.findViewById(R.id.tv_mine_sellereva_man_eva);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_mine_sellereva_man_date);
			holder.iv_product_pic = (ImageView) convertView.findViewById(R.id.iv_main_main_eva_seller_mer_goodspic);
			holder.iv_isonline = (ImageView) convertView.findViewById(R.id.iv_main_main_eva_seller_mer_isonline);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MineEvaSeller mel = data.get(position);

		// Every bound field is written on each call, because a recycled row still shows the values
		// of the item it last displayed.
		holder.iv_product_pic.setImageResource(R.drawable.ic_back);
		// Appending an empty string turns any value into text, so a null field shows as null and
		// 12.5 shows as 12.5; if a getter returns an int, this also keeps setText from reading it
		// as a resource id.
		holder.tv_eva_classify.setText(mel.getEva_classify()+"");
		holder.tv_mer_name.setText(mel.getMer_name() + "");
		holder.tv_goods_name.setText(mel.getGoods_name() + "");
		holder.tv_price.setText(mel.getPrice() + "");
		holder.tv_amount.setText(mel.getAmount() + "");
		holder.tv_iseva.setText(mel.getIseva() + "");
		holder.tv_eva_content.setText(mel.getEva_content() + "");
		holder.tv_date.setText(mel.getDate() + "");
		ImageUtils.DisplayImage(mel.getGoods_pic(),holder.iv_product_pic);
		
		return convertView;
	}		
	public class ViewHolder {

		 public TextView tv_eva_classify;
		 public TextView  tv_mer_name;
		 public TextView  tv_goods_name;
		 public TextView  tv_price; 
		 public TextView  tv_amount;
		 public TextView  tv_iseva;
		 public TextView  tv_eva_content;
		 public TextView  tv_date;
		 public ImageView  iv_isonline;
		 public ImageView  iv_product_pic;
	}

}
