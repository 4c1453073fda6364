/*
 * Shows product details on two tabs: a parameter view and a paged, pull-to-refresh list of product
 * reviews. initDetailsData fetches one page on a background thread through
 * UserService.GetProductReview and posts the result to handler on the main thread. handler appends
 * the page to mdata, builds a new adapter after a refresh or notifies the existing one after
 * load-more, and turns load-more on or off. pageno, isRefresh and mdata are shared state:
 * onRefresh, onLoadMore and the details-tab click set them before each fetch, and handler reads
 * them and rolls pageno back when a fetch fails. A sliding menu is attached in initView.
 */
package com.zk.taoshiwang.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.adapter.SideGoodsDetailsEavleateAdapter;
import com.zk.taoshiwang.entity.SideGoodsDetailsEvaluate;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.NetStateUtil;
import com.zk.taoshiwang.utils.UserService;
import com.zk.taoshiwang.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsDetailsActivity extends BaseActivity implements XListView.IXListViewListener , View.OnClickListener{

	//控件引用
	private LinearLayout ll_back;
	private TextView tv_shopName;
	private ImageView iv_mune;
	private ImageView iv_custom;
	private ImageView iv_head;
	
	private FrameLayout fl;
	
	private LinearLayout ll_det;
	private TextView tv_parameter;
	private TextView tv_details;
	
	private MySlidingMenu mMenu;
	private LayoutInflater inflater;
	
	//填充视图
	private View view_parameter;
	private View view_details;

	private TextView tv_num;
	
	private ImageView iv_noresult;
	private ImageView iv_loading;
	
	private XListView mListView;
	
	private SideGoodsDetailsEavleateAdapter oadapter;

	/**
	 * Holds every loaded review page; refresh and a details-tab click clear it, and the adapter is
	 * built on this same list.
	 */
	private List<SideGoodsDetailsEvaluate.Data> mdata = new ArrayList<SideGoodsDetailsEvaluate.Data>(); 

	private Handler mHandler;

	private int pagesize = 20;
	/**
	 * One-based page number sent with each request and checked against mdata.size() when the reply
	 * arrives.
	 */
	private int pageno = 1;
	/**
	 * true means the next reply builds a fresh adapter; false means it is an appended load-more
	 * page.
	 */
	private boolean isRefresh = true;
	
	private String storeName;
	private String productid;
	
	private TextView tv_userName;
	private TextView tv_content;

	//处理评论数据的返回结果
	Handler handler = new Handler() {
		// Runs on the main thread; load-more is re-enabled first because initDetailsData turned it
		// off while the request was running.
		public void handleMessage(android.os.Message msg) {
			mListView.setPullLoadEnable(true);
			switch (msg.what) {
			case 0:
				Map<String, Object> map = ((Map<String, Object>) msg.obj);
				// A null or empty map means the fetch failed; for load-more, pageno is decremented
				// so the next attempt asks for the same page again, e.g. 3 back to 2.
				if (map == null || map.size() == 0) {
					state(2);
					onLoad();
					if (!isRefresh) {
						pageno--;
					}
					// The toast text depends on connectivity: a server error when connected, a
					// weak-network message otherwise.
					if (NetStateUtil.isNetConnected(GoodsDetailsActivity.this)) {
						Toast.makeText(GoodsDetailsActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(GoodsDetailsActivity.this, "网络不给力", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					SideGoodsDetailsEvaluate member = (SideGoodsDetailsEvaluate) map.get("data");
					List<SideGoodsDetailsEvaluate.Data> data = member.getData();
					if ("1".equals(member.getStatus())) {
						state(0);
						for (int i = 0; i < data.size(); i++) {
							mdata.add(data
									.get(i));
						}
						// Accepts the page only if the total now falls inside this page's range.
						// Example: with pagesize 20 and pageno 2, a size from 21 to 40 passes; an
						// empty page leaves 20 and shows "last page".
						if (mdata.size() > (pagesize * (pageno - 1))
								&& mdata.size() <= pagesize * (pageno)) {

							if (isRefresh) {
								initDetailsListview();
							} else {
								oadapter.notifyDataSetChanged();
							}
							// Example: a first page with 12 items turns load-more off; on later
							// accepted pages load-more stays on.
							if (pageno == 1 && mdata.size() != pagesize) {
								mListView.setPullLoadEnable(false);
								mListView.setFooterDividersEnabled(false);
							} else {
								mListView.setPullLoadEnable(true);
							}
							onLoad();
						} else {
							
							Toast.makeText(GoodsDetailsActivity.this, "已经是最后一页",
									Toast.LENGTH_SHORT).show();
							onLoad();
							mListView.setPullLoadEnable(false);
							mListView.setFooterDividersEnabled(false);
						}
						// Shows the number of items in this reply, not the running total in mdata.
						tv_num.setText(Integer.toString(data.size()));
					} else {
						// A non-"1" status stops both indicators and, for load-more, rolls pageno
						// back just as a failure does.
						state(3);
						onLoad();
						if (!isRefresh) {
							pageno--;
						}
					}
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before super.onCreate and setContentView, since
		// Android only accepts window features before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_side_goods_details);
		initView();
	}

	private void initView() {
		//初始化滑动菜单
		mMenu = new MySlidingMenu();
		mMenu.initSlidingMenu(this);
		//获取传来的数据
		int GOODSDETAILS = getIntent().getIntExtra("GOODSDETAILS",0);
		storeName = getIntent().getStringExtra("storeName");
		productid = getIntent().getStringExtra("productid");
		//初始化填充器
		inflater = LayoutInflater.from(this);
		//得到控件引用
		ll_back = (LinearLayout) findViewById(R.id.ll_side_details_goods_back);
		tv_shopName = (TextView) findViewById(R.id.tv_side_details_shopName_title);
		iv_mune = (ImageView) findViewById(R.id.iv_side_goods_details_menu);
		iv_custom = (ImageView) findViewById(R.id.iv_side_details_goods_custom);
		
		ll_det = (LinearLayout) findViewById(R.id.ll_side_goods_det);
		
		fl = (FrameLayout) findViewById(R.id.fl_side_goods_details_area);
		tv_parameter = (TextView) findViewById(R.id.tv_goods_parameter);
		tv_details = (TextView) findViewById(R.id.tv_goods_details);
		
		//添加监听
		ll_back.setOnClickListener(this);
		iv_mune.setOnClickListener(this);
		iv_custom.setOnClickListener(this);
		tv_parameter.setOnClickListener(this);
		tv_details.setOnClickListener(this);
		
		// The store name replaces the title only when it is non-empty; otherwise the layout's text
		// stays.
		if(storeName!=null&&!"".equals(storeName)){
			tv_shopName.setText(storeName);
		}
		
		switch (GOODSDETAILS) {
		case 1:
			initParameterView();
			break;
		case 2:
			initDetailsView();
			initDetailsData();
			break;

		default:
			break;
		}
		
	}

	/**
	 * @Description 参数部分界面
	 *
	 */
	private void initParameterView() {
		// Tab highlight: the background drawable and the two text colours are swapped between
		// initParameterView and initDetailsView.
		ll_det.setBackgroundResource(R.drawable.goods_details_select_background_2);
		tv_parameter.setTextColor(getResources().getColor(R.color.white));
		tv_details.setTextColor(getResources().getColor(R.color.YEE));
		view_parameter = inflater.inflate(R.layout.framelayout_goods_details_left, null);
		// Clearing the frame first leaves only one tab's content shown at a time.
		fl.removeAllViews();
		fl.addView(view_parameter);
	}
	
	/**
	 * @Description 详情部分界面
	 *
	 */
	private void initDetailsView() {
		ll_det.setBackgroundResource(R.drawable.goods_details_select_background);
		tv_parameter.setTextColor(getResources().getColor(R.color.YEE));
		tv_details.setTextColor(getResources().getColor(R.color.white));
		
		// Each call inflates a fresh details view, so mListView, tv_num and the state images are
		// rebound to new widgets; the next refresh reply attaches a new adapter to them.
		view_details = inflater.inflate(R.layout.framelayout_goods_details_right, null);
		fl.removeAllViews();
		fl.addView(view_details);
		tv_num = (TextView) view_details.findViewById(R.id.tv_side_goodsDet_details_num);
		iv_noresult = (ImageView) view_details.findViewById(R.id.iv_side_goodsDet_details_noresults);
		iv_loading = (ImageView) view_details.findViewById(R.id.iv_side_goodsDet_details_loading);
		
		mListView = (XListView) view_details.findViewById(R.id.lv_side_goodsDet_details);
		mListView.setPullLoadEnable(true);
	}
	
	/**
	 * Registering the listener here means pull gestures reach onRefresh and onLoadMore only after
	 * the first accepted refresh page.
	 */
	private void initDetailsListview(){
		oadapter = new SideGoodsDetailsEavleateAdapter(this, mdata);
		mListView.setAdapter(oadapter);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_side_details_goods_back:
			finish();
			break;
		case R.id.iv_side_goods_details_menu:
			MySlidingMenu.menu.showMenu();
			break;
		case R.id.tv_goods_parameter:
			initParameterView();
			break;
		case R.id.tv_goods_details:
			// Resets the paging state the same way onRefresh does before rebuilding the tab and
			// fetching page 1.
			mdata.clear();
			pageno = 1;
			isRefresh = true;
			initDetailsView();
			initDetailsData();
			break;
		default:
			break;
		}
	}
	
	//联网返回评论数据
	private void initDetailsData() {
		// Turned off while the request is running; handler turns it back on when the reply
		// arrives.
		mListView.setPullLoadEnable(false);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// what is always 0; if GetProductReview throws, obj stays null and handler takes
				// the failure path.
				Message msg = new Message();
				msg.what = 0;
				try {

					// pageno and pagesize are read on the worker thread when it runs and are sent
					// as strings.
					msg.obj = UserService.GetProductReview(productid,
							pageno + "", pagesize + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * 0 shows the list, 1 shows the loading image, 2 shows the no-result image; any other value
	 * changes nothing.
	 */
	public void state(int state) {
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
		default:
			break;
		}
	}
	
	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// Starts over: isRefresh true makes the reply rebuild the adapter on the cleared list from
		// page 1.
		isRefresh = true;
		mdata.clear();
		pageno = 1;
		initDetailsData();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		isRefresh = false;
		// pageno is raised before the fetch; handler lowers it again if the page fails or has a
		// non-"1" status.
		pageno++;
		initDetailsData();
	}
	/**
	 * 停止刷新和加载
	 */
	private void onLoad() {
		// Stops both indicators, so the same call ends either a refresh or a load-more.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
}
