/*
 * Binds a list of nearby stores to rows that show name, address, membership level and two buttons,
 * and it handles joining a store's membership. getView picks one of two row states from each
 * entry's membership-card list: a non-empty list shows the level and a details button, while an
 * empty or null list shows a join button. Joining runs the service call on a background thread and
 * passes the result to the Handler. The Handler shows MyDialog and, on status "1", adds a card
 * entry so the row redraws as a member. The fields fl and md carry the latest join result into the
 * dialog.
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
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.MineAddMember;
import com.zk.taoshiwang.entity.MineNearbyMemberCard;
import com.zk.taoshiwang.entity.ProviderList;
import com.zk.taoshiwang.ui.MineMemberDetailsActivity;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.ui.SideMerchantsActivity;
import com.zk.taoshiwang.utils.NetStateUtil;
import com.zk.taoshiwang.utils.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineNearbyMemberCardAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Stores to display; every position indexes into this list, and the join path changes its
	 * entries in place.
	 */
	private List<MineNearbyMemberCard.Data> data;
	/**
	 * Card list of the row most recently bound; getView reassigns it on each call.
	 */
	private List<MineNearbyMemberCard.Data.IsMemCard> list;
	private LayoutInflater inflater;
	/**
	 * Holder of the row most recently bound; the click listeners read button ids from it, and
	 * those ids are the same in every row because all rows inflate the same layout.
	 */
	private ViewHolder holder;
	private MineNearbyMemberCard.Data mmc;
	private MyDialog md;
	@SuppressWarnings("unused")
	private String customerid;
	/**
	 * Latest join result; the handler sets it before the dialog is created, because
	 * MyDialog.onCreate reads its status to choose a layout.
	 */
	private MineAddMember fl;

	public MineNearbyMemberCardAdapter(Context ctx,List<MineNearbyMemberCard.Data> data){
		this.context=ctx;
		this.data=data;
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
			// A recycled row keeps its holder in the tag, so child views are looked up only when a
			// row is first inflated.
			if (convertView == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.listview_mine_nearby_member_item, null);
				holder = new ViewHolder();
				holder.tv_name= (TextView) convertView
						.findViewById(R.id.tv_mine_nearbyMember_name);
				holder.tv_address= (TextView) convertView
						.findViewById(R.id.tv_mine_nearbyMember_address);
				holder.tv_grade= (TextView) convertView
						.findViewById(R.id.tv_mine_nearbyMember_grade);
				holder.tv_isMember= (TextView) convertView
						.findViewById(R.id.tv_mine_nearbyIsMember);
				holder.btn_addMember=(Button) convertView
						.findViewById(R.id.btn_mine_addMember);
				holder.btn_enterShop=(Button) convertView
						.findViewById(R.id.btn_mine_nearbyclub_gomer);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			mmc = data.get(position);
			
			holder.tv_name.setText(mmc.getStoreName());
			holder.tv_address.setText(mmc.getAddress());
			list=mmc.getIsMemCard();
			// A non-empty card list marks the store as joined; a null list and an empty list both
			// take the non-member branch.
			if(list!=null && list.size()>0){
				// Every entry is checked, so when several carry a known level name the last one's
				// text stays; for example, entries at the first and third levels show the third.
				for (int i = 0; i < list.size(); i++) {
					if("初级会员".equals(list.get(i).getCusLevelName())){
						holder.tv_grade.setText("初级会员");
						Log.i("2", "初级会员" + position);
					}else if("中级会员".equals(list.get(i).getCusLevelName())){
						holder.tv_grade.setText("中级会员");
						Log.i("2", "中级会员" + position);
					}else if("高级会员".equals(list.get(i).getCusLevelName())){
						holder.tv_grade.setText("高级会员");
						Log.i("2", "高级会员" + position);
					}
				}
				holder.tv_isMember.setText("会员");
				holder.btn_addMember.setText("会员卡详情");
				holder.btn_addMember.setBackgroundResource(R.drawable.btn_members_bg);
				// The listener is set on every bind because a recycled button may still hold the
				// other state's listener.
				holder.btn_addMember
				.setOnClickListener(new MemberDetailsOnClick(position));
			}else{
				holder.tv_grade.setText("");
				holder.tv_isMember.setText("非会员");
				holder.btn_addMember.setText("加入会员");
				holder.btn_addMember.setBackgroundResource(R.drawable.btn_members_bg_r);
				holder.btn_addMember
				.setOnClickListener(new MemberAddOnClick(position));
				
			}
			holder.btn_enterShop
					.setOnClickListener(new MemberGotoShopOnClick(position));

			return convertView;
		}
	

	public class ViewHolder {
		public TextView tv_name;
		public TextView tv_address;
		public TextView tv_grade;
		public TextView tv_isMember;
		public Button btn_addMember;
		public Button btn_enterShop;
		

	}
	private class MemberDetailsOnClick implements View.OnClickListener{
		private int position;
		MemberDetailsOnClick(int pos) {
			position = pos;
		}
		@Override
		public void onClick(View v) {
			// Compares resource ids rather than view instances; the position captured at bind time
			// picks the store whose details are opened.
			if (v.getId() == holder.btn_addMember.getId()) {
				Log.i("7", "mmc.getProviderID()" + data.get(position).getProviderID());
				Intent it=new Intent(context, 
						MineMemberDetailsActivity.class);
						it.putExtra("ProviderID", data.get(position).getProviderID());
						context.startActivity(it);
			}
			
		}
		
	}
	
	private class MemberAddOnClick implements View.OnClickListener{
		private int position;
		MemberAddOnClick(int pos) {
			position = pos;
		}
		@Override
		public void onClick(View v) {
			Log.i("7", "mmc.getProviderID()" + data.get(position).getProviderID());
			if (v.getId() == holder.btn_addMember.getId()) {
				initData(position);
			}
			
		}
		
	}
	private class MemberGotoShopOnClick implements View.OnClickListener{
		private int position;
		public MemberGotoShopOnClick(int pos) {
			position = pos;
		}
		@Override
		public void onClick(View v) {
			if (v.getId() == holder.btn_enterShop.getId()) {
				ProviderList pl = new ProviderList();
				// Without a provider id the shop screen is not opened, and an error toast is shown
				// instead.
				if (data.get(position).getProviderID() != null) {
					pl.setProviderID(data.get(position).getProviderID());
					SideMerchantsActivity.goSideMerchantsActivity(context, pl.getProviderID());
				}else{
					Toast.makeText(context, "系统出错了", Toast.LENGTH_LONG).show();
				}

			}
			
		}
		
	}
	//添加会员
			private void initData(final int position) {
				// The network call runs off the main thread; its result, or null if the call
				// threw, reaches the handler with the row position in arg1.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 0;
						msg.arg1 = position;
						Map<String, Object> map = null;
						try {
							Log.i("3", "开始");
							map = UserService.applyforcuslevel(data.get(position)
									.getProviderID(),TswApp.getCustomerID());
						} catch (Exception e) {
							e.printStackTrace();
						}
						msg.obj = map;
						handler.sendMessage(msg);
					}
				}).start();
			}
			/**
			 * Created at construction without a Looper argument, so it handles messages on the
			 * thread that built the adapter, where it touches views and shows toasts.
			 */
			Handler handler = new Handler() {
				@Override
				@SuppressWarnings("unchecked")
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						Map<String, Object> map = (Map<String, Object>) msg.obj;
						// A null or empty map means the call failed; the network state then
						// decides which of the two messages is shown.
						if (map == null || map.size() == 0) {
							if (NetStateUtil.isNetConnected(context)) {
								Toast.makeText(context, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
							}
						} else {
							fl = (MineAddMember) map.get("data");
													
							Log.i("3", "fl=" + fl.toString());
							// fl is already assigned at this point, which matters because show()
							// triggers onCreate, and onCreate reads its status.
							md= new MyDialog(context);
							Window w = md.getWindow();
							//获取对话框当前的参值
							WindowManager.LayoutParams lp = w.getAttributes();
							lp.alpha = 1.0f;//窗口透明度
							w.setAttributes(lp);
							w.setGravity(Gravity.CENTER);
							md.requestWindowFeature(Window.FEATURE_NO_TITLE);
							md.setCanceledOnTouchOutside(false);
							// On status "1" a blank card entry is appended to that row. For
							// example, row 2 with a null list gets a new one-entry list, and
							// notifyDataSetChanged redraws it in the member state with a details
							// button. Any other status only shows the dialog.
							if ("1".equals(fl.getStatus())) {
								Log.i("3", "1=----------");
								md.show();
								if (data.get(msg.arg1).getIsMemCard() == null) {
									data.get(msg.arg1).setIsMemCard(new ArrayList<MineNearbyMemberCard.Data.IsMemCard>());
								}
								data.get(msg.arg1).getIsMemCard().add(data.get(msg.arg1).new IsMemCard());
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
			//创建自定义对话框
			private class MyDialog extends AlertDialog implements android.view.View.OnClickListener{

				public MyDialog(Context context) {
					super(context);
				}
				/**
				 * Picks the layout from fl's status, so fl must be set before the dialog is first
				 * shown; the button in either layout only closes the dialog.
				 */
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					if ("1".equals(fl.getStatus())) {
					setContentView(R.layout.dialog_add_member);
					Button btn_addMember_confirm=(Button) findViewById(R.id.btn_addMember_confirm);
					btn_addMember_confirm.setOnClickListener(this);
					Log.i("3", "1=***********");
					} else {
						setContentView(R.layout.dialog_add_member_no);
						Button btn_addMember_cancel=(Button) findViewById(R.id.btn_addMember_cancel);
						btn_addMember_cancel.setOnClickListener(this);
						
						Log.i("3", "0=***********");
					}
					
					
				}
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.btn_addMember_confirm:
						md.dismiss();
						break;
						case R.id.btn_addMember_cancel:
							md.dismiss();
							break;

					default:
						break;
					}
					
				}

				private LayoutInflater getSystemService(String layoutInflaterService) {
					return null;
				}
				
			}
	

}
