/*
 * Static UI helpers: short toasts, a toggling modal loading dialog kept in one static field, and a
 * pixel-to-sp conversion.
 */
package com.zk.taoshiwang.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class CommonTools {

	private static ProgressDialog progressDialog;

	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 未显示时显示加载框，已显示时关闭它 */
	public static void showProgressDialog(Context context) {
		// A second call closes the open dialog, so calls must come in show/hide pairs.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		} else {
			// The dialog is indeterminate and not cancelable, so it stays until the next call.
			progressDialog = ProgressDialog.show(context, null, "正在加载，请稍候...", true, false);
		}
	}

	public static int px2sp(Context context, float pxValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Rounds to the nearest value: 31 px at scaledDensity 2 gives 15.5 + 0.5, which truncates
		// to 16.
		return (int) (pxValue / fontScale + 0.5f);
	}
}
