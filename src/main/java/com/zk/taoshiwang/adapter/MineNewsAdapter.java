package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.zk.taoshiwang.entity.MineNews;
import com.zk.taoshiwang.ui.FragmentNewsCenter_01;
import com.zk.taoshiwang.ui.R;

import java.util.List;

public class MineNewsAdapter extends BaseAdapter {

	private Context context;
	private List<MineNews.Data> data;
	private LayoutInflater inflater;
	private ViewHolder holder;
	private FragmentNewsCenter_01.goChatView _gochatview;
	
	public MineNewsAdapter(Context ctx,List<MineNews.Data> data,FragmentNewsCenter_01.goChatView gcv){
		this.context=ctx;
		this.data=data;
		this._gochatview = gcv;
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
			if (convertView == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.listview_mine_news, null);
				holder = new ViewHolder();
				holder.iv_news=(ImageView) convertView.findViewById(R.id.iv_chatlist_head);
				holder.tv_name= (TextView) convertView
						.findViewById(R.id.tv_listchat_title);
				holder.tv_content= (TextView) convertView
						.findViewById(R.id.tv_chatlist_content);
				holder.tv_time= (TextView) convertView
						.findViewById(R.id.tv_chatlist_date);
				holder.tv_time_hour= (TextView) convertView
						.findViewById(R.id.tv_chatlist_time);
				holder.iv_unread=(ImageView) convertView
						.findViewById(R.id.iv_chatlist_badgeview);
					convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MineNews.Data mmc = data.get(position);
			holder.tv_name.setText(mmc.getStoreName());
			holder.tv_content.setText(mmc.getMessages().get(0).getMessageContent());
			StringBuffer strbuff=new StringBuffer(mmc.getMessages().get(0).getLogDate());
			holder.tv_time.setText(strbuff.substring(0, 10));
			holder.tv_time_hour.setText(strbuff.substring(11, 19));
			holder.iv_news.setImageResource(R.drawable.app_icon);
			BadgeView numberdot = new BadgeView(context,
					holder.iv_unread);
			numberdot.setBackgroundResource(R.drawable.noread);
			String linenum = mmc.getNewNum();
			if (linenum != null && Integer.parseInt(linenum)>0) {
				numberdot.show();
			} else {
				numberdot.setVisibility(View.GONE);

			}
			holder.iv_news.setOnClickListener(new NewsOnClick(position,mmc));

			return convertView;
		}

	private class NewsOnClick implements View.OnClickListener {
		private int position;
		private MineNews.Data data;

		public NewsOnClick(int position,MineNews.Data data) {
			this.position = position;
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_chatlist_head:
				_gochatview.goChatView(2,data);
				break;
			}
		}
	}
	public class ViewHolder {
		public ImageView iv_news;
		public TextView tv_name;
		public TextView tv_content;
		public TextView tv_time;
		public TextView tv_time_hour;
		public ImageView iv_unread;
	}

}
