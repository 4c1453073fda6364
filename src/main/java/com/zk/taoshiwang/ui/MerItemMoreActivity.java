/*
 * Shows a grid of Channel_Data items passed in the "data" extra, under a title taken from the
 * "titleName" extra. Tapping a cell opens SearchAllActivity with that item's NavCataName as the
 * keyword. state swaps between the grid, a loading image and a no-result image.
 */
package com.zk.taoshiwang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.taoshiwang.adapter.MerItemMoreGridAdapter;
import com.zk.taoshiwang.entity.Channel_Data;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;

import java.util.ArrayList;

public class MerItemMoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private MerItemMoreGridAdapter adapter;
	private ArrayList<Channel_Data> data;
	// 界面UI控件
	private ImageView iv_noresult, iv_loading;
	private LinearLayout ll_back;

	// 商城grid
	private GridView mgridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meritemmore);
		
		// initdata must run first, because initview decides from data whether to show the grid or
		// the no-result image.
		initdata();
		initview();
	}

	private void initdata() {
		data = new ArrayList<Channel_Data>();
		// Replaces the empty list just created; getSerializableExtra returns null when the extra
		// is absent, which initview treats like an empty list.
		data = (ArrayList<Channel_Data>) getIntent().getSerializableExtra(
				"data");
	}

	private void initview() {
		iv_noresult = (ImageView) findViewById(R.id.iv_noresults_mm);
		iv_loading = (ImageView) findViewById(R.id.iv_member_loading_mm);
		TextView tv_title = (TextView) findViewById(R.id.tv_mer_more_title_Name);
		tv_title.setText(getIntent().getStringExtra("titleName") + "");

		mgridView = (GridView) findViewById(R.id.mer_more_gridview);
		// A null or empty list shows the no-result image and leaves the grid without an adapter.
		if (data != null && data.size() > 0) {
			state(0);
			adapter = new MerItemMoreGridAdapter(this, data);
			mgridView.setAdapter(adapter);
		} else {
			state(2);
		}
		mgridView.setOnItemClickListener(this);
		ll_back = (LinearLayout) findViewById(R.id.mer_more_title_left);
		ll_back.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Without a network it only shows the network tip and starts no search.
		if (NetworkUtils.isNetworkAvailable(this)) {
			String str = data.get(arg2).getNavCataName();
			// An empty or null category name shows the parameter error toast instead of starting a
			// search.
			if (str != null && str.length() > 0) {
				Intent intent = new Intent(this, SearchAllActivity.class);
				intent.putExtra("keyword", str);
				startActivity(intent);
			} else {
				CommonTools.showShortToast(this,
						getResources().getString(R.string.error_parameter));
			}
		} else {
			NetworkUtils.networkStateTips(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mer_more_title_left:
			finish();
			break;
		}
	}

	/**
	 * 处理状态
	 * 
	 * @param state
	 */
	public void state(int state) {
		switch (state) {
//		0 设置数据
		case 0:
			mgridView.setVisibility(View.VISIBLE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.GONE);
			break;
		
//		1 正在加载
		case 1:
			mgridView.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.VISIBLE);
			break;

//		2无网络
		case 2:
			mgridView.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.VISIBLE);
			iv_loading.setVisibility(View.GONE);
			break;
		}
	}
}
