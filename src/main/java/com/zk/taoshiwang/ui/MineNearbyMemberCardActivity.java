/*
 * Shows a paged list of member cards near the user's position. onCreate reads the coordinates and
 * customer id, then initData sends a GET with the page number and page size. onSuccess parses the
 * JSON with Gson into member, and setData appends the rows to mdata. Pull-to-refresh resets to
 * page 1 and clears the list, and load-more moves to the next page. Both set isRefresh, which
 * setData and onFailure read to decide how to treat the reply. state switches between the list,
 * the loading icon and the no-result icon.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineNearbyMemberCardAdapter;
import com.zk.taoshiwang.entity.MineNearbyMemberCard;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心——附近的会员卡。
 */
public class MineNearbyMemberCardActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener {
	/**
	 * 返回、菜单
	 */
	private View member_back,member_menu;
	/**
	 * 滑动菜单栏
	 */
	private MySlidingMenu mMenu;
	private XListView mListView;
	private MineNearbyMemberCardAdapter oadapter;
	private MineNearbyMemberCard member;
	/**
	 * Backing list handed to the adapter; rows are added or cleared here and the adapter is then
	 * notified, so the list view follows this same object.
	 */
	private List<MineNearbyMemberCard.Data> mdata=new ArrayList<MineNearbyMemberCard.Data>();
	private View footview;
	private View ll_footview;//footviewview布局文件里头的布局文件
	/**
	 * 经纬度
	 */
	private String localx, localy;
	/**
	 * Page to request next; starts at 1, reset to 1 on refresh and raised by one on each
	 * load-more.
	 */
	private int pagesize=10;
	private int pageno=1;
	/**
	 * True while the pending request is a first page or refresh, false while it is a load-more.
	 */
	private boolean isRefresh=true;
	private String customerid;
	/**
	 *  客户信息存贮类
	 */
	private SharedPreferences sp;
	//无结果，无网络状态下，图标
	private ImageView iv_noresult;
	private ImageView iv_loading;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_nearby_memberscard);
		// Must run before initData, because the request reads customerid, localx and localy.
		getCustomerInfo();
		initView();
		initData();
		mMenu=new MySlidingMenu();
        mMenu.initSlidingMenu(this);
	}

	/**
	 * 找到ID，初始化布局管理器等操作
	 */
	private void initView() {
		member_back=findViewById(R.id.ll_mine_nearbyMember_back);
		member_menu=findViewById(R.id.ll_mine_nearbyMember_menu);
		member_back.setOnClickListener(this);
		member_menu.setOnClickListener(this);
		//无结果，无网络状态下，图标
		iv_noresult=(ImageView) findViewById(R.id.iv_nearbyMember_noresults);
		iv_loading=(ImageView) findViewById(R.id.iv_nearbyMember_loading);
		mListView=(XListView) findViewById(R.id.lv_mine_nearbyMemberCard);
		// Inflated once; it is added as a list footer only when a later page comes back empty, and
		// removed again on refresh.
		footview=getLayoutInflater().inflate(R.layout.footview, null);
		ll_footview=footview.findViewById(R.id.ll_footview);
	}
	/**
	 * 初始化列表适配器及刷新监听。
	 */
	private void initListview(){
		oadapter=new MineNearbyMemberCardAdapter(this, mdata);
		mListView.setAdapter(oadapter);
		mListView.setXListViewListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		// Keys and values are paired by index, so both arrays must keep the same order; pageno and
		// pagesize are read at the moment of each call.
		String keys[] = { "vercode","operation", "customerid","LocalX","LocalY","pageno","pagesize" };
		String value[] = { "123456", "getnearmemcardlist", customerid,localx,localy,""+pageno,""+pagesize };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				Toast.makeText(MineNearbyMemberCardActivity.this, "连接失败请检查网络", Toast.LENGTH_SHORT).show();
				// A failed load-more rolls the page back, e.g. page 2 fails so pageno returns to
				// 1, and the next load-more asks for page 2 again.
				if(!isRefresh){
					pageno--;
				}
				onLoad();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String src = responseInfo.result;
				String str = ParseJsonUtils.parseJson(src);
				Gson gson = new Gson();
				// Overwritten on every reply; setData reads only the latest response.
				member = gson.fromJson(str, MineNearbyMemberCard.class);
				setData();
			}
		};
		TswApp.getNetUtils().get("http://chat.shop.example/MemCard.aspx", parms, callBack);
	}
	
	/**
	 * 填充数据，显示列表
	 */
	private void setData(){
		List<MineNearbyMemberCard.Data> data = member.getData();
		// Rows are used only when status is "1" and at least one row arrived.
		if("1".equals(member.getStatus())&&data.size()>0){
			state(0);
			for(int i=0;i<data.size();i++){
				mdata.add(data.get(i));
			}
			// A first page or refresh builds a new adapter over mdata, and a later page only
			// notifies the existing one.
			if(isRefresh){
				initListview();
			}else{
				oadapter.notifyDataSetChanged();
			}
			// On page 1 a short page ends paging, e.g. 7 rows with pagesize 10 turns load-more
			// off; on any later page load-more stays on.
			if(pageno==1&&mdata.size()!=pagesize){
				mListView.setPullLoadEnable(false);
				mListView.setFooterDividersEnabled(false);
			}else{
				mListView.setPullLoadEnable(true);
			}
			onLoad();
		}else{
			// An empty or failed later page shows the footer and stops load-more; an empty first
			// page shows the no-result icon instead.
			if(!isRefresh){
				mListView.setPullLoadEnable(false);
				mListView.setFooterDividersEnabled(false);
				mListView.addFooterView(footview);
				ll_footview.setOnClickListener(null);
				onLoad();
			}else{
				state(2);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_mine_nearbyMember_back:
			finish();
			break;
		case R.id.ll_mine_nearbyMember_menu:
			MySlidingMenu.menu.showMenu();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Load-more stays off until the reply to this refresh decides whether more pages exist.
		mListView.setPullLoadEnable(false);
		mListView.removeFooterView(footview);
		isRefresh=true;
		mdata.clear();
		// The adapter is null until the first successful reply, so it is only notified once it
		// exists.
		if(oadapter!=null){
			oadapter.notifyDataSetChanged();
		}
		pageno=1;
		initData();
	}

	@Override
	public void onLoadMore() {
		isRefresh=false;
		// No guard here; onFailure undoes this increment if the request fails.
		pageno++;
		initData();
	}
	/**
	 * 刷新完毕后，执行的动作
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
	/**
	 * state,用来控制状态，执行加载显示与否，显示无结果,与显示信息不对时，显示无网络，操作，几个状态
	 * @param state 1加载,2无结果，无网络状态，0：显示数据
	 */
	public void state(int state) {
		// Values other than 0, 1 and 2 leave all three views unchanged.
		switch (state) {
		case 0:
			mListView.setVisibility(View.VISIBLE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.GONE);
			break;
		case 1:
			mListView.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.VISIBLE);
			break;
		case 2:
			mListView.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.VISIBLE);
			iv_loading.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * 获取经纬度、客户ID。
	 */
	private void getCustomerInfo(){
		// localx holds the latitude and localy the longitude, both turned into strings.
		localx=TswApp.getLatitude()+"";
		localy=TswApp.getLongitude()+"";
		// The in-memory id is preferred; otherwise it falls back to the "userInfo" preferences,
		// and to "" if that key is absent.
		if(TswApp.getInstance().CustomerID!=null&&!"".equals(TswApp.getInstance().CustomerID)){
			customerid=TswApp.getInstance().CustomerID;
		}else{
			sp=getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			customerid=sp.getString("CustomerID", "");
		}
	}
}
