/*
 * Shows merchants near a position in a pull-to-refresh list and lets the user narrow them with
 * three drop-down popups for category, distance and sort order. The position comes from TswApp on
 * create, or from the map screen's result. Together with the Distance, productCataId, sortType and
 * page fields it forms the query that initData sends. Every filter pick or pull-down goes through
 * goRefresh, which restarts at page 1 and replaces rows, while pull-up goes through goLoadMore,
 * which appends the next page. The category popup fills itself from a second request the first
 * time it opens, while the distance and sort popups use fixed labels that the click handlers map
 * to request values.
 */
package com.zk.taoshiwang.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.AppManager;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MerchantlistAdapter;
import com.zk.taoshiwang.adapter.SideSortLeftLeftAdapter;
import com.zk.taoshiwang.adapter.SideSortLeftRightAdapter;
import com.zk.taoshiwang.adapter.SideSortMiddleAdapter;
import com.zk.taoshiwang.entity.AllProviderList;
import com.zk.taoshiwang.entity.ProductData;
import com.zk.taoshiwang.entity.ProviderList;
import com.zk.taoshiwang.entity.StoreInfo;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.widget.spiner.AbstractSpinerAdapter;
import com.zk.taoshiwang.widget.spiner.AbstractSpinerAdapter.IOnItemSelectListener;
import com.zk.taoshiwang.widget.spiner.SpinerObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 身边界面
 * 
 */
public class FunctionSideActivity extends BaseActivity implements OnClickListener,
		OnRefreshListener2<ListView>, IOnItemSelectListener, OnItemClickListener {

	private TswApp application;

	private TextView titleBar;
	private LinearLayout mapBtn;
	private LinearLayout searchBtn;
	private ImageView ivBack;
	private ListView lv_left;// 左侧栏目父级listview
	private ListView lv_middle;// 中间栏目listview
	private ListView lv_right;// 右边栏目listview

	private PopupWindow pop_left;
	private PopupWindow pop_middle;
	private PopupWindow pop_right;

	private SideSortLeftLeftAdapter sadapter;// 左侧栏目父级适配器
	private SideSortMiddleAdapter madapter;// 中间栏目适配器
	private SideSortLeftRightAdapter radapter;// 右边栏目适配器
	private List<ProductData> sdata = new ArrayList<ProductData>();// 左侧栏目父级数据
	private List<String> middle_data = new ArrayList<String>();// 中间栏目数据
	private List<String> right_data = new ArrayList<String>();// 右边栏目数据

	private TextView tv_all;// 全部
	private TextView tv_length;// 距离
	private TextView tv_sort;// 排序
	private LinearLayout ll_sort_left;
	private LinearLayout ll_sort_middle;
	private LinearLayout ll_sort_right;
	private ImageView iv_arrow_01;
	private ImageView iv_arrow_02;
	private ImageView iv_arrow_03;
	private View ll_sort;
	private PullToRefreshListView mListView;
	/**
	 * Rows shown by oadapter; initView builds the adapter over this same list, so clearing or
	 * adding here changes what it displays once notified.
	 */
	private List<ProviderList> mdata;
	private MerchantlistAdapter oadapter;

	private TextView tvAddress;

	private int back;
	private String addressStr;
	private String LocalX;
	private String LocalY;
	/**
	 * The defaults of Distance and sortType match the first row of the distance and sort popups,
	 * which those popups mark as selected when built.
	 */
	private String Distance = "500";
	private String Keyword = "";
	private String productCataId = "0";// 栏目id
	private String sortType = "distance_asc";
	// 排序方式：距离离我最近 = distance_asc；默认排序 = ;评分最高 = score_desc；销量最好 = sale_desc
	private int pageno = 1;
	private int pagesize = 10;
	private String ParentId = "0";// 父级id

	/**
	 * True while a reply should replace the rows rather than append to them; set by goRefresh,
	 * cleared by goLoadMore and by a successful reply in initData.
	 */
	private boolean isRefresh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_side);

		// initView must run first: initLocation writes into tvAddress, and initData uses mListView
		// and oadapter, which initView creates.
		initView();
		initLocation();
	}

	// 首先初始化位置经纬度，地址。然后再进行各项数据的初始化
	private void initLocation() {
		// LocalX carries the latitude and LocalY the longitude; both are sent as text in the
		// request.
		LocalX = new StringBuilder().append(TswApp.getLatitude()).toString();
		LocalY = new StringBuilder().append(TswApp.getLongitude()).toString();
		addressStr = TswApp.getAddress();
		// A null address shows the failure text and a network tip but does not by itself stop the
		// request below.
		if (addressStr != null) {
			tvAddress.setText(addressStr);
		} else {
			NetworkUtils.networkStateTips(FunctionSideActivity.this);
			tvAddress.setText("定位失败");
		}
		if (LocalX == null || "".equals(LocalX) || (LocalY == null || "".equals(LocalY))) {
			NetworkUtils.networkStateTips(FunctionSideActivity.this);
			return;
		} else {
			initData();
		}
	}

	/**
	 * 栏目左边父级item点击事件
	 * 
	 * @Title: OnItemClick
	 * @param position
	 * @return: void
	 */
	void OnItemClick(int position) {
		// Clears the rows at once so merchants from the previous filter don't stay visible while
		// the new request runs.
		mdata.clear();
		oadapter.notifyDataSetChanged();
		ProductData pd = sdata.get(position);
		ParentId = pd.getProductCataID();
		// Row 0 is the 全部 entry that initPopleftData puts first, so it resets both ids to "0"; any
		// other row uses its own category id. Example: with three server categories the list has
		// four rows, and row 2 selects the second category.
		if (position == 0) {
			ParentId = "0";
			productCataId = "0";
			tv_all.setText("全部");
		} else {
			productCataId = pd.getProductCataID();
			tv_all.setText(pd.getProductCataName());
		}

		pop_left.dismiss();
		goRefresh();
		sadapter.setSelectedPosition(position);
		sadapter.notifyDataSetChanged();
	}

	/**
	 * 中间栏点击
	 * 
	 * @Title: OnItemClick3
	 * @param @param position
	 * @return void
	 */
	void OnItemClick3(int position) {
		mdata.clear();
		oadapter.notifyDataSetChanged();
		String str = middle_data.get(position);
		// Maps the fixed labels built in showPop to metres sent as Distance; 全城 and any other
		// label give an empty string.
		if (str.equals("500米")) {
			Distance = "500";
		} else if (str.equals("1千米")) {
			Distance = "1000";
		} else if (str.equals("2千米")) {
			Distance = "2000";
		} else if (str.equals("5千米")) {
			Distance = "5000";
		} else if (str.equals("10千米")) {
			Distance = "10000";
		} else {
			Distance = "";
		}
		tv_length.setText(str);
		// Reads the adapter back from the distance popup's own list view, since the madapter field
		// is reassigned when the sort popup is built.
		SideSortMiddleAdapter distanceAdapter = (SideSortMiddleAdapter) ((ListView) pop_middle
				.getContentView().findViewById(R.id.lv_side_sort_middle)).getAdapter();
		distanceAdapter.setSelectedPosition(position);
		distanceAdapter.notifyDataSetInvalidated();
		pop_middle.dismiss();
		goRefresh();

	}

	/**
	 * 右侧栏目点击
	 * 
	 * @Title: OnItemClick4
	 * @param @param position
	 * @return void
	 */
	void OnItemClick4(int position) {
		mdata.clear();
		oadapter.notifyDataSetChanged();
		String str = right_data.get(position);
		// Maps the sort labels to sortType; 默认排序 falls through to the empty string.
		if (str.equals("离我最近")) {
			sortType = "distance_asc";
		} else if (str.equals("评分最高")) {
			sortType = "score_desc";
		} else if (str.equals("销量最好")) {
			sortType = "sale_desc";
		} else {
			sortType = "";
		}
		tv_sort.setText(str);
		changerItemColor(position, 2);
		pop_right.dismiss();
		goRefresh();

	}

	/**
	 * @Title: changerItemColor
	 * @param @param position
	 * @param @param key 1：左边
	 * @return void
	 */
	void changerItemColor(int position, int key) {
		// key 1 targets radapter and key 2 madapter; each case invalidates its list so the
		// highlight redraws.
		switch (key) {
		case 1:
			radapter.setSelectedPosition(position);
			radapter.notifyDataSetInvalidated();
			break;
		case 2:
			madapter.setSelectedPosition(position);
			madapter.notifyDataSetInvalidated();
			break;

		default:
			break;
		}
	}

	public void initData() {
		// keys and value are paired by index, so both arrays must keep the same order and length;
		// pageno and pagesize are sent as strings.
		String[] keys = { "vercode", "operation", "LocalX", "LocalY", "Distance", "productCataId",
				"sortType", "pageno", "pagesize" };
		String[] value = { "123456", "getproviderlist", LocalX, LocalY, Distance, productCataId,
				sortType, new StringBuilder().append(pageno).toString(),
				new StringBuilder().append(pagesize).toString() };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				mProgressbar.showProgress();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				mProgressbar.hideProgress();
				CommonTools.showShortToast(FunctionSideActivity.this,
						FunctionSideActivity.this.getResources().getString(
								R.string.error_connection));
				// A failed load-more gives back the page it asked for, so the next pull-up asks
				// for that page again; a refresh stays on page 1.
				if (!isRefresh && pageno > 1) {
					pageno--;
				}
				mListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The refresh indicator is stopped before parsing, so the list leaves its loading
				// state whatever the body holds.
				mListView.onRefreshComplete();
				mProgressbar.hideProgress();

				String result = arg0.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				AllProviderList apl = gson.fromJson(json, AllProviderList.class);

				// Only status "1" counts as success; a null parse result or any other status shows
				// the no-data toast and leaves the rows as they are.
				if (apl != null && "1".equals(apl.getStatus())) {
					int dataSize = apl.getData().getProviderList().size();
					// 如果是下拉刷新，先清空所有数据，再添加
					if (isRefresh) {
						// An empty refresh keeps the current rows and only tells the user; a
						// non-empty one clears them before the append below.
						if (dataSize <= 0) {
							CommonTools.showShortToast(FunctionSideActivity.this, "没有新数据更新");
						} else {
							mdata.clear();
						}
						// The flag is cleared on a successful reply and by each page load, so page
						// loads append.
						isRefresh = false;

					}
					// 如果是上拉加载更多，直接添加
					if (dataSize > 0) {
						mdata.addAll(apl.getData().getProviderList());
					}
					oadapter.notifyDataSetChanged();
				} else {
					CommonTools.showShortToast(FunctionSideActivity.this, getResources()
							.getString(R.string.no_data));
				}
			}
		};
		// Without a network no request is sent, so the same page rollback and refresh completion
		// as in onFailure are done here.
		if (NetworkUtils.isNetworkAvailable(FunctionSideActivity.this)) {
			TswApp.getNetUtils().get("http://api.shop.example/Store.aspx", parms, callBack);
		} else {
			NetworkUtils.networkStateTips(FunctionSideActivity.this);
			if (!isRefresh && pageno > 1) {
				pageno--;
			}
			mListView.onRefreshComplete();
			return;
		}
	}

	public void showPop(int i) {
		switch (i) {
		case 1:
			// Each popup is built on first use and then kept, so its list, listener and dismiss
			// handler are set up once; later calls only toggle it.
			if (pop_left == null) {
				View view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.pop_side_sort_left, null);
				pop_left = new PopupWindow(view, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				lv_left = (ListView) view.findViewById(R.id.lv_side_sort_left_lfet);
				lv_right = (ListView) view.findViewById(R.id.lv_side_sort_left_right);

				// Starts the category request; the popup is shown at once, and its left list fills
				// when the reply arrives.
				initPopleftData();

				// Dismissing by any path, including a touch outside, turns the arrow back up.
				pop_left.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						iv_arrow_01.setImageResource(R.drawable.side_sore_arrow_up);

					}
				});

			}
			if (!pop_left.isShowing()) {
				// Focus plus a background lets the popup close on the back key or a touch outside
				// it, which fires the dismiss listener.
				pop_left.setFocusable(true);
				pop_left.setBackgroundDrawable(new BitmapDrawable());
				// Anchored below the sort bar ll_sort, so all three popups open at the same place.
				pop_left.showAsDropDown(ll_sort);
				iv_arrow_01.setImageResource(R.drawable.side_sore_arrow_down);
			} else {
				pop_left.dismiss();
			}

			break;
		case 2:
			if (pop_middle == null) {
				View view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.pop_side_sort_middle, null);
				pop_middle = new PopupWindow(view, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				lv_middle = (ListView) view.findViewById(R.id.lv_side_sort_middle);
				// These labels must match the strings OnItemClick3 compares against, or a pick
				// falls through to an empty Distance.
				middle_data.add("500米");
				middle_data.add("1千米");
				middle_data.add("2千米");
				middle_data.add("5千米");
				middle_data.add("10千米");
				middle_data.add("全城");

				madapter = new SideSortMiddleAdapter(middle_data, FunctionSideActivity.this);
				lv_middle.setAdapter(madapter);
				lv_middle.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						OnItemClick3(position);

					}
				});
				// Marks the first row, matching the default Distance of 500.
				changerItemColor(0, 2);
				pop_middle.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						iv_arrow_02.setImageResource(R.drawable.side_sore_arrow_up);

					}
				});
			}

			if (!pop_middle.isShowing()) {
				pop_middle.setFocusable(true);
				pop_middle.setBackgroundDrawable(new BitmapDrawable());
				pop_middle.showAsDropDown(ll_sort);
				iv_arrow_02.setImageResource(R.drawable.side_sore_arrow_down);
			} else {
				pop_middle.dismiss();
			}

			break;
		case 3:
			if (pop_right == null) {
				// Reuses the distance layout and the lv_middle and madapter fields for the sort
				// list.
				View view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.pop_side_sort_middle, null);
				pop_right = new PopupWindow(view, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				lv_middle = (ListView) view.findViewById(R.id.lv_side_sort_middle);
				// These labels must match OnItemClick4's comparisons; row 0 matches the default
				// sortType distance_asc.
				right_data.add("离我最近");
				right_data.add("默认排序");
				right_data.add("评分最高");
				right_data.add("销量最好");

				madapter = new SideSortMiddleAdapter(right_data, FunctionSideActivity.this);
				lv_middle.setAdapter(madapter);
				lv_middle.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						OnItemClick4(position);

					}
				});
				changerItemColor(0, 2);
				pop_right.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						iv_arrow_03.setImageResource(R.drawable.side_sore_arrow_up);

					}
				});
			}
			if (!pop_right.isShowing()) {
				pop_right.setFocusable(true);
				pop_right.setBackgroundDrawable(new BitmapDrawable());
				pop_right.showAsDropDown(ll_sort);
				iv_arrow_03.setImageResource(R.drawable.side_sore_arrow_down);
			} else {
				pop_right.dismiss();
			}

			break;

		default:
			break;
		}

	}

	/** 向网络请求左侧父级栏目数据 */
	private void initPopleftData() {
		String[] keys = { "vercode", "operation", "LocalX", "LocalY", "Distance", "ParentId" };
		String[] value = { "123456", "getcatabyprovider", LocalX, LocalY, Distance, ParentId };
		// Logs each key and value pair before sending.
		for (int i = 0; i < value.length; i++) {
			LogUtil.i("FunctionSideActivity", new StringBuilder().append(keys[i]).append("： ")
					.append(value[i]).append("\n").toString());
		}
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(FunctionSideActivity.this, arg1, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				StoreInfo si = gson.fromJson(json, StoreInfo.class);
				if (si != null && "1".equals(si.getStatus())) {
					// An empty data list leaves sdata and the adapter untouched.
					int dataSize = si.getData().size();
					if (dataSize > 0) {
						// 获取数据成功，情況當前數據，添加全部項
						sdata.clear();
						// The leading 全部 entry carries the current ParentId, and OnItemClick
						// treats position 0 as this entry.
						ProductData pd_all = new ProductData();
						pd_all.setProductCataID(ParentId);
						pd_all.setProductCataName("全部");
						sdata.add(pd_all);
						for (int i = 0; i < dataSize; i++) {
							sdata.add((ProductData) si.getData().get(i));
						}

						// The adapter is made once over sdata; later replies refill the same list
						// and only notify it.
						if (sadapter == null) {
							sadapter = new SideSortLeftLeftAdapter(FunctionSideActivity.this,
									sdata);
							lv_left.setAdapter(sadapter);
						} else {
							sadapter.notifyDataSetChanged();
						}
						lv_left.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
								OnItemClick(position);

							}
						});
					}
				} else if (si != null) {
					Toast.makeText(FunctionSideActivity.this,
							new StringBuilder().append(si.getMsg()).toString(),Toast.LENGTH_LONG)
							.show();
				}

			}
		};
		TswApp.getNetUtils().get("http://api.shop.example/Store.aspx", parms, callBack);

	}

	public void initView() {
		initProgress(this);
		titleBar = (TextView) findViewById(R.id.tv_titlebar_titlename);
		titleBar.setText("身边");
		mListView = (PullToRefreshListView) findViewById(R.id.xListView_storelist);
		// Mode.BOTH enables pull-down, handled as a refresh, and pull-up, handled as loading the
		// next page.
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mdata = new ArrayList<ProviderList>();
		oadapter = new MerchantlistAdapter(this, mdata);
		mListView.setAdapter(oadapter);

		tvAddress = (TextView) findViewById(R.id.tv_side_address);
		mapBtn = (LinearLayout) findViewById(R.id.ll_side_mian_map);
		mapBtn.setOnClickListener(this);
		searchBtn = (LinearLayout) findViewById(R.id.side_btn_search);
		searchBtn.setOnClickListener(this);
		// backnum sets the back icon's visibility: 1 hides it and 2 shows it. A missing extra
		// keeps back at 0, which leaves the layout's own setting.
		back = this.getIntent().getIntExtra("backnum", back);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		switch (back) {
		case 1:
			ivBack.setVisibility(View.INVISIBLE);
			break;
		case 2:
			ivBack.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		ivBack.setOnClickListener(this);

		tv_all = (TextView) findViewById(R.id.tv_side_sort_all);
		tv_length = (TextView) findViewById(R.id.tv_side_sort_length);
		tv_sort = (TextView) findViewById(R.id.tv_side_sort_sort);
		ll_sort_left = (LinearLayout) findViewById(R.id.ll_side_sort_left);
		ll_sort_left.setOnClickListener(this);
		ll_sort_middle = (LinearLayout) findViewById(R.id.ll_side_sort_middle);
		ll_sort_middle.setOnClickListener(this);
		ll_sort_right = (LinearLayout) findViewById(R.id.ll_side_sort_right);
		ll_sort_right.setOnClickListener(this);
		ll_sort = findViewById(R.id.ll_side_sort);

		iv_arrow_01 = (ImageView) findViewById(R.id.iv_side_sort_arrow_01);
		iv_arrow_02 = (ImageView) findViewById(R.id.iv_side_sort_arrow_02);
		iv_arrow_03 = (ImageView) findViewById(R.id.iv_side_sort_arrow_03);

		tvAddress.setText("获取地址中...");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_side_mian_map:
			// Opens the map screen for a result, passing the shown address; onActivityResult reads
			// its reply.
			if (NetworkUtils.isNetworkAvailable(FunctionSideActivity.this)) {
				Intent intentMap = new Intent(FunctionSideActivity.this, MapActivity.class);
				Bundle b = new Bundle();
				b.putString("address", tvAddress.getText().toString());
				intentMap.putExtras(b);
				startActivityForResult(intentMap, 500);
			} else {
				NetworkUtils.networkStateTips(FunctionSideActivity.this);
			}

			break;
		case R.id.side_btn_search:
			SearchAllActivity.goSearchActivity(this, null);
			break;
		case R.id.iv_back:
			finish();
			break;

		case R.id.ll_side_sort_left:
			// Only the category popup needs the network, because building it sends a request; the
			// distance and sort popups use fixed lists.
			if (NetworkUtils.isNetworkAvailable(FunctionSideActivity.this)) {
				showPop(1);
			} else {
				NetworkUtils.networkStateTips(FunctionSideActivity.this);
				return;
			}
			break;
		case R.id.ll_side_sort_middle:
			showPop(2);
			break;
		case R.id.ll_side_sort_right:
			showPop(3);
			break;

		default:
			break;
		}
	}

	public void upload(int array, List<SpinerObject> lengthList, AbstractSpinerAdapter adapter) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is always consumed here, so it never finishes this screen directly.
			doback();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Time of the last back press; starting at 0 makes the first press always show the hint.
	 */
	private long time1 = 0;

	private void doback() {
		long time2 = System.currentTimeMillis();
		// A second press within three seconds exits the app. Example: presses at 10000 ms and
		// 12000 ms differ by 2000, so the second one exits; a press at 14000 ms after one at 10000
		// only shows the hint again.
		if (time2 - time1 > 3000) {
			time1 = time2;
			Toast.makeText(FunctionSideActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			AppManager.getInstance().killAllActivity();
			AppManager.getInstance().AppExit(getApplicationContext());
		}
	}

	@Override
	public void onItemClick(int length) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh list counts its header row in position, so the first merchant
		// arrives as 1 and maps to mdata index 0.
		ProviderList pl = mdata.get(position - 1);
		SideMerchantsActivity.goSideMerchantsActivity(FunctionSideActivity.this,
				pl.getProviderID());
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Shows the current date and time, abbreviated, as the last-updated label in the pull-down
		// header.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		goRefresh();
	}

	private void goRefresh() {
		isRefresh = true;
		pageno = 1;
		// isRefresh and pageno are set before the request, so it fetches page 1 and the success
		// handler replaces the rows instead of appending to them; the position stays the one last
		// read or picked on the map.
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		goLoadMore();
	}

	private void goLoadMore() {
		// The page number is raised before the request and lowered again if that request fails or
		// is not sent, so pageno names the last page loaded or being asked for.
		isRefresh = false;
		// Example: after two pull-ups from page 1, pageno is 3; if that third request fails,
		// pageno goes back to 2.
		pageno++;
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch tests resultCode, not requestCode, so the map screen must answer with code
		// 500. Its extras give the address text, with x stored in LocalX and y in LocalY.
		switch (resultCode) {
		case 500:
			Bundle address = data.getExtras();
			String str = address.getString("address");
			LocalX = address.getString("x");
			LocalY = address.getString("y");
			tvAddress.setText(str);
			mdata.clear();
			// goRefresh skips initLocation, so the coordinates from the map screen are the ones
			// sent, from page 1.
			goRefresh();

			break;

		default:
			break;

		}
	}

}
