/*
 * Shows the personal-center screen, switching between a logged-in panel and a logged-out panel
 * based on the IS_LOGIN flag in the "userInfo" preferences. onStart reads that flag, the saved
 * name and the head picture again each time the screen becomes visible. onClick relies on the
 * isLogin value read there: when it is false every tappable view leads to LoginActivity, otherwise
 * each view opens its own screen. Pressing back twice within three seconds exits the whole app
 * through AppManager instead of closing only this screen.
 */
package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.AppManager;
import com.zk.taoshiwang.entity.CusLogin;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.view.DampView;

public class FunctionMineActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Rows of the function menu; initView registers this activity as the click listener of each
	 * one.
	 */
	private LinearLayout dingdan, dianpu, faxian, pingjia, weizhi, memberCard,
			coupon, shopCart, news, obligation;
	private LinearLayout titleSearch;
	private TextView tvCusName, tvSetmyaccount;
	private TextView tvRegister;
	private Button btnLogin;
	private ImageView ivHead, ivBgImg;
	private RelativeLayout rlOnline, rlNotonline;

	private ImageView ivBack;
	private TextView titleBar;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet, so
	 * the first press always shows the hint.
	 */
	private long time1 = 0;
	/**
	 * Login state cached by onStart and read by onClick to choose between the login screen and the
	 * requested screen.
	 */
	private boolean isLogin;
	private SharedPreferences sp;
	private Editor editor;
	private CusLogin.Data mdata;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, otherwise Android
		// rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_mine);
		LogUtil.i("FunctionMineActivity", "onCreate()");
		// initView must run here so the panels exist before onStart reads the preferences and
		// toggles their visibility.
		initView();
	}

	/**
	 * Starts this screen from any context; FLAG_ACTIVITY_CLEAR_TOP removes the activities above an
	 * existing instance in the task rather than stacking a new copy over them.
	 */
	public static void goFunctionMineActivity(Context context) {
		Intent i = new Intent(context, FunctionMineActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.i("FunctionMineActivity", "onRestart()");
	}

	private void initView() {
		titleBar = (TextView) findViewById(R.id.tv_titlebar_titlename);
		titleBar.setText("我的");
		ivBack = (ImageView) findViewById(R.id.iv_back);
		// The same title-bar ids appear on the More screen; here the back arrow and the search box
		// are hidden.
		ivBack.setVisibility(View.INVISIBLE);
		titleSearch = (LinearLayout) findViewById(R.id.side_btn_search);
		titleSearch.setVisibility(View.INVISIBLE);
		tvCusName = (TextView) findViewById(R.id.tv_minecenter_name);
		ivHead = (ImageView) findViewById(R.id.im_minecenter_head);

		ivBgImg = (ImageView) findViewById(R.id.iv_mine_personal_bg_img);
		DampView dampView = (DampView) findViewById(R.id.dampview);

		dampView.setImageView(ivBgImg);

		dingdan = (LinearLayout) findViewById(R.id.ll_mine_function_dingdan);
		dingdan.setOnClickListener(this);
		dianpu = (LinearLayout) findViewById(R.id.ll_mine_function_shoucang);
		dianpu.setOnClickListener(this);
		faxian = (LinearLayout) findViewById(R.id.ll_mine_function_faxian);
		faxian.setOnClickListener(this);
		pingjia = (LinearLayout) findViewById(R.id.ll_mine_function_pingjia);
		pingjia.setOnClickListener(this);
		weizhi = (LinearLayout) findViewById(R.id.ll_mine_function_weizhi);
		weizhi.setOnClickListener(this);

		tvSetmyaccount = (TextView) findViewById(R.id.tv_mine_go_set_myaccount);
		tvSetmyaccount.setOnClickListener(this);
		btnLogin = (Button) findViewById(R.id.btn_mine_main_loginorregister);
		btnLogin.setOnClickListener(this);
		memberCard = (LinearLayout) findViewById(R.id.ll_mine_memberCard);
		memberCard.setOnClickListener(this);
		coupon = (LinearLayout) findViewById(R.id.ll_mine_coupon);
		coupon.setOnClickListener(this);
		shopCart = (LinearLayout) findViewById(R.id.ll_mine_shopCart);
		shopCart.setOnClickListener(this);
		news = (LinearLayout) findViewById(R.id.ll_mine_news);
		news.setOnClickListener(this);
		obligation = (LinearLayout) findViewById(R.id.ll_mine_obLigation);
		obligation.setOnClickListener(this);
		rlOnline = (RelativeLayout) findViewById(R.id.rl_mine_main_login);
		rlNotonline = (RelativeLayout) findViewById(R.id.rl_mine_main_not_login);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.i("FunctionMineActivity", "onStart()");
		sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = sp.edit();
		isLogin = sp.getBoolean("IS_LOGIN", false);
		// Runs on every start, so a login completed on another screen shows here once this screen
		// comes back to the front.
		if (isLogin) {
			String username = "";
			rlNotonline.setVisibility(View.INVISIBLE);
			rlOnline.setVisibility(View.VISIBLE);
			// The display name falls back in the order UserName, NickName, Email, PhoneNum; for
			// example, with no UserName and a NickName of "amy" the text is "amy", and with none
			// of the four it stays the empty string.
			if (sp.getString("UserName", null) != null) {
				username = sp.getString("UserName", null);
			} else if (sp.getString("NickName", null) != null) {
				username = sp.getString("NickName", null);
			} else if (sp.getString("Email", null) != null) {
				username = sp.getString("Email", null);
			} else if (sp.getString("PhoneNum", null) != null) {
				username = sp.getString("PhoneNum", null);
			}
			tvCusName.setText(username);
			// The head picture value can be null when it was never saved; it is passed to
			// ImageUtils as it is.
			ImageUtils.DisplayImage(sp.getString("HeadPic", null), ivHead);
			LogUtil.i("UploadPic", "登陆界面的头像" + sp.getString("HeadPic", null));
		} else {
			rlNotonline.setVisibility(View.VISIBLE);
			rlOnline.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		// While logged out, every registered view, whatever its id, opens LoginActivity with
		// request code 1.
		if (!isLogin) { // 登陆界面
			Intent intent = new Intent(this, LoginActivity.class);
			this.startActivityForResult(intent, 1);
		} else { // 管理界面
			switch (v.getId()) {
			case R.id.tv_mine_go_set_myaccount:
				Intent intentm = new Intent(this,
						MineManageMyaccountActivity.class);
				Bundle bundlem = new Bundle();
				bundlem.putSerializable("data", mdata);
				intentm.putExtras(bundlem);
				startActivity(intentm);
				break;
			case R.id.btn_mine_main_loginorregister:
				Intent intentl = new Intent(this, LoginActivity.class);
				startActivity(intentl);
				break;
			case R.id.ll_mine_news:
				MineNewsActivity.goNewsCenter(this);
				break;
			case R.id.ll_mine_shopCart:
				Intent intentShopCart = new Intent(this,
						MineShopCartActivity.class);
				startActivity(intentShopCart);
				break;
			case R.id.ll_mine_obLigation:
				Intent intentd = new Intent(this, MineOrderActivity.class);
				// Opens the same screen as the order row, but the "workbenchid" extra "1" sets
				// this entry apart from that row, which sends no extra.
				intentd.putExtra("workbenchid", "1");
				startActivity(intentd);
				break;
			case R.id.ll_mine_coupon:
				Intent intentCoupon = new Intent(this,
						MineCouponActivity.class);
				startActivity(intentCoupon);
				break;
			case R.id.ll_mine_memberCard:
				Intent intentmemberCard = new Intent(this,
						MineMemberCardActivity.class);
				startActivity(intentmemberCard);
				break;
			case R.id.ll_mine_function_dingdan:
				Intent intent = new Intent(this, MineOrderActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_mine_function_shoucang:
				Intent intentSc = new Intent(this,
						MineMainMerCollectionActivity.class);
				startActivity(intentSc);
				break;
			case R.id.ll_mine_function_faxian:
				Intent intentFx = new Intent(this, MineMyFoundActivity.class);
				startActivity(intentFx);
				break;
			case R.id.ll_mine_function_pingjia:
				Intent intentPj = new Intent(this,
						MineMainEvaManActivity.class);
				startActivity(intentPj);
				break;
			case R.id.ll_mine_function_weizhi:
				Intent intentWz = new Intent(this,
						MineLocationManActivity.class);
				startActivity(intentWz);
				break;
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		// Returning true consumes the back key, so the default finish of this activity does not
		// run; doback decides between showing a hint and exiting.
		case KeyEvent.KEYCODE_BACK:
			doback();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	private void doback() {
		long time2 = System.currentTimeMillis();
		// More than 3000 ms since the last hint shows the hint again and restarts the window; for
		// example, presses at 10000 and 11500 exit, while presses at 10000 and 14500 show the hint
		// twice.
		if (time2 - time1 > 3000) {
			time1 = time2;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			// Exits through AppManager with the application context rather than finishing only
			// this activity.
			AppManager.getInstance().AppExit(getApplicationContext());
		}
	}

}
