/*
 * Shows the fourth channel's ChannelData entries in a pull-to-refresh list and delegates loading
 * to the host activity. On view creation the list is found, the fragment becomes its refresh
 * listener and getData passes the list to the activity through getMerChannel04. The activity
 * returns results through getChannel04, which finishes the refresh animation and replaces the
 * adapter when there is data. A pull updates the last-updated label and repeats the request.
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

@SuppressLint("NewApi") public class FragmentMerchannel04 extends Fragment implements OnRefreshListener{
	
	private PullToRefreshListView lv_channel_04;
	private MerMenuClassifyAdapter mAdapter;
	public interface getMerChannel04{
		public void getMerChannel04(PullToRefreshListView listview);
	}
	private getMerChannel04 getmerchannel04;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_merchants_waimai, container, false);
		initView(view);
		return view;
	}
	/**
	 * Ends the refresh state first so the indicator stops whatever arrives. A null or zero-length
	 * list shows the no_data toast and leaves earlier rows as they were; otherwise a new adapter
	 * is built over the given list.
	 */
	public void getChannel04(List<ChannelData> data){
		lv_channel_04.onRefreshComplete();
		if(data != null&&data.size()>0){
			mAdapter = new MerMenuClassifyAdapter(getActivity(), data);
			lv_channel_04.setAdapter(mAdapter);
		}else{
			CommonTools.showShortToast(getActivity(), getString(R.string.no_data));
		}
	}
	private void initView(View v) {
		lv_channel_04 = (PullToRefreshListView) v.findViewById(R.id.lv_mer_menu_classify_channel_04);
		lv_channel_04.setOnRefreshListener(this);
		getData();
	}
	private void getData() {
		// The cast requires the host activity to implement getMerChannel04 and throws
		// ClassCastException if it does not.
		getmerchannel04 = (getMerChannel04) getActivity();
		getmerchannel04.getMerChannel04(lv_channel_04);
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Update the LastUpdatedLabel
		String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// The label records when the user pulled, and it is set before the activity is asked for
		// new data.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		getData();
	}
}
