/*
 * List adapter for product search results, where each row shows the small picture, the product
 * name, the grade as a rating, the store name and the price kept to two decimals. Rows reuse their
 * views through a tagged ViewHolder, and pictures load asynchronously through the shared
 * ImageLoader.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zk.taoshiwang.entity.SearchGoodsData;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.utils.Tools;

import java.util.List;

public class GoodslistAdapter extends BaseAdapter {

	private List<SearchGoodsData.Data.ProductList> data;
	private Context context;
	private LayoutInflater inflater;

	public GoodslistAdapter(Context context, List<SearchGoodsData.Data.ProductList> data) {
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
			Log.i("3", "进入适配器 ");
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the layout params of the layout's root are not applied.
			convertView = inflater.inflate(
					R.layout.listview_sidemerchantlist_item_layout_1, null);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_merchants_item_pic);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_merchants_item_name);
			holder.rb_score = (RatingBar) convertView
					.findViewById(R.id.ratingbar);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_merchants_item_address);
			holder.tv_length = (TextView) convertView
					.findViewById(R.id.tv_merchants_item_length);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The placeholder is set before the load starts, so a recycled row does not show the
		// previous product's picture while the new one downloads.
		holder.iv_pic.setImageResource(R.drawable.ic_back);
		SearchGoodsData.Data.ProductList sdp = data.get(position);

		ImageLoader.getInstance().displayImage(sdp.getSmallPic(), holder.iv_pic);// 设置图片
		holder.tv_name.setText(sdp.getProductName());
		
		// A null grade counts as 0; any other value must parse as a float, for example 4.5 gives
		// four and a half stars, or parseFloat throws NumberFormatException.
		float f = Float.parseFloat(sdp.getGrade()==null?"0":sdp.getGrade()) ;
		holder.rb_score.setRating(f);
		holder.tv_address.setText(sdp.getStoreName());
		holder.tv_length.setText(new StringBuilder().append(
				Tools.keepTwoDecimal(sdp.getPrice())).toString());

		return convertView;
	}

	/**
	 * Holds the five row views found once at inflation, so later binds skip findViewById.
	 */
	static class ViewHolder {
		private ImageView iv_pic;
		private TextView tv_name;
		private RatingBar rb_score;
		private TextView tv_address;
		private TextView tv_length;

	};

	private void restHolder(ViewHolder holder) {
		holder.tv_name.setText("");
		holder.rb_score.setRating(0);
		holder.tv_address.setText("");
		holder.tv_length.setText("");
		holder.iv_pic.setImageResource(R.drawable.ic_back);

	}

}
