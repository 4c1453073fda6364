/*
 * Binds the user's evaluation entries into rows that show the first order line of each entry
 * (store, product, price, quantity and picture), the buyer's comment with its time and the store's
 * reply with its time. Each bind attaches listeners built for that position. The action label
 * opens one of two evaluation screens depending on the entry's flag, and the online icon opens a
 * chat dialog for the entry's provider. The holder, dialog and provider id are fields that every
 * row shares and that each bind or click rewrites. The handler dismisses that dialog and opens the
 * merchant chat on message 4, so a chat icon click must have set the dialog first.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MineEvaluateList;
import com.zk.taoshiwang.entity.SideCustom;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.MineMainEvaluateActivity;
import com.zk.taoshiwang.ui.MineMainEvaluateAddManActivity;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.ui.SideMerchantsInfoActivity;
import com.zk.taoshiwang.widget.ChatDialog;
import com.zk.taoshiwang.widget.DialogUtil;

import java.util.List;

public class MineEvaluateAdapter extends BaseAdapter {

	private Context context;
	private List<MineEvaluateList.Data> data;
	/**
	 * Set by each chat icon click and dismissed by the handler; it stays null until the first
	 * click.
	 */
	private ChatDialog md;
	/**
	 * Holds the provider id of the row whose chat icon was clicked last.
	 */
	private String ProviderID;

	private LayoutInflater inflater;

	/**
	 * The list is kept by reference, so the caller's later changes show after
	 * notifyDataSetChanged; mHandler is only handed on to each new chat dialog.
	 */
	public MineEvaluateAdapter(List<MineEvaluateList.Data> data,
			Context context, Handler mHandler) {
		this.data = data;
		this.context = context;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int location) {
		return data.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Child views are looked up only when a row is first inflated; a recycled row reuses the
		// holder stored in its tag, and either way that holder becomes the shared field.
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.listview_mine_main_buyereva_man_item, null);

			holder = new ViewHolder();

			holder.tv_eva_classify = (TextView) convertView
					.findViewById(R.id.tv_main_main_eva_buyer_classify);
			holder.tv_mer_name = (TextView) convertView
					.findViewById(R.id.tv_main_main_eva_buyer_mer_name);
			holder.tv_goods_name = (TextView) convertView
					.findViewById(R.id.tv_main_main_eva_buyer_goods_name);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_buyereva_man_price);
			holder.tv_amount = (TextView) convertView
					.findViewById(R.id.tv_buyereva_man_amount);
			holder.tv_iseva = (TextView) convertView
					.findViewById(R.id.tv_buyereva_iseva);

			holder.tv_eva_content = (TextView) convertView
					.findViewById(R.id.tv_mine_buyereva_man_eva);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_mine_buyereva_man_date);

			holder.tv_maijia_content = (TextView) convertView
					.findViewById(R.id.tv_mine_maijia_man_eva);
			holder.tv_maijia_date = (TextView) convertView
					.findViewById(R.id.tv_mine_maijia_man_date);

			holder.iv_product_pic = (ImageView) convertView
					.findViewById(R.id.iv_main_main_eva_buyer_mer_goodspic);
			holder.iv_isonline = (ImageView) convertView
					.findViewById(R.id.iv_main_main_eva_buyer_mer_isonline);

			holder.iv_product_score = (ImageView) convertView
					.findViewById(R.id.tv_mine_main_buyerm_chanping_pic);
			holder.iv_service_score = (ImageView) convertView
					.findViewById(R.id.tv_mine_main_buyerm_fuwu_pic);
			holder.iv_aging_score = (ImageView) convertView
					.findViewById(R.id.tv_mine_main_buyerm_shixiao_pic);

			holder.tv_product_score = (TextView) convertView
					.findViewById(R.id.tv_mine_buyereva_man_product_score);
			holder.tv_service_score = (TextView) convertView
					.findViewById(R.id.tv_mine_main_buyerm_service_score);
			holder.tv_aging_score = (TextView) convertView
					.findViewById(R.id.tv_mine_main_buyerm_aging_score);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every entry must have at least one order line, because each field below reads index 0
		// and an empty list throws IndexOutOfBoundsException.
		MineEvaluateList.Data meb = data.get(position);

		holder.tv_mer_name.setText(meb.getOrderInfo().get(0).getStoreName());
		holder.tv_goods_name.setText(meb.getOrderInfo().get(0)
				.getProductName());
		// With a null price, the price text is cleared.
		if(meb.getOrderInfo().get(0).getPrice() != null){
			holder.tv_price.setText(meb.getOrderInfo().get(0).getPrice());
		} else {
			holder.tv_price.setText("");
		}
		// The quantity is prefixed with "x", so a count of 3 shows as "x3".
		holder.tv_amount.setText("x"+ meb.getOrderInfo().get(0).getNum());
		holder.tv_eva_content.setText(meb.getPRoContent());

		if (meb.getReplyDate() == null) {
			holder.tv_maijia_date.setText("");
			holder.tv_maijia_content.setText("店家暂未回复");
		} else {
			// Keeps characters 0 to 9 and 11 to 15 with two spaces between them, so a value shaped
			// like "yyyy-MM-ddTHH:mm:ss" shows as "yyyy-MM-dd  HH:mm"; a value shorter than 16
			// characters throws StringIndexOutOfBoundsException.
			StringBuffer sbd = new StringBuffer(meb.getReplyDate());
			holder.tv_maijia_date.setText(sbd.substring(0, 10) + "  "
					+ sbd.substring(11, 16));
			holder.tv_maijia_content.setText(meb.getRevertContent());
		}

		if (meb.getLogDate() == null) {
			holder.tv_date.setText("");
		} else {
			// Same trimming as the reply time above, with the same 16-character minimum.
			StringBuffer sb = new StringBuffer(meb.getLogDate());
			holder.tv_date.setText(sb.substring(0, 10) + "  "
					+ sb.substring(11, 16));
		}

		// 图片
		ImageUtils.DisplayImage(meb.getOrderInfo().get(0).getProSamllPic(),
				holder.iv_product_pic);

		// "true" opens the follow-up evaluation screen and "false" opens the first evaluation
		// screen. Any other value clears the label and listener; the background stays as it was.
		if ("true".equals(meb.getIsAnonymous())) {
			holder.tv_iseva.setText("追加评价");
			holder.tv_iseva.setBackgroundResource(R.drawable.btn_members_bg_r);
			holder.tv_iseva.setOnClickListener(new AddEvaluateOnClick(
					position));
		} else if ("false".equals(meb.getIsAnonymous())) {
			holder.tv_iseva.setText("评价");
			holder.tv_iseva.setBackgroundResource(R.drawable.btn_members_bg_r);
			holder.tv_iseva
					.setOnClickListener(new MianEvaluateOnClick(position));
		} else {
			holder.tv_iseva.setText("");
			holder.tv_iseva.setOnClickListener(null);
		}

		// Rebound on every call so a recycled row's icon always refers to the position it now
		// shows.
		holder.iv_isonline.setOnClickListener(new EvaluateOnClick(position));
		return convertView;
	}

	/**
	 * Overwritten by each getView call; the listeners read only view ids from it, and these match
	 * in every row because all rows inflate the same layout.
	 */
	private ViewHolder holder;

	public class ViewHolder {
		public TextView tv_eva_classify;
		public TextView tv_mer_name;
		public TextView tv_goods_name;
		public TextView tv_price;
		public TextView tv_amount;
		public TextView tv_iseva;
		public TextView tv_add_eva_content;

		public TextView tv_eva_content;
		public TextView tv_date;

		public TextView tv_maijia_content;
		public TextView tv_maijia_date;

		public ImageView iv_product_pic;
		public ImageView iv_isonline;

		public ImageView iv_product_score;
		public ImageView iv_service_score;
		public ImageView iv_aging_score;

		public TextView tv_product_score;
		public TextView tv_service_score;
		public TextView tv_aging_score;
	}

	/**
	 * Opens the evaluation screen with the entry's first order line passed as a Serializable under "evaluate".
	 */
	public class MianEvaluateOnClick implements android.view.View.OnClickListener {

		private int position;

		MianEvaluateOnClick(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == holder.tv_iseva.getId()) {
				Intent intent = new Intent(context,
						MineMainEvaluateActivity.class);
				MineEvaluateList.Data.OrderInfo evaluate = data.get(position)
						.getOrderInfo().get(0);
				Bundle bun = new Bundle();
				bun.putSerializable("evaluate", evaluate);
				intent.putExtras(bun);
				context.startActivity(intent);
			}
		}

	}

	public class AddEvaluateOnClick implements
			android.view.View.OnClickListener {
		private int position;

		AddEvaluateOnClick(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			// Passes the first order line's fields as separate string extras instead of the whole
			// object; the quantity becomes a string by concatenation.
			if (v.getId() == holder.tv_iseva.getId()) {

				Intent intent = new Intent(context,
						MineMainEvaluateAddManActivity.class);

				String name = data.get(position).getOrderInfo().get(0)
						.getStoreName();
				String shopname = data.get(position).getOrderInfo().get(0)
						.getProductName();
				String price = data.get(position).getOrderInfo().get(0)
						.getPrice();
				String num = data.get(position).getOrderInfo().get(0).getNum()
						+ "";
				String pic = data.get(position).getOrderInfo().get(0)
						.getProSamllPic();

				String providerID = data.get(position).getOrderInfo().get(0)
						.getProviderID();
				String ProductID = data.get(position).getOrderInfo().get(0)
						.getProductID();

				intent.putExtra("name", name);
				intent.putExtra("shopname", shopname);
				intent.putExtra("price", price);
				intent.putExtra("num", num);
				intent.putExtra("pic", pic);
				intent.putExtra("providerID", providerID);
				intent.putExtra("ProductID", ProductID);

				context.startActivity(intent);

			}
		}

	}

	/**
	 * For message 4 the object must be a SideCustom.Data; the dialog is dismissed in every case,
	 * but the chat screen opens only when the ID is non-null.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				md.dismiss();
				SideCustom.Data scd = (SideCustom.Data) msg.obj;
				String id = scd.getID();
				if (id != null)
					SideMerchantsInfoActivity.goSideMerchantsInfoActivityChat(
							context, scd.getProviderID(), id, scd.getName());

				break;

			default:
				break;

			}
		}


	};
	private Handler mHandler;

	private class EvaluateOnClick implements View.OnClickListener {

		private int position;

		EvaluateOnClick(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			// Stores the provider id and a new dialog in the shared fields, so the handler can
			// dismiss this same dialog later.
			if (v.getId() == holder.iv_isonline.getId()) {

				ProviderID = data.get(position).getOrderInfo().get(0).getProviderID();
				md = new ChatDialog(context, ProviderID,mHandler);
				DialogUtil.getChatDialog(md);
				md.show();

			}
		}

	}
}
