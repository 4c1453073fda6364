/*
 * Hosts the member sign-up flow. It puts the first step fragment into a container in its layout,
 * and its back button closes the activity.
 */
package com.zk.taoshiwang.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.ui.base.BaseActivity;

/**
 * 会员注册Activity
 */
public class MineRegister extends BaseActivity implements OnClickListener
{
	private LinearLayout llBack;
	private FragmentMineRegisterStep01 fm01;
	private FragmentManager fm;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// This runs before super.onCreate and setContentView, because a window feature cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_register);
		fm = getFragmentManager();
		initView();
	}

	private void initView()
	{
		// The first step is added to the fl_mine_register_area container and committed at once, so
		// it shows as soon as the layout is drawn.
		FragmentTransaction transaction = fm.beginTransaction();
		fm01 = new FragmentMineRegisterStep01();
		transaction.add(R.id.fl_mine_register_area, fm01);
		transaction.show(fm01);
		transaction.commit();

		llBack = (LinearLayout) findViewById(R.id.ll_mine_register_back);
		llBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ll_mine_register_back:
			finish();
			break;
		}
	}

}
