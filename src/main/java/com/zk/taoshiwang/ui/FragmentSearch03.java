/*
 * Shows the products of one store that match a keyword, fetched page by page from an HTTP
 * endpoint, in a pull-to-refresh list with three sort tabs. getSearchInfo must run before the view
 * is created, because onCreateView selects the middle tab and that fires the first request using
 * keyWord and providerid. Tabs and pull-down call onRefresh to restart at page 1, and pull-up asks
 * for the next page. initData builds the request, and its callback fills goodsData, which the
 * adapter shares, and switches the view through state.
 */
package com.zk.taoshiwang.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.GoodslistAdapter;
import com.zk.taoshiwang.entity.SearchGoodsData;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.widget.MGProgressbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：店铺内商品
 */
public class FragmentSearch03 extends Fragment implements PullToRefreshBase.OnRefreshListener2,View.OnClickListener,AdapterView.OnItemClickListener {

	private View v;
	private PullToRefreshListView mListView;
	/**
	 * Shared with goodsAdapter: it is changed in place and then notifyDataSetChanged is called,
	 * never replaced.
	 */
	private List<SearchGoodsData.Data.ProductList> goodsData= new ArrayList<SearchGoodsData.Data.ProductList>();
	private GoodslistAdapter goodsAdapter;
	private ImageView iv_noresult;
	private ImageView iv_loading;
	/**
	 * Set by onRefresh and cleared in onSuccess; it tells onSuccess to replace the list instead of
	 * appending.
	 */
	private boolean isRefresh;
	private String keyWord = "";
	private LinearLayout  ll_sort_01,ll_sort_02,ll_sort_03;
	private TextView tv_sort_01,tv_sort_02,tv_sort_03;
	private ImageView iv_icon_01,iv_icon_02,iv_icon_03;
	private String sortType = "";
	/**
	 * Raised on pull-up and lowered again when a request fails or there is no network, so a retry
	 * asks for the same page.
	 */
	private int pageno = 1; // 默认页码
	private String providerid;
	private final int left = 1,middle = 2,right = 3;
	private boolean IsGoods;
	/**
	 * Per-tab direction toggles: true means the next tap on that tab sorts ascending, and each tap
	 * flips the flag.
	 */
	private boolean isLoading_l = true,isLoading_m = true,isLoading_r = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_02, container, false);
		v = view;
		initView(view);
		// Selecting the middle tab here sends the first request, sorted by price ascending, and
		// leaves isLoading_m false so the next tap on it sorts descending.
		btnSortState(middle);
		return view;
	}

	/**
	 * 初始化界面
	 * @param view
	 */
	private void initView(View view) {

		initProgress();//加载进度条

		mListView = (PullToRefreshListView)v.findViewById(R.id.xlv_search_goods);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		iv_noresult = (ImageView) v.findViewById(R.id.iv_noresults_fs02);
		iv_loading = (ImageView) v.findViewById(R.id.iv_member_loading_fs02);

		goodsAdapter = new GoodslistAdapter(getActivity(), goodsData);
		mListView.setAdapter(goodsAdapter);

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
		// The third tab sends an empty sortType; only its label is set in code.
		tv_sort_03.setText("综合");
	}

	/**
	 * Must be called before onCreateView; if providerid is still null when initData runs, a toast
	 * is shown and the hosting activity is finished.
	 */
	public void getSearchInfo(String keyword,String id) {
		this.keyWord = keyword;
		this.providerid = id;
	}

	/**
	 * 初始化数据
	 *
	 */
	private void initData() {

		// keys and value are paired by index, so both arrays must keep the same order; pageno is
		// sent as text.
		String[] keys = new String[] {"vercode", "operation", "Keyword", "sortType", "pageno","providerID"};
		String[] value = new String[] {"123456", "searchproduct", keyWord, sortType, pageno+"",providerid};
		final RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {

				// Hides the list and shows the loading image together with the overlay progress
				// bar.
				state(1);
				mProgressbar.showProgress();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				mProgressbar.hideProgress();
				state(0);
				// Example: a pull-up moves from page 2 to 3 and fails, so pageno goes back to 2.
				if (pageno > 1) pageno -= 1;
				CommonTools.showShortToast(getActivity(),
						getResources().getString(R.string.error_connection));
				mListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				mProgressbar.hideProgress();
				// Stops the pull indicator whatever the response holds.
				mListView.onRefreshComplete();
				try {
					String data = objectResponseInfo.result;
					String json = ParseJsonUtils.parseJson(data);
					Gson gson = new Gson();
					SearchGoodsData sgd = gson.fromJson(json, SearchGoodsData.class);

					if (sgd != null && "1".equals(sgd.getStatus())) {
						int dataSize = sgd.getData().getProductList().size();

						// 如果是刷新，先清除之前的记录
						if (isRefresh) {
							if (dataSize <= 0) {
								CommonTools.showShortToast(getActivity(), "没有新数据更新");
							} else {
								goodsData.clear();
							}
							// Cleared so that later pull-ups append rather than replace.
							isRefresh = false;
						}
						state(0);
						if(dataSize > 0 ){

							goodsData.addAll(sgd.getData().getProductList());
							goodsAdapter.notifyDataSetChanged();
						}else{
							CommonTools.showShortToast(getActivity(),
									getResources().getString(R.string.no_moredata));
						}

					} else {
						// Past page 1, any status other than "1" is taken as the end of the pages.
						// Paging restarts at 1 and the list scrolls back to the top. On page 1 it
						// means no results.
						if (pageno > 1) {
							CommonTools.showShortToast(getActivity(), "没有更多了，正在重新加载");
							onRefresh();
							((ListView) mListView.getRefreshableView()).setSelection(0);
						} else {
							state(2);
						}
					}

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					CommonTools.showShortToast(getActivity(), getResources()
							.getString(R.string.error_parse));
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
					CommonTools.showShortToast(getActivity(),
							getResources().getString(R.string.no_data));
				}
			}
		};

		// The returned handle is kept so onDestroyView can cancel the request.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			if (providerid != null) {
				httphandler = TswApp.getNetUtils().get("http://chat.shop.example/Product.aspx", parms, callBack);
			}else {
				CommonTools.showShortToast(getActivity(), getResources().getString(R.string.error_parameter));
				getActivity().finish();
			}
		} else {
			NetworkUtils.networkStateTips(getActivity());
			// Same page rollback as in onFailure, and the pull indicator is stopped because no
			// callback will run.
			if (pageno > 1) pageno -= 1;
			mListView.onRefreshComplete();
		}
	}

	/**
	 * 排序按钮监听
	 * @param value
	 */
	private void btnSortState(int value) {

		// Highlights the chosen tab with its pressed background and the WF4 color, resets the
		// other two, sets sortType and reloads from page 1.
		switch (value) {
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
				// Example: the first tap gives sale_asc with an up arrow and sets the flag to
				// false; the second tap gives sale_desc with a down arrow and sets it back to
				// true.
				if (isLoading_l){
					iv_icon_01.setImageResource(R.drawable.sort_up);
					sortType = "sale_asc";
					onRefresh();
					isLoading_l = false;
				}else{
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
				if (isLoading_m){
					iv_icon_02.setImageResource(R.drawable.sort_up);
					sortType = "price_asc";
					onRefresh();
					isLoading_m = false;
				}else{
					iv_icon_02.setImageResource(R.drawable.sort_down);
					sortType = "price_desc";
					onRefresh();
					isLoading_m = true;
				}
				break;
			case right:
				// No arrow is shown for this tab because it has no direction.
				iv_icon_01.setVisibility(View.GONE);
				iv_icon_02.setVisibility(View.GONE);
				iv_icon_03.setVisibility(View.GONE);
				ll_sort_01.setBackgroundResource(R.drawable.shape_search_sort_left);
				ll_sort_02.setBackgroundResource(R.drawable.shape_search_sort_middle);
				ll_sort_03.setBackgroundResource(R.drawable.shape_search_sort_right_press);
				tv_sort_01.setTextColor(getResources().getColor(R.color.YEC));
				tv_sort_02.setTextColor(getResources().getColor(R.color.YEC));
				tv_sort_03.setTextColor(getResources().getColor(R.color.WF4));
				sortType = "";
				onRefresh();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {

		// Maps each sort container to its tab constant; the containers are the only views given
		// this listener.
		switch (v.getId()) {
			case R.id.ll_search_sort_01:
				btnSortState(left);
				break;
			case R.id.ll_search_sort_02:
				btnSortState(middle);
				break;
			case R.id.ll_search_sort_03:
				btnSortState(right);
				break;
			default:
				break;
		}

	}

	/**
	 * item条目监听,跳到商品主页
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

		// The click position is one higher than the goodsData index, so position 1 is
		// goodsData[0].
		String productId = goodsData.get(i-1).getProductID();
		String storeName = goodsData.get(i-1).getStoreName();
		String providerID = goodsData.get(i-1).getProviderID();
		GoodsMainActivity.goGoodsMainActivity(getActivity(),productId,storeName,providerID);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

		onRefresh();
	}

	/**
	 * pageno and isRefresh must be set before initData, because initData reads pageno when it
	 * builds the request and the callback reads isRefresh.
	 */
	private void onRefresh() {
		isRefresh = true;
		pageno = 1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The next page's rows are appended by onSuccess because isRefresh stays false.
		pageno += 1;
		initData();
	}
	/**
	 * The overlay spinner, shown from onStart and hidden in both outcomes.
	 */
	public MGProgressbar mProgressbar = null;
	private View progressView;
	/**
	 * Holds the latest request so it can be cancelled when the view is destroyed.
	 */
	private HttpHandler httphandler = null;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (httphandler != null) {
			// Cancels the request still in flight when the view goes away.
			httphandler.cancel();
			httphandler = null;
		}
		// The overlay was added to the activity's content, not to this fragment's view, so it must
		// be removed here or it stays on the activity.
		if (progressView != null && progressView.getParent() != null) {
			((ViewGroup) progressView.getParent()).removeView(progressView);
		}
	}

	/**
	 * Inflates the progress layout and adds it over the whole activity content. It runs on every
	 * initView, so onDestroyView must remove it each time.
	 */
	public void initProgress() {

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.progress_ly, null);
		progressView = view;
		mProgressbar = (MGProgressbar) view.findViewById(R.id.es_progress);
		mProgressbar.setShowText(false);
		getActivity().addContentView(view, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * 根据网络请求设置当前页面状态
	 * @param state 0 已加载, 1 加载中, 2 无结果
	 */
	public void state(int state){
		// Keeps exactly one of the list, the loading image and the no-results image visible; any
		// other value changes nothing.
		switch (state){
			case 1:
				mListView.setVisibility(View.GONE);
				iv_noresult.setVisibility(View.GONE);
				iv_loading.setVisibility(View.VISIBLE);

				break;
			case 0:
				mListView.setVisibility(View.VISIBLE);
				iv_noresult.setVisibility(View.GONE);
				iv_loading.setVisibility(View.GONE);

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
