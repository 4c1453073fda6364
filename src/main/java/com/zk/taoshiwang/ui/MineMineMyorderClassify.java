/*
 * Shows four order-category options, highlights the one already chosen, and on a tap records the
 * new choice and returns it to the calling screen as a result code. onCreate binds the views and
 * highlights the option stored in the static TswApp.ORDERCLASSLY_STATE. onClick then repaints the
 * highlight, writes the new choice back to that shared field, and ends the screen through Result.
 * Because the field is static, the highlighted choice carries over from one opening of this screen
 * to the next.
 */
package com.zk.taoshiwang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.ui.base.BaseActivity;

public class MineMineMyorderClassify extends BaseActivity implements OnClickListener{
	
	/**
	 * The fields are numbered 01 to 04 so that each row, its label and its marker image belong to
	 * the same option number.
	 */
	private LinearLayout ll_back,ll_classify_01,ll_classify_02,ll_classify_03,ll_classify_04;
	private TextView tv_classify_01,tv_classify_02,tv_classify_03,tv_classify_04;
	private ImageView iv_classify_01,iv_classify_02,iv_classify_03,iv_classify_04;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content view is set, so this call
		// stays ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_myorder_classify);
		initView();
		// Restores the highlight from the shared choice; a stored value outside 1 to 4 matches no
		// case in state, so every row keeps its layout default.
		state(TswApp.ORDERCLASSLY_STATE);
	}
	
	private void initView(){
		ll_back = (LinearLayout) findViewById(R.id.ll_mine_myorder_classify_back);
		ll_back.setOnClickListener(this);
		
		ll_classify_01 = (LinearLayout) findViewById(R.id.ll_mine_myorder_classify_01);
		ll_classify_02 = (LinearLayout) findViewById(R.id.ll_mine_myorder_classify_02);
		ll_classify_03 = (LinearLayout) findViewById(R.id.ll_mine_myorder_classify_03);
		ll_classify_04 = (LinearLayout) findViewById(R.id.ll_mine_myorder_classify_04);
		ll_classify_01.setOnClickListener(this);
		ll_classify_02.setOnClickListener(this);
		ll_classify_03.setOnClickListener(this);
		ll_classify_04.setOnClickListener(this);
		
		
		tv_classify_01 = (TextView) findViewById(R.id.tv_mine_myorder_classify_01);
		tv_classify_02 = (TextView) findViewById(R.id.tv_mine_myorder_classify_02);
		tv_classify_03 = (TextView) findViewById(R.id.tv_mine_myorder_classify_03);
		tv_classify_04 = (TextView) findViewById(R.id.tv_mine_myorder_classify_04);
		iv_classify_01 = (ImageView) findViewById(R.id.iv_mine_myorder_classify_01);
		iv_classify_02 = (ImageView) findViewById(R.id.iv_mine_myorder_classify_02);
		iv_classify_03 = (ImageView) findViewById(R.id.iv_mine_myorder_classify_03);
		iv_classify_04 = (ImageView) findViewById(R.id.iv_mine_myorder_classify_04);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_myorder_classify_back:
			// Closing without setResult leaves the caller with Android's default cancelled result,
			// so no choice is reported.
			finish();
			break;
		case R.id.ll_mine_myorder_classify_01:
			state(1);
			TswApp.ORDERCLASSLY_STATE=1;
			Result(101);
			break;
		case R.id.ll_mine_myorder_classify_02:
			state(2);
			TswApp.ORDERCLASSLY_STATE=2;
			Result(102);
			break;
		case R.id.ll_mine_myorder_classify_03:
			state(3);
			TswApp.ORDERCLASSLY_STATE=3;
			Result(103);
			break;
		case R.id.ll_mine_myorder_classify_04:
			state(4);
			TswApp.ORDERCLASSLY_STATE=4;
			Result(104);
			break;
		}
		
	}
	
	/**
	 * Sends back an Intent with no extras; the caller can tell which option was picked from the
	 * result code alone.
	 */
	private void Result(int resultCode){
		
		Intent intent=new Intent();
		setResult(resultCode, intent);
		finish();
	
	}
	
	/**
	 * The selected option gets a black label and a visible marker, and the other three get color
	 * B77 and INVISIBLE markers. INVISIBLE keeps each marker's space in the layout, so the rows do
	 * not shift when the selection moves. Numbers other than 1 to 4 match no case and change
	 * nothing.
	 */
	private void state(int state){
		
		switch (state) {
		case 1:
			tv_classify_01.setTextColor(getResources().getColor(R.color.black));
			tv_classify_02.setTextColor(getResources().getColor(R.color.B77));
			tv_classify_03.setTextColor(getResources().getColor(R.color.B77));
			tv_classify_04.setTextColor(getResources().getColor(R.color.B77));
			iv_classify_01.setVisibility(View.VISIBLE);
			iv_classify_02.setVisibility(View.INVISIBLE);
			iv_classify_03.setVisibility(View.INVISIBLE);
			iv_classify_04.setVisibility(View.INVISIBLE);
			break;
		case 2:
			tv_classify_01.setTextColor(getResources().getColor(R.color.B77));
			tv_classify_02.setTextColor(getResources().getColor(R.color.black));
			tv_classify_03.setTextColor(getResources().getColor(R.color.B77));
			tv_classify_04.setTextColor(getResources().getColor(R.color.B77));
			iv_classify_01.setVisibility(View.INVISIBLE);
			iv_classify_02.setVisibility(View.VISIBLE);
			iv_classify_03.setVisibility(View.INVISIBLE);
			iv_classify_04.setVisibility(View.INVISIBLE);
			break;
		case 3:
			tv_classify_01.setTextColor(getResources().getColor(R.color.B77));
			tv_classify_02.setTextColor(getResources().getColor(R.color.B77));
			tv_classify_03.setTextColor(getResources().getColor(R.color.black));
			tv_classify_04.setTextColor(getResources().getColor(R.color.B77));
			iv_classify_01.setVisibility(View.INVISIBLE);
			iv_classify_02.setVisibility(View.INVISIBLE);
			iv_classify_03.setVisibility(View.VISIBLE);
			iv_classify_04.setVisibility(View.INVISIBLE);
			break;
		case 4:
			tv_classify_01.setTextColor(getResources().getColor(R.color.B77));
			tv_classify_02.setTextColor(getResources().getColor(R.color.B77));
			tv_classify_03.setTextColor(getResources().getColor(R.color.B77));
			tv_classify_04.setTextColor(getResources().getColor(R.color.black));
			iv_classify_01.setVisibility(View.INVISIBLE);
			iv_classify_02.setVisibility(View.INVISIBLE);
			iv_classify_03.setVisibility(View.INVISIBLE);
			iv_classify_04.setVisibility(View.VISIBLE);
			break;
		}
		
	}

}
