package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.zk.taoshiwang.entity.BuyerMessage;
import com.zk.taoshiwang.ui.MineNewsDetails;
import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * Lists buyer messages. Tapping a row with a known kind opens MineNewsDetails.
 */
public class BuyerMessageAdapter extends BaseAdapter {

	private Context context;
	private List<BuyerMessage.Data> data;
	private String titleName;
	private ViewHolder holder;
	private LayoutInflater inflater;

	public BuyerMessageAdapter(Context context, List<BuyerMessage.Data> data) {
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

		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_mine_news, null);
			holder = new ViewHolder();
			holder.iv_news = (ImageView) convertView
					.findViewById(R.id.iv_chatlist_head);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_listchat_title);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_chatlist_content);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_chatlist_date);
			holder.tv_time_hour = (TextView) convertView
					.findViewById(R.id.tv_chatlist_time);
			holder.iv_unread = (ImageView) convertView
					.findViewById(R.id.iv_chatlist_badgeview);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BuyerMessage.Data bm = data.get(position);

		// The title is reset for each row. Kinds other than "1" to "4" keep it null, which makes
		// the row's click do nothing.
		titleName = null;
		if (bm.getMsgKind() != null) {
			switch (bm.getMsgKind()) {
			case "1":
				holder.tv_name.setText("官方消息");
				titleName = "官方消息";
				break;
			case "2":
				holder.tv_name.setText("服务交易消息");
				titleName = "服务交易消息";
				break;
			case "3":
				holder.tv_name.setText("物流消息");
				titleName = "物流消息";
				break;
			case "4":
				holder.tv_name.setText("降价消息");
				titleName = "降价消息";
				break;

			}
		}
		holder.tv_content.setText(bm.getCuMeess().getMessageContent());
		// LogDate must be at least 19 characters in the form "yyyy-MM-dd HH:mm:ss". Characters 0
		// to 9 give the date and 11 to 18 the time. Shorter strings throw
		// StringIndexOutOfBoundsException.
		StringBuffer buffer = new StringBuffer(bm.getCuMeess().getLogDate());
		holder.tv_time.setText(buffer.substring(0, 10));
		holder.tv_time_hour.setText(buffer.substring(11, 19));
		holder.iv_news.setImageResource(R.drawable.app_icon);
		BadgeView bv = new BadgeView(context, holder.iv_unread);
		bv.setBackgroundResource(R.drawable.noread);
		String readNum = bm.getNoReadNum();
		if (readNum != null) {
			// A non-numeric count throws NumberFormatException.
			int temp = Integer.parseInt(readNum);
			if (temp > 0) {

				bv.show();
			} else {

				bv.setVisibility(View.GONE);
			}
		} else {
			bv.setVisibility(View.GONE);
		}

		// 每行记住自己的标题，点击时不受其它行影响
		convertView.setOnClickListener(new ItemOnClick(position, titleName));

		return convertView;
	}

	private class ItemOnClick implements View.OnClickListener {
		private int position;
		private String title;

		public ItemOnClick(int position, String title) {
			this.position = position;
			this.title = title;
		}

		@Override
		public void onClick(View arg0) {
			// The message kind is read at click time from the current list and is passed on as
			// "messageId".
			String messageId = data.get(position).getMsgKind();
			if (title != null && !("").equals(title)) {
				Intent intent = new Intent(context, MineNewsDetails.class);
				intent.putExtra("titleName", title);
				intent.putExtra("messageId", messageId);
				context.startActivity(intent);
			}

		}
	}

	public class ViewHolder {
		public ImageView iv_news, iv_unread;
		public TextView tv_name, tv_content, tv_time, tv_time_hour;
	}

}
