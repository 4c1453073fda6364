/*
 * Shows the user's favourite stores as list rows, and from each row lets them open the store's
 * membership card or apply to join. getView reuses rows through a ViewHolder kept in the row tag.
 * Joining calls initData, which runs UserService on a worker thread and posts the reply to
 * handler. handler stores the reply in fl, builds a MyDialog in md and shows it. MyDialog reads fl
 * in onCreate to choose its layout, so fl must be set before show; a successful reply also flips
 * the row's IsMem flag and refreshes the list.
 */
package com.zk.taoshiwang.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.FavshopList;
import com.zk.taoshiwang.entity.MineAddMember;
import com.zk.taoshiwang.entity.ProviderList;
import com.zk.taoshiwang.ui.MapActivity;
import com.zk.taoshiwang.ui.MineMemberDetailsActivity;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.ui.SideMerchantsActivity;
import com.zk.taoshiwang.utils.NetStateUtil;
import com.zk.taoshiwang.utils.UserService;

import java.util.List;
import java.util.Map;

/**
 * Keeps the caller's list reference itself, so handler's setIsMem change lands in that same list
 * before notifyDataSetChanged.
 */
public class MineMerCollectionAdapter extends BaseAdapter {
	private Context context;
	private List<FavshopList.Data> data;
	private LayoutInflater inflater;
	/**
	 * Holds the most recent join reply; handler writes it, and MyDialog.onCreate reads it when the
	 * dialog first shows.
	 */
	private MineAddMember fl;
	private MyDialog md;
	private ViewHolder holder;

	public MineMerCollectionAdapter(Context c, List<FavshopList.Data> list) {
		context = c;
		data = list;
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
		// The id is just the position, so it changes whenever items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.listview_mine_collection_mer_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_mine_coll_mer_name);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_mine_coll_mer_address);
			holder.tv_stlye = (TextView) convertView
					.findViewById(R.id.tv_mine_coll_mer_style);
			holder.tv_isvip = (TextView) convertView
					.findViewById(R.id.tv_mine_coll_mer_isvip);
			holder.btn_vipinfo = (Button) convertView
					.findViewById(R.id.tv_mine_coll_mer_vipinfo);
			holder.ll_location = (LinearLayout) convertView
					.findViewById(R.id.ll_mine_mycollection_loaction);
			holder.btn_gomer = (Button) convertView
					.findViewById(R.id.btn_mine_mycollection_gomer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FavshopList.Data mmc = data.get(position);
		 holder.tv_name.setText(mmc.getStoreName());
		 holder.tv_address.setText(mmc.getAddress());
		 holder.tv_stlye.setText(mmc.getProductCataName());
		// parseBoolean gives true only for "true" in any letter case; null, "1" or "yes" all give
		// false, so those rows show the join button.
		if (Boolean.parseBoolean(mmc.getIsMem())) {
			holder.btn_vipinfo.setText("会员卡详情");
			holder.btn_vipinfo.setBackgroundResource(R.drawable.btn_members_bg);
			holder.tv_isvip.setText("是");
			// Members open card details; non-members get the listener that sends the join request.
			holder.btn_vipinfo.setOnClickListener(new MerCollOnClick(position));
		} else {
			holder.btn_vipinfo.setText("加入会员");
			holder.btn_vipinfo
					.setBackgroundResource(R.drawable.btn_members_bg_r);
			holder.tv_isvip.setText("否");
			holder.btn_vipinfo
					.setOnClickListener(new MerCollectionOnClick(position));
		}
		// Every bind sets the listeners again, because a recycled row would otherwise keep the
		// listener and captured mmc of its earlier item.
		holder.ll_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_location = new Intent(context,
						MapActivity.class);
				intent_location.putExtra("MineMerCollectionAdapter",
						"MineMerCollectionAdapter");
				intent_location.putExtra("LocalX", mmc.getLocalX());
				intent_location.putExtra("LocalY", mmc.getLocalY());
				context.startActivity(intent_location);
			}
		});
		holder.btn_gomer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProviderList pl = new ProviderList();
				// A null provider ID shows an error toast instead of opening the store page;
				// ProviderList only carries the ID across.
				if (mmc.getProviderID() != null) {
					pl.setProviderID(mmc.getProviderID());
					SideMerchantsActivity.goSideMerchantsActivity(context,
							pl.getProviderID());
				} else {
					Toast.makeText(context, "系统出错了", Toast.LENGTH_LONG).show();
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {

		public TextView tv_name;
		public TextView tv_address;
		public TextView tv_stlye;
		public TextView tv_isvip;
		public Button btn_vipinfo;
		public LinearLayout ll_location;
		public Button btn_gomer;

	}

	// Handles the result of the membership application request
	Handler handler = new Handler() {
		// The no-argument Handler is bound to the looper of the thread that builds the adapter, so
		// the toasts, dialog and list refresh run on that thread.
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				Map<String, Object> map = null;
				map = (Map<String, Object>) msg.obj;
				// A null map also arrives when applyforcuslevel threw, since msg.obj is then never
				// set; which toast appears depends only on the current network state.
				if ((map == null) || (map.size() == 0)) {
					if (NetStateUtil.isNetConnected(context)) {
						Toast.makeText(context, "抱歉,服务器异常", Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT)
								.show();
					}
				} else {

					// fl must be assigned before md.show(), because MyDialog.onCreate reads
					// fl.getStatus() when the dialog is first shown.
					fl = (MineAddMember) map.get("data");
					Log.i("3", "fl=" + fl.toString());
					md = new MyDialog(context);
					Window window = md.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.alpha = 1.0f; // 设置窗口完全可见，0~1之间
					window.setAttributes(lp); // 更新上下文中的属性值
					window.setGravity(Gravity.CENTER);
					// requestWindowFeature has to come before the content view is set; MyDialog
					// sets its content in onCreate, which runs at show, so this call is still in
					// time.
					md.requestWindowFeature(Window.FEATURE_NO_TITLE);
					md.setCanceledOnTouchOutside(false);
					// Status "1" means success: the dialog uses the confirm layout and the row at
					// msg.arg1 becomes a member; any other status shows the other layout and
					// leaves the row as it was.
					if ("1".equals(fl.getStatus())) {
						Log.i("3", "1=----------");
						md.show();
						// Stored as the string "true" so that parseBoolean in getView switches
						// this row to the card-details button on the refresh.
						data.get(msg.arg1).setIsMem("true");
						notifyDataSetChanged();
					} else {
						Log.i("3", "0=----------");
						md.show();
					}

				}
				break;

			}

		}

	};
	/**
	 * Carries the clicked position in arg1 so handler can find the row when the reply arrives; the
	 * index is the one the row had at click time.
	 */
	private void initData(final int position) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = position;
				try {
					Log.i("3", "开始");
					// The provider comes from the clicked row and the customer from the app-wide
					// TswApp ID.
					msg.obj = UserService.applyforcuslevel(data.get(position).getProviderID(), TswApp.getCustomerID());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The message is sent even after an exception, so each click produces one call to
				// handleMessage.
				handler.sendMessage(msg);
			}
		}).start();
	}

	private class MerCollOnClick implements View.OnClickListener {
		private int position;

		MerCollOnClick(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			// Passes the row's provider ID under the key ProviderID.
			Intent intent=new Intent(context,MineMemberDetailsActivity.class);
			intent.putExtra("ProviderID", data.get(position).getProviderID());
			context.startActivity(intent);
			Log.i("7", "data.get(position).getProviderID()"+data.get(position).getProviderID());
		}
	}

	private class MerCollectionOnClick implements View.OnClickListener {
		private int position;

		MerCollectionOnClick(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			
			initData(position);
			Log.i("7", "data.get(position).getProviderID()"+data.get(position).getProviderID());
		}

	}

	/**
	 * Its layout depends on fl, and both of its buttons just dismiss md.
	 */
	private class MyDialog extends AlertDialog implements
			android.view.View.OnClickListener {

		public MyDialog(Context context) {
			super(context);

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// This check runs once per dialog, because onCreate runs on the first show; handler
			// builds a new MyDialog for each reply, so each dialog reflects its own reply.
			if ("1".equals(fl.getStatus())) {
				setContentView(R.layout.dialog_add_member);
				Button btn_addMember_confirm = (Button) findViewById(R.id.btn_addMember_confirm);
				btn_addMember_confirm.setOnClickListener(this);
				Log.i("3", "1=" + "***********");
			} else {
				setContentView(R.layout.dialog_add_member_no);
				Button btn_addMember_cancel = (Button) findViewById(R.id.btn_addMember_cancel);
				btn_addMember_cancel.setOnClickListener(this);
				Log.i("3", "0=" + "***********");
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_addMember_confirm:
				// md is this same dialog, since handler assigned it just before showing.
				md.dismiss();
				break;
			case R.id.btn_addMember_cancel:
				md.dismiss();
				break;
			}
		}

		private LayoutInflater getSystemService(String layoutInflaterService) {
			return null;
		}

	}

}
