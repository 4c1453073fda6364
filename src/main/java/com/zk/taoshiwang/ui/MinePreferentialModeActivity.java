/*
 * Shows a fixed list of discount options and returns the one the user taps to the calling
 * activity. onCreate lays out the screen and fills the list. onItemClick puts the chosen entry in
 * the result, and the back and cancel buttons close the screen without one.
 */
package com.zk.taoshiwang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.adapter.MinePreferentialModeAdapter;
import com.zk.taoshiwang.entity.MinePreferentialMode;
import com.zk.taoshiwang.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠方式列表Activity
 */
public class MinePreferentialModeActivity extends BaseActivity implements OnClickListener, OnItemClickListener
{
	private ListView lv_preferentialOreder;
	private View confirm_back, confirm_cancel;
	/**
	 * Holds the rows behind the adapter. onItemClick reads it by position, so its order must match
	 * what the ListView shows.
	 */
	private List<MinePreferentialMode> mdata = new ArrayList<MinePreferentialMode>();
	private MinePreferentialModeAdapter oadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_preferentialmode);
		initView();
	}
	private void initView()
	{
		confirm_back = findViewById(R.id.ll_mine_preferential_back);
		confirm_cancel = findViewById(R.id.ll_mine_preferential_cancel);
		
		lv_preferentialOreder = (ListView) findViewById(R.id.lv_mine_preferentialOreder);
		oadapter = new MinePreferentialModeAdapter(this, mdata);
		// Five identical sample entries are added before setAdapter, so the list already has rows
		// when the ListView first draws.
		mdata.add(new MinePreferentialMode("20", "购物满300抵20", R.drawable.red_hook));
		mdata.add(new MinePreferentialMode("20", "购物满300抵20", R.drawable.red_hook));
		mdata.add(new MinePreferentialMode("20", "购物满300抵20", R.drawable.red_hook));
		mdata.add(new MinePreferentialMode("20", "购物满300抵20", R.drawable.red_hook));
		mdata.add(new MinePreferentialMode("20", "购物满300抵20", R.drawable.red_hook));
		lv_preferentialOreder.setAdapter(oadapter);
		lv_preferentialOreder.setOnItemClickListener(this);
		confirm_back.setOnClickListener(this);
		confirm_cancel.setOnClickListener(this);
		
	}
	

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ll_mine_preferential_back:
			finish();
		case R.id.ll_mine_preferential_cancel:
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The tapped position indexes mdata directly. The chosen entry goes back under the extra
		// key "data" with RESULT_OK, which the caller must read under the same key.
		setResult(RESULT_OK, new Intent().putExtra("data", mdata.get(position)));
		finish();
	}
}
