/*
 * Shows each city zone's name in a row and, on click, records the selection instead of opening
 * another screen. The chosen zone id is written to AddAreaActivity.cityZoneId, its name is
 * appended to AddAreaActivity.adress, and then the hosting activity is finished. The list is the
 * activity's own pData, filled by its network callback.
 */
package com.zk.taoshiwang.addadress;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.Area;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class AddAreaAdapter extends BaseAdapter{
	private List<Area.Data> data;
	private LayoutInflater inflater;
	private Context context;
	
	public AddAreaAdapter(List<Area.Data> data, Context context) {
		this.data = data;
		// context must be an Activity, because the click handler casts it to one in order to
		// finish it.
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
		Area.Data PicData = data.get(position);
		// The zone name shown here is the same name the click handler appends to the address.
		holder.tv_name.setText(PicData.getCityZoneName());
		// Replaced on each bind so that a recycled view reports its current position.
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
			String cityZoneId = data.get(position).getCityZoneID();
			String cityZoneName = data.get(position).getCityZoneName();
			AddAreaActivity.cityZoneId = cityZoneId;
			// Appends to the province-plus-city text set in initView; for example, "AB" plus zone
			// "C" gives "ABC".
			AddAreaActivity.adress += cityZoneName;
			((Activity) context).finish();
			
		}		
	}

}
