/*
 * Shows the user's saved contact addresses in a list whose rows open swipe menus. onCreateView
 * resolves the customer id, requests the first page of addresses over HTTP and installs a menu
 * creator. The creator gives view types 0 and 1 an add or edit item and any other view type a
 * delete item. mdata is shared by the adapter, the menu creator and the click listener. state
 * switches between the list, a loading picture and a no-result picture.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineLocationManFraLeftAdapter;
import com.zk.taoshiwang.entity.MineLocationManFraLeft;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetStateUtil;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.utils.UserService;
import com.zk.taoshiwang.view.SwipeMenu;
import com.zk.taoshiwang.view.SwipeMenuCreator;
import com.zk.taoshiwang.view.SwipeMenuItem;
import com.zk.taoshiwang.view.SwipeMenuListView;
import com.zk.taoshiwang.view.SwipeMenuListView.OnMenuItemClickListener;
import com.zk.taoshiwang.view.SwipeMenuListView.OnSwipeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi") public class FragmentMineMainLocationManLeft extends Fragment implements OnSwipeListener,OnClickListener {

	private SwipeMenuListView mListView;
	/**
	 * Backing list for oadapter, which is given this same list object; the menu creator and the
	 * click listener read and change it by position.
	 */
	private List<MineLocationManFraLeft.Data> mdata = new ArrayList<MineLocationManFraLeft.Data>();
	private MineLocationManFraLeftAdapter oadapter;
	private TextView tv_address;
	private String customerid;
	private SharedPreferences sp;
	private FragmentManager fm;
	/**
	 * With pageno 1 and pagesize 10, initData asks only for the first page of up to 10 addresses.
	 */
	private int pagesize = 10;
	private int pageno = 1;
	private boolean isRefresh = true;
	private ImageView iv_noresult;
	private ImageView iv_loading;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine_main_locationman_left, container, false);
		fm = getFragmentManager();
		// Must run before initData, because the request sends customerid as a query value.
		getCustomerInfo();
		initView(view);
		initData();
		// The creator reads mdata.get(0) and mdata.get(1) when it builds rows of view types 0 and
		// 1, so it depends on those entries existing when such rows are built.
		leteDeleteListener();
		return view;
	}
	
	private void initView(View view) {
		iv_noresult = (ImageView) view.findViewById(R.id.iv_locationLeft_noresults);
		iv_loading = (ImageView) view.findViewById(R.id.iv_locationLeft_loading);
		mListView = (SwipeMenuListView) view.findViewById(R.id.lv_mine_main_location_fm_left);
		mListView.setOnSwipeListener(this);
		oadapter = new MineLocationManFraLeftAdapter(getActivity(),mdata);
		// listener item click event
		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// Rows 0 and 1 share one branch. It opens the edit screen if the swiped row has a
				// non-empty address, otherwise the add screen, for that row's contactor.
				switch(position){
					case 0:
					case 1:
						// These rows get only one menu item (add or edit), so only index 0 is
						// handled.
						switch (index) {
						case 0://编辑第1条
							Intent intent;
							if(mdata.get(position).getAddress() != null && !mdata.get(position).getAddress().equals("")){
								//跳到编辑页面
								intent = new Intent(getActivity(), MineLocationAdaptHomeLocation.class);
							}else{//添加1,2条
								intent = new Intent(getActivity(), MineLocationAddHomeLocation.class);
							}
							// Both screens receive the row's contactor id under the extra key
							// "contactorId".
							intent.putExtra("contactorId", mdata.get(position).getContactorID());
							getActivity().startActivity(intent);
						}
						break;
					default:
						switch(index){
						case 0:
							// Deleting sends the request on a background thread and removes the
							// row from mdata at once, without waiting for the server reply. Later
							// rows shift up by one position.
							if(mdata.get(position) != null){
								//删除的是其他的常用联系人
								initDeleteData(mdata.get(position).getContactorID());
								//通知UI界面更新
								mdata.remove(position);
								oadapter.notifyDataSetChanged();
							}
					}
				}
				// false : close the menu; true : not close the menu
				return false;
			}
		});
	}
	
	/**
	 * 删除/添加/编辑框初始化
	 */
	private void leteDeleteListener() {
		// Builds one swipe menu per view type. For types 0 and 1 the item depends on whether mdata
		// entry 0 or 1 has a non-empty address: an empty or null address gets "添加" and a filled
		// one gets "修改".
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				switch (menu.getViewType()) {
				//添加,编辑
				case 0:
					if(mdata.get(0).getAddress() != null && !mdata.get(0).getAddress().equals("")){
						createMenu2(menu);
					}else {
						createMenu1(menu);
					}
					break;
				case 1:
					if(mdata.get(1).getAddress() != null && !mdata.get(1).getAddress().equals("")){
						createMenu2(menu);
					}else {
						createMenu1(menu);
					}
					break;
				default:
					// Every other view type gets only a grey delete icon, which matches the delete
					// branch in the click listener.
					createMenu3(menu);
					break;
				}
			}
			//添加
			private void createMenu1(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
				openItem.setWidth(dp2px(90));
				openItem.setTitle("添加");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
			//编辑
			private void createMenu2(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
				openItem.setWidth(dp2px(90));
				openItem.setTitle("修改");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
			//删除
			private void createMenu3(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,0xCE)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		mListView.setMenuCreator(creator);
	}

	/**
	 * Converts density-independent pixels to pixels for this screen, and the int cast truncates.
	 * For example, 90 dp at density 2.0 gives 180 px, and at 1.5 it gives 135 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
	private void initData() {
		String keys[] = { "vercode","operation","customerid","pageno","pagesize" };
		// Values match the keys array by index, so both arrays must keep the same order and
		// length.
		String value[] = { "123456","getpositionlist", customerid,pageno+"",pagesize+"" };
		// 得到参数列表
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);

				// 构造Gson对象
				Gson gson = new Gson();
				// 调用fromJson方法，将json串转换成对象，参数分别时json串和目标类的字节码
				MineLocationManFraLeft member = gson.fromJson(json,
						MineLocationManFraLeft.class);
				// A non-"1" status or an empty data list shows the no-result picture instead of
				// the list.
				List<MineLocationManFraLeft.Data> data = member.getData();
				if ("1".equals(member.getStatus())&&data.size()>0) {
					state(0);
					for (int i = 0; i < data.size(); i++) {
						// Entries are appended to mdata rather than replacing it, so running
						// initData again on the same fragment would add duplicate rows.
						mdata.add(data.get(i));
					}
					mListView.setAdapter(oadapter);
				}else{
					state(2);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A null activity means the fragment is detached, and the toast cannot be shown
				// without a context.
				if (getActivity() == null) {
					return;
				}
				CommonTools.showShortToast(getActivity(),
						getResources().getString(R.string.error_connection));
			}
		};
		TswApp.getNetUtils().get("http://api.shop.example/Customer.aspx", parms, callBack);
	}
	
	//子线程操作
	Handler handler = new Handler() {
		// A Handler built without a Looper uses the looper of the thread that creates the
		// fragment. Only what 0 is handled: it expects msg.obj to be a map holding the parsed
		// result under "data".
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				// 判断服务器是否有返回值，没有返回值提示其他错误
				if(map == null || map.size() == 0){
					// An empty reply shows the no-result picture. The toast then tells a server
					// error apart from having no network.
					state(2);
					if (NetStateUtil.isNetConnected(getActivity())) {
						Toast.makeText(getActivity(), "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
					}
				}else{
					// Unlike onSuccess, this path accepts status "1" even when the data list is
					// empty.
					MineLocationManFraLeft member = (MineLocationManFraLeft) map.get("data");
					List<MineLocationManFraLeft.Data> data = member.getData();
					if ("1".equals(member.getStatus())) {
						state(0);
						for (int i = 0; i < data.size(); i++) {
							mdata.add(data.get(i));
						}
						mListView.setAdapter(oadapter);
					}else{
						state(2);
					}
				}
				break;
			
				}
			}
		
		};
	
	
	/**
	 * 删除数据的网络请求
	 */
	private void initDeleteData(final String contactorid) {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The delete thread posts with what 1, and handleMessage has no case for that
				// value, so the reply changes nothing on screen.
				Message msg = new Message();
				msg.what = 1;
				try {
					msg.obj = UserService.delPosition(contactorid);
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				// If delPosition throws, msg.obj stays null and the message is still sent.
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * 切换列表、无数据图片和加载中动画的显示
	 */
	public void state(int state){
		// 0 shows the list, 1 shows the loading picture and 2 shows the no-result picture; any
		// other value changes no visibility.
		switch (state) {
		case 0:
			//加载成功，显示数据
			mListView.setVisibility(View.VISIBLE);
			iv_noresult.setVisibility(ImageView.GONE);
			iv_loading.setVisibility(ImageView.GONE);
			break;
		case 1:
			//正加载，显示加载中动画
			mListView.setVisibility(View.GONE);
			iv_noresult.setVisibility(ImageView.GONE);
			iv_loading.setVisibility(ImageView.VISIBLE);
			break;
		case 2:
			//网络错误，显示无数据图片
			mListView.setVisibility(View.GONE);
			iv_noresult.setVisibility(ImageView.VISIBLE);
			iv_loading.setVisibility(ImageView.GONE);
			break;
		}
	}
	
	
	@Override
	public void onSwipeStart(int position) {
		// swipe start
	}

	@Override
	public void onSwipeEnd(int position) {
		// swipe end
	}


	@Override
	public void onClick(View v) {
	}
	
	/**
	 * 获取登录信息
	 */
	private void getCustomerInfo() {
		// Uses the id held in TswApp when it is set and non-empty. Otherwise it reads "CustomerID"
		// from the "userInfo" preferences, where a missing key gives "".
		if(TswApp.CustomerID == null || "".equals(TswApp.CustomerID)){
			sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			customerid = sp.getString("CustomerID","");
		}else{
			customerid = TswApp.CustomerID;
		}
	}
}
