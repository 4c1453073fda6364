/*
 * Binds a merchant's product list to grid cells showing the small picture, a ￥-prefixed price and
 * the product name. getView reuses recycled cells through a ViewHolder stored as the view's tag,
 * and also holds it in a field that each call overwrites. Price, name and image are bound in
 * separate try blocks, so a failing price does not stop the name and image from being set.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MergoodsPicList;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.utils.NumberUtils;

import java.util.List;

public class SideMergoodsTab02Adapter extends BaseAdapter{
	
	private Context context;
	private List<MergoodsPicList.Data> data;
	private LayoutInflater inflater;
	/**
	 * Points at the holder of the cell most recently bound; it has no meaning between getView
	 * calls.
	 */
	private ViewHolder holder;//ViewHodler 的应用

	public SideMergoodsTab02Adapter(List<MergoodsPicList.Data> data,
			Context context) {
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
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.gridview_sidemergoods_tab02_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView
					.findViewById(R.id.iv_side_mergoodstab02_item);
			holder.tv = (TextView) convertView
					.findViewById(R.id.tv_side_mergoodstab02_item);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_side_mergoodstab02_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MergoodsPicList.Data mpp = data.get(position);
		// A null entry leaves the cell with whatever a recycled view last showed.
		if (mpp != null) {
			// A price that cannot be formatted clears the price text; exceptions from name or
			// image binding are swallowed.
			try {
				holder.tv.setText("￥"
						+ NumberUtils.keepPrecision(mpp.getPrice(), 2));
			} catch (Exception e) {
				holder.tv.setText("");
			}
			try {
				// Appending "" turns a null name into the text "null" rather than failing.
				holder.tv_name.setText(mpp.getProductName() + "");
				ImageUtils.DisplayImage(mpp.getSmallPic(), holder.iv);
			} catch (Exception e) {

			}
		}
		return convertView;
	}
	public class ViewHolder{
		public ImageView iv;
		public TextView tv;
		public TextView tv_name;
	}
}
