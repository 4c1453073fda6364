/*
 * Lists delivery options and returns the one tapped to the caller. initView fills mdata with fixed
 * entries and binds it to the list, and onItemClick puts the chosen MineCarryMode in the "data"
 * extra with RESULT_OK and finishes. The back and cancel rows only close the screen, so the caller
 * gets no RESULT_OK.
 */
package com.zk.taoshiwang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zk.taoshiwang.adapter.MineCarryModeAdapter;
import com.zk.taoshiwang.entity.MineCarryMode;
import com.zk.taoshiwang.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送方式
 */
public class MineCarrylModeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private View confirm_back;
	private View confirm_cancel;
	private ListView lv_carryMode;
	private MineCarryModeAdapter oadapter;
	private List<MineCarryMode> mdata = new ArrayList<MineCarryMode>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but before setContentView, which is when window features
		// must be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_carrymode);
		initView();
	}
	private void initView() {
		confirm_back = findViewById(R.id.ll_mine_carry_back);
		confirm_cancel = findViewById(R.id.ll_mine_carry_cancel);
		lv_carryMode=(ListView) findViewById(R.id.lv_mine_carryMode);
		oadapter=new MineCarryModeAdapter(this, mdata);
		// The entries are added before setAdapter binds the list, so the first layout already
		// shows all five.
		mdata.add(new MineCarryMode("20", "购物满300抵20", R.drawable.red_hook));
		mdata.add(new MineCarryMode("20", "购物满300抵20", R.drawable.red_hook));
		mdata.add(new MineCarryMode("20", "购物满300抵20", R.drawable.red_hook));
		mdata.add(new MineCarryMode("20", "购物满300抵20", R.drawable.red_hook));
		mdata.add(new MineCarryMode("20", "购物满300抵20", R.drawable.red_hook));
		lv_carryMode.setAdapter(oadapter);
		lv_carryMode.setOnItemClickListener(this);
		confirm_back.setOnClickListener(this);
		confirm_cancel.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_carry_back:
			finish();
		case R.id.ll_mine_carry_cancel:
			finish();
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mdata, the same list the adapter shows; the caller reads the "data"
		// extra from the result intent.
		setResult(RESULT_OK, new Intent().putExtra("data", mdata.get(position)));
		finish();
	}
}
