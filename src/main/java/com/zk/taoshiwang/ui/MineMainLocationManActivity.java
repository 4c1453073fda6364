/*
 * Address management screen with two tabs that swap two fragments in one container.
 * setTabSelection hides whichever fragments exist, then adds the chosen one on first use or shows
 * it again, all in one transaction. The fragment manager must be fetched before the first
 * setTabSelection call. The add button is visible only on the second tab and opens
 * MineMainLocationAddlocation.
 */
package com.zk.taoshiwang.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.ui.base.BaseActivity;

/**
 * Mine - address management
 */
public class MineMainLocationManActivity extends BaseActivity implements
		OnClickListener {
	private LinearLayout ll_back;//back
	private LinearLayout ll_backg;//background
	/**
	 * Assigned in onCreate after initView and before the first setTabSelection, which uses it.
	 */
	private FragmentManager fm;
	private TextView ll_left;
	private TextView ll_right;
	private LinearLayout ll_add;//add button
	/**
	 * Each fragment is created on its first selection and afterwards only hidden and shown, so it
	 * is not rebuilt when tabs switch.
	 */
	private FragmentMineMainLocationManLeft fm_left;
	private FragmentMineMainLocationManRight fm_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_main_location_man);
		initView();
		// get the FragmentManager
		fm = getFragmentManager();
		// show the default fragment
		setTabSelection(0);
	}
	private void initView() {
		ll_left = (TextView) findViewById(R.id.tv_mine_main_location_left);
		ll_right = (TextView) findViewById(R.id.tv_mine_main_location_right);
		ll_backg = (LinearLayout) findViewById(R.id.ll_mine_main_location_backg);
		ll_back = (LinearLayout) findViewById(R.id.ll_mine_main_location_back);
		ll_add = (LinearLayout) findViewById(R.id.ll_mine_main_location_add);
		ll_left.setOnClickListener(this);
		ll_right.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		ll_add.setOnClickListener(this);
		// These starting colours mark the left tab as active, matching the left-tab click branch
		// and the setTabSelection(0) call in onCreate.
		ll_left.setTextColor(getResources().getColor(R.color.WFF));
		ll_right.setTextColor(getResources().getColor(R.color.YE8));
	}
	// switch the shown fragment
	private void setTabSelection(int index) {
		// begin a FragmentTransaction
		FragmentTransaction ft = fm.beginTransaction();
		// hide all fragments
		hideFragments(ft);
		// Index 0 selects the left fragment and 1 the right one. Everything was hidden just above,
		// so only the chosen fragment ends up visible.
		switch (index) {
			case 0:
				// The add button is hidden on the left tab and shown on the right one.
				ll_add.setVisibility(View.INVISIBLE);
				// On first use the fragment is added, which also makes it visible; after that it
				// is only shown.
				if (fm_left == null) {
					fm_left = new FragmentMineMainLocationManLeft();
					ft.add(R.id.fl_mine_main_location, fm_left);
				} else {
					ft.show(fm_left);
				}
				break;
			case 1:
				ll_add.setVisibility(View.VISIBLE);
				if (fm_right == null) {
					fm_right = new FragmentMineMainLocationManRight();
					ft.add(R.id.fl_mine_main_location, fm_right);
				} else {
					ft.show(fm_right);
				}
				break;
			default:
				if (fm_left == null) {
					fm_left = new FragmentMineMainLocationManLeft();
				ft.add(R.id.fl_side_merinfo_merinfo, fm_left);
			} else {
				ft.show(fm_left);
			}
			break;
		}
		// commit the transaction
		ft.commit();
	}
	/**
	 * Skips fragments not created yet; on the first call both are null and nothing is hidden.
	 */
	private void hideFragments(FragmentTransaction ft) {
			if (fm_left != null) {
				ft.hide(fm_left);
			}
			if (fm_right != null) {
				ft.hide(fm_right);
			}
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_main_location_back:
			finish();
			break;
		case R.id.ll_mine_main_location_add:
			// Opens the add-address screen, leaving this one underneath it.
			Intent intent = new Intent(this, MineMainLocationAddlocation.class);
			startActivity(intent);
			break;
		case R.id.tv_mine_main_location_left:
			// Swaps the background drawable and the two text colours to mark the active tab, then
			// switches the fragment.
			ll_backg.setBackgroundResource(R.drawable.goods_details_select_background_2);
			ll_left.setTextColor(getResources().getColor(R.color.WFF));
			ll_right.setTextColor(getResources().getColor(R.color.YE8));
			setTabSelection(0);
			break;
		case R.id.tv_mine_main_location_right:
			ll_backg.setBackgroundResource(R.drawable.goods_details_select_background);
			ll_left.setTextColor(getResources().getColor(R.color.YE8));
			ll_right.setTextColor(getResources().getColor(R.color.WFF));
			setTabSelection(1);
			break;
		default:
			break;
		}
	}
}
