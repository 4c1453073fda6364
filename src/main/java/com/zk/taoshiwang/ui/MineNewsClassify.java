/*
 * Lets the user pick one of five message categories or open the message settings. On start it
 * marks the category stored in TswApp.ORDERCLASSLY_STATE. A tap on category n from 1 to 5 marks
 * that row, returns result code 200 + n to the caller and closes. The sixth row opens
 * MineNewsSetActivity and leaves this screen open without setting a result.
 */
package com.zk.taoshiwang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.ui.base.BaseActivity;

/**
 * 消息中心，消息分类Activity。
 */
public class MineNewsClassify extends BaseActivity implements View.OnClickListener {
	/**
	 * Rows 01 to 05 are categories, row 06 opens settings, and ll_back closes the screen.
	 */
	private LinearLayout ll_back,ll_classify_01,ll_classify_02,ll_classify_03,ll_classify_04,ll_classify_05,ll_classify_06;
	//分类标题
	private TextView tv_classify_01,tv_classify_02,tv_classify_03,tv_classify_04,tv_classify_05,tv_classify_06;
	//图片
	private ImageView iv_classify_01,iv_classify_02,iv_classify_03,iv_classify_04,iv_classify_05,iv_classify_06;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_news_classify);
		initView();
		// initView must run first because state changes the image views; a stored value outside 1
		// to 5 keeps the layout's own icon visibility.
		state(TswApp.ORDERCLASSLY_STATE);
	}
	
	private void initView() {
		ll_back=(LinearLayout) findViewById(R.id.ll_mine_news_classify_back);
		ll_back.setOnClickListener(this);
		
		ll_classify_01=(LinearLayout) findViewById(R.id.ll_mine_news_classify_01);
		ll_classify_02=(LinearLayout) findViewById(R.id.ll_mine_news_classify_02);
		ll_classify_03=(LinearLayout) findViewById(R.id.ll_mine_news_classify_03);
		ll_classify_04=(LinearLayout) findViewById(R.id.ll_mine_news_classify_04);
		ll_classify_05=(LinearLayout) findViewById(R.id.ll_mine_news_classify_05);
		ll_classify_06=(LinearLayout) findViewById(R.id.ll_mine_news_classify_06);
		ll_classify_01.setOnClickListener(this);
		ll_classify_02.setOnClickListener(this);
		ll_classify_03.setOnClickListener(this);
		ll_classify_04.setOnClickListener(this);
		ll_classify_05.setOnClickListener(this);
		ll_classify_06.setOnClickListener(this);
		
		tv_classify_01=(TextView) findViewById(R.id.tv_mine_news_classify_01);
		tv_classify_02=(TextView) findViewById(R.id.tv_mine_news_classify_02);
		tv_classify_03=(TextView) findViewById(R.id.tv_mine_news_classify_03);
		tv_classify_04=(TextView) findViewById(R.id.tv_mine_news_classify_04);
		tv_classify_05=(TextView) findViewById(R.id.tv_mine_news_classify_05);
		tv_classify_06=(TextView) findViewById(R.id.tv_mine_news_classify_06);
		
		iv_classify_01=(ImageView) findViewById(R.id.iv_mine_news_classify_01);
		iv_classify_02=(ImageView) findViewById(R.id.iv_mine_news_classify_02);
		iv_classify_03=(ImageView) findViewById(R.id.iv_mine_news_classify_03);
		iv_classify_04=(ImageView) findViewById(R.id.iv_mine_news_classify_04);
		iv_classify_05=(ImageView) findViewById(R.id.iv_mine_news_classify_05);
		iv_classify_06=(ImageView) findViewById(R.id.iv_mine_news_classify_06);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_news_classify_back:
			finish();
			break;
		case R.id.ll_mine_news_classify_01:
			// For example, row 3 marks icon 3 and returns result code 203.
			state(1);
			Result(201);
			break;
		case R.id.ll_mine_news_classify_02:
			state(2);
			Result(202);
			break;
		case R.id.ll_mine_news_classify_03:
			state(3);
			Result(203);
			break;
		case R.id.ll_mine_news_classify_04:
			state(4);
			Result(204);
			break;
		case R.id.ll_mine_news_classify_05:
			state(5);
			Result(205);
			break;
		case R.id.ll_mine_news_classify_06:
			// No result is set and this screen is not finished, so the user comes back here from
			// settings.
			Intent intent=new Intent(this,MineNewsSetActivity.class);
			startActivity(intent);
			break;
		}
		
	}
	
	/**
	 * 返回所选类别的结果码并关闭页面
	 */
	private void Result(int resultCode){
		// The result code alone carries the choice; the Intent carries no extras.
		Intent intent = new Intent();
		setResult(resultCode, intent);
		// setResult is called before finish so that the caller receives the code when this screen
		// closes.
		finish();
	}
	
	/**
	 * 只显示所选类别的标记图标
	 */
	private  void state(int state){
		// Only icons 1 to 5 are toggled; INVISIBLE keeps their space so the rows do not shift, and
		// icon 6 is never touched.
		switch (state) {
		case 1:
			iv_classify_01.setVisibility(View.VISIBLE);
			iv_classify_02.setVisibility(View.INVISIBLE);
			iv_classify_03.setVisibility(View.INVISIBLE);
			iv_classify_04.setVisibility(View.INVISIBLE);
			iv_classify_05.setVisibility(View.INVISIBLE);
			break;
		case 2:
			iv_classify_01.setVisibility(View.INVISIBLE);
			iv_classify_02.setVisibility(View.VISIBLE);
			iv_classify_03.setVisibility(View.INVISIBLE);
			iv_classify_04.setVisibility(View.INVISIBLE);
			iv_classify_05.setVisibility(View.INVISIBLE);
			break;
		case 3:
			iv_classify_01.setVisibility(View.INVISIBLE);
			iv_classify_02.setVisibility(View.INVISIBLE);
			iv_classify_03.setVisibility(View.VISIBLE);
			iv_classify_04.setVisibility(View.INVISIBLE);
			iv_classify_05.setVisibility(View.INVISIBLE);
			break;
		case 4:
			iv_classify_01.setVisibility(View.INVISIBLE);
			iv_classify_02.setVisibility(View.INVISIBLE);
			iv_classify_03.setVisibility(View.INVISIBLE);
			iv_classify_04.setVisibility(View.VISIBLE);
			iv_classify_05.setVisibility(View.INVISIBLE);
			break;
		case 5:
			iv_classify_01.setVisibility(View.INVISIBLE);
			iv_classify_02.setVisibility(View.INVISIBLE);
			iv_classify_03.setVisibility(View.INVISIBLE);
			iv_classify_04.setVisibility(View.INVISIBLE);
			iv_classify_05.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
}
