/*
 * Binds the product lines of one order's details to list rows using a ViewHolder. A new row
 * inflates the layout and stores its looked-up views as the row's tag, and a recycled row reads
 * them back from the tag. Each row shows the product name, the quantity after "x", the picture,
 * the unit price to two decimals, the spec text or "无", and the first pickup code with its status
 * when there is one.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MineOrderDetails;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.R;

import java.text.DecimalFormat;
import java.util.List;

public class MineOrderDetailsAdapterOrders extends BaseAdapter{
    
	private Context context;
	private List<MineOrderDetails.Data.OrdersProducts> data;
	private MineOrderDetails.Data.OrdersProducts mmc;
	ViewHolder holder;
	private LayoutInflater inflater;
	
	/**
	 * Keeps a reference to the caller's list rather than copying it, so count and items follow any
	 * later changes to that list.
	 */
	public MineOrderDetailsAdapterOrders(Context context,
			List<MineOrderDetails.Data.OrdersProducts> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		Log.i("10", "data.size()" + data.size());
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		Log.i("10", "position=" + position);
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Log.i("10", "data.size()-------------------"
				+ data.get(position).getProductName());
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.listview_mine_orderdetails, null);

			holder = new ViewHolder();
			
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_main_orderDetails_goods_name);
			holder.iv_goodspic = (ImageView) convertView
					.findViewById(R.id.iv_main_orderDetails_goodspic);
			holder.tv_models = (TextView) convertView
					.findViewById(R.id.tv_mine_orderDetails_models);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_mine_orderDetails_money);
			holder.tv_num = (TextView) convertView
					.findViewById(R.id.tv_mine_orderDetails_num);
			holder.tv_shopma = (TextView) convertView
					.findViewById(R.id.tv_mine_orderDetails_shopma);
			holder.tv_shopnum = (TextView) convertView
					.findViewById(R.id.tv_mine_orderDetails_shopnum);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		mmc = data.get(position);

		if (mmc != null) {

			Log.i("10", "mmc.getProductName()" + mmc.getProductName());

			holder.tv_name.setText(mmc.getProductName());
			holder.tv_num.setText("x" + mmc.getNum());
			ImageUtils.DisplayImage(mmc.getSmallPic(),
					holder.iv_goodspic);

			// The price string is parsed to a double and formatted with two decimals: "12.5"
			// becomes 12.5 and shows as "￥12.50". A non-numeric price throws
			// NumberFormatException.
			DecimalFormat df = new DecimalFormat("0.00");
			holder.tv_money.setText("￥" + df.format(Double.valueOf(mmc.getUnitPrice()))); // 金额保留两位小数

			// A null or empty spec value shows "无" instead of a blank field.
			if (mmc.getSpecValue() != null
					&& !"".equals(mmc.getSpecValue())) {
				holder.tv_models.setText(mmc.getSpecValue());
			} else {
				holder.tv_models.setText("无");
			}

			// Only the first pickup code is shown, as its PWD followed by its status in brackets.
			// With no codes, both texts are cleared so a recycled row does not keep the previous
			// product's code.
			if(mmc.getTakeCode().size() > 0){
				holder.tv_shopma.setText("商品取货码：");
				holder.tv_shopnum.setText(String.valueOf(((MineOrderDetails.Data.OrdersProducts.TakeCode) mmc.getTakeCode().get(0)).getPWD())
						+ " (" + ((MineOrderDetails.Data.OrdersProducts.TakeCode) mmc.getTakeCode().get(0)).getStatus() + ")"); // 设置取货码
			}else{
				
				holder.tv_shopma.setText(""); 
				holder.tv_shopnum.setText(""); 
				
			}

		}

		return convertView;	
	}

	public class ViewHolder {
		public TextView tv_name;
		public ImageView iv_goodspic;
		public TextView tv_models;
		public TextView tv_money;
		public TextView tv_num;
		public TextView tv_shopma;
		public TextView tv_shopnum;
	}

}
