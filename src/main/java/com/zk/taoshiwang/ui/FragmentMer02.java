/*
 * Shows a provider's goods in a pull-to-refresh XListView, paged ten at a time and sorted by one
 * of two tabs whose arrow flips direction on each tap. onCreateView or a tab tap runs switchView,
 * which resets paging, marks the active tab, styles it in setVisibleShow and calls initData;
 * pull-down and pull-up reach initData through onRefresh and onLoadMore. initData picks orderType,
 * initDataHttp sends the GET after cancelling any pending request, and praseData appends to or
 * replaces ldata. The flags _isRefres, _isLoadMore and _isFristRefres carry the kind of load from
 * the trigger to the response and are cleared when it ends.
 */
package com.zk.taoshiwang.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.SideMerAllgoodsSalesAndPriceAdapter;
import com.zk.taoshiwang.entity.SideMerAllgoodsSalesAndPrice;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.XExpandableListView;
import com.zk.taoshiwang.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有数据
 */
public class FragmentMer02 extends Fragment implements XListView.IXListViewListener,
		XExpandableListView.IXListViewListener, View.OnClickListener {
	private View view;
	private XListView _listview;
	private SideMerAllgoodsSalesAndPriceAdapter madapter;

	private ImageView iv_arrow_01;
	private ImageView iv_arrow_03;
	/**
	 * Sort direction per tab: the value at the moment of a tap chooses the order sent, then it is
	 * flipped, so repeated taps alternate the up and down arrows.
	 */
	private boolean leftSore;
	private boolean rightSort;
	/**
	 * _isRefres makes the next response replace ldata instead of appending to it; _isLoadMore
	 * marks a page request whose page number is stepped back on failure; _isFristRefres is set by
	 * a tab tap so initData restarts at page one and picks a new order.
	 */
	private boolean _isRefres, _isLoadMore, _isFristRefres;
	/**
	 * Rows shown so far across every loaded page; the adapter is built over this same list, so it
	 * is cleared and filled in place, never replaced.
	 */
	private List<SideMerAllgoodsSalesAndPrice.Data> ldata;
	private LinearLayout ll_sort_01;
	private LinearLayout ll_sort_03;
	private LinearLayout ll_sort;
	private TextView tv_sort_01;
	private TextView tv_sort_03;
	private final int LEFT = 0x01;// 综合
	private final int RIGHT = 0x03;// 利润率
	private boolean isLeft, isMiddle, isRight;
	/**
	 * Order code sent as ordertype; it keeps its last value through refresh and load-more, so
	 * those reuse the current sort.
	 */
	private String orderType;
	/**
	 * 1-based page index and page size; praseData treats a page shorter than 10 rows as the last
	 * one, matching pagesize.
	 */
	private int pageno = 1;
	private int pagesize = 10;
	private boolean isNext;
	/**
	 * Request in flight, cancelled before a new one is sent so an older response cannot land in a
	 * list that has since changed.
	 */
	private HttpHandler httphandler = null;// http请求
	private String ProviderID;

	/**
	 * Stores the provider whose goods are listed; it is read each time a request is built, so it
	 * has to be set before onCreateView sends the first one. A null argument only shows a toast
	 * and keeps the previous value.
	 */
	public void getProviderBaseInfo(String mProviderID) {
		if (mProviderID != null) {
			this.ProviderID = mProviderID;
		} else {
			CommonTools.showShortToast(getActivity(),
					getActivity().getResources().getString(
							R.string.error_parameter));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mer_02, container, false);
		initView();
		switchView(LEFT);
		return view;

	}

	@Override
	public void onDestroyView() {
		// Cancelling here keeps the callbacks, which touch _listview and getActivity(), from
		// running after the view is gone.
		if (httphandler != null) {
			httphandler.cancel();
			httphandler = null;
		}
		super.onDestroyView();
	}

	private void initView() {
		ll_sort_01 = (LinearLayout) view
				.findViewById(R.id.ll_side_search_sort_01);
		ll_sort_03 = (LinearLayout) view
				.findViewById(R.id.ll_side_search_sort_03);
		ll_sort = (LinearLayout) view.findViewById(R.id.ll_side_search_sort);
		tv_sort_01 = (TextView) view.findViewById(R.id.tv_side_search_sort_01);
		tv_sort_03 = (TextView) view.findViewById(R.id.tv_side_search_sort_03);
		ll_sort_01.setOnClickListener(this);
		ll_sort_03.setOnClickListener(this);
		iv_arrow_01 = (ImageView) view
				.findViewById(R.id.iv_side_search_sort_01);
		iv_arrow_03 = (ImageView) view
				.findViewById(R.id.iv_side_search_sort_03);
		ldata = new ArrayList<SideMerAllgoodsSalesAndPrice.Data>();
		// Left null so praseData builds the adapter with the first non-empty page.
		madapter = null;
		_listview = (XListView) view
				.findViewById(R.id.lv_side_allmergoods_sort);
		_listview.setPullLoadEnable(true);// 上拉加载
		_listview.setPullRefreshEnable(true);// 下拉刷新
		_listview.setXListViewListener(this);
	}

	// 切换卡布局显示：1-综合， 3-利润率
	private void switchView(int i) {
		// Each tab switch starts again from page one with load-more allowed.
		resetData();
		switch (i) {
		case LEFT:
			isLeft = true;
			isMiddle = false;
			isRight = false;
			setVisibleShow(LEFT);
			break;
		case RIGHT:
			isLeft = false;
			isMiddle = false;
			isRight = true;
			setVisibleShow(RIGHT);
			break;
		default:
			break;
		}

	}

	/**
	 * Returns RIGHT only when isRight is set and isLeft is not; any other mix of flags falls back
	 * to LEFT.
	 */
	private int isWhereView() {
		if (isLeft == true) {
			return LEFT;
		} else if (isRight == false && isLeft == false) {
			return LEFT;
		} else if (isRight == true) {
			return RIGHT;
		}
		return LEFT;
	}

	private void resetData() {
		pageno = 1;
		isNext = false;
		_listview.setPullLoadEnable(true);
	}

	// 切换视图
	private void setVisibleShow(int i) {
		switch (i) {
		case LEFT:
			_listview.setVisibility(View.VISIBLE);
			iv_arrow_01.setVisibility(View.VISIBLE);
			iv_arrow_03.setVisibility(View.GONE);
			ll_sort_01
					.setBackgroundResource(R.drawable.shape_search_sort_left_press);
			ll_sort_03
					.setBackgroundResource(R.drawable.shape_search_sort_right);
			tv_sort_01.setTextColor(getResources().getColor(R.color.WF4));
			tv_sort_03.setTextColor(getResources().getColor(R.color.YEC));
			initData(LEFT);
			break;
		case RIGHT:
			_listview.setVisibility(View.VISIBLE);
			iv_arrow_01.setVisibility(View.GONE);
			iv_arrow_03.setVisibility(View.VISIBLE);
			ll_sort_01.setBackgroundResource(R.drawable.shape_search_sort_left);
			ll_sort_03
					.setBackgroundResource(R.drawable.shape_search_sort_right_press);
			tv_sort_03.setTextColor(getResources().getColor(R.color.WF4));
			tv_sort_01.setTextColor(getResources().getColor(R.color.YEC));
			initData(RIGHT);
			break;
		}
	}

	/**
	 * 按当前排序卡设置排序方式并请求数据
	 */
	private void initData(int i) {
		// During refresh or load-more the sort is left alone: refresh only returns to page one,
		// load-more keeps the page onLoadMore already advanced, and the current orderType is
		// resent.
		if (_isRefres || _isLoadMore) {
			if (_isRefres)
				resetData();
		} else {
			// 是否初始化
			if (_isFristRefres == true) {
				resetData();
				_isRefres = true;
			}
			switch (i) {
			case LEFT:// 综合排序
				// Worked order: the first load sends 1 and sets leftSore, the next tap on this tab
				// sends 3 and clears it, the tap after that sends 1 again.
				if (leftSore == false) {
					iv_arrow_01.setImageResource(R.drawable.sort_up);
					orderType = "1";
					leftSore = true;
				} else {
					iv_arrow_01.setImageResource(R.drawable.sort_down);
					orderType = "3";
					leftSore = false;
				}

				break;
			case RIGHT:// 利润率
				// In this branch _isRefres is only true when _isFristRefres was set, as a tab tap
				// does; the first tap sends 4, the next 2.
				if (_isRefres == true) {
					if (rightSort == false) {
						iv_arrow_03.setImageResource(R.drawable.sort_up);
						orderType = "4";
						rightSort = true;
					} else {
						iv_arrow_03.setImageResource(R.drawable.sort_down);
						orderType = "2";
						rightSort = false;
					}
				}
				break;
			}
			LogUtil.i("FragmentMer02", "---------" + orderType);
		}
		initDataHttp();
	}

	private void initDataHttp() {
		if (httphandler != null) {
			httphandler.cancel();
			httphandler = null;
		}

		// Keys and values are paired by index, so both arrays must keep the same order and length;
		// pageno and pagesize go out as decimal strings.
		String[] keys = { "vercode", "operation", "providerID", "ordertype",
				"pageno", "pagesize" };
		String[] value = { "123456", "Getprolist", ProviderID, orderType,
				pageno + "", pagesize + "" };
		for (int i = 0; i < value.length; i++) {
			LogUtil.i("FragmentMer02", keys[i] + "： " + value[i] + "\n");
		}
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String clue) {
				onLoad();
				// onLoadMore advanced pageno before sending, so a failed page load steps it back:
				// from page 2 a load-more asks for 3, fails, returns to 2, and the next pull asks
				// for 3 again.
				if (_isLoadMore && pageno > 1) {
					pageno--;
				}
				_isRefres = false;
				_isLoadMore = false;
				_isFristRefres = false;
				Toast.makeText(getActivity(), clue, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				praseData(result);
			}
		};
		httphandler = TswApp.getNetUtils().get(
				"http://chat.shop.example/Store.aspx", parms, callBack);
		LogUtil.i("FragmentMer02", "URL  http://chat.shop.example/Store.aspx");
	}

	private void praseData(String result) {
		// Rows are handled only while isMiddle is false; onLoad and the flag reset at the end run
		// either way.
		if (isMiddle == false) {// leftView 和 rightView
			_listview.setPullRefreshEnable(true);
			String json = ParseJsonUtils.parseJson(result);
			Gson gson = new Gson();
			SideMerAllgoodsSalesAndPrice sasa = gson.fromJson(json,
					SideMerAllgoodsSalesAndPrice.class);
			LogUtil.i("FragmentMer02", "listview数据解析");
			if (sasa != null && "1".equals(sasa.getStatus())) {
				LogUtil.i("FragmentMer02", "listview数据解析----有数据");
				// A full first page set isNext, so load-more is turned back on for the following
				// response.
				if (isNext) {
					_listview.setPullLoadEnable(true);
				}
				int dataSize = sasa.getData().size();
				if (dataSize > 0) {
					// Fewer than 10 rows means the last page: with 7 rows load-more is switched
					// off and the last-page toast shows.
					if (dataSize < 10) {
						_listview.setPullLoadEnable(false);
						Toast.makeText(getActivity(), "已经到了最后一页了",
								Toast.LENGTH_LONG).show();
					}
					// isNext is only true after a full page one; a full page two or later still
					// sets it false.
					if (pageno == 1 && dataSize == 10) {
						isNext = true;
					} else {
						isNext = false;
					}
					// A refresh or tab tap replaces the list; a load-more appends to it.
					if (_isRefres) {
						ldata.clear();
					}
					for (int i = 0; i < dataSize; i++) {
						ldata.add(sasa.getData().get(i));
					}

					LogUtil.i("FragmentMer02", "ldata的长度" + ldata.size());
					// The adapter is created once over ldata; later responses only notify it, and
					// a replaced list scrolls back to the top.
					if (madapter == null) {
						madapter = new SideMerAllgoodsSalesAndPriceAdapter(
								ldata, getActivity());
						_listview.setAdapter(madapter);

					} else {
						madapter.notifyDataSetChanged();
						if (_isRefres) {
							_listview.setSelection(0);
						}
					}

				} else {
					LogUtil.i("FragmentMer02", "listview数据解析----空数据");
					// An empty page ends paging; on a refresh the old rows are also dropped so a
					// stale list is not left on screen.
					_listview.setPullLoadEnable(false);
					isNext = false;
					if (_isRefres) {
						ldata.clear();
						if (madapter != null) {
							madapter.notifyDataSetChanged();
						}
					}
				}
			} else if (sasa != null) {
				Toast.makeText(getActivity(), sasa.getMsg() + "",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getActivity(), getResources().getString(
						R.string.error_parse), Toast.LENGTH_LONG).show();
			}
		}
		// Spinners stop and the load flags clear whatever the outcome, ready for the next trigger.
		onLoad();
		_isRefres = false;
		_isLoadMore = false;
		_isFristRefres = false;
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Raising _isRefres makes initData return to page one with the current order and makes the
		// response replace the rows.
		_isRefres = true;
		LogUtil.i("FragmentMer02", "---------刷新");
		int i = isWhereView();
		initData(i);
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		LogUtil.i("FragmentMer02", "---------加载更多");
		// The page is advanced before the request is sent; the failure callback steps it back.
		_isLoadMore = true;
		pageno++;
		int i = isWhereView();
		initData(i);
	}

	/**
	 * 停止刷新
	 */
	private void onLoad() {
		// Both tabs share one list, so either case stops the refresh and load-more headers.
		int i = isWhereView();
		switch (i) {
		case LEFT:
			_listview.stopRefresh();
			_listview.stopLoadMore();
			_listview.setRefreshTime("...");
			break;
		case RIGHT:
			_listview.stopRefresh();
			_listview.stopLoadMore();
			_listview.setRefreshTime("...");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Marks the coming load as a tab change, which initData turns into a page-one reload with
		// the next sort direction.
		_isFristRefres = true;// 初始参数
		switch (v.getId()) {
		case R.id.ll_side_search_sort_01:
			switchView(LEFT);
			break;
		case R.id.ll_side_search_sort_03:
			switchView(RIGHT);
			break;
		default:
			break;
		}
	}
}
