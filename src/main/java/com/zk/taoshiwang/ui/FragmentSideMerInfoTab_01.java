/*
 * Shows a store's details inside a side-menu tab: name, opening hours, address, main goods, phone,
 * delivery methods and three rated scores, with taps that call the store or open a map.
 * onCreateView binds the views in initView, which asks the host activity, cast to GetSideMainInfo,
 * for data. Then loadData copies the SideStoreDetails held in ssd into the views. Because ssd is
 * set only by refreshData, it must be stored before loadData runs, or the views keep their layout
 * contents.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.entity.SideStoreDetails;
import com.zk.taoshiwang.interfaces.GetSideMainInfo;

/**
 * 侧滑店铺-店铺信息界面2-1
 */

@SuppressLint("NewApi")
public class FragmentSideMerInfoTab_01 extends Fragment implements View.OnClickListener {


	private TextView		tv_name;//店铺名称
	private TextView		tv_time;//营业时间
	private TextView		tv_adderss;//地址
	private TextView		tv_style;//主营商品
	private TextView		tv_phone;//电话
	private TextView		tv_carryStyle;//配送方式
	
	private TextView		tv_score_01;//商品评分分数
	private TextView		tv_score_02;//配送评价分数
	private TextView		tv_score_03;//服务评价分数
	private TextView		tv_score_num_01;//商品评分人数
	private TextView		tv_score_num_02;//配送评价人数
	private TextView		tv_score_num_03;//服务评价人数
	private ImageView		iv_location;//地址定位标识
	
	private RatingBar rb_01;
	private RatingBar rb_02;
	private RatingBar rb_03;
	
	/**
	 * Set only by refreshData; loadData reads every displayed value from it.
	 */
	private SideStoreDetails ssd = null; //接口调取信息类
	private GetSideMainInfo getdatalistener;
	/**
	 * Filled at the very end of loadData and handed to MapActivity on click, so these stay null if
	 * loadData stopped early.
	 */
	private String LocalX; //地址X轴坐标
	private String LocalY; //地址Y轴坐标
	private String ProviderID;//商家ID
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_mer_details_tab_01,
				container, false);
		initView(view); //初始化界面
		// Runs right after initView, so any data requested there must already be stored in ssd by
		// this point.
		loadData();  //读取界面信息
		
		return view;
	}
	
	
	private void loadData(){//读取界面信息
		// Any NullPointerException along these getter chains, including a null ssd, is swallowed,
		// and the views not yet set keep their previous text.
		try {
			tv_name.setText(ssd.getData().getBasicInfos().getStoreName());
			
			int YYTimeSiza = ssd.getData().getBasicInfos().getYYTime().size();//获得营业时间的SIZE
			StringBuffer sbBasicInfos = new StringBuffer();  		//合并string 使用StringBuffer比较好
			for (int i = 0; i < YYTimeSiza; i++) {
				String bHour = ssd.getData().getBasicInfos().getYYTime().get(i).getbHour();
				String bMin = ssd.getData().getBasicInfos().getYYTime().get(i).getbMin();
				String eHour = ssd.getData().getBasicInfos().getYYTime().get(i).geteHour();
				String eMin = ssd.getData().getBasicInfos().getYYTime().get(i).geteMin();
				String YYTimeID = ssd.getData().getBasicInfos().getYYTime().get(i).getYYTimeID();
				
				// Minutes below 10 get a leading zero while hours are kept as given; bHour 9, bMin
				// 5, eHour 18, eMin 0 gives "9:05-18:00", followed by two spaces before the next
				// range.
				if(Integer.parseInt(bMin)<10){
					bMin = "0"+bMin;
				}
				sbBasicInfos.append(bHour+":"+bMin);
				sbBasicInfos.append("-");
				if(Integer.parseInt(eMin)<10){
					eMin = "0"+eMin;
				}
				sbBasicInfos.append(eHour+":"+eMin);
				sbBasicInfos.append("  ");
			}
			tv_time.setText(""+sbBasicInfos);
			
			tv_adderss.setText(ssd.getData().getBasicInfos().getAddress()+"");
			if(ssd.getData().getBasicInfos().getMainScope().length()>0){
				tv_style.setText(ssd.getData().getBasicInfos().getMainScope()+"");
			}else{
				tv_style.setText("");
			}
			
			// The literal text "null" coming from the data is treated as no phone number and shown
			// as empty.
			if(!ssd.getData().getBasicInfos().getServiceTel().equals("null")){
				tv_phone.setText(ssd.getData().getBasicInfos().getServiceTel()+"");
			}else{
				tv_phone.setText("");
			}
			
			// Each delivery method's value is followed by two spaces, so the methods appear on one
			// line.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < ssd.getData().getCarryTypes().size(); i++) {
				sb.append(ssd.getData().getCarryTypes().get(i).getValue() + "  ");
			}
			tv_carryStyle.setText(""+sb);
			//获得分数
			float PScore = Math.round(Double.parseDouble(ssd.getData().getBasicInfos().getProductScore()) * 10) / 10f;
			float DScore = Math.round(Double.parseDouble(ssd.getData().getBasicInfos().getDeliveryScore()) * 10) / 10f;
			float SScore = Math.round(Double.parseDouble(ssd.getData().getBasicInfos().getServiceScore()) * 10) / 10f;
			
			// Each score was rounded to one decimal before use: 4.36 becomes round(43.6) = 44,
			// then 4.4, which is shown on the bar and as "4.4分".
			rb_01.setRating(PScore);
			rb_02.setRating(DScore);
			rb_03.setRating(SScore);
			
			tv_score_01.setText(PScore+"分");
			tv_score_02.setText(DScore+"分");
			tv_score_03.setText(SScore+"分");
			
			// The same rater count is shown under all three scores.
			String PSNum = ssd.getData().getBasicInfos().getPSNum();
			
			tv_score_num_01.setText("("+PSNum+"人)");
			tv_score_num_02.setText("("+PSNum+"人)");
			tv_score_num_03.setText("("+PSNum+"人)");
			
			LocalX = ssd.getData().getBasicInfos().getLocalX();
			LocalY = ssd.getData().getBasicInfos().getLocalY();
			
		} catch (NullPointerException e) {
		}		
	}
	
	private void initView(View view){ //初始化界面
		
		tv_name = (TextView) view.findViewById(R.id.tv_fm_mer_info_tab01_storename);
		tv_time = (TextView) view.findViewById(R.id.tv_fm_mer_info_tab01_time);
		tv_adderss = (TextView) view.findViewById(R.id.tv_fm_mer_info_tab01_address);
		tv_style = (TextView) view.findViewById(R.id.tv_fm_mer_info_tab01_style);
		tv_phone = (TextView) view.findViewById(R.id.tv_fm_mer_info_tab01_phonenb);
		tv_carryStyle = (TextView) view.findViewById(R.id.tv_fm_mer_info_tab01_carrytypes);
		
		tv_score_01	= (TextView) view.findViewById(R.id.tv_fm_mer_info_tab01_productscore);
		tv_score_02 = (TextView) view.findViewById(R.id.tv_fm_mer_info_tab01_deliveryscore);
		tv_score_03 = (TextView) view.findViewById(R.id.tv_fm_mer_info_tab01_servicescore);
		tv_score_num_01 = (TextView) view.findViewById(R.id.tv_fm_mer_info_tab01_psnum_01);
		tv_score_num_02 = (TextView) view.findViewById(R.id.tv_fm_mer_info_tab01_psnum_02);
		tv_score_num_03 = (TextView) view.findViewById(R.id.tv_fm_mer_info_tab01_psnum_03);
		
		iv_location = (ImageView) view.findViewById(R.id.iv_fm_mer_info_tab01_address_location);
		
		rb_01 = (RatingBar) view.findViewById(R.id.rb_side_merinfo_01);
		rb_02 = (RatingBar) view.findViewById(R.id.rb_side_merinfo_02);
		rb_03 = (RatingBar) view.findViewById(R.id.rb_side_merinfo_03);
		
		
		tv_phone.setOnClickListener(this);
		iv_location.setOnClickListener(this);
		
		// The host activity must implement GetSideMainInfo, or this cast throws
		// ClassCastException; getActivityData is the request made to the activity before loadData
		// reads ssd.
		getdatalistener = (GetSideMainInfo) getActivity();
		getdatalistener.getActivityData();
	}

	/**
	 * Only stores the data; the views change from it only when loadData next runs, which happens
	 * in onCreateView.
	 */
	public void refreshData(SideStoreDetails ssd){  //供contoller刷新数据的接口
		this.ssd = ssd;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fm_mer_info_tab01_phonenb:  //电话号码点击后 直接调取电话接口
			String phoneNb = tv_phone.getText().toString().trim();
			// ACTION_CALL dials the number currently shown in tv_phone directly, without opening
			// the dialer first, and requires the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNb)); 
			startActivity(intent);
			break;
		case R.id.iv_fm_mer_info_tab01_address_location: //地址定位标识点击后 开启地图定位程序
			MapActivity.goMapActivity(getActivity(),LocalX,LocalY);	
			break;
		default:
			break;
		}	
	}

}
