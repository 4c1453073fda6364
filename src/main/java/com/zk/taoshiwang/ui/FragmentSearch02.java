/*
 * Shows a pull-to-refresh list of search results, either products or stores, chosen by a flag that
 * getSearchInfo sets before the view is built. The sort buttons, pull-down and pull-up all work by
 * changing the shared fields sortType, pageno and isRefresh and then calling initData, which sends
 * the keyword, sort key, page and coordinates to one of two endpoints. The response callbacks fill
 * the matching list and switch the screen between list, loading image and no-results image through
 * state(). The hosting activity must implement goSearchActivityFrom02, and getSearchInfo must run
 * before onCreateView.
 */
package com.zk.taoshiwang.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.GoodslistAdapter;
import com.zk.taoshiwang.adapter.MerchantlistAdapter;
import com.zk.taoshiwang.entity.ProviderList;
import com.zk.taoshiwang.entity.SearchGoodsData;
import com.zk.taoshiwang.entity.SearchStoreList;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.widget.MGProgressbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the list's pull gestures, the three sort buttons and taps on list
 * rows.
 */
public class FragmentSearch02 extends Fragment implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener, AdapterView.OnItemClickListener {

	private View v;
	private PullToRefreshListView mListView;
	/**
	 * Both result lists always exist, but initView binds only the one that matches IsGoods to an
	 * adapter.
	 */
	private List<SearchGoodsData.Data.ProductList> goodsData = new ArrayList<SearchGoodsData.Data.ProductList>();
	private List<ProviderList> storeData = new ArrayList<ProviderList>();
	private GoodslistAdapter goodsAdapter;
	private MerchantlistAdapter storeAdapter;
	private String keyWord = "";
	private String sortType = "";
	/**
	 * One-based page number. Load-more raises it, a refresh resets it to 1, and a failed or
	 * offline request lowers it again, but never below 1.
	 */
	private int pageno = 1;
	private boolean IsGoods;
	/**
	 * Set by onRefresh and cleared by the next successful response, which uses it to replace the
	 * list rather than append to it.
	 */
	private boolean isRefresh;
	/**
	 * Both coordinates stay 0 until distance sorting is first chosen, yet they are sent with every
	 * request.
	 */
	private double latitude;
	private double longitude;
	private final int left = 1;
	private final int middle = 2;
	private final int right = 3;
	/**
	 * Each button has its own direction flag: true means its next press asks for ascending order.
	 */
	private boolean isLoading_l = true;
	private boolean isLoading_m = true;
	private boolean isLoading_r = true;
	public MGProgressbar mProgressbar = null;
	private View progressView;
	private ImageView iv_icon_01, iv_icon_02, iv_icon_03,iv_loading,iv_noresult;
	private LinearLayout ll_sort_01, ll_sort_02, ll_sort_03;
	private TextView tv_sort_01, tv_sort_02, tv_sort_03;
	/**
	 * Obtained by casting the host activity in initView, so a host that does not implement the
	 * interface throws ClassCastException there.
	 */
	private goSearchActivityFrom02 _gosearchactivityfrom02;

	public interface goSearchActivityFrom02 {
		public boolean getCurrentChoose();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_search_02, container, false);
		v = view;
		initView(view);
		// Must follow initView because it touches the sort views. It also triggers the first load,
		// sorted by price ascending, since isLoading_m starts true.
		btnSortState(2);// 默认值2
		return view;
	}

	private void initView(View view) {
		// Adds a full-screen progress overlay to the activity's content, which onDestroyView
		// removes again.
		initProgress();
		// Uses the field v, which onCreateView has just set to the same view.
		mListView = (PullToRefreshListView) v.findViewById(R.id.xlv_search_goods);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		iv_noresult = (ImageView) v.findViewById(R.id.iv_noresults_fs02);
		iv_loading = (ImageView) v.findViewById(R.id.iv_member_loading_fs02);
		// The adapter is chosen once here, so changing IsGoods after the view exists does not
		// rebind the list.
		if (IsGoods) {
			goodsAdapter = new GoodslistAdapter(getActivity(), goodsData);
			mListView.setAdapter(goodsAdapter);
		} else {
			storeAdapter = new MerchantlistAdapter(getActivity(), storeData);
			mListView.setAdapter(storeAdapter);
		}
		_gosearchactivityfrom02 =((goSearchActivityFrom02) getActivity());
		ll_sort_01 = (LinearLayout) view.findViewById(R.id.ll_search_sort_01);
		ll_sort_02 = (LinearLayout) view.findViewById(R.id.ll_search_sort_02);
		ll_sort_03 = (LinearLayout) view.findViewById(R.id.ll_search_sort_03);
		tv_sort_01 = (TextView) view.findViewById(R.id.tv_search_sort_01);
		tv_sort_02 = (TextView) view.findViewById(R.id.tv_search_sort_02);
		tv_sort_03 = (TextView) view.findViewById(R.id.tv_search_sort_03);
		iv_icon_01 = (ImageView) view.findViewById(R.id.iv_search_sort_icon_01);
		iv_icon_02 = (ImageView) view.findViewById(R.id.iv_search_sort_icon_02);
		iv_icon_03 = (ImageView) view.findViewById(R.id.iv_search_sort_icon_03);
		ll_sort_01.setOnClickListener(this);
		ll_sort_02.setOnClickListener(this);
		ll_sort_03.setOnClickListener(this);
	}

	/**
	 * Only stores the values and starts no request. The next refresh, such as a sort button press,
	 * picks them up.
	 */
	public void getSearchInfo(String keyword, boolean isGoods) {
		keyWord = keyword;
		IsGoods = isGoods;
	}

	private void initData() {
		RequestCallBack<String> callBack;
		// Keys and values are matched by position, so both arrays must keep the same order. For
		// example, pageno 3 is sent as "Pageno" = "3".
		String[] keys = new String[] { "vercode", "operation", "Keyword", "sortType", "pageno", "LocalX", "LocalY" };
		if (IsGoods) {
			// Latitude is sent under LocalX and longitude under LocalY.
			String[] value = new String[] { "123456", "searchproduct", keyWord, sortType, pageno + "", latitude + "", longitude + "" };
			RequestParams parms = ParseJsonUtils.getParms(keys, value);
			callBack = new RequestCallBack<String>() {

				@Override
				public void onStart() {
					state(1);
					mProgressbar.showProgress();
				}

				@Override
				public void onFailure(HttpException error, String message) {
					mProgressbar.hideProgress();
					state(0);
					// Undoes the increment from goLoadMore, so the next pull-up asks for the same
					// page again.
					if (pageno > 1) pageno--;
					mListView.onRefreshComplete();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					mProgressbar.hideProgress();
					mListView.onRefreshComplete();
					String result = responseInfo.result;
					result = ParseJsonUtils.parseJson(result);
					Gson gson = new Gson();
					SearchGoodsData sgd = null;
					try {
						sgd = gson.fromJson(result, SearchGoodsData.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
					// A null parse or any status other than "1" shows the no-results image. A
					// successful but empty page shows the list as it was.
					if(sgd!=null&&"1".equals(sgd.getStatus())){
						try {
							int dataSize = sgd.getData().getProductList().size();
							// A refresh clears the old items only when the new first page has
							// some, so an empty refresh keeps the earlier results visible.
							if (isRefresh) {
								if(dataSize>0){
									goodsData.clear();
								}
								isRefresh = false;
							}
							state(0);
							if (dataSize > 0) {
								goodsData.addAll(sgd.getData().getProductList());
								goodsAdapter.notifyDataSetChanged();
							}
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						}
					}else{
						state(2);
					}
				}
			};
			// When offline no callback runs, so the pull indicator is stopped and the page rolled
			// back here instead.
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				TswApp.getNetUtils().get("http://api.shop.example/Product.aspx", parms, callBack);
			} else {
				NetworkUtils.networkStateTips(getActivity());
				mListView.onRefreshComplete();
				if (pageno > 1) pageno--;
			}
		} else {
			String[] value = new String[] { "123456", "getproviderlist", keyWord, sortType, pageno + "", latitude + "", longitude + "" };
			RequestParams parms = ParseJsonUtils.getParms(keys, value);
			callBack = new RequestCallBack<String>() {

				@Override
				public void onStart() {
					state(1);
					mProgressbar.showProgress();
				}

				@Override
				public void onFailure(HttpException error, String message) {
					mProgressbar.hideProgress();
					mListView.onRefreshComplete();
					state(0);
					if (pageno > 1) pageno--;
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					mProgressbar.hideProgress();
					mListView.onRefreshComplete();
					try {
						String result = responseInfo.result;
						result = ParseJsonUtils.parseJson(result);
						Gson gson = new Gson();
						// A malformed body throws JsonSyntaxException, which the catch below turns
						// into the no-results image, the same screen as a non-"1" status.
						SearchStoreList ssl = gson.fromJson(result, SearchStoreList.class);
						if(ssl!=null&&"1".equals(ssl.getStatus())){
							int dataSize = ssl.getData().getProviderList().size();
							if (isRefresh) {
								if(dataSize<=0){
									state(0);
								}else{
									storeData.clear();
								}
								isRefresh = false;
							}
							state(0);
							if (dataSize > 0) {
								storeData.addAll(ssl.getData().getProviderList());
								storeAdapter.notifyDataSetChanged();
							}
						}else{
							state(2);
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						state(2);
					} catch (Resources.NotFoundException e) {
					}
				}
			};
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				TswApp.getNetUtils().get("http://api.shop.example/Store.aspx", parms, callBack);
			} else {
				NetworkUtils.networkStateTips(getActivity());
				mListView.onRefreshComplete();
				if (pageno > 1) pageno--;
			}
		}

	}

	/**
	 * Highlights the pressed button, shows only its arrow and flips that button's direction flag.
	 * For example, pressing left twice sends sale_asc and then sale_desc. Each call reloads from
	 * page 1.
	 */
	private void btnSortState(int i) {
		switch (i) {
		case left:
			iv_icon_01.setVisibility(View.VISIBLE);
			iv_icon_02.setVisibility(View.GONE);
			iv_icon_03.setVisibility(View.GONE);
			ll_sort_01.setBackgroundResource(R.drawable.shape_search_sort_left_press);
			ll_sort_02.setBackgroundResource(R.drawable.shape_search_sort_middle);
			ll_sort_03.setBackgroundResource(R.drawable.shape_search_sort_right);
			tv_sort_01.setTextColor(getResources().getColor(R.color.WF4));
			tv_sort_02.setTextColor(getResources().getColor(R.color.YEC));
			tv_sort_03.setTextColor(getResources().getColor(R.color.YEC));
			if (isLoading_l) {
				iv_icon_01.setImageResource(R.drawable.sort_up);
				sortType = "sale_asc";
				onRefresh();
				isLoading_l = false;
			} else {
				iv_icon_01.setImageResource(R.drawable.sort_down);
				sortType = "sale_desc";
				onRefresh();
				isLoading_l = true;
			}
			break;
		case middle:
			iv_icon_01.setVisibility(View.GONE);
			iv_icon_02.setVisibility(View.VISIBLE);
			iv_icon_03.setVisibility(View.GONE);
			ll_sort_01.setBackgroundResource(R.drawable.shape_search_sort_left);
			ll_sort_02.setBackgroundResource(R.drawable.shape_search_sort_middle_press);
			ll_sort_03.setBackgroundResource(R.drawable.shape_search_sort_right);
			tv_sort_01.setTextColor(getResources().getColor(R.color.YEC));
			tv_sort_02.setTextColor(getResources().getColor(R.color.WF4));
			tv_sort_03.setTextColor(getResources().getColor(R.color.YEC));
			if (isLoading_m) {
				iv_icon_02.setImageResource(R.drawable.sort_up);
				sortType = "price_asc";
				onRefresh();
				isLoading_m = false;
			} else {
				iv_icon_02.setImageResource(R.drawable.sort_down);
				sortType = "price_desc";
				onRefresh();
				isLoading_m = true;
			}
			break;
		case right:
			iv_icon_01.setVisibility(View.GONE);
			iv_icon_02.setVisibility(View.GONE);
			iv_icon_03.setVisibility(View.VISIBLE);
			ll_sort_01.setBackgroundResource(R.drawable.shape_search_sort_left);
			ll_sort_02.setBackgroundResource(R.drawable.shape_search_sort_middle);
			ll_sort_03.setBackgroundResource(R.drawable.shape_search_sort_right_press);
			tv_sort_01.setTextColor(getResources().getColor(R.color.YEC));
			tv_sort_02.setTextColor(getResources().getColor(R.color.YEC));
			tv_sort_03.setTextColor(getResources().getColor(R.color.WF4));
			if (isLoading_r) {
				iv_icon_03.setImageResource(R.drawable.sort_up);
				// Coordinates are read only when ascending distance is chosen, so descending
				// reuses the values captured on the previous press.
				longitude = TswApp.getLongitude();
				latitude = TswApp.getLatitude();
				sortType = "distance_asc";
				onRefresh();
				isLoading_r = false;
			} else {
				iv_icon_03.setImageResource(R.drawable.sort_down);
				sortType = "distance_desc";
				onRefresh();
				isLoading_r = true;
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_search_sort_01:
			btnSortState(1);
			break;
		case R.id.ll_search_sort_02:
			btnSortState(2);
			break;
		case R.id.ll_search_sort_03:
			btnSortState(3);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of the data index: position 1 maps to goodsData index 0.
		if (IsGoods) {
			String productId = goodsData.get(position-1).getProductID();
			String storeName = goodsData.get(position-1).getStoreName();
			String providerID = goodsData.get(position-1).getProviderID();
			GoodsMainActivity.goGoodsMainActivity(getActivity(),productId, storeName, providerID);
		} else {
			String providerId = storeData.get(position-1).getProviderID();
			SideMerchantsActivity.goSideMerchantsActivity(getActivity(), providerId);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Stamps the pull header with the current date and time in abbreviated form before
		// reloading.
		String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		onRefresh();
	}

	/**
	 * Resets the page before initData reads it, and marks the request so its result replaces the
	 * list.
	 */
	private void onRefresh() {
		isRefresh = true;
		pageno = 1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		goLoadMore();
	}

	/**
	 * Leaves isRefresh unset, so the returned page is appended to the current items.
	 */
	private void goLoadMore() {
		pageno++;
		initData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The overlay belongs to the activity's content view, not this fragment's view, so it
		// would otherwise remain after the view is destroyed. Every onCreateView adds a new one.
		if (progressView != null && progressView.getParent() != null) {
			((ViewGroup) progressView.getParent()).removeView(progressView);
		}
	}

	public void initProgress() {
		// Inflated without a parent, which is why explicit match-parent layout params are passed
		// to addContentView.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.progress_ly, null);
		progressView = view;
		mProgressbar = (MGProgressbar) view.findViewById(R.id.es_progress);
		mProgressbar.setShowText(false);
		getActivity().addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * @param state
	 *            状态0有结果，1加载中，2无结果
	 */
	public void state(int state) {
		// Exactly one of list, no-results image and loading image is visible for codes 0 to 2. Any
		// other code changes nothing.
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
}
