/*
 * Shows the about screen and checks for a newer version. onCreate resolves the customer id, then
 * checkUpdate compares the installed versionName with the server version stored under appVersion
 * in the userInfo preferences, and only after that are the rows wired up. checkUpdate sets
 * hasNewVersion, which a later tap on the version row reads: true hands off to
 * UpdateManager.checkUpdateInfo, false shows an already-latest notice. The other rows open the
 * protocol or function screens, the store listing, or the sliding menu.
 */
package com.zk.taoshiwang.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.UpdateManager;

/**
 * 查看更多界面——关于淘世网
 */
public class MoreAboutTaoShiWang extends BaseActivity implements View.OnClickListener {
	/** 侧滑菜单 */
	private MySlidingMenu mMenu;
	/** 返回主页 */
	private View member_back;
	/** 侧滑菜单按钮 */
	private View member_menu;
	/** 应用协议 */
	private View ll_protocol;
	/** 应用功能介绍 */
	private View ll_function;
	/** 版本更新 */
	private View ll_proocol;
	/** 应用评价 */
	private View ll_evaluate;
	// 上下文
	private Context mContext;
	// 消息机制
	private Handler mHandler;
	/**
	 * Set only by checkUpdate; it stays false when either version is missing or parsing fails, so
	 * the version row then shows the no-update notice.
	 */
	private boolean hasNewVersion;
	private SharedPreferences sp;
	/**
	 * Comes from TswApp.CustomerID, or from the userInfo preferences when that is null or empty.
	 */
	private String customerid;
	// 显示版本号
	private TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除titlebar 放在setContentView之前
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_more_about_taoshiwang);
		// 初始化数据
		getCustomerInfo();
		// 软件版本号
		tv_version = (TextView) findViewById(R.id.tv_mine_orderDel_shopTel);
		// tv_version must be looked up before this call, because checkUpdate writes to it when no
		// newer version exists.
		checkUpdate();
		// 初始化
		initView();
		// 初始化侧滑菜单
		mMenu = new MySlidingMenu();
		mMenu.initSlidingMenu(this);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		member_back = findViewById(R.id.ll_more_aboutTsw_back);
		member_menu = findViewById(R.id.ll_more_aboutTsw_menu);
		ll_protocol = findViewById(R.id.ll_more_about_tsw_protocol);
		ll_function = findViewById(R.id.ll_more_about_tsw_function);
		ll_proocol = findViewById(R.id.ll_more_about_tsw_proocol);
		ll_evaluate = findViewById(R.id.ll_more_about_tsw_evaluate);
		// 设置监听
		member_back.setOnClickListener(this);
		member_menu.setOnClickListener(this);
		ll_protocol.setOnClickListener(this);
		ll_function.setOnClickListener(this);
		ll_proocol.setOnClickListener(this);
		ll_evaluate.setOnClickListener(this);
	}

	/** 得到用户信息 */
	private void getCustomerInfo() {
		// An empty global id counts as missing; if the preferences hold nothing either, customerid
		// ends up as the empty string.
		if (TswApp.CustomerID == null || "".equals(TswApp.CustomerID)) {
			sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		} else {
			customerid = TswApp.CustomerID;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_more_aboutTsw_back:
			// 返回主页
			this.finish();
			break;
		case R.id.ll_more_aboutTsw_menu:
			// 显示侧滑菜单
			MySlidingMenu.menu.showMenu();
			break;
		case R.id.ll_more_about_tsw_protocol:
			// 淘世网应用协议
			intentClass(MoreAboutTaoShiWangProtocol.class);
			break;
		case R.id.ll_more_about_tsw_function:
			// 淘世网功能介绍
			intentClass(MoreAboutTaoShiWangFunction.class);
			break;
		case R.id.ll_more_about_tsw_proocol:
			// 版本号
			if (hasNewVersion) {
				// Only reached when checkUpdate found a higher server version; otherwise the else
				// branch shows the already-latest notice.
				UpdateManager mUpdateManager = new UpdateManager(this);
				mUpdateManager.checkUpdateInfo();
			} else {
				showNoticeDialog();
			}
			break;
		case R.id.ll_more_about_tsw_evaluate:
			// 应用评价
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			// getPackageName() fills the id, so the store page opened is the one for the package
			// this build is installed as.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// With no store app installed, the exception is only printed and the tap has no
				// visible effect.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/************* 下面是版本检测 **********************/
	private void checkUpdate() {
		// A null default lets a never-saved server version stop the comparison in the null check
		// below.
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String version = sp.getString("appVersion", null);
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			String appVersion = info.versionName;
			Log.e("error", "服务器版本" + version);
			Log.e("error", "当前版本" + appVersion);
			if (version == null || appVersion == null) {
				// 版本信息缺失，无法比较
				return;
			}
			// Versions are compared part by part as integers, so "1.10" counts as newer than "1.9";
			// a non-numeric part throws NumberFormatException.
			hasNewVersion = compareVersions(appVersion, version) < 0;
			if (hasNewVersion) {
				showDialog();
			} else {
				tv_version.setText("已经是最新版");
			}
		} catch (NumberFormatException e) {
			// After a parse failure no dialog appears and tv_version keeps its layout text.
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			// Only the lookup of the app's own package can throw this; the exception is printed
			// and hasNewVersion stays false.
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1, 0 or 1, and a missing trailing part counts as 0, so "1.2" equals "1.2.0"; for
	 * "1.2.3" against "1.3", index 0 matches and index 1 gives 2 < 3, so the result is -1.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
			int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * 提示更新框
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("软件版本更新");
		builder.setMessage("感谢您对淘市网的支持，已经是最新版本");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.create().show();
	}

	/** 提示用户更新 */
	private void showDialog() {
		// Opened from checkUpdate when the server version is higher: OK hands off to
		// UpdateManager, while Cancel only changes tv_version to a reminder.
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		// 设置提示框的标题
		b.setTitle("软件版本更新");
		// 设置要显示的信息
		b.setMessage("淘市网有新版本，请更新，感谢您对淘市网的支持");
		// 设置确定按钮
		b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			// 点击后执行操作
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				UpdateManager mUpdateManager = new UpdateManager(
						MoreAboutTaoShiWang.this);
				mUpdateManager.checkUpdateInfo();
			}
		});
		// 设置取消按钮
		b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				tv_version.setText("有新版本，请更新");
			}
		});
		b.create().show();
	}

	/**
	 * 界面跳转
	 * 
	 * @param 目的class
	 */
	private void intentClass(Class sClass) {
		// Used for the protocol and function screens; any activity class can be passed.
		Intent intent = new Intent(this, sClass);
		startActivity(intent);
	}
}
