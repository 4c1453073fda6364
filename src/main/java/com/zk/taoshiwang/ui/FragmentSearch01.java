/*
 * Lists search history under a header row, leaving filtering and history loading to
 * SearchAutoAdapter and passing a tapped record's text to the host activity through
 * goSearchFormFm01. The host passes typed text through saveRecordData and reloads history through
 * initSearchHistory; both do nothing until onCreateView has created the adapter.
 */
package com.zk.taoshiwang.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zk.taoshiwang.adapter.SearchAutoAdapter;
import com.zk.taoshiwang.entity.SearchAutoData;

public class FragmentSearch01 extends Fragment implements View.OnClickListener{
	private ListView lvRecord;
	private SearchAutoAdapter mSearchAutoAdapter;
	private goSearchFormFm01 _gosearchformfm01;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_01, container,false);
		initView(view);
		initData();
		return view;
	}

	private void initData() {
		
		mSearchAutoAdapter = new SearchAutoAdapter(getActivity(), -1, this);
		lvRecord.setAdapter(mSearchAutoAdapter);
		
		lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				//列表添加了头部视图，故位置需减一
				if(position > 0)
				{
					SearchAutoData data = (SearchAutoData) mSearchAutoAdapter.getItem(position - 1);
					_gosearchformfm01.GoSearchFormFm01(data.getContent());
				}
			}
		});
	
	}

	public interface goSearchFormFm01{
		public void GoSearchFormFm01(String searchContent);
	}
	
	private void initView(View view) {
		
		// The host activity must implement goSearchFormFm01, or this cast throws
		// ClassCastException when the view is created.
		_gosearchformfm01 = (goSearchFormFm01) getActivity();
		
		lvRecord=(ListView) view.findViewById(R.id.lv_fragment_search_01_record);
		// initView runs before initData, so the header is added before setAdapter, as older
		// Android versions require.
		lvRecord.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.listview_search_01_header, null));
	}

	@Override
	public void onClick(View v) {

	}
	
	/**
	 *将搜索内容交给适配器处理，并显示在ListView中
	 * @param cs 
	 *	搜索内容
	 */
	public void saveRecordData(CharSequence cs) {
		if(null!=mSearchAutoAdapter)
		{
			mSearchAutoAdapter.performFiltering(cs);
		}
	}
	
	/**
	 * 初始化搜索历史数据
	 */
	public void initSearchHistory(){
		if(null != mSearchAutoAdapter){
			mSearchAutoAdapter.initSearchHistory();
		}
	}
}
