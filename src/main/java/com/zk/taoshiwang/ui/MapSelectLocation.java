/*
 * Menu screen for choosing how to pick a location. initView finds the back row and four option
 * rows and registers this activity as their click listener, and onClick switches on the view id to
 * finish or to open the matching screen. Ids not in the switch do nothing.
 */
package com.zk.taoshiwang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.zk.taoshiwang.ui.base.BaseActivity;

/**
 * 地图Activity选择位置页面
 * 
 */
public class MapSelectLocation extends BaseActivity implements View.OnClickListener{

	private LinearLayout ll_back;
	private LinearLayout ll_mylocation;

	private LinearLayout ll_administrative;

	private LinearLayout ll_subwayline;
	
	private LinearLayout ll_businessarea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_selectlocation);

		initView();
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_map_more_back);
		ll_back.setOnClickListener(this);
		ll_mylocation = (LinearLayout) findViewById(R.id.ll_map_selectlocation_mylocation);
		ll_mylocation.setOnClickListener(this);

		ll_businessarea = (LinearLayout) findViewById(R.id.ll_map_selectlocation_businessarea);
		ll_businessarea.setOnClickListener(this);

		ll_administrative = (LinearLayout) findViewById(R.id.ll_map_selectlocation_administrative);
		ll_administrative.setOnClickListener(this);

		ll_subwayline = (LinearLayout) findViewById(R.id.ll_map_selectlocation_subwayline);
		ll_subwayline.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent_businessarea;
		Intent intent_area;
		Intent intent_sbuway;
		switch (v.getId()) {
		case R.id.ll_map_more_back:
			finish();
			break;

//			我的位置
		case R.id.ll_map_selectlocation_mylocation:
			// My-location goes through SideMineLocationActivity.goIntent, while the other three
			// options build their Intent here and call startActivity.
			SideMineLocationActivity.goIntent(this);
			break;

		case R.id.ll_map_selectlocation_businessarea:
			intent_businessarea= new Intent(this, MapBusinessareaActivity.class);
			startActivity(intent_businessarea);
			break;

		// Opens the district picker, MapSLAreaActivity.
		case R.id.ll_map_selectlocation_administrative:
			intent_area = new Intent(this, MapSLAreaActivity.class);
			startActivity(intent_area);
			break;

		// Opens the two-pane subway line picker.
		case R.id.ll_map_selectlocation_subwayline:
			intent_sbuway = new Intent(this, MapSLSubwayline.class);
			startActivity(intent_sbuway);
			break;
		}
	}
}
