/*
 * Shows the More screen, whose four rows open the about, opinion and problem screens or build a
 * TelDialog for getting in touch. Back handling matches the personal-center screen: the first
 * press shows an exit hint, and a second press within three seconds exits the app through
 * AppManager.
 */
package com.zk.taoshiwang.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zk.taoshiwang.AppManager;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.view.TelDialog;

public class FunctionMoreActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener{

	private ImageView ivBack;
	private TextView titleBar;
	private View ll_about_tsw, ll_opinion, ll_problem, ll_contact, ll_scan,ll_shopsVersion;
	private ToggleButton tb_more_image_set;
	private LinearLayout llSearch;
	/**
	 * Time in milliseconds of the last exit hint; 0 makes the first back press always show the
	 * hint.
	 */
	private long time1 = 0;
	private TelDialog md ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_more);
		initView();
		
	}

	private void initView() {
		titleBar = (TextView) findViewById(R.id.tv_titlebar_titlename);
		titleBar.setText("更多");
		// 搜索
		llSearch = (LinearLayout) findViewById(R.id.side_btn_search);
		llSearch.setVisibility(View.INVISIBLE);
		// 返回
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setVisibility(View.INVISIBLE);
		ll_about_tsw = findViewById(R.id.ll_more_about_tsw);
		ll_opinion = findViewById(R.id.ll_more_opinion);
		ll_problem = findViewById(R.id.ll_more_problem);
		ll_contact = findViewById(R.id.ll_more_contact);
		
		// Each row sends its taps to onClick, which branches on the row's view id.
		ll_about_tsw.setOnClickListener(this);
		ll_opinion.setOnClickListener(this);
		ll_problem.setOnClickListener(this);
		ll_contact.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true consumes the back key, so this screen is not simply finished; doback
		// chooses between the hint and exiting.
		case KeyEvent.KEYCODE_BACK:
			doback();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void doback() {
		long time2 = System.currentTimeMillis();
		// For example, a hint at 20000 followed by a press at 22000 exits, while a press at 24000
		// shows the hint again and becomes the new start time.
		if (time2 - time1 > 3000) {
			time1 = time2;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			AppManager.getInstance().AppExit(getApplicationContext());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_more_about_tsw:
			openActivity(MoreAboutTaoShiWang.class);
			break;
		case R.id.ll_more_opinion:
			openActivity(MoreOpinion.class);
			break;
		case R.id.ll_more_problem:
			openActivity(MoreProblem.class);
			break;
		case R.id.ll_more_contact:
			// The contact row builds a new TelDialog on each tap, and md keeps only the latest
			// one.
			md=new TelDialog(this);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Shows a toast saying whether image-free browsing was switched on or off.
		if (isChecked) {
			Toast.makeText(this, "开起无图浏览", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "关闭无图浏览", Toast.LENGTH_SHORT).show();
		}
	}
}
