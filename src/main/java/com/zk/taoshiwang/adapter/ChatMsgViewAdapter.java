/*
 * Renders a chat history as rows of two kinds. Entries whose msgType is true use the left-hand
 * layout, whose user-head area sends an empty message with what 1 to the supplied handler when
 * clicked. The other entries use the right-hand layout. Every row shows the send time, the name,
 * the text, and a head image loaded through ImageUtils.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.ChatMsgEntity;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * 聊天记录：商家的消息在左边（点击头像发送 what=1 给 handler，进入商家信息），我的消息在右边
 */
public class ChatMsgViewAdapter extends BaseAdapter {

	private Context context;
	private List<ChatMsgEntity> data;
	private Handler handler;

	public ChatMsgViewAdapter(Context context, List<ChatMsgEntity> data, Handler handler) {
		this.context = context;
		this.data = data;
		this.handler = handler;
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
	public int getItemViewType(int position) {
		// Returns type 0 for msgType true and 1 otherwise. This must stay in step with the layout
		// choice in getView, so that the list view only hands back convert views inflated from the
		// matching layout.
		return data.get(position).getMsgType() ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMsgEntity entity = data.get(position);
		ViewHolder holder;
		if (convertView == null) {
			if (entity.getMsgType()) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.chatting_item_msg_text_left, null);
				// The listener is attached only when a left row is first inflated, and recycled
				// left rows keep it. It sends what 1 without any position, so clicking the head of
				// any store message leads to the same action.
				convertView.findViewById(R.id.ll_chat_bg_userhead).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								handler.sendEmptyMessage(1);
							}
						});
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.chatting_item_msg_text_right, null);
			}
			holder = new ViewHolder();
			holder.tv_sendtime = (TextView) convertView.findViewById(R.id.tv_sendtime);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.iv_userhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_sendtime.setText(entity.getDate());
		holder.tv_username.setText(entity.getName());
		holder.tv_content.setText(entity.getText());
		ImageUtils.DisplayImage(entity.getHead(), holder.iv_userhead);
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_sendtime;
		TextView tv_username;
		TextView tv_content;
		ImageView iv_userhead;
	}
}
