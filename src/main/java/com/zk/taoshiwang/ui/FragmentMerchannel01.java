/*
 * Shows a pull-to-refresh list of ChannelData entries that the host activity loads on the
 * fragment's behalf. Creating the view finds the list, makes the fragment its refresh listener and
 * asks the activity, through getMerAllData, to load data for that list. The activity returns the
 * results by calling getChannel01, which stops the refresh animation and fills the list. Each pull
 * repeats the same request.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zk.taoshiwang.adapter.MerMenuClassifyAdapter;
import com.zk.taoshiwang.entity.ChannelData;
import com.zk.taoshiwang.utils.CommonTools;

import java.util.List;

@SuppressLint("NewApi") public class FragmentMerchannel01 extends Fragment implements OnRefreshListener{
	private PullToRefreshListView lv_all;
	private MerMenuClassifyAdapter mAdapter;
	public interface getMerAllData{
		public void getMerAllData(PullToRefreshListView listview);
	}
	private getMerAllData getmeralldata;
			
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_merchants_all, container, false);
		initView(view);
		return view;
	}
	/**
	 * The refresh indicator is stopped before the data is checked, so it ends on both paths. A
	 * null or empty list shows the no_data toast and keeps whatever adapter was set before.
	 */
	public void getChannel01(List<ChannelData> data){
		lv_all.onRefreshComplete();
		if(data != null&&data.size()>0){
			mAdapter = new MerMenuClassifyAdapter(getActivity(), data);
			lv_all.setAdapter(mAdapter);
		}else{
			CommonTools.showShortToast(getActivity(), getString(R.string.no_data));
		}
	}
	private void initView(View v) {
		lv_all = (PullToRefreshListView) v.findViewById(R.id.lv_mer_menu_classify_all);
		lv_all.setOnRefreshListener(this);
		initData();
	}

	private void initData() {
		// The host activity must implement getMerAllData; if it does not, this cast throws
		// ClassCastException while the view is being created.
		getmeralldata = (getMerAllData) getActivity();
		getmeralldata.getMerAllData(lv_all);
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Update the LastUpdatedLabel
		String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		initData();
	}
}
