/*
 * Shows one store's header (name, open or closed state, logo), fetched by provider ID, above a
 * container that holds three tab fragments. Each tab switch hides every created fragment, then
 * adds the chosen one on first use or shows it again. Two static starters open the screen: one
 * passes a provider ID and a channel that names the first tab, the other passes a contact ID and
 * name and opens the chat tab at once. The shared map carries ProviderID, channel and
 * ProvContactorID to the chat fragment, and the chat dialog refills it through mhandler. Fragments
 * call back getActivityData to pull the store details or the map, depending on openFrag.
 */
package com.zk.taoshiwang.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.SideCustom;
import com.zk.taoshiwang.entity.SideStoreDetails;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.interfaces.GetSideMainInfo;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.widget.ChatDialog;
import com.zk.taoshiwang.widget.DialogUtil;

import java.util.HashMap;
import java.util.Map;

public class SideMerchantsInfoActivity extends BaseActivity implements
		View.OnClickListener, FragmentSideMerInfoTab_02.goSideMerchantsActivityForm02, GetSideMainInfo{
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * Re-read from preferences in onStart, so it is current each time the screen returns to the
	 * foreground, including after LoginActivity closes.
	 */
	private boolean isLogin;
	private String customerid;
	private String UserName;
	private String NickName;
	private String HeadPic;
	private FragmentManager fm;// 碎片管理
	private FragmentSideMerInfoTab_01 fm01;// 店铺详情
	private FragmentSideMerInfoTab_02 fm02;// 聊天对象
	private FragmentSideMerInfoTab_03 fm03;// 全部消息

	private ImageView iv01;
	private ImageView iv02;
	private ImageView iv03;
	private LinearLayout llBack, llMore,ll_SearchKey;
	private MySlidingMenu menu;
	private ProgressDialog dialog;
	private TextView tv_store_name, tv_state;
	private ImageView iv_store_pic, iv_store_headview;
	private SideStoreDetails _sidestoredetails;
	private String custom_name;
	private LinearLayout ll_choosechat;
	private ChatDialog md;
	private ImageView iv_arrow01, iv_arrow02, iv_arrow03;
	/**
	 * Set only in the branch that first creates a fragment, so it names the tab whose fragment was
	 * created most recently, not the tab now shown; getActivityData uses it.
	 */
	private int openFrag = 0;
	private String ProviderID;
	private String ProvContactorID;
	private boolean isFromChat;
	private TextView tv_nameitem;
	/**
	 * Parsed as the tab index once the store response arrives: "0" gives store details, "1" chat,
	 * "2" all messages. Any other number falls to the default branch, which shows store details
	 * without updating the arrows or the title.
	 */
	private String channel = "0";
	/**
	 * Handed by reference to fm02.refreshData on every selection of tab 1, so the fragment always
	 * receives its latest ProviderID, channel and ProvContactorID entries.
	 */
	private Map<String,String> map = new HashMap<String,String>();
	/**
	 * Receives the contact picked in ChatDialog. What 4 carries a SideCustom.Data; its name
	 * becomes the chat title and its IDs replace the chat keys in map.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				md.dismiss();
				try {
					SideCustom.Data scd =(SideCustom.Data) msg.obj;
					custom_name = scd.getName();
					map.put("ProviderID", scd.getProviderID());
					map.put("ProvContactorID", scd.getID());
					setTabSelection(1);// 切换到fm02
				} catch (Exception e) {
					e.printStackTrace();
					CommonTools.showShortToast(SideMerchantsInfoActivity.this,
							getResources().getString(R.string.no_data));
				}
				break;
			}
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_side_merchantsinfo_main);
		getCustomerInfo();
		initView();
		if(getIntent().getStringExtra("ProviderID")!=null){
			ProviderID = getIntent().getStringExtra("ProviderID");
			map.put("ProviderID", ProviderID);
		}
		if(getIntent().getStringExtra("channel")!=null){
			channel = getIntent().getStringExtra("channel");
			map.put("channel", channel);
		}
		// A contact extra means the screen was opened for chat. Tab 1 is selected now with
		// CustomName as its title and selected again when the store response arrives.
		if(getIntent().getStringExtra("ProvContactorID")!=null){
			isFromChat = true;
			ProvContactorID = getIntent().getStringExtra("ProvContactorID");
			custom_name = getIntent().getStringExtra("CustomName");
			LogUtil.i("SideMerchantsInfoActivity", "ProvContactorID:"+ProvContactorID);
			ProviderID = getIntent().getStringExtra("ProviderID");
			map.put("ProvContactorID",ProvContactorID);
			setTabSelection(1);
		}
		// Runs last so ProviderID from the intent is set before it goes into the request.
		initData();
	}
	@Override
	protected void onStart() {
		super.onStart();
		sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = sp.edit();
		isLogin = sp.getBoolean("IS_LOGIN", false);
	}
	/**
	 * Opens the screen on the tab given by channel once store details load.
	 */
	public static void goSideMerchantsInfoActivity(Context conetxt, String providerid,String channel) {
		Intent intent = new Intent(conetxt,SideMerchantsInfoActivity.class);
		intent.putExtra("ProviderID", providerid);
		intent.putExtra("channel", channel);
		conetxt.startActivity(intent);
	}
	/**
	 * 
	 * @param conetxt
	 * @param providerid 供应商id
	 * @param ProvContactorID
	 * @param CustomName 客服昵称
	 */
	public static void goSideMerchantsInfoActivityChat(Context conetxt, String providerid,String ProvContactorID,String CustomName) {
		// Starts the screen only with network access and non-empty provider ID, contact ID and
		// name; otherwise it only shows a tip or an error toast.
		if(NetworkUtils.isNetworkAvailable(conetxt)){
			if(ProvContactorID==null||ProvContactorID.length()<=0||providerid==null||providerid.length()<=0||CustomName==null||CustomName.length()<=0){
				CommonTools.showShortToast(conetxt, conetxt.getResources().getString(R.string.error_parameter));
				return;
			}
			Intent intent = new Intent(conetxt,SideMerchantsInfoActivity.class);
			intent.putExtra("ProvContactorID", ProvContactorID);
			intent.putExtra("ProviderID", providerid);
			intent.putExtra("CustomName", CustomName);
			conetxt.startActivity(intent);
		}else{
			NetworkUtils.networkStateTips(conetxt);
		}
	}

	private void initData() {
		// Keys and values pair by position. ProviderID is null when the intent carried none.
		String[] keys = { "vercode", "operation", "providerID" };
		String[] value = { "123456", "getprovideritem", ProviderID};
		LogUtil.i("SideMerchantsInfoActivity", "opr: getprovideritem  id:"+ProviderID);
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String str) {
				Toast.makeText(SideMerchantsInfoActivity.this, str,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("SideMerchantsInfoActivity", "请求成功");
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				SideStoreDetails ssd = gson.fromJson(json,SideStoreDetails.class);
				_sidestoredetails = ssd;
				// Status "1" fills the header. Any other status only logs the message, and a tab
				// is still selected below.
				if ("1".equals(ssd.getStatus())) {
					tv_store_name.setText(ssd.getData().getBasicInfos().getStoreName()+"");
					LogUtil.i("SideMerchantsInfoActivity", ssd.getData().getBasicInfos().getStoreName());
					// A YYStatus of 1 shows the open image and label; any other number shows the
					// closed ones.
					int YYStatus = Integer.parseInt(ssd.getData().getBasicInfos().getYYStatus());
					if (YYStatus == 1) {
						iv_store_pic.setImageDrawable(getResources().getDrawable(R.drawable.mer_details_shop_online));
						tv_state.setText("营业中");
					} else {
						 iv_store_pic.setImageDrawable(getResources().getDrawable(R.drawable.mer_details_shop_closed));
						 tv_state.setText("暂停营业");
					}
					ImageUtils.DisplayImage(ssd.getData().getBasicInfos().getAppLogo().toString(),iv_store_headview);
					
				} else {
					LogUtil.i("SideMerchantsInfoActivity", ssd.getMsg());
				}
				// Store-details fragment fm01 is first created here, when this response arrives.
				// Example: chat entry selects tab 1, so fm01 stays null until the user taps tab
				// 01.
				if(isFromChat){
					setTabSelection(1);
				}else{
					
					setTabSelection(Integer.parseInt(channel));
					
				}
			}
		};
		TswApp.getNetUtils().get("http://chat.shop.example/Store.aspx", parms, callBack);
	}

	private void getCustomerInfo() {
		// Values held on TswApp come first. Otherwise they are read from the "userInfo"
		// preferences, with "" as the default.
		if (TswApp.CustomerID!=null&&!"".equals(TswApp.CustomerID)) {
			customerid = TswApp.CustomerID;
			UserName = TswApp.UserName;
			NickName = TswApp.NickName;
			HeadPic = TswApp.HeadPic;
		} else {
			sp = getSharedPreferences("userInfo", MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
			UserName = sp.getString("UserName", "");
			NickName = sp.getString("NickName", "");
			HeadPic = sp.getString("HeadPic", "");
		}
	}

	private void initView() {
		menu = new MySlidingMenu();
		menu.initSlidingMenu(this);

		fm = getFragmentManager();
		iv01 = ((ImageView) findViewById(R.id.iv_mer_info_tab_01));
		iv01.setOnClickListener(this);
		iv02 = ((ImageView) findViewById(R.id.iv_mer_info_tab_02));
		iv02.setOnClickListener(this);
		iv03 = ((ImageView) findViewById(R.id.iv_mer_info_tab_03));
		iv03.setOnClickListener(this);
		llBack = ((LinearLayout) findViewById(R.id.ll_mergoods_top_back));
		llBack.setOnClickListener(this);
		llMore = (LinearLayout) findViewById(R.id.ll_mergoods_top_more);
		llMore.setOnClickListener(this);
		ll_SearchKey = (LinearLayout) findViewById(R.id.ll_search_store_keyword);
		ll_SearchKey.setOnClickListener(this);
		tv_store_name = (TextView) findViewById(R.id.tv_side_merinfo_headview_name);
		iv_store_pic = (ImageView) findViewById(R.id.iv_side_merinfo_closed);
		iv_store_headview = (ImageView) findViewById(R.id.iv_side_merinfo_headview);
		tv_state = (TextView) findViewById(R.id.tv_side_merinfo_state);
		ll_choosechat = (LinearLayout) findViewById(R.id.ll_mergoods_top_chat);
		ll_choosechat.setOnClickListener(this);
		iv_arrow01 = (ImageView) findViewById(R.id.iv_mer_info_up_arrow_01);
		iv_arrow02 = (ImageView) findViewById(R.id.iv_mer_info_up_arrow_02);
		iv_arrow03 = (ImageView) findViewById(R.id.iv_mer_info_up_arrow_03);
		tv_nameitem = (TextView) findViewById(R.id.tv_mer_info_showname_item);

	}

	/**
	 * 设置选中的Tab页面
	 * 
	 * @param i
	 */
	private void setTabSelection(int i) {
		// 开启一个Fragment事物
		FragmentTransaction t = fm.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(t);
		// Each case shows its own arrow, hides the other two and sets the title line, whether the
		// fragment is new or reused.
		switch (i) {
		case 0:
			// 如果fm01为空，则创建一个并添加到界面上
			if (fm01 == null) {
				openFrag = 0;
				iv_arrow01.setVisibility(View.VISIBLE);
				iv_arrow02.setVisibility(View.INVISIBLE);
				iv_arrow03.setVisibility(View.INVISIBLE);
				tv_nameitem.setText("店铺详情");
				fm01 = new FragmentSideMerInfoTab_01();
				t.add(R.id.fl_side_merinfo_merinfo, fm01);
			} else {
				iv_arrow01.setVisibility(View.VISIBLE);
				iv_arrow02.setVisibility(View.INVISIBLE);
				iv_arrow03.setVisibility(View.INVISIBLE);
				tv_nameitem.setText("店铺详情");
				// 如果Fragment不为空，则直接将它显示出来
				t.show(fm01);
			}
			break;
		case 1:
			if (fm02 == null) {
				openFrag = 1;
				iv_arrow02.setVisibility(View.VISIBLE);
				iv_arrow01.setVisibility(View.INVISIBLE);
				iv_arrow03.setVisibility(View.INVISIBLE);
				fm02 = new FragmentSideMerInfoTab_02();
				tv_nameitem.setText("客服 "+custom_name);
				t.add(R.id.fl_side_merinfo_merinfo, fm02);
			} else {
				iv_arrow02.setVisibility(View.VISIBLE);
				iv_arrow01.setVisibility(View.INVISIBLE);
				iv_arrow03.setVisibility(View.INVISIBLE);
				tv_nameitem.setText("客服 "+custom_name);
				t.show(fm02);
			}
			// Runs for both a new and a reused chat fragment, so the map contents from the dialog
			// or the intent reach it each time.
			fm02.refreshData(map);
			break;
		case 2:
			if (fm03 == null) {
				openFrag = 2;
				iv_arrow03.setVisibility(View.VISIBLE);
				iv_arrow02.setVisibility(View.INVISIBLE);
				iv_arrow01.setVisibility(View.INVISIBLE);
				tv_nameitem.setText("全部消息");
				fm03 = new FragmentSideMerInfoTab_03();
				t.add(R.id.fl_side_merinfo_merinfo, fm03);

			} else {
				iv_arrow03.setVisibility(View.VISIBLE);
				iv_arrow02.setVisibility(View.INVISIBLE);
				iv_arrow01.setVisibility(View.INVISIBLE);
				tv_nameitem.setText("全部消息");
				t.show(fm03);
			}
			break;
		default:
			if (fm01 == null) {
				openFrag = 0;
				fm01 = new FragmentSideMerInfoTab_01();
				t.add(R.id.fl_side_merinfo_merinfo, fm01);
			} else {
				t.show(fm01);
			}
			break;
		}
		t.commit();
	}

	/**
	 * Hides each fragment that was ever created, so only the one added or shown afterwards stays
	 * visible in the shared container.
	 */
	private void hideFragments(FragmentTransaction t) {
		if (fm01 != null) {
			t.hide(fm01);
		}
		if (fm02 != null) {
			t.hide(fm02);
		}
		if (fm03 != null) {
			t.hide(fm03);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the news screen instead of fm03, so fm03 appears only when channel is "2".
		case R.id.iv_mer_info_tab_03:
			MineNewsActivity.goNewsCenter(this);
			break;
		case R.id.iv_mer_info_tab_02:
			// A null name means no contact chosen yet. A logged-in user gets the contact dialog,
			// whose choice comes back as message 4; others go to login.
			if (custom_name == null) {
				if(!isLogin){
					Intent intent = new Intent(this,LoginActivity.class);
					startActivityForResult(intent,1);
					return;
				}
				md = new ChatDialog(this, ProviderID, mhandler);
				DialogUtil.getChatDialog(md);
				md.show();
			} else {
				setTabSelection(1);
			}
			break;
		case R.id.iv_mer_info_tab_01:
			// Coming from chat, fm01 does not exist yet. Clearing the flag and fetching again
			// makes the response select the channel tab, which is "0" for the chat starter, so
			// fm01 gets created.
			if(isFromChat){
				isFromChat = false;
				initData();
			}
			// Before fm01 exists this tap does nothing more; the response above will show the tab.
			if (fm01!=null) {
				setTabSelection(0);
			}
			
			break;
		case R.id.ll_mergoods_top_back:
			finish();
			break;
		case R.id.ll_search_store_keyword:
			SearchAllActivity.goSearchActivity(this, ProviderID);
			break;
		// Always reopens the contact dialog for a logged-in user, even when a contact is already
		// chosen, so the user can switch contacts.
		case R.id.ll_mergoods_top_chat:
			if(!isLogin){
				Intent intent = new Intent(this,LoginActivity.class);
				startActivityForResult(intent,1);
				return;
			}
			md = new ChatDialog(this, ProviderID, mhandler);
			DialogUtil.getChatDialog(md);
			md.show();
			break;
		case R.id.ll_mergoods_top_more:
			menu.showMenu(this);
			break;
		}
	}
	
	public void getProvContactorID() {
		
	};
	/**
	 * Also updates the title at once, so the chat tab's header matches the new name without being
	 * selected again.
	 */
	public void changeCustomName(String name) {
		this.custom_name = name;
		tv_nameitem.setText("客服 "+name);
	}
	
	/**
	 * openFrag 0 passes the last store response, which is still null if it has not arrived.
	 * openFrag 1 passes the map. For 2 nothing is sent.
	 */
	@Override
	public void getActivityData() {
		if(openFrag==0){
			fm01.refreshData(_sidestoredetails);
		}
		if(openFrag==1){
			fm02.refreshData(map);
		}
	}

	/**
	 * Fragment callback that switches back to the store-details tab.
	 */
	@Override
	public void goSideMerchantsActivityForm02() {
		setTabSelection(0);
		
	}
	
}
