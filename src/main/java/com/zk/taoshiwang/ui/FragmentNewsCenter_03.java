/*
 * Shows the profile of the merchant behind a message thread. The host first calls receiveData to
 * store the store name, contact name and ids. onCreateView then resolves the customer id, binds
 * the views, and initData requests the getprovideritem details for providerid. The callback fills
 * address, business scope, phone, opening hours, score and map coordinates, or the "暂无信息"
 * placeholder on a failed request or a non-"1" status, and downloadView copies these fields into
 * the views. Taps open a map, place a call, hand the merchant fields to the host's chat view
 * through goChatViewFrom03, or send an addfavprov request; onHiddenChanged reloads the details
 * when the fragment is shown again.
 */
package com.zk.taoshiwang.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.BaseBean;
import com.zk.taoshiwang.entity.MineNews;
import com.zk.taoshiwang.entity.SideStoreDetails;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.utils.Tools;

/**
 * 功能描述：消息源商家信息界面
 */
public class FragmentNewsCenter_03 extends Fragment implements View.OnClickListener {

	private ImageView iv_merhead,iv_location;
	private TextView tv_mername,tv_proname,tv_meraddress,tv_merstyle,tv_merphone,
									 tv_meronlinetime,tv_merscore;
	private RatingBar rb_score;
	private Button btn_vip,btn_sendmsg,btn_save;
	/**
	 * Name fields come from receiveData and the rest from the details response; "暂无信息" marks a
	 * missing value, and downloadView and onClick test for that exact string.
	 */
	private String mername,proname,merphone,meraddress,merstyle,meronlinetime,merscore;
	private String headurl,providerid,customerid,provcontactorid;
	/**
	 * Coordinates are kept as strings and set to null when details are unavailable, which makes
	 * the location icon do nothing.
	 */
	private String localX,localY;
	
	private SharedPreferences sp;
	
	/**
	 * The host activity must implement this, because initView casts getActivity() to it and an
	 * activity without it throws ClassCastException while the view is created.
	 */
	public interface goChatViewFrom03{
		public void goChatViewFrom03(Object dataobj);
	}
	private goChatViewFrom03 _gochatviewfrom03;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_newscenter_03, container,false);
		//在此获取用户编号
		getCustomerInfo();
		initView(view);
		// initView must run first because initData writes straight into the TextViews it binds.
		initData();
		
		return view;
	}

	// 再次显示时加载新传入的商家
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloading only when the fragment becomes visible makes a merchant passed to receiveData
		// while it was hidden get fetched.
		if (!hidden) {
			initData();
		}
	}

	private void initData() {
		
		// The names from receiveData show at once, while the other fields wait for the
		// asynchronous response.
		tv_mername.setText(mername);
		tv_proname.setText(proname);
		
			//获取商家详情
			String[] keys1 = {"vercode","operation","providerID"};
			String[] value1 = {"123456","getprovideritem",providerid};
			
			RequestParams parms = ParseJsonUtils.getParms(keys1, value1);
			
			RequestCallBack<String> callBack = new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					// The chained assignment gives all five text fields the same placeholder.
					meraddress = merstyle = merphone = meronlinetime = merscore = "暂无信息";
					localX = localY = null;
					downloadView();
					// The request can finish after the fragment has detached, when getActivity()
					// returns null.
					if(getActivity() != null){
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;			
					String jsonStr = ParseJsonUtils.parseJson(result);
				
					Gson gson = new Gson();
					SideStoreDetails ssd = gson.fromJson(jsonStr, SideStoreDetails.class);
					
					LogUtil.i("FragmentNewsCenter_03", ssd.getStatus());
					LogUtil.i("FragmentNewsCenter_03", ssd.getMsg());
					LogUtil.i("FragmentNewsCenter_03", ssd.getErrcode());
					// Only the status "1" counts as success; any other value, null included, falls
					// through to the placeholders.
					if("1".equals(ssd.getStatus())){
						
						meraddress = ssd.getData().getBasicInfos().getAddress();
						merstyle = ssd.getData().getBasicInfos().getMainScope();
						merphone = ssd.getData().getBasicInfos().getServiceTel();
					
						meronlinetime = formatDate(ssd);
						merscore = formatScore(ssd);
						
						localX = ssd.getData().getBasicInfos().getLocalX();
						localY = ssd.getData().getBasicInfos().getLocalY();
					
					}else{
						meraddress = "暂无信息";
						merstyle = "暂无信息";
						merphone = "暂无信息";
					
						meronlinetime = "暂无信息";
						merscore = "暂无信息";
						
						localX = null;
						localY = null;
					}
					// Both branches end here, so the views always reflect the latest response.
					downloadView();
				}
			};
			TswApp
			.getNetUtils()
			.get("http://chat.shop.example/Store.aspx", parms,callBack);
		
	}

	private void initView(View view) {
		_gochatviewfrom03 = (goChatViewFrom03) getActivity();
		
		tv_mername = (TextView) view.findViewById(R.id.tv_newscenter_merinfo_mername);
		tv_proname = (TextView) view.findViewById(R.id.tv_newscenter_merinfo_proname);
		tv_meraddress = (TextView) view.findViewById(R.id.tv_newscenter_merinfo_address);
		tv_merstyle = (TextView) view.findViewById(R.id.tv_newscenter_merinfo_style);
		tv_merphone = (TextView) view.findViewById(R.id.tv_newscenter_merinfo_phonenum);
		tv_meronlinetime = (TextView) view.findViewById(R.id.tv_newscenter_merinfo_onlinetime);
		tv_merscore = (TextView) view.findViewById(R.id.tv_newscenter_merinfo_score);
		
		iv_merhead = (ImageView) view.findViewById(R.id.iv_newscenter_merinfo_head);
		iv_location = (ImageView) view.findViewById(R.id.iv_newscenter_merinfo_locationico);
		
		rb_score = (RatingBar) view.findViewById(R.id.rb_newscenter_merinfo_score); 
		
		btn_vip = (Button) view.findViewById(R.id.btn_newscenter_merinfo_vipinfo);
		btn_sendmsg = (Button) view.findViewById(R.id.btn_newscenter_merinfo_sendmsg);
		btn_save = (Button) view.findViewById(R.id.btn_newscenter_merinfo_scorecollect);
		
		// Only these four widgets get listeners; btn_vip, iv_merhead and rb_score are bound
		// without click handling in this class.
		btn_sendmsg.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		iv_location.setOnClickListener(this);
		tv_merphone.setOnClickListener(this);
		
	}

	/**
	 * 接收消息商家信息
	 * @param data
	 */
	public void receiveData(MineNews.Data data) {
		// A null argument keeps the previous merchant's values, so the next load shows that
		// merchant again.
		if(data != null){
			mername = data.getStoreName();
			proname = data.getName();
			headurl = data.getHeadPic();
			providerid = data.getProviderID();
			
			customerid = data.getCustomerID();
			provcontactorid = data.getProvContactorID();
		
		}
	}
	
	/**
	 * 在此获取用户编号
	 */
	private void getCustomerInfo() {
		// Prefers the in-memory id and falls back to the "CustomerID" key in the "userInfo"
		// preferences, which yields "" if nothing was saved.
		if(TswApp.CustomerID != null && !"".equals(TswApp.CustomerID)){
			customerid = TswApp.CustomerID;
		}else{
			sp = getActivity().getSharedPreferences("userInfo",
					Context.MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		}
	}

	/**
	 * 处理上下班时间格式
	 * @param ssd 从后台获取的商家资料详情
	 */
	private String formatDate(SideStoreDetails ssd) {
		if(ssd != null){
			StringBuffer sbBasicInfos = new StringBuffer();
			// Each opening slot becomes "H:MM-H:MM" plus two spaces, and minutes below 10 get a
			// leading zero while hours stay as they are; bHour "9", bMin "5", eHour "18", eMin
			// "30" gives "9:05-18:30  ". An empty list returns "", and a non-numeric minute makes
			// Integer.parseInt throw NumberFormatException.
			int YYTimeSiza = ssd.getData().getBasicInfos().getYYTime().size();
			
			String bHour = null;
			String bMin = null;
			String eHour = null;
			String eMin = null;
			@SuppressWarnings("unused") String YYTimeID = null;
			
			for(int i=0; i < YYTimeSiza; i++){
				bHour = ssd.getData().getBasicInfos().getYYTime().get(i).getbHour();
				bMin = ssd.getData().getBasicInfos().getYYTime().get(i).getbMin();
				
				eHour = ssd.getData().getBasicInfos().getYYTime().get(i).geteHour();
				eMin = ssd.getData().getBasicInfos().getYYTime().get(i).geteMin();
				
				YYTimeID = ssd.getData().getBasicInfos().getYYTime().get(i).getYYTimeID();
				
				sbBasicInfos.append(bHour + ":");
				sbBasicInfos.append((Integer.parseInt(bMin) < 10 ? ("0" + bMin) : bMin));
				sbBasicInfos.append("-");
				sbBasicInfos.append(eHour + ":" + (Integer.parseInt(eMin) < 10 ? ("0" + eMin) : eMin));
				sbBasicInfos.append("  ");
			}
			return sbBasicInfos.toString();
		}else{
			return "";
		}
	}

	/**
	 * 处理商家评分数据
	 * 各项评分保留一位小数，平均分保留两位小数
	 * @param ssd
	 */
	private String formatScore(SideStoreDetails ssd) {
		String s = "0";
		
		if(ssd != null){
			// Each score is rounded to one decimal, and dividing by 10f yields a float that is
			// widened to double. For product 4.56, delivery 4.0 and service 3.94 this gives 4.6,
			// 4.0 and 3.9, an average near 4.1667, which Tools.keepTwoDecimal then cuts to two
			// decimals. Double.parseDouble throws on a null or non-numeric score.
			double masScore = Math.round(Double.parseDouble(ssd.getData().getBasicInfos().getProductScore()) * 10) / 10f;
			
			double mdlScore = Math.round(Double.parseDouble(ssd.getData().getBasicInfos().getDeliveryScore()) * 10) / 10f;
			
			double mssScore = Math.round(Double.parseDouble(ssd.getData().getBasicInfos().getServiceScore()) * 10) / 10f;
			
			double tempAVGScore = (masScore + mdlScore + mssScore) / 3.0;
			
			double doubleAVGScore = Tools.keepTwoDecimal(tempAVGScore + "");
			s = doubleAVGScore + "";
			
		}
		return s;
	}
	
	private void downloadView() {
		tv_meraddress.setText(meraddress);
		tv_merstyle.setText(merstyle);
		tv_merphone.setText(merphone);
		
		tv_meronlinetime.setText(meronlinetime);
		// The unit is appended even to the placeholder, so a failed load shows "暂无信息 分".
		tv_merscore.setText(merscore + " 分");
		
		// The placeholder is skipped because Float.parseFloat would throw on it; a numeric score
		// string sets the stars directly.
		if(merscore != null && !"暂无信息".equals(merscore)){
			rb_score.setRating(Float.parseFloat(merscore));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_newscenter_merinfo_locationico://定位图标
			//带定位坐标至地图界面
			if((localX != null) && (localY != null)){
				MapActivity.goMapActivity(getActivity(), localX, localY);
			}
			break;

		case R.id.tv_newscenter_merinfo_phonenum://拨打电话
			if(merphone != null && !"暂无信息".equals(merphone)){
				// ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission,
				// otherwise startActivity throws SecurityException.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + merphone));
				startActivity(intent);
			}
			break;
			
		case R.id.btn_newscenter_merinfo_sendmsg://发消息
			//将列表实体中的商家信息打包发送给聊天页面
			MineNews.Data dataobj = new MineNews().new Data();
			dataobj.setProviderID(providerid);
			dataobj.setCustomerID(customerid);
			dataobj.setProvContactorID(provcontactorid);
			dataobj.setStoreName(mername);
			dataobj.setName(proname);
			
			//发消息，加载会话
			_gochatviewfrom03.goChatViewFrom03(dataobj);
			break;
			
		case R.id.btn_newscenter_merinfo_scorecollect://对商家进行收藏
			
			addFavprov();
			
			break;

		default:
			break;
		}
	}

	private void addFavprov() {
		// Sends the current customerid and providerid; the server's reply message is shown as a
		// toast whatever its status.
		String[] keys = new String[]{"vercode","operation"
				,"customerid","providerID"};
		//登录后从后台获取的顾客编号,商家编号
		String[] value = new String[]{"123456","addfavprov",
				customerid,providerid};
		
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				if(getActivity() != null){
					Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				//获取从后台返回的数据，提示收藏结果
				String result = responseInfo.result;			
				String jsonStr = ParseJsonUtils.parseJson(result);
			
				Gson gson = new Gson();
				BaseBean bb = gson.fromJson(jsonStr, BaseBean.class);
				// The check follows parsing, so a detached fragment drops the result without
				// showing a toast.
				if(getActivity() == null){
					return;
				}
				
				if("1".equals(bb.getStatus())){
					Toast.makeText(getActivity(), bb.getMsg(), Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(getActivity(), bb.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		};
		TswApp
		.getNetUtils()
		.get("http://chat.shop.example/FavoriteShop.aspx", parms, callBack);
	}

}
