/*
 * Binds a list of recommended products into grid cells that show a price, a product name and a
 * thumbnail, and opens the product page when a cell is tapped. getView inflates the cell layout
 * only when no recycled view is given and caches its child views in a ViewHolder kept as the
 * view's tag. Each bind attaches a new PicOnClick carrying the row position, and that handler
 * reads the product, store and provider IDs from the same list to build the intent.
 */
package com.zk.taoshiwang.ui.news;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.RecomPros;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.GoodsMainActivity;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.utils.NumberUtils;

import java.util.List;

public class Adapter_GridView_top extends BaseAdapter {
	private List<RecomPros> data;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Overwritten on every getView call, so it only refers to the holder of the row being bound at
	 * that moment.
	 */
	private ViewHolder holder;
	public Adapter_GridView_top(Context context, List<RecomPros> data) {
		this.context = context;
		this.data = data;
	}

	public int getCount() {
		// A null list gives zero cells instead of an exception; getItem and getView still assume a
		// non-null list.
		return data != null ? data.size() : 0;
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.pic_item_merchats, null);
			holder = new ViewHolder();
			holder.pic = (TextView) convertView.findViewById(R.id.pic_top);
			holder.name = (TextView) convertView.findViewById(R.id.name_top);
			holder.image = (ImageView) convertView.findViewById(R.id.image_top);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A fresh listener is set on each bind because a recycled view still carries the listener
		// and position of the row it showed before.
		convertView.setOnClickListener(new PicOnClick(position));
		RecomPros remd = data.get(position);

		if (remd != null) {
			// The price goes through NumberUtils.keepPrecision with 2 and is prefixed with the
			// yuan sign.
			holder.pic.setText("￥" + NumberUtils.keepPrecision(remd.getPrice(), 2));
			holder.name.setText(remd.getProductName());
			ImageUtils.DisplayImage(remd.getSmallPic(), holder.image);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView pic;
		public TextView name;
		public ImageView image;
	}

	/**
	 * listView 点击事件
	 */
	private class PicOnClick implements View.OnClickListener {
		private int position;

		public PicOnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			String ProductID = data.get(position).getProductID();
			String name = data.get(position).getStoreName();
			String pb = data.get(position).getProviderID();
			// Only a non-null, non-empty product ID starts the activity; the store name and
			// provider ID are passed as they are, even when null.
			if (ProductID != null && !"".equals(ProductID)) {
				Intent intent = new Intent(context, GoodsMainActivity.class);
				intent.putExtra("ProductID", ProductID);
				intent.putExtra("name", name);
				intent.putExtra("ProviderID", pb);
				context.startActivity(intent);
			}
		}
	}
}
