/*
 * Binds each province row to a single TextView showing its name and attaches a click handler to
 * each row. The list it reads is the activity's own pData, so its count and items follow whatever
 * the activity has appended. Clicking a row passes that province's id and name to AddCityActivity
 * as Intent extras and then finishes the hosting activity, so the province screen does not stay on
 * the back stack.
 */
package com.zk.taoshiwang.addadress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.Province;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class AddAdressAdapter extends BaseAdapter{
	private List<Province.Data> data;
	private LayoutInflater inflater;
	private Context context;
	
	public AddAdressAdapter(List<Province.Data> data, Context context) {
		this.data = data;
		// context is used for inflating, starting the next screen and finishing. It must be an
		// Activity, because the click handler casts it to one.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A view is inflated only when the ListView has none to recycle. A recycled view brings
		// its ViewHolder in its tag.
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_add_adress_item, null);
			holder = new ViewHolder();			
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_adress_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Province.Data PicData = data.get(position);
		holder.tv_name.setText(PicData.getProvinceName());
		// A new listener is set on every bind, because a recycled view still carries the listener
		// for its previous position.
		convertView.setOnClickListener(new AdressOnClick(position));
		return convertView;
	}
	static class ViewHolder { 
		private TextView tv_name; 
	}
	
	private class AdressOnClick implements View.OnClickListener{
		private int position;
		public AdressOnClick(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			String provinceId = data.get(position).getProvinceID();
			String provinceName = data.get(position).getProvinceName();
			Intent intent = new Intent(context, AddCityActivity.class);
			// AddCityActivity reads these under the same keys, "provinceId" and "provinceName".
			intent.putExtra("provinceId", provinceId);
			intent.putExtra("provinceName", provinceName);
			context.startActivity(intent);
			((Activity) context).finish();
			
		}		
	}

}
