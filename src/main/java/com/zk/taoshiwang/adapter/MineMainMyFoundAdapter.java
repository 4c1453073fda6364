/*
 * Shows each MineMainMyFound.Data entry as a ListView row with title, keywords and date, reusing
 * recycled rows through a ViewHolder in the tag. Each time a row is bound, a new PositionOnClick
 * carrying that row's position is attached to the position icon. Tapping the icon opens
 * MapActivity with the entry's coordinates.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MineMainMyFound;
import com.zk.taoshiwang.ui.MapActivity;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class MineMainMyFoundAdapter extends BaseAdapter {
	
	private Context context;
	private List<MineMainMyFound.Data> data;
	private LayoutInflater inflater;
	/**
	 * Holds the entry most recently bound by getView; it is overwritten on every call and read
	 * only there.
	 */
	private MineMainMyFound.Data mmf;
	
	
	public MineMainMyFoundAdapter(Context context,List<MineMainMyFound.Data> data) {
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
		
		ViewHolder holder = null;
		if (convertView == null) {
		
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_mine_myfound_item, null);
			
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_mine_main_myfound_title);
			holder.tv_data = (TextView) convertView.findViewById(R.id.tv_mine_main_myfound_data);
			holder.tv_mername_goodsname = (TextView) convertView.findViewById(R.id.tv_mine_main_myfound_mername_goodsname);
			holder.iv_position = (ImageView) convertView.findViewById(R.id.iv_mine_myfound_position);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		mmf = data.get(position);
		
		// A null entry leaves the row showing whatever the recycled view last held, and the icon
		// gets no new listener.
		if (mmf != null) {
			holder.tv_title.setText(mmf.getTitle());
			holder.tv_mername_goodsname.setText(mmf.getKeyWords());
			String date = mmf.getLogDate();
			// Keeps the first ten characters of the log date, so the string needs at least ten or
			// substring throws; a null date leaves the previous text in place.
			if (date != null) {
				StringBuffer sb = new StringBuffer(date);
				holder.tv_data.setText(sb.substring(0, 10));
			}
			holder.iv_position.setOnClickListener(new PositionOnClick(position));
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		
		public TextView tv_title;
		public TextView tv_data;
		public TextView tv_mername_goodsname;
		public ImageView iv_position;
	}
	
/**
 * Stores the row position at bind time and looks the entry up again on click, so the coordinates
 * come from the list as it is when the icon is tapped.
 */
private class PositionOnClick implements View.OnClickListener{
		
		private int pos;
		
		public PositionOnClick(int pos){
			this.pos = pos;
		}
		
		@Override
		public void onClick(View arg0) {
			Log.i("12", "pos=" + pos);
			Intent intent = new Intent(context,MapActivity.class);
			intent.putExtra("MineMainMyFoundAdapter", "MineMainMyFoundAdapter");
			intent.putExtra("LocalX", data.get(pos).getLocalX());
			intent.putExtra("LocalY", data.get(pos).getLocalY());
			context.startActivity(intent);
			
		}
		
	}

}
