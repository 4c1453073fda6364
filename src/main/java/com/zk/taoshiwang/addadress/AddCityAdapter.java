/*
 * Binds city rows to their names and, on click, opens AddAreaActivity for that city, then finishes
 * the city screen. The Intent carries the province id from the clicked city row, the province name
 * from the static AddCityActivity.provinceName, and the city's name and id, under the keys
 * AddAreaActivity reads. Like the other adapters, it reads the activity's own list and must be
 * given an Activity as context.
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

import com.zk.taoshiwang.entity.City;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class AddCityAdapter extends BaseAdapter{
	private List<City.Data> data;
	private LayoutInflater inflater;
	private Context context;
	
	public AddCityAdapter(List<City.Data> data, Context context) {
		this.data = data;
		// data is kept as the same list object the activity appends to, so getCount grows as rows
		// arrive.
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
		City.Data PicData = data.get(position);
		holder.tv_name.setText(PicData.getCityName());
		// Replaced on each bind, because a recycled view would otherwise keep the handler for its
		// old position.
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
			// The province id is taken from the clicked city row, not from the Intent this screen
			// received.
			String provinceId = data.get(position).getProvinceID();
			String cityName = data.get(position).getCityName();
			String cityId = data.get(position).getCityID();
			Intent intent = new Intent(context, AddAreaActivity.class);
			intent.putExtra("provinceId", provinceId);
			// Read from the static field set in AddCityActivity.initView.
			intent.putExtra("provinceName", AddCityActivity.provinceName);
			intent.putExtra("cityName", cityName);
			intent.putExtra("cityId", cityId);
			// The next screen is started before this one is finished, so Back from the zone screen
			// does not return here.
			context.startActivity(intent);
			((Activity) context).finish();
		}		
	}

}
