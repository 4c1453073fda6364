/*
 * Shows the second channel's ChannelData entries in a pull-to-refresh list and leaves the loading
 * to the host activity. onCreateView inflates the layout, initView registers the fragment as
 * refresh listener, and getData passes the list view to the activity through getMerChannel02. The
 * activity later calls getChannel02 with the results, which ends the refresh animation and builds
 * a new adapter. A pull-to-refresh stamps the last-updated label and sends the same request again.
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

@SuppressLint("NewApi") public class FragmentMerchannel02 extends Fragment implements OnRefreshListener{

	private PullToRefreshListView lv_channel_02;
	private MerMenuClassifyAdapter mAdapter;
	public interface getMerChannel02{
		public void getMerChannel02(PullToRefreshListView listview);
	}
	private getMerChannel02 getmerchannel02;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_merchants_shopping, container, false);
		initView(view);
		return view;
	}
	
	/**
	 * Called by the activity once loading finishes. onRefreshComplete runs first so the spinner
	 * stops even when nothing came back. Null or empty data shows the no_data toast and does not
	 * clear the rows shown before.
	 */
	public void getChannel02(List<ChannelData> data){
		lv_channel_02.onRefreshComplete();
		if(data != null&&data.size()>0){
			mAdapter = new MerMenuClassifyAdapter(getActivity(), data);
			lv_channel_02.setAdapter(mAdapter);
		}else{
			CommonTools.showShortToast(getActivity(), getString(R.string.no_data));
		}
	}
	private void initView(View v) {
		lv_channel_02 = (PullToRefreshListView) v.findViewById(R.id.lv_mer_menu_classify_channel_02);
		lv_channel_02.setOnRefreshListener(this);
		getData();
	}
	private void getData() {
		// This cast throws ClassCastException unless the attached activity implements
		// getMerChannel02.
		getmerchannel02 = (getMerChannel02) getActivity();
		getmerchannel02.getMerChannel02(lv_channel_02);
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Update the LastUpdatedLabel
		String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// The label is set before the request goes out, so it shows when the pull happened, not
		// when the data arrived.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		getData();
	}
}
