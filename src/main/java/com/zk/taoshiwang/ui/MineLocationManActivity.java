/*
 * Hosts two address-list tabs that share one container, each backed by its own fragment.
 * setTabSelection hides both fragments, then removes and recreates the chosen one in a single
 * transaction so its list is rebuilt on every switch. The add button is visible only on tab 1.
 * BACK records which tab to rebuild, and onRestart re-runs setTabSelection for it when the user
 * comes back to this screen.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.ui.base.BaseActivity;

public class MineLocationManActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout ll_back;
	private TextView ll_left;
	private TextView ll_right;
	private FragmentManager fm;
	private FragmentMineMainLocationManLeft fm_left;
	private FragmentMineMainLocationManRight fm_right;
	private LinearLayout ll_backg;
	private LinearLayout ll_add;
	/**
	 * 0 until a tab or the add button is tapped, so no rebuild happens on restart; 1 means the
	 * left tab and 2 the right tab.
	 */
	private int BACK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_main_location_man);

		initView();
		// Must be set before setTabSelection, which starts its transaction from fm.
		fm = getFragmentManager();
		// Opens on tab 0; BACK is still 0, so a restart before any tap does not rebuild.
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
		
		// The initial colors match tab 0 being selected.
		ll_left.setTextColor(getResources().getColor(R.color.WFF));
		ll_right.setTextColor(getResources().getColor(R.color.YE8));
	}

	private void setTabSelection(int index) {
		// Fragment事物處理
		FragmentTransaction transaction = fm.beginTransaction();
		// Both are hidden first so that only the fragment shown below stays visible.
		hideFragments(transaction);
		switch (index) {
		case 0:
			ll_add.setVisibility(View.INVISIBLE);
			// 每次切换都新建fragment以重新加载数据
			if (fm_left != null) {
				// The old instance is removed in the same transaction that adds its replacement,
				// so the container never holds two copies.
				transaction.remove(fm_left);
			}
			fm_left = new FragmentMineMainLocationManLeft();
			transaction.add(R.id.fl_mine_main_location, fm_left);
			transaction.show(fm_left);
			break;
		case 1:
			ll_add.setVisibility(View.VISIBLE);	
			if (fm_right != null) {
				transaction.remove(fm_right);
			}
			fm_right = new FragmentMineMainLocationManRight();
			transaction.add(R.id.fl_mine_main_location, fm_right);
			transaction.show(fm_right);
			break;

		default:
			// Only 0 and 1 are passed in this class, so this branch is not reached from here.
			if (fm_left == null) {
				fm_left = new FragmentMineMainLocationManLeft();
				transaction.add(R.id.fl_side_merinfo_merinfo, fm_left);
			} else {
				transaction.show(fm_left);// 显示第一个fragment
			}
		}
		// Hide, remove, add and show all take effect together on commit.
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (fm_left != null) {
			transaction.hide(fm_left);
		}
		if (fm_right != null) {
			transaction.hide(fm_right);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ll_mine_main_location_back:
			this.finish();
			break;
		case R.id.ll_mine_main_location_add:
			// 跳转到新的界面
			BACK = 2;
			Intent intent = new Intent(MineLocationManActivity.this,
					MineLocationAddTakeGoodsLocation.class);
			startActivity(intent);
			break;
		case R.id.tv_mine_main_location_left:
			BACK = 1;
			// The tab background and the two text colors swap together with the selected tab.
			ll_backg
					.setBackgroundResource(R.drawable.goods_details_select_background_2);
			ll_left.setTextColor(getResources().getColor(R.color.WFF));
			ll_right.setTextColor(getResources().getColor(R.color.YE8));

			setTabSelection(0);
			break;
		case R.id.tv_mine_main_location_right:
			BACK = 2;
			ll_backg
					.setBackgroundResource(R.drawable.goods_details_select_background);
			ll_left.setTextColor(getResources().getColor(R.color.YE8));
			ll_right.setTextColor(getResources().getColor(R.color.WFF));
			setTabSelection(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs on return from a stopped state, e.g. after the add screen finishes, and rebuilds
		// the tab that BACK names so its list reloads.
		switch (BACK) {
		case 1:
			setTabSelection(0);
			break;
		case 2:
			setTabSelection(1);
			break;
		default:
			break;
		}
	}
}
